// Stand-in for a game server's player: not an operator at join, 36 inventory slots, the held one 0 at join.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The player also serves as its own 36-slot inventory, with each slot starting as AIR.
 */
public class StandInPlayer implements Player, PlayerInventory {
	public final ItemStack[] slots = new ItemStack[36];
	public final Set<String> permissions = new HashSet<String>();
	public boolean op;
	public int held;
	private final String name;
	private final World world;

	public StandInPlayer(String name, World world) {
		this.name = name;
		this.world = world;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new ItemStack(Material.AIR);
		}
	}

	/** Prints the message with the player's name. */
	@Override
	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public ItemStack getItemInHand() {
		return slots[held];
	}

	/** Adds each stack to the first similar stack, else to the first empty slot. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int slot = find(items[i]);
			if (slot < 0) {
				slot = find(new ItemStack(Material.AIR));
			}
			if (slot < 0) {
				left.put(i, items[i]);
			} else if (slots[slot].getType() == Material.AIR) {
				slots[slot] = items[i].clone();
			} else {
				// In this stub amounts are summed with no stack-size limit, unlike Bukkit, which
				// fills a stack only up to its maximum.
				slots[slot].setAmount(slots[slot].getAmount() + items[i].getAmount());
			}
		}
		return left;
	}

	private int find(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].isSimilar(item)) {
				return i;
			}
		}
		return -1;
	}
}
