// Stand-in for the Bukkit API: what the plug-in asks of the server; standin.StandInServer implements it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	boolean addRecipe(Recipe recipe);

	List<World> getWorlds();

	Player getPlayer(String name);
}
