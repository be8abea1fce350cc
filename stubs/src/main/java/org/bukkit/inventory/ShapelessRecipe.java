// Stand-in for the Bukkit API: a recipe whose ingredients may lie anywhere; it keeps a copy of its result.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe {
	private final NamespacedKey key;
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	/** Gives the recipe a fresh key of its own. */
	@Deprecated
	public ShapelessRecipe(ItemStack result) {
		this(new NamespacedKey("bukkit", UUID.randomUUID().toString()), result);
	}

	public ShapelessRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(ingredient, 0);
	}

	public ShapelessRecipe addIngredient(Material ingredient, int data) {
		ingredients.add(new ItemStack(ingredient, 1, (short) data));
		return this;
	}

	public NamespacedKey getKey() {
		return key;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> list = new ArrayList<ItemStack>();
		for (ItemStack ingredient : ingredients) {
			list.add(ingredient.clone());
		}
		return list;
	}
}
