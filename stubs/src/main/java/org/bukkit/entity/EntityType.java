// Stand-in for the Bukkit API: the one entity type that the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND
}
