// Stand-in for the Bukkit API: a world; standin.StandInWorld implements it. Effects are printed, not drawn.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	List<Entity> getEntities();

	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	Entity spawnEntity(Location location, EntityType type);

	Spigot spigot();

	class Spigot {
		public void playEffect(Location location, Effect effect) {
			System.out.println("effect " + effect + " at " + location);
		}
	}
}
