// Stand-in for the Bukkit API: an entity in a world; standin.StandInArmorStand implements it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void remove();

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	boolean hasGravity();

	void setGravity(boolean gravity);
}
