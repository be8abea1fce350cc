/*
 * Drives the FishBowls plug-in end to end through StandInServer. Each test loads it, joins
 * players, crafts, places and breaks blocks, dispatches commands or ticks the scheduler. It then
 * checks inventories, spawned armor stands, registered handlers and captured console output.
 * System.out is swapped for a buffer before each test, and the static EventListener.fishbowls
 * list, which outlives any one server, is emptied there too. The helpers build on each other:
 * bowls loads the plug-in and fills an operator's slots, place picks a slot and places at x, and
 * pose flattens a stand for array comparison.
 */
package me.milalix.fishbowls;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInServer.Handler;

/** Loads the plug-in into the stand-in server through plugin.yml, as the host does, and drives it by the host's calls. */
class FishBowlsTest {
	/**
	 * ChatColor renders each colour as the section sign plus its code, so these are the exact
	 * strings in a bowl's name and lore. TYPE is followed directly by the fish name.
	 */
	static final String NAME = "\u00a7b\u00a7nFishbowl";
	static final String PLACE = "\u00a7bPlace to create a fishbowl";
	static final String TYPE = "\u00a7bFish Type: \u00a71";
	/**
	 * The index is the RAW_FISH data value used in ingredients, so TYPES[2] is the bowl crafted
	 * from fish data 2.
	 */
	static final String[] TYPES = {"Regular Fish", "Salmon", "Clownfish", "Pufferfish"};

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	private JavaPlugin plugin;

	@BeforeEach
	void start() {
		// Autoflush is on so each println reaches the buffer at once; both the plug-in logger and
		// World.Spigot.playEffect print through System.out.
		System.setOut(new PrintStream(out, true));
		// The list is static, so stands from a previous test would otherwise still show up in the
		// size and contains checks.
		EventListener.fishbowls.clear();
		server = new StandInServer();
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	private String printed() {
		// Returns everything printed since the last call and empties the buffer, so each assertion
		// sees only the output of the steps just before it.
		String printed = out.toString();
		out.reset();
		return printed;
	}

	private void enable() throws Exception {
		plugin = server.load(getClass().getClassLoader());
	}

	private ItemStack[] ingredients(int data) {
		// The third ingredient's durability is the fish data value; the water bucket and glass use
		// data 0.
		return new ItemStack[] {new ItemStack(Material.WATER_BUCKET), new ItemStack(Material.GLASS), new ItemStack(Material.RAW_FISH, 1, (short) data)};
	}

	private void assertBowl(ItemStack item, String type, int amount) {
		assertEquals(Material.GLASS, item.getType());
		assertEquals(amount, item.getAmount());
		assertEquals(NAME, item.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList(" ", PLACE, TYPE + type), item.getItemMeta().getLore());
	}

	/** An operator holding the four crafted bowls in slots 0 to 3, two Random Fish bowls in slot 4 and two plain glass in slot 5. */
	private StandInPlayer bowls() throws Exception {
		enable();
		StandInPlayer steve = server.join("Steve");
		// These tests rely on operator status being enough to craft, so all four crafts succeed
		// and fill slots 0 to 3 in order.
		steve.op = true;
		for (int data = 0; data < 4; data++) {
			server.craft(steve, ingredients(data));
		}
		server.dispatch(server.console, "fishbowl Steve 2");
		// Having no meta, this glass is not similar to any bowl stack, so it takes the next free
		// slot, 5.
		steve.getInventory().addItem(new ItemStack(Material.GLASS, 2, (short) 0));
		return steve;
	}

	private ArmorStand place(StandInPlayer player, int slot, int x) {
		player.held = slot;
		server.place(player, x, 64, 0);
		// Returns the newest tracked stand; when a placement makes none, this is an earlier stand,
		// and callers then ignore it.
		return EventListener.fishbowls.get(EventListener.fishbowls.size() - 1);
	}

	private ArmorStand spawn(boolean visible) {
		// This is the spot and helmet of a Regular Fish bowl placed at block 0, 64, 0, but spawned
		// directly, so its head pose is never set.
		ArmorStand stand = (ArmorStand) server.world.spawnEntity(new Location(server.world, 0.3, 63, 0.75), EntityType.ARMOR_STAND);
		stand.setHelmet(new ItemStack(Material.RAW_FISH));
		stand.setVisible(visible);
		return stand;
	}

	/**
	 * The order is x, y, z, then head pose x, y, z, so one array comparison covers both position
	 * and rotation.
	 */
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
		// With a 60-tick period, the animation test's 6000 single ticks run the task 100 times.
		assertEquals(60, server.scheduler.tasks.get(0).period);
		// Only the first recipe's result is checked, and the test expects it to be the Regular
		// Fish bowl.
		ItemMeta regular = server.recipes.values().iterator().next().getResult().getItemMeta();
		assertEquals(NAME, regular.getDisplayName());
		assertEquals(Arrays.asList(" ", PLACE, TYPE + "Regular Fish"), regular.getLore());
	}

	@Test
	void commandGivesBowlsByPermissionElseRefusesOrShowsUsage() throws Exception {
		enable();
		StandInPlayer steve = server.join("Steve");
		StandInPlayer alex = server.join("Alex");
		alex.permissions.add("fishbowl.command");
		printed();

		// The lower-case name still reaches Steve, and neither successful grant prints anything.
		server.dispatch(server.console, "fishbowl steve 3");
		server.dispatch(alex, "fishbowl Steve 2");
		assertBowl(steve.slots[0], "Random Fish", 3);
		assertBowl(alex.slots[0], "Random Fish", 2);
		assertEquals("", printed());

		// Steve is neither an operator nor a holder of fishbowl.command, so he is refused.
		server.dispatch(steve, "fishbowl Steve 1");
		assertTrue(printed().contains("to Steve: \u00a7cYou don't have permission to do this, sorry!"));
		// Too few or too many arguments, an unknown player and a non-numeric amount each fall back
		// to the usage line.
		for (String line : new String[] {"fishbowl Steve", "fishbowl Steve 1 2", "fishbowl Bob 1", "fishbowl Steve many"}) {
			server.dispatch(server.console, line);
			assertEquals("/fishbowl <player> <amount>", printed().trim());
		}
		// Refusals and usage give nothing, so Steve still has only the three bowls from the
		// console.
		assertEquals(3, steve.slots[0].getAmount());
		assertEquals(Material.AIR, steve.slots[1].getType());
	}

	@Test
	void recipesCraftTheFourBowlsOnlyWithThePermission() throws Exception {
		enable();
		StandInPlayer steve = server.join("Steve");
		printed();

		// Without the craft permission, the craft is refused with a message and slot 0 stays AIR.
		server.craft(steve, ingredients(1));
		assertTrue(printed().contains("to Steve: \u00a7cYou don't have permission to craft this!"));
		assertEquals(Material.AIR, steve.slots[0].getType());

		steve.permissions.add("fishbowl.craft");
		for (int data = 0; data < 4; data++) {
			server.craft(steve, ingredients(data));
			assertBowl(steve.slots[data], TYPES[data], 1);
		}
	}

	@Test
	void placingABowlSpawnsItsFishStand() throws Exception {
		StandInPlayer steve = bowls();

		for (int data = 0; data < 4; data++) {
			ArmorStand stand = place(steve, data, 10 * data);
			assertFalse(stand.isVisible());
			assertFalse(stand.hasGravity());
			assertEquals("fishbowl", stand.getCustomName());
			assertEquals(Material.RAW_FISH, stand.getEquipment().getHelmet().getType());
			assertEquals(data, stand.getEquipment().getHelmet().getDurability());
			// Regular Fish (data 0) sits at x+0.3, y 63, z+0.75 with its head turned -1.5705 about
			// Y. Other fish sit at x+0.4, y 62.4, z+0.75; for example, data 2 at x 20 gives 20.4,
			// 62.4, 0.75.
			double[] expected = data == 0 ? new double[] {0.3, 63, 0.75, 0, -1.5705, 0} : new double[] {10 * data + 0.4, 62.4, 0.75, 0, 0, 0};
			assertArrayEquals(expected, pose(stand), 1e-9);
		}
		ArmorStand random = place(steve, 4, 50);
		// A Random Fish bowl picks data 0 to 3 when placed, and its height then follows the same
		// rule as the crafted bowls.
		int data = random.getEquipment().getHelmet().getDurability();
		assertTrue(data >= 0 && data <= 3);
		assertEquals(data == 0 ? 63 : 62.4, random.getLocation().getY(), 1e-9);

		// Plain glass spawns no stand.
		place(steve, 5, 60);
		// This handler cancels the placement at LOWEST, the first priority, so the bowl at 70 must
		// add no stand, leaving only the five from slots 0 to 4.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.LOWEST)
			void cancel(BlockPlaceEvent event) {
				event.setCancelled(true);
			}
		}, plugin);
		place(steve, 4, 70);
		assertEquals(5, EventListener.fishbowls.size());
		assertEquals(5, server.world.getEntities().size());
	}

	@Test
	void breakingTheGlassRemovesOnlyItsBowlsStand() throws Exception {
		StandInPlayer steve = bowls();
		ArmorStand regular = place(steve, 0, 20);
		ArmorStand salmon = place(steve, 1, 30);
		// A visible stand with a fish helmet is not a bowl, so breaking the glass at 0 beside it
		// must leave it in place.
		ArmorStand visible = spawn(true);
		// These place plain glass at x 0 and 40; their return values are ignored because no new
		// stand is made.
		place(steve, 5, 0);
		place(steve, 5, 40);

		// Block 21 is next to the Regular bowl's glass but is not it, and blocks 40 and 0 are
		// plain glass, so the regular, salmon and visible stands all remain.
		server.breakBlock(21, 64, 0);
		server.breakBlock(40, 64, 0);
		server.breakBlock(0, 64, 0);
		assertEquals(3, server.world.getEntities().size());

		// Breaking each bowl's own block removes its stand from both the world and the tracked
		// list.
		server.breakBlock(20, 64, 0);
		server.breakBlock(30, 64, 0);
		assertEquals(Arrays.asList(visible), server.world.getEntities());
		assertFalse(EventListener.fishbowls.contains(regular) || EventListener.fishbowls.contains(salmon));

		// With breaking cancelled first, the Random Fish stand at 50 must stay in both the world
		// and the list.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.LOWEST)
			void protect(BlockBreakEvent event) {
				event.setCancelled(true);
			}
		}, plugin);
		ArmorStand kept = place(steve, 4, 50);
		server.breakBlock(50, 64, 0);
		assertEquals(Arrays.asList(visible, kept), server.world.getEntities());
		assertTrue(EventListener.fishbowls.contains(kept));
	}

	@Test
	void animationMovesEachStandAndEndsEachCycleWhereItBegan() throws Exception {
		StandInPlayer steve = bowls();
		List<ArmorStand> stands = new ArrayList<ArmorStand>();
		List<double[]> placed = new ArrayList<double[]>();
		// Slots 0 to 4 cover the four crafted fish and one Random Fish bowl, placed 10 blocks
		// apart.
		for (int slot = 0; slot < 5; slot++) {
			stands.add(place(steve, slot, 10 * slot));
			placed.add(pose(stands.get(slot)));
		}
		boolean[] moved = new boolean[5];

		// 6000 ticks are 100 runs of the 60-tick task. The final check needs every stand back
		// exactly at its placed pose, while moved shows each left that pose at some tick.
		for (int tick = 0; tick < 100 * 60; tick++) {
			server.scheduler.tick(1);
			for (int i = 0; i < 5; i++) {
				moved[i] |= !Arrays.equals(placed.get(i), pose(stands.get(i)));
			}
		}

		for (int i = 0; i < 5; i++) {
			assertArrayEquals(placed.get(i), pose(stands.get(i)), 1e-9);
			assertTrue(moved[i]);
		}
		String printed = printed();
		// Effects are printed rather than drawn, so the animation's water effects show up in the
		// captured output.
		assertTrue(printed.contains("effect WATERDRIP") && printed.contains("effect SPLASH"));
	}

	@Test
	void enableTakesUpInvisibleFishStandsAndDisableLogsAndStopsTheAnimation() throws Exception {
		// Both stands are spawned before the plug-in loads, and enable must take up only the
		// invisible one.
		ArmorStand bowl = spawn(false);
		spawn(true);
		enable();
		assertEquals(Arrays.asList(bowl), EventListener.fishbowls);

		server.disable(plugin);
		assertTrue(printed().contains("[FishBowls] FishBowls has been disabled"));
		// The check runs for two task periods after disable with zero tolerance, so the stand must
		// not move at all.
		for (int tick = 0; tick < 120; tick++) {
			server.scheduler.tick(1);
			assertArrayEquals(new double[] {0.3, 63, 0.75, 0, 0, 0}, pose(bowl), 0);
		}
	}
}
