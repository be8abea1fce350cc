// Stand-in for the game server that hosts plug-ins: it loads them from plugin.yml, routes their commands, fires their
// events, keeps recipes, players and one world, and lets players craft, place and break.
package standin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import standin.StandInWorld.StandInBlock;

public class StandInServer implements Server, PluginManager {
	public final StandInScheduler scheduler = new StandInScheduler();
	public final StandInWorld world = new StandInWorld("world");
	public final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	public final List<Handler> handlers = new ArrayList<Handler>();
	public final Map<NamespacedKey, ShapelessRecipe> recipes = new LinkedHashMap<NamespacedKey, ShapelessRecipe>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** The console: an operator with every permission. */
	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public StandInServer() {
		Bukkit.setServer(this);
	}

	public static final class Handler {
		public final Plugin plugin;
		public final Method method;
		private final Listener listener;
		private final EventPriority priority;

		Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	private static final class PluginCommand extends Command {
		private final JavaPlugin plugin;
		private final String usage;

		PluginCommand(String name, JavaPlugin plugin, String usage) {
			super(name);
			this.plugin = plugin;
			this.usage = usage;
		}
	}

	/** Reads plugin.yml through the loader, makes its main class, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		InputStream in = loader.getResourceAsStream("plugin.yml");
		try {
			description = new Yaml().load(in);
		} finally {
			in.close();
		}
		JavaPlugin plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class).newInstance();
		plugin.init(this, (String) description.get("name"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				commands.put(command.getKey().toLowerCase(Locale.ROOT), new PluginCommand(command.getKey(), plugin, (String) command.getValue().get("usage")));
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Calls onDisable, then cancels the plug-in's tasks and drops its listeners and commands. */
	public void disable(JavaPlugin plugin) {
		plugin.onDisable();
		scheduler.cancelTasks(plugin);
		for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
		for (Iterator<PluginCommand> it = commands.values().iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
		plugins.remove(plugin);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public StandInScheduler getScheduler() {
		return scheduler;
	}

	/** Keeps the recipe by its key; a key already there is refused with IllegalStateException. */
	@Override
	public boolean addRecipe(Recipe recipe) {
		ShapelessRecipe shapeless = (ShapelessRecipe) recipe;
		if (recipes.containsKey(shapeless.getKey())) {
			throw new IllegalStateException("Duplicate recipe ignored with ID " + shapeless.getKey());
		}
		recipes.put(shapeless.getKey(), shapeless);
		return true;
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<World>(Arrays.asList(world));
	}

	/** The online player of that name, ignoring case, or null. */
	@Override
	public StandInPlayer getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	public StandInPlayer join(String name) {
		StandInPlayer player = new StandInPlayer(name, world);
		players.put(name.toLowerCase(Locale.ROOT), player);
		return player;
	}

	/** Registers each @EventHandler method of the listener that takes one event, private and final ones too. */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method, annotation.priority()));
			}
		}
	}

	/** Runs the handlers of the event from LOWEST to MONITOR; each still sees an event that an earlier one cancelled. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler handler : new ArrayList<Handler>(handlers)) {
				if (handler.priority == priority && handler.method.getParameterTypes()[0].isInstance(event)) {
					try {
						handler.method.invoke(handler.listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/**
	 * Runs a typed command line: the plug-in that declares the command handles it; false sends the usage, an exception
	 * the internal-error message.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			if (!command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.usage.replace("<command>", words[0]));
			}
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	/**
	 * The player crafts from these ingredients: the recipe whose ingredients match them exactly fires a CraftItemEvent and,
	 * unless a handler cancels it, its result goes into the player's inventory. Returns what the player got, or null.
	 */
	public ItemStack craft(Player player, ItemStack... ingredients) {
		for (ShapelessRecipe recipe : recipes.values()) {
			List<String> left = new ArrayList<String>();
			for (ItemStack ingredient : recipe.getIngredientList()) {
				left.add(ingredient.getType() + ":" + ingredient.getDurability());
			}
			boolean matches = left.size() == ingredients.length;
			for (ItemStack ingredient : ingredients) {
				matches &= left.remove(ingredient.getType() + ":" + ingredient.getDurability());
			}
			if (matches) {
				CraftItemEvent event = new CraftItemEvent(recipe.getResult(), player);
				callEvent(event);
				if (event.isCancelled()) {
					return null;
				}
				ItemStack result = recipe.getResult();
				player.getInventory().addItem(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * The block takes the material of the item in the player's hand, then BlockPlaceEvent fires; if a handler cancelled
	 * it the block goes back, else one item leaves the hand. Returns whether the block was placed.
	 */
	public boolean place(StandInPlayer player, int x, int y, int z) {
		ItemStack hand = player.getItemInHand();
		if (hand.getType() == Material.AIR) {
			return false;
		}
		StandInBlock block = world.getBlockAt(x, y, z);
		Material before = block.getType();
		block.setType(hand.getType());
		BlockPlaceEvent event = new BlockPlaceEvent(block, player);
		callEvent(event);
		if (event.isCancelled()) {
			block.setType(before);
			return false;
		}
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() <= 0) {
			player.slots[player.held] = new ItemStack(Material.AIR);
		}
		return true;
	}

	/** BlockBreakEvent fires for the block; unless a handler cancelled it, the block becomes AIR. */
	public boolean breakBlock(int x, int y, int z) {
		StandInBlock block = world.getBlockAt(x, y, z);
		BlockBreakEvent event = new BlockBreakEvent(block);
		callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
		return !event.isCancelled();
	}
}
