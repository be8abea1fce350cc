// Stand-in for the Bukkit API: the materials that the plug-in uses, and AIR for an empty slot or block.
package org.bukkit;

public enum Material {
	AIR, GLASS, RAW_FISH, WATER_BUCKET
}
