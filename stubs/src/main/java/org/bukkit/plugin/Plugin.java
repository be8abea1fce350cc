// Stand-in for the Bukkit API: a plug-in as other code sees it.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();

	String getName();
}
