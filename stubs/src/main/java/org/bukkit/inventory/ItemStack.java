// Stand-in for the Bukkit API: a stack of items, kept as a value; getItemMeta returns a copy and setItemMeta keeps one.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		// This stub gives an empty meta even for AIR, where Bukkit returns null.
		return meta == null ? new Meta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		// This stub always returns true; Bukkit returns false when the meta does not suit the
		// material.
		return true;
	}

	/** True when both stacks would stack: same material, data value and meta, whatever the amounts. */
	public boolean isSimilar(ItemStack other) {
		// A null argument throws here, where Bukkit returns false.
		return type == other.type && durability == other.durability && Objects.equals(meta, other.meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	private static final class Meta implements ItemMeta {
		private String displayName;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		@Override
		public boolean hasDisplayName() {
			return displayName != null;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public boolean hasLore() {
			return lore != null && !lore.isEmpty();
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
			enchants.put(enchantment, level);
			return true;
		}

		@Override
		public void addItemFlags(ItemFlag... flags) {
			this.flags.addAll(Arrays.asList(flags));
		}

		@Override
		public Meta clone() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.setLore(lore);
			copy.enchants.putAll(enchants);
			copy.flags.addAll(flags);
			return copy;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof Meta)) {
				return false;
			}
			Meta meta = (Meta) other;
			return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants) && flags.equals(meta.flags);
		}

		@Override
		public int hashCode() {
			return Objects.hash(displayName, lore);
		}
	}
}
