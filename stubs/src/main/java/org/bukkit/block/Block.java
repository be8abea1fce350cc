// Stand-in for the Bukkit API: a block; standin.StandInWorld.StandInBlock implements it.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();

	Location getLocation();
}
