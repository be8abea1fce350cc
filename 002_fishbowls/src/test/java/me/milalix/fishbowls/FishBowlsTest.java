package me.milalix.fishbowls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInServer.Handler;

/** Loads the plug-in into the stand-in server through plugin.yml, as the host does. */
class FishBowlsTest {
	static final String NAME = "\u00a7b\u00a7nFishbowl";
	static final String PLACE = "\u00a7bPlace to create a fishbowl";
	static final String TYPE = "\u00a7bFish Type: \u00a71";

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() {
		System.setOut(new PrintStream(out, true));
		EventListener.fishbowls.clear();
		server = new StandInServer();
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	private String printed() {
		String printed = out.toString();
		out.reset();
		return printed;
	}

	@Test
	void enableLogsRegistersTheListenerStartsTheAnimationAndAddsTheRecipes() throws Exception {
		JavaPlugin plugin = server.load(getClass().getClassLoader());

		assertTrue(printed().contains("[FishBowls] FishBowls has been enabled"));
		assertEquals(3, server.handlers.size());
		for (Handler handler : server.handlers) {
			assertEquals(plugin, handler.plugin);
			assertEquals(EventListener.class, handler.method.getDeclaringClass());
		}
		assertEquals(1, server.scheduler.tasks.size());
		assertEquals(60, server.scheduler.tasks.get(0).period);
		ItemMeta regular = server.recipes.values().iterator().next().getResult().getItemMeta();
		assertEquals(NAME, regular.getDisplayName());
		assertEquals(Arrays.asList(" ", PLACE, TYPE + "Regular Fish"), regular.getLore());
	}

	@Test
	void eachOfTheFourRecipesCraftsItsBowl() throws Exception {
		server.load(getClass().getClassLoader());
		StandInPlayer steve = server.join("Steve");
		steve.op = true;
		String[] types = {"Regular Fish", "Salmon", "Clownfish", "Pufferfish"};
		for (short data = 0; data < 4; data++) {
			server.craft(steve, new ItemStack(Material.WATER_BUCKET), new ItemStack(Material.GLASS), new ItemStack(Material.RAW_FISH, 1, data));
			assertEquals(TYPE + types[data], steve.slots[data].getItemMeta().getLore().get(2));
		}
	}
}
