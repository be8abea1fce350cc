/*
 * Runs the FishBowls plug-in through StandInServer with one operator, Steve, joined before each
 * test. It checks the enable log, the handlers, the 60-tick task and the recipes, then one crafted
 * bowl per fish and the give command. It also covers placing and breaking a bowl, the animation
 * cycle, and enable's take-up of invisible fish stands. Console output is caught by swapping
 * System.out for a buffer. The static EventListener.fishbowls list is emptied before each test so
 * that earlier stands are not counted.
 */
package me.milalix.fishbowls;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInServer.Handler;

/**
 * Loads 002's FishBowls, joined to 001's EventListener, into the stand-in server through plugin.yml, as the host does.
 * The rule cases that run only through EventListener are tested in 001.
 */
class FishBowlsTest {
	static final String NAME = "\u00a7b\u00a7nFishbowl";
	static final String PLACE = "\u00a7bPlace to create a fishbowl";
	static final String TYPE = "\u00a7bFish Type: \u00a71";

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	private JavaPlugin plugin;
	private StandInPlayer steve;

	@BeforeEach
	void start() {
		System.setOut(new PrintStream(out, true));
		EventListener.fishbowls.clear();
		server = new StandInServer();
		steve = server.join("Steve");
		// Being an operator is what lets Steve's crafts succeed in these tests.
		steve.op = true;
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

	private void enable() throws Exception {
		plugin = server.load(getClass().getClassLoader());
	}

	private void craft(int data) {
		// The fish's durability picks which of the four bowls is made.
		server.craft(steve, new ItemStack(Material.WATER_BUCKET), new ItemStack(Material.GLASS), new ItemStack(Material.RAW_FISH, 1, (short) data));
	}

	private ArmorStand spawn(boolean visible) {
		// This is the spot a non-regular bowl placed at block 0, 64, 0 gets, but spawned directly
		// with a data-0 fish helmet and no head pose set.
		ArmorStand stand = (ArmorStand) server.world.spawnEntity(new Location(server.world, 0.4, 62.4, 0.75), EntityType.ARMOR_STAND);
		stand.setHelmet(new ItemStack(Material.RAW_FISH));
		stand.setVisible(visible);
		return stand;
	}

	private static double[] pose(ArmorStand stand) {
		Location at = stand.getLocation();
		return new double[] {at.getX(), at.getY(), at.getZ(), stand.getHeadPose().getX(), stand.getHeadPose().getY(), stand.getHeadPose().getZ()};
	}

	@Test
	void enableLogsRegistersTheListenerStartsTheAnimationAndAddsTheRecipes() throws Exception {
		enable();

		assertTrue(printed().contains("[FishBowls] FishBowls has been enabled"));
		assertEquals(3, server.handlers.size());
		for (Handler handler : server.handlers) {
			assertEquals(plugin, handler.plugin);
			assertEquals(EventListener.class, handler.method.getDeclaringClass());
		}
		assertEquals(1, server.scheduler.tasks.size());
		assertEquals(60, server.scheduler.tasks.get(0).period);
		// The test expects the first of server.recipes to be the Regular Fish bowl.
		ItemMeta regular = server.recipes.values().iterator().next().getResult().getItemMeta();
		assertEquals(NAME, regular.getDisplayName());
		assertEquals(Arrays.asList(" ", PLACE, TYPE + "Regular Fish"), regular.getLore());
	}

	@Test
	void eachOfTheFourRecipesCraftsItsBowl() throws Exception {
		enable();
		String[] types = {"Regular Fish", "Salmon", "Clownfish", "Pufferfish"};
		for (int data = 0; data < 4; data++) {
			craft(data);
			assertEquals(TYPE + types[data], steve.slots[data].getItemMeta().getLore().get(2));
		}
	}

	@Test
	void commandGivesTheNamedPlayerRandomFishBowls() throws Exception {
		enable();
		// The lower-case name still reaches Steve, who gets one stack of three Random Fish bowls.
		server.dispatch(server.console, "fishbowl steve 3");

		assertEquals(3, steve.slots[0].getAmount());
		assertEquals(Arrays.asList(" ", PLACE, TYPE + "Random Fish"), steve.slots[0].getItemMeta().getLore());
	}

	@Test
	void placingABowlSpawnsItsStandAndBreakingTheGlassRemovesIt() throws Exception {
		enable();
		craft(2);
		server.place(steve, 5, 64, 5);
		// The stand is the world's only entity, and data 2 places it at block x+0.4, y 62.4,
		// z+0.75, which here is 5.4, 62.4, 5.75.
		ArmorStand stand = (ArmorStand) server.world.getEntities().get(0);
		assertEquals(2, stand.getEquipment().getHelmet().getDurability());
		assertArrayEquals(new double[] {5.4, 62.4, 5.75, 0, 0, 0}, pose(stand), 1e-9);

		// Breaking the same block removes the stand from both the world and
		// EventListener.fishbowls.
		server.breakBlock(5, 64, 5);
		assertTrue(server.world.getEntities().isEmpty());
		assertTrue(EventListener.fishbowls.isEmpty());
	}

	@Test
	void animationMovesEachStandAndEndsEachCycleWhereItBegan() throws Exception {
		enable();
		craft(0);
		craft(1);
		server.place(steve, 0, 64, 0);
		// The first placement used the default held slot, which holds the slot-0 bowl; switching
		// to slot 1 places the data-1 bowl.
		steve.held = 1;
		server.place(steve, 10, 64, 0);
		boolean[] moved = new boolean[2];
		double[][] placed = new double[2][];
		for (int i = 0; i < 2; i++) {
			placed[i] = pose(EventListener.fishbowls.get(i));
		}

		// 6000 single ticks are 100 runs of the 60-tick task. Each stand must end exactly at its
		// placed pose, yet have moved at some tick.
		for (int tick = 0; tick < 100 * 60; tick++) {
			server.scheduler.tick(1);
			for (int i = 0; i < 2; i++) {
				moved[i] |= !Arrays.equals(placed[i], pose(EventListener.fishbowls.get(i)));
			}
		}

		for (int i = 0; i < 2; i++) {
			assertArrayEquals(placed[i], pose(EventListener.fishbowls.get(i)), 1e-9);
			assertTrue(moved[i]);
		}
		String printed = printed();
		assertTrue(printed.contains("effect WATERDRIP") && printed.contains("effect SPLASH"));
	}

	@Test
	void enableTakesUpInvisibleFishStandsAndDisableLogs() throws Exception {
		// Only this invisible fish stand, spawned before enable, must end up in the tracked list.
		ArmorStand bowl = spawn(false);
		spawn(true);
		enable();
		assertEquals(Arrays.asList(bowl), EventListener.fishbowls);

		server.disable(plugin);
		assertTrue(printed().contains("[FishBowls] FishBowls has been disabled"));
	}
}
