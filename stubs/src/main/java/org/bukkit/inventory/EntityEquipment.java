// Stand-in for the Bukkit API: what an entity wears; an empty helmet is an AIR stack.
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);
}
