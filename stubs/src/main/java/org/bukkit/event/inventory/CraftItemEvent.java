// Stand-in for the Bukkit API: a player crafts a recipe's result; if cancelled the player gets nothing.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends Event implements Cancellable {
	private final ItemStack current;
	private final HumanEntity who;
	private boolean cancelled;

	public CraftItemEvent(ItemStack current, HumanEntity who) {
		this.current = current;
		this.who = who;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
