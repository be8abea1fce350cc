// Stand-in for the game server's console, the start: java -jar standin-server.jar <plug-in jar>... loads and enables
// each jar, then runs typed lines from standard input until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.EulerAngle;

/**
 * Loads each jar named on the command line in its own class loader, then reads standard input line
 * by line until "stop" or end of input. Lines starting with join, op, perm, as, craft, hold,
 * place, break, tick, inv, entities or reload act on StandInServer directly, and any other line is
 * dispatched as a console command. Errors are printed without stopping the loop.
 */
public final class Console {
	private final StandInServer server = new StandInServer();
	private final String[] jars;

	private Console(String[] jars) {
		this.jars = jars;
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(args);
		console.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				console.run(line.trim().split("\\s+"), line.trim());
			} catch (Exception e) {
				System.out.println("cannot run '" + line.trim() + "': " + e);
			}
		}
		console.disable();
	}

	/** Loads each jar in a class loader of its own. */
	private void load() throws Exception {
		for (String jar : jars) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
		}
	}

	private void disable() {
		// Plug-ins are disabled in the reverse of their load order.
		for (int i = server.plugins.size() - 1; i >= 0; i--) {
			server.disable(server.plugins.get(i));
		}
	}

	private void run(String[] words, String line) throws Exception {
		String verb = words[0];
		if (verb.equals("join")) {
			server.join(words[1]);
			System.out.println(words[1] + " joined");
		} else if (verb.equals("op")) {
			player(words[1]).op = true;
			System.out.println(words[1] + " is an operator");
		} else if (verb.equals("perm")) {
			player(words[1]).permissions.add(words[2]);
			System.out.println(words[1] + " has " + words[2]);
		} else if (verb.equals("as")) {
			server.dispatch(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
		} else if (verb.equals("craft")) {
			ArrayList<ItemStack> ingredients = new ArrayList<ItemStack>();
			for (String word : Arrays.copyOfRange(words, 2, words.length)) {
				String[] parts = word.split(":");
				ingredients.add(new ItemStack(Material.valueOf(parts[0].toUpperCase()), 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0));
			}
			ItemStack result = server.craft(player(words[1]), ingredients.toArray(new ItemStack[0]));
			System.out.println(result == null ? "nothing crafted" : "crafted " + describe(result));
		} else if (verb.equals("hold")) {
			StandInPlayer player = player(words[1]);
			player.held = Integer.parseInt(words[2]);
			System.out.println(words[1] + " holds " + describe(player.getItemInHand()));
		} else if (verb.equals("place") || verb.equals("break")) {
			StandInPlayer player = player(words[1]);
			int x = Integer.parseInt(words[2]);
			int y = Integer.parseInt(words[3]);
			int z = Integer.parseInt(words[4]);
			boolean done = verb.equals("place") ? server.place(player, x, y, z) : server.breakBlock(x, y, z);
			System.out.println((done ? verb + " done at " : verb + " refused at ") + x + " " + y + " " + z);
		} else if (verb.equals("tick")) {
			server.scheduler.tick(Long.parseLong(words[1]));
		} else if (verb.equals("inv")) {
			StandInPlayer player = player(words[1]);
			for (int i = 0; i < player.slots.length; i++) {
				if (player.slots[i].getType() != Material.AIR) {
					System.out.println("slot " + i + ": " + describe(player.slots[i]));
				}
			}
		} else if (verb.equals("entities")) {
			for (Entity entity : server.world.getEntities()) {
				ArmorStand stand = (ArmorStand) entity;
				EulerAngle pose = stand.getHeadPose();
				System.out.println(stand.getType() + " at " + stand.getLocation() + String.format(Locale.ROOT, " head pose %.4f %.4f %.4f", pose.getX(), pose.getY(), pose.getZ())
						+ " helmet " + describe(stand.getEquipment().getHelmet()) + " visible " + stand.isVisible() + " name " + stand.getCustomName());
			}
		} else if (verb.equals("reload")) {
			disable();
			server.recipes.clear();
			load();
		} else {
			server.dispatch(server.console, line);
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	/** Material, data value, amount, then display name and lore when the item has them. */
	private static String describe(ItemStack item) {
		String text = item.getType() + ":" + item.getDurability() + " x" + item.getAmount();
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			text += " name " + meta.getDisplayName() + " lore " + meta.getLore();
		}
		return text;
	}
}
