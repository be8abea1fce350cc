/*
 * A Bukkit plugin that animates fishbowls, which are invisible armor stands wearing a raw fish
 * helmet. On enable it collects the existing stands from every loaded world into the shared
 * EventListener.fishbowls list. It then starts a task that repeats every 60 ticks and gives each
 * listed stand one randomly chosen short animation. Each animation is a burst of one-shot tasks
 * spread over the next 60 ticks that move the stand, turn its head pose or play particles. It also
 * registers four crafting recipes for a named glass "Fishbowl" item and answers the fishbowl
 * command, which hands out that item.
 */
package me.milalix.fishbowls;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class FishBowls extends JavaPlugin {
	/**
	 * Set in onEnable. The anonymous runnables read it instead of the outer instance, so it must
	 * be assigned before the repeating task first fires.
	 */
	static Plugin plugin;
	/**
	 * Result template shared by the four recipes. Its meta is changed in place between each
	 * addRecipe call.
	 */
	ItemStack fishbowl = new ItemStack(Material.GLASS);
	
	@Override
	public void onEnable() {
		new EventListener(this);
		plugin = this;
		this.getLogger().info("FishBowls has been enabled");
		
		// Only stands already loaded at enable time are found here. Any stand that is not in a
		// loaded world at this point is not picked up by this scan.
		for(int i = 0; i < (Bukkit.getWorlds().size()); i++){
			World world = Bukkit.getWorlds().get(i);
			@SuppressWarnings("deprecation")
			List<Entity> es = world.getEntities();
			for(Entity e : es){
				if(e.getType() == EntityType.ARMOR_STAND) {
					ArmorStand stand = (ArmorStand) e;
					// A stand counts as a fishbowl only if both tests pass: the helmet is RAW_FISH
					// of any data value, and the stand is invisible.
					if(stand.getEquipment().getHelmet().getType() == Material.RAW_FISH && stand.isVisible() == false){
						EventListener.fishbowls.add(stand);
					}
				}
			}
		}
		
		
		BukkitScheduler scheduler = Bukkit.getScheduler();
		// Starts with no delay (0L) and repeats every 60 ticks. Each animation below schedules its
		// steps at delays 0 to 59, so one cycle's moves finish before the next cycle picks a new
		// animation.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
		    @SuppressWarnings("deprecation")
			public void run() {
		        for (final ArmorStand stand : EventListener.fishbowls) {
		        	Random random = new Random();
		        	int taskNum = random.nextInt(26);
					
		        	if(taskNum <= 1 || taskNum == 12 || taskNum == 20 || taskNum == 21 || taskNum == 22) {
			        	// Bob: over ticks 0–29 the stand rises 30 × 0.004 = 0.12 blocks, then
			        	// drops the same 0.12 over ticks 30–59. The net move is zero.
			        	for(int i = 0; i < 30; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.teleport(stand.getLocation().add(0, 0.004, 0));
								}
							},i);
						}
			        	
						for(int i = 30; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.teleport(stand.getLocation().add(0, -0.004, 0));
								}
							},i);
						}
						
		        	}
		        	
		        	// Drip effect, run for values 2 and 13. Both helmet-durability branches
		        	// schedule the same nine drips.
		        	if(taskNum == 2 || taskNum == 13){
		        		if(stand.getEquipment().getHelmet().getDurability() == 0) {
		        			final World world = stand.getWorld();
			        		for(int i = 0; i < 59; i++){
								// The condition lists nine distinct ticks, all below 59: 4, 5, 10,
								// 20, 24, 36, 40, 42 and 54. One drip plays on each.
								if(i == 4 || i == 10 || i == 20 || i == 24 || i == 36 || i == 40 || i == 42 || i == 54 || i == 5){
									plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
										@Override
										public void run() {
											// Particles appear 0.25 east, 2 up and 0.3 north of
											// the stand's position at the moment the effect plays,
											// not at the moment it was scheduled.
											world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.WATERDRIP);
										}
									},i);
								}
					        }
		        		} else {
		        			final World world = stand.getWorld();
			        		for(int i = 0; i < 59; i++){
								if(i == 4 || i == 10 || i == 20 || i == 24 || i == 36 || i == 40 || i == 42 || i == 54 || i == 5){
									plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
										@Override
										public void run() {
											world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.WATERDRIP);
										}
									},i);
								}
					        }
		        		}
		        	}
		        	// Turn-and-shift animation, whose direction depends on whether the helmet's
		        	// durability is 0.
		        	if(taskNum == 3 || taskNum == 14){
		        		if(stand.getEquipment().getHelmet().getDurability() == 0) {
		        			// Durability 0: yaw turns 15 × 0.05 = 0.75 radians, the stand shifts
		        			// 0.15 blocks toward −x and −z, then both steps are undone. Each phase
		        			// runs 15 ticks.
		        			for(int i = 0; i < 15; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.setHeadPose(stand.getHeadPose().add(0, 0.05, 0));
									}
								},i);
							}
							
							for(int i = 15; i < 30; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.teleport(stand.getLocation().add(-0.01, 0, -0.01));
									}
								},i);
							}
							
							for(int i = 30; i < 45; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.setHeadPose(stand.getHeadPose().add(0, -0.05, 0));
									}
								},i);
							}
							
							for(int i = 45; i < 60; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.teleport(stand.getLocation().add(0.01, 0, 0.01));
									}
								},i);
							}
		        		} else {
		        			// Any other durability: yaw turns −0.15 radians, the stand moves
		        			// (+0.075, 0, +0.15), then both steps are reversed, again 15 ticks per
		        			// phase.
		        			for(int i = 0; i < 15; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.setHeadPose(stand.getHeadPose().add(0, -0.01, 0));
									}
								},i);
							}
							
							for(int i = 15; i < 30; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.teleport(stand.getLocation().add(0.005, 0, 0.01));
									}
								},i);
							}
							
							for(int i = 30; i < 45; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.setHeadPose(stand.getHeadPose().add(0, 0.01, 0));
									}
								},i);
							}
							
							for(int i = 45; i < 60; i++){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										stand.teleport(stand.getLocation().add(-0.005, 0, -0.01));
									}
								},i);
							}
		        		}
		        	}
		        	// Pitch nod. The head tilts 20 × 0.02 = 0.4 radians over ticks 0–19, holds
		        	// during 20–39, and returns over 40–59.
		        	if(taskNum == 4 || taskNum == 15){	    	        	
						for(int i = 0; i < 20; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0.02, 0, 0));
								}
							},i);
						}
												
						for(int i = 40; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(-0.02, 0, 0));
								}
							},i);
						}
		        	}
		        	
		        	// Lift with a pause. The stand rises 25 × 0.01 = 0.25 blocks, holds during
		        	// ticks 25–34, and sinks back 0.25 over 35–59. This case is reached for value
		        	// 5 only.
		        	if(taskNum == 5){
						for(int i = 0; i < 25; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.teleport(stand.getLocation().add(0, 0.01, 0));
								}
							},i);
						}
												
						for(int i = 35; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.teleport(stand.getLocation().add(0, -0.01, 0));
								}
							},i);
						}
		        	}
		        	if(taskNum == 6 || taskNum == 16){	    	        	
						for(int i = 0; i < 20; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, 0.02, 0));
								}
							},i);
						}
												
						for(int i = 40; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, -0.02, 0));
								}
							},i);
						}
		        	}
		        	// Two quick yaw swings of 15 × 0.03 = 0.45 radians out and back, filling all
		        	// 60 ticks.
		        	if(taskNum == 7){	    	        	
						for(int i = 0; i < 15; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
								}
							},i);
						}
												
						for(int i = 15; i < 30; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
								}
							},i);
						}
						
						for(int i = 30; i < 45; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
								}
							},i);
						}
						
						for(int i = 45; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
								}
							},i);
						}
		        	}
		        	// The same double yaw swing as value 7, giving this motion 2 of the 26 values.
		        	if(taskNum == 17){	    	        	
						for(int i = 0; i < 15; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
								}
							},i);
						}
												
						for(int i = 15; i < 30; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
								}
							},i);
						}
						
						for(int i = 30; i < 45; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
								}
							},i);
						}
						
						for(int i = 45; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
								}
							},i);
						}
		        	}
		        	// All three head axes rise by 0.15 radians and fall back, twice in a row.
		        	if(taskNum == 8){
						for(int i = 0; i < 15; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0.01, 0.01, 0.01));
								}
							},i);
						}
												
						for(int i = 15; i < 30; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(-0.01, -0.01, -0.01));
								}
							},i);
						}
						
						for(int i = 30; i < 45; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0.01, 0.01, 0.01));
								}
							},i);
						}
						
						for(int i = 45; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(-0.01, -0.01, -0.01));
								}
							},i);
						}
		        	} 
		        	// A single three-axis tilt of 0.15 radians. The pose holds during ticks 15–29,
		        	// returns over 30–44, and stays put for the rest of the cycle.
		        	if(taskNum == 9){
						for(int i = 0; i < 15; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0.01, 0.01, 0.01));
								}
							},i);
						}
												
						for(int i = 30; i < 45; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(-0.01, -0.01, -0.01));
								}
							},i);
						}
		        	}
		        	// Like value 9, but only the x and z head angles change. Yaw is left alone.
		        	if(taskNum == 10){
						for(int i = 0; i < 15; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0.01, 0, 0.01));
								}
							},i);
						}
												
						for(int i = 30; i < 45; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(-0.01, 0, -0.01));
								}
							},i);
						}
		        	}
		        	// Splash effect. The runnable plays five SPLASH effects at the same point on
		        	// each of the nine ticks listed, so each run plays 45 effects in total.
		        	if(taskNum == 11){
		        		final World world = stand.getWorld();
		        		for(int i = 0; i < 59; i++){
							if(i == 4 || i == 10 || i == 20 || i == 24 || i == 36 || i == 40 || i == 42 || i == 54 || i == 5){
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
									}
								},i);
							}
						}
		        	} 
		        	// Dip and look. The stand sinks 15 × 0.02 = 0.3 blocks, turns its yaw −0.15
		        	// radians and back, then rises the 0.3 blocks again.
		        	if(taskNum == 23 || taskNum == 24){
		        		for(int i = 0; i < 15; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.teleport(stand.getLocation().add(0, -0.02, 0));
								}
							},i);
						}
						
						for(int i = 15; i < 30; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, -0.01, 0));
								}
							},i);
						}
						
						for(int i = 30; i < 45; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.setHeadPose(stand.getHeadPose().add(0, 0.01, 0));
								}
							},i);
						}
						
						for(int i = 45; i < 60; i++){
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									stand.teleport(stand.getLocation().add(0, 0.02, 0));
								}
							},i);
						}
		        	}
		        }
		    }
		}, 0L, 60L);
		
		
		// The display name and hidden enchantment are set once. Only the lore is rewritten before
		// each later recipe, so all four results share the name and glint.
		ItemMeta meta = fishbowl.getItemMeta();
		List<String> lore = new ArrayList<String>();
		final String display = ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Fishbowl";
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Regular Fish");
		// With the unbreaking enchantment plus HIDE_ENCHANTS, the item glows but shows no
		// enchantment line.
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setDisplayName(display);
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		// Each recipe yields a single item.
		fishbowl.setAmount(1);
		@SuppressWarnings("deprecation")
		ShapelessRecipe fishbowlRecipe = new ShapelessRecipe(fishbowl);
		// The third ingredient's data value 0 is paired with the "Regular Fish" lore. Values 1, 2
		// and 3 below go with the Salmon, Clownfish and Pufferfish lore.
		fishbowlRecipe.addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 0);
		plugin.getServer().addRecipe(fishbowlRecipe);
		
		// The same lore list and meta are reused. setItemMeta is called again so the template
		// carries the new lore before the next recipe is built from it.
		lore.clear();
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Salmon");
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		@SuppressWarnings("deprecation")
		ShapelessRecipe salmonbowlRecipe = new ShapelessRecipe(fishbowl);
		salmonbowlRecipe.addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 1);
		plugin.getServer().addRecipe(salmonbowlRecipe);
		
		lore.clear();
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Clownfish");
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		@SuppressWarnings("deprecation")
		ShapelessRecipe clownfishbowlRecipe = new ShapelessRecipe(fishbowl);
		clownfishbowlRecipe.addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 2);
		plugin.getServer().addRecipe(clownfishbowlRecipe);
		
		lore.clear();
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Pufferfish");
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		@SuppressWarnings("deprecation")
		ShapelessRecipe pufferfishbowlRecipe = new ShapelessRecipe(fishbowl);
		pufferfishbowlRecipe.addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 3);
		plugin.getServer().addRecipe(pufferfishbowlRecipe);
	}
	
	@Override
	public void onDisable() {
		// Logs only. The repeating task and the list of stands are not touched here.
		this.getLogger().info("FishBowls has been disabled");
	}
	
	/**
	 * Usage is /fishbowl <player> <amount>. Returning false makes Bukkit show the command's usage
	 * text.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        
        if (cmd.getName().equalsIgnoreCase("fishbowl")) {            
	        if(sender.hasPermission("fishbowl.command")) {
	        	// Exactly two arguments are required even when the first is not used below. Any
	        	// other count shows the usage text.
	        	if(args.length != 2) {
	        		return false;
	        	} else {
	        		// Players without operator status always receive the bowls themselves and
	        		// args[0] is ignored. Operators and non-player senders such as the console
	        		// give them to the named player.
	        		if(!sender.isOp() && (sender instanceof Player)) {
	        			Player receiver = (Player) sender;
	        			
	        			ItemStack bowl = new ItemStack(Material.GLASS);
	        			ItemMeta meta = bowl.getItemMeta();
	        			List<String> lore = new ArrayList<String>();
	        			String display = ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Fishbowl";
	        			lore.add(" ");
	        			lore.add(ChatColor.AQUA + "Place to create a fishbowl");
	        			// Command-given bowls carry a "Random Fish" lore that none of the four
	        			// recipe results have.
	        			lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Random Fish");
	        			meta.addEnchant(Enchantment.DURABILITY, 1, true);
	        			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	        			meta.setDisplayName(display);
	        			meta.setLore(lore);
	        			bowl.setItemMeta(meta);
	        			// The amount comes straight from args[1]. A non-numeric value shows the usage text.
	        			try {
	        				// The parsed number becomes the stack size directly. For example,
	        				// "/fishbowl Steve 3" puts a stack of three into the sender's
	        				// inventory.
	        				bowl.setAmount(Integer.parseInt(args[1]));
	        			} catch(NumberFormatException e) {
	        				return false;
	        			}
	        			
	        			receiver.getInventory().addItem(bowl);
	        			
	        			return true;
	        		} else {
		        		// Bukkit.getPlayer looks up an online player by name. If none matches,
		        		// control falls through to the final return false and the usage text is
		        		// shown.
		        		if(Bukkit.getPlayer(args[0]) != null) {
		        			Player receiver = Bukkit.getPlayer(args[0]);
			        		
		        			ItemStack bowl = new ItemStack(Material.GLASS);
		        			ItemMeta meta = bowl.getItemMeta();
		        			List<String> lore = new ArrayList<String>();
		        			String display = ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Fishbowl";
		        			lore.add(" ");
		        			lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		        			lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Random Fish");
		        			meta.addEnchant(Enchantment.DURABILITY, 1, true);
		        			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		        			meta.setDisplayName(display);
		        			meta.setLore(lore);
		        			bowl.setItemMeta(meta);
		        			try {
		        				// Same parsing as the self-give branch. A non-numeric amount ends
		        				// the command with the usage text and gives nothing.
		        				bowl.setAmount(Integer.parseInt(args[1]));
		        			} catch(NumberFormatException e) {
		        				return false;
		        			}
		        			
		        			// Items go into the named player's inventory, not the sender's.
		        			receiver.getInventory().addItem(bowl);
		        			
		        			return true;
			        	}
		        	}
	        	}
	        } else {
	        	// Returns true so that only this message is shown, without the usage text.
	        	sender.sendMessage(ChatColor.RED + "You don't have permission to do this, sorry!");
	        	return true;
	        }
        }
        // Reached for other command names and when the named player is not online.
        return false;
    }
}
