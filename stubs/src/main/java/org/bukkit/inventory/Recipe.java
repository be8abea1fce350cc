// Stand-in for the Bukkit API: a recipe that the server keeps.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
