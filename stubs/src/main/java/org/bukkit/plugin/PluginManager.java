// Stand-in for the Bukkit API: registers a listener's @EventHandler methods; standin.StandInServer implements it.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
