// Stand-in for the Bukkit API: an item's name, lore, enchantments and flags; org.bukkit.inventory.ItemStack.Meta implements it.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	List<String> getLore();

	void setLore(List<String> lore);

	boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

	void addItemFlags(ItemFlag... flags);

	ItemMeta clone();
}
