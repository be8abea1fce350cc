// Stand-in for the Bukkit API: a player's inventory; addItem returns what did not fit, by argument index.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
