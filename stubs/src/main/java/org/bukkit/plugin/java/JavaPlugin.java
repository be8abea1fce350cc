// Stand-in for the Bukkit API: the base of a plug-in's main class; the server calls init, then onEnable.
package org.bukkit.plugin.java;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private Logger logger;

	/** Called by the server once it has read the plug-in's plugin.yml; the logger prints "[name] message". */
	public final void init(Server server, final String name) {
		this.server = server;
		this.name = name;
		this.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				System.out.println("[" + name + "] " + record.getMessage());
			}
		};
	}

	@Override
	public final Server getServer() {
		return server;
	}

	@Override
	public final String getName() {
		return name;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
