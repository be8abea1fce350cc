// Stand-in for the Bukkit API: the one enchantment that the plug-in puts on its bowls.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment() {
	};
}
