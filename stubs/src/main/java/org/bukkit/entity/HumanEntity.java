// Stand-in for the Bukkit API: a human, who crafts and holds items.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity {
	PlayerInventory getInventory();

	ItemStack getItemInHand();
}
