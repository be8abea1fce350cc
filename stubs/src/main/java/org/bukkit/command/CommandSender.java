// Stand-in for the Bukkit API: who types a command, the console or a player.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	boolean isOp();

	String getName();
}
