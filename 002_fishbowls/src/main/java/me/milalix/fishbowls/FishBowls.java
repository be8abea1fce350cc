/*
 * Turns invisible armor stands that wear a raw fish helmet into animated fish bowls, and sets up
 * the items that create them. On enable it collects the matching stands already in each loaded
 * world into the shared EventListener.fishbowls collection. It then starts a repeating task that,
 * every 60 ticks, rolls a random animation for each stand and schedules that animation's steps as
 * one-shot delayed tasks over the next 60 ticks. It also registers four shapeless crafting recipes
 * that share one glass result stack and differ only in the lore line naming the fish. The fishbowl
 * command hands out a random-fish bowl stack, either to the sender or to a named player depending
 * on operator status.
 */
package me.milalix.fishbowls;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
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

public class FishBowls extends JavaPlugin
{
	/**
	 * Set in onEnable and read by the anonymous runnables of the animation task to reach the
	 * server scheduler. It is null until onEnable runs.
	 */
	static Plugin plugin;
	
	/**
	 * Result stack shared by all four recipes. onEnable rewrites its meta between registrations,
	 * so afterwards it carries the last lore written, the pufferfish one.
	 */
	ItemStack fishbowl = new ItemStack(Material.GLASS);
	
	/**
	 * Null until onEnable assigns it.
	 */
	public NamespacedKey key = null;

	
	@Override
	public void onEnable()
	{
		new EventListener(this);

		// Assigned before the repeating task is scheduled, because that task's runnables read this
		// static field rather than this.
		plugin = this;
		getLogger().info("FishBowls has been enabled");
		// The regular fish bowl's recipe key. The server refuses a key it already holds, so each other
		// recipe gets a key of its own.
		key = new NamespacedKey(this, getName());
		
		// Only worlds loaded at this point, and the entities loaded in them, are scanned. Stands
		// placed later have to reach the shared collection some other way.
		for(int i = 0; i < Bukkit.getServer().getWorlds().size(); i++)
		{
			World world = Bukkit.getWorlds().get(i);
			
			List<Entity> entities = world.getEntities();
			
			for(Entity e : entities)
			{
				if(e.getType() == EntityType.ARMOR_STAND)
				{
					ArmorStand stand = (ArmorStand)e;
					
					// The type is compared without its data value, so helmets built from data 1 to
					// 3 of the recipes below match as well as data 0.
					if(stand.getEquipment().getHelmet().getType() == Material.RAW_FISH && stand.isVisible() == false)
					{
						EventListener.fishbowls.add(stand);
					}
				}
			}
		}
		
		// Runs first with no delay and then every 60 ticks. Every step below is scheduled with a
		// delay from 0 to 59, so a round's steps have all fired before the next round schedules
		// new ones for the same stand. Each animation also cancels out its own moves, so stands do
		// not wander between rounds.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
		{
			public void run()
			{
				for(ArmorStand stand : EventListener.fishbowls)
				{
					// Each stand gets its own roll, so bowls animate out of step with one another.
					Random random = new Random();
					
					// The roll is 0 to 25 inclusive. The branches below cover 23 of the 26 values.
					// A roll of 18, 19 or 25 matches none, so in those rounds (3 in 26) the stand
					// stays still. For example, a 20 picks the bob and a 13 picks the drips.
					int taskNum = random.nextInt(26);
					
					// Six values (0, 1, 12, 20, 21, 22) give a 6 in 26 chance. The stand rises 30
					// × 0.004 = 0.12 blocks over ticks 0-29, then sinks the same 0.12 over ticks
					// 30-59.
					if(taskNum <= 1 || taskNum == 12 || taskNum == 20 || taskNum == 21 || taskNum == 22)
					{
						for(int i = 0; i < 30; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									// The location is read when the step fires, so each step adds
									// to wherever the previous step left the stand.
									stand.teleport(stand.getLocation().add(0, 0.004, 0));
								}
							}, i);
						}
						
						for(int i = 30; i < 60; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.teleport(stand.getLocation().add(0, -0.004, 0));
								}
							}, i);
						}
					}
					
					// Schedules nine drip effects at ticks 4, 5, 10, 20, 24, 36, 40, 42 and 54.
					// Each appears 2 blocks above the stand, offset +0.25 x and -0.3 z from its
					// location at that moment.
					if(taskNum == 2 || taskNum == 13)
					{
						// A helmet data value of 0 and any other value schedule the same drips.
						if(stand.getEquipment().getHelmet().getDurability() == 0)
						{
							World world = stand.getWorld();
							
							for(int i = 0; i < 59; i++)
							{
								// The loop scans delays 0-58 and schedules a step only at the
								// listed ones. Listing order has no effect: 5 comes last but fires
								// one tick after 4.
								if(i == 4 || i == 10 || i == 20 || i == 24 || i == 36 || i == 40 || i == 42 || i == 54 || i == 5)
								{
									plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
									{
										public void run()
										{
											world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.WATERDRIP);
										}
									}, i);
								}
							}
						}
						else
						{
							World world = stand.getWorld();
							
							for(int i = 0; i < 59; i++)
							{
								if(i == 4 || i == 10 || i == 20 || i == 24 || i == 36 || i == 40 || i == 42 || i == 54 || i == 5)
								{
									plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
									{
										public void run()
										{
											world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.WATERDRIP);
										}
									}, i);
								}
							}
						}
					}
					
					// A turn-and-slide with four 15-tick phases. With data 0, head yaw rises 15 ×
					// 0.05 = 0.75 rad, the stand slides 0.15 blocks toward -x and -z, the yaw
					// returns, and the stand slides back.
					if(taskNum == 3 || taskNum == 14)
					{
						if(stand.getEquipment().getHelmet().getDurability() == 0)
						{
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, 0.05, 0));
									}
								}, i);
							}	
							
							for(int i = 15; i < 30; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.teleport(stand.getLocation().add(-0.01, 0, -0.01));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, -0.05, 0));
									}
								}, i);
							}	
							
							for(int i = 45; i < 60; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.teleport(stand.getLocation().add(0.01, 0, 0.01));
									}
								}, i);
							}	
						}
						else
						{
							// For any other data value the same four phases use smaller numbers.
							// Yaw turns -0.15 rad, the stand slides +0.075 x and +0.15 z, and then
							// both are undone.
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, -0.01, 0));
									}
								}, i);
							}	
							
							for(int i = 15; i < 30; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.teleport(stand.getLocation().add(0.005, 0, 0.01));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, 0.01, 0));
									}
								}, i);
							}	
							
							for(int i = 45; i < 60; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.teleport(stand.getLocation().add(-0.005, 0, -0.01));
									}
								}, i);
							}	
						}
					}
					
					// Pitch tilt. The head x angle rises 0.02 per tick over ticks 0-19 (0.4 rad in
					// all), holds through ticks 20-39, then returns over ticks 40-59.
					if(taskNum == 4 || taskNum == 15)
					{
						for(int i = 0; i < 20; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.setHeadPose(stand.getHeadPose().add(0.02, 0, 0));
								}
							}, i);
						}	
						
						for(int i = 40; i < 60; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.setHeadPose(stand.getHeadPose().add(-0.02, 0, 0));
								}
							}, i);
						}	
					}
					
					// Only value 5, so 1 in 26. The stand rises 25 × 0.01 = 0.25 blocks over ticks
					// 0-24, hovers through 25-34, then sinks back over 35-59.
					if(taskNum == 5)
					{
						for(int i = 0; i < 25; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.teleport(stand.getLocation().add(0, 0.01, 0));
								}
							}, i);
						}
						
						for(int i = 35; i < 60; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.teleport(stand.getLocation().add(0, -0.01, 0));
								}
							}, i);
						}
					}
					// Same timing as the pitch tilt but on yaw: +0.4 rad, hold, then back.
					if(taskNum == 6 || taskNum == 16)
					{
						for(int i = 0; i < 20; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.setHeadPose(stand.getHeadPose().add(0, 0.02, 0));
								}
							}, i);
						}	
						
						for(int i = 40; i < 60; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.setHeadPose(stand.getHeadPose().add(0, -0.02, 0));
								}
							}, i);
						}	
					}
					
					// Wiggle. Yaw swings +0.45 rad and back twice, 15 ticks per half-swing. Value
					// 17 below runs the same sequence, so this motion has a 2 in 26 chance.
					if(taskNum == 7)
					{
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
									}
								}, i);
							}	
							
							for(int i = 15; i < 30; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
									}
								}, i);
							}	
							
							for(int i = 45; i < 60; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
									}
								}, i);
							}	
					}
					if(taskNum == 17)
					{
					
							
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
									}
								}, i);
							}	
							
							for(int i = 15; i < 30; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, 0.03, 0));
									}
								}, i);
							}	
							
							for(int i = 45; i < 60; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0, -0.03, 0));
									}
								}, i);
							}	
					}
					// All three head angles rise 0.15 rad together and fall back, twice in the
					// round.
					if(taskNum == 8)
					{
					
							
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0.01, 0.01, 0.01));
									}
								}, i);
							}	
							
							for(int i = 15; i < 30; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(-0.01, -0.01, -0.01));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0.01, 0.01, 0.01));
									}
								}, i);
							}	
							
							for(int i = 45; i < 60; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(-0.01, -0.01, -0.01));
									}
								}, i);
							}	
					}
					// Like value 8 but only once, with a pause. All three axes rise over ticks
					// 0-14, hold through 15-29, return over 30-44, and stay still for 45-59.
					if(taskNum == 9)
					{
					
							
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0.01, 0.01, 0.01));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(-0.01, -0.01, -0.01));
									}
								}, i);
							}	
					}
					// Same timing as value 9, but on the x and z angles only; yaw stays as it is.
					if(taskNum == 10)
					{
					
							
							for(int i = 0; i < 15; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(0.01, 0, 0.01));
									}
								}, i);
							}	
							
							for(int i = 30; i < 45; i++)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										stand.setHeadPose(stand.getHeadPose().add(-0.01, 0, -0.01));
									}
								}, i);
							}	
					}

					// Uses the same nine ticks and offset as the drips, but fires five SPLASH
					// effects each time, 45 in the round.
					if(taskNum == 11)
					{
						World world = stand.getWorld();

						for(int i = 0; i < 59; i++)
						{
							if(i == 4 || i == 10 || i == 20 || i == 24 || i == 36 || i == 40 || i == 42 || i == 54 || i == 5)
							{
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
								{
									public void run()
									{
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
										world.spigot().playEffect(stand.getLocation().add(0.25, 2, -0.3), Effect.SPLASH);
									}
								}, i);
							}
						}
					}
					
					// The stand sinks 15 × 0.02 = 0.3 blocks over ticks 0-14. Yaw turns -0.15 rad
					// and back over ticks 15-44. The stand then rises the 0.3 blocks over ticks
					// 45-59.
					if(taskNum == 23 || taskNum == 24)
					{
						for(int i = 0; i < 15; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.teleport(stand.getLocation().add(0, -0.02, 0));
								}
							}, i);
						}	
						
						for(int i = 15; i < 30; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.setHeadPose(stand.getHeadPose().add(0, -0.01, 0));
								}
							}, i);
						}	
						
						for(int i = 30; i < 45; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.setHeadPose(stand.getHeadPose().add(0, 0.01, 0));
								}
							}, i);
						}	
						
						for(int i = 45; i < 60; i++)
						{
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
							{
								public void run()
								{
									stand.teleport(stand.getLocation().add(0, 0.02, 0));
								}
							}, i);
						}	
					}
				}
			}
		}, 0, 60);
		
		// The name, enchantment and flag set here stay on this meta for all four recipes; later
		// blocks only replace the lore.
		ItemMeta meta = fishbowl.getItemMeta();
		List<String> lore = new ArrayList<String>();
		// The leading empty string makes this a String concatenation from the start, so the two
		// ChatColor values join as text.
		String display = "" + ChatColor.AQUA + ChatColor.UNDERLINE + "Fishbowl";
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Regular Fish");
		// Unbreaking is added with the level restriction ignored (true) and then hidden, so only
		// the enchanted glint shows.
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setDisplayName(display);
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		
		fishbowl.setAmount(1);
		
		// Water bucket, glass and RAW_FISH with data 0. The data value is the only ingredient
		// difference between this recipe and the three below, which use data 1, 2 and 3.
		ShapelessRecipe fishbowlRecipe = new ShapelessRecipe(key, fishbowl).addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 0);

		try
		{
			// A refused registration throws IllegalStateException. It is caught and ignored so the
			// remaining recipes still get registered.
			plugin.getServer().addRecipe(fishbowlRecipe);
		}
		catch(IllegalStateException e){}
		
		// The same lore list and meta are rewritten and put back on the shared stack before the
		// next recipe is built; only the fish-type line changes.
		lore.clear();
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Salmon");
		
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		
		// Data 1, with its own key "salmonbowl" so it does not collide with the regular recipe's
		// key.
		ShapelessRecipe salmonbowlRecipe = new ShapelessRecipe(new NamespacedKey(this, "salmonbowl"), fishbowl).addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 1);

		try
		{
			plugin.getServer().addRecipe(salmonbowlRecipe);
		}
		catch(IllegalStateException e){}
		
		lore.clear();
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Clownfish");
		
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		
		// Data 2 under the key "clownfishbowl".
		ShapelessRecipe clownfishbowlRecipe = new ShapelessRecipe(new NamespacedKey(this, "clownfishbowl"), fishbowl).addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 2);

		try
		{
			plugin.getServer().addRecipe(clownfishbowlRecipe);
		}
		catch(IllegalStateException e){}
		
		lore.clear();
		lore.add(" ");
		lore.add(ChatColor.AQUA + "Place to create a fishbowl");
		lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Pufferfish");
		
		meta.setLore(lore);
		fishbowl.setItemMeta(meta);
		
		// Data 3 under the key "pufferfishbowl". The shared stack keeps this lore once onEnable
		// returns.
		ShapelessRecipe pufferfishbowlRecipe = new ShapelessRecipe(new NamespacedKey(this, "pufferfishbowl"), fishbowl).addIngredient(Material.WATER_BUCKET).addIngredient(Material.GLASS).addIngredient(Material.RAW_FISH, 3);

		try
		{
			plugin.getServer().addRecipe(pufferfishbowlRecipe);
		}
		catch(IllegalStateException e){}
	}
	
	@Override
	public void onDisable()
	{
		getLogger().info("FishBowls has been disabled");
		
	}
	
	/**
	 * Permission is checked first, then exactly two arguments are required. args[1] is the stack
	 * amount; one that does not parse as an int shows the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// Any other command name falls through to the final return false.
		if(cmd.getName().equalsIgnoreCase("fishbowl")) 
		{
			if(!sender.hasPermission("fishbowl.command")) 
			{
				sender.sendMessage(ChatColor.RED + "You don't have permission to do this, sorry!");
				return true;
			}
			// Two arguments are required even on the self-give path below, which never reads
			// args[0].
			if(args.length != 2) 
			{
				return false; // Shows help
			}
			// Non-operator players always receive the bowls themselves. Operators and non-player
			// senders, such as the console, take the target from args[0].
			if(!sender.isOp() && sender instanceof Player) 
			{
				Player receiver = (Player) sender;
				
				// Built fresh on each call, so the shared recipe stack is never touched here.
				ItemStack bowl = new ItemStack(Material.GLASS);
				ItemMeta meta = bowl.getItemMeta();
				List<String> lore = new ArrayList<String>();
				String display = "" + ChatColor.AQUA + ChatColor.UNDERLINE + "Fishbowl";
				lore.add(" ");
				lore.add(ChatColor.AQUA + "Place to create a fishbowl");
				lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Random Fish");
				meta.addEnchant(Enchantment.DURABILITY, 1, true);
				meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				meta.setDisplayName(display);
				meta.setLore(lore);
				bowl.setItemMeta(meta);
				
				try
				{
					// The amount is parsed after the meta is set. For example, args[1] = "16"
					// gives a stack of 16, while "ten" returns false and shows usage.
					bowl.setAmount(Integer.parseInt(args[1]));
				}
				catch(NumberFormatException e)
				{
					return false;
				}

				receiver.getInventory().addItem(bowl);
				
				return true;
			}
			else
			{
				// An unknown or offline name skips the give and ends at the final return false,
				// which shows usage.
				if(Bukkit.getPlayer(args[0]) != null)
				{
					Player receiver = Bukkit.getPlayer(args[0]);
					
					ItemStack bowl = new ItemStack(Material.GLASS);
					ItemMeta meta = bowl.getItemMeta();
					List<String> lore = new ArrayList<String>();
					String display = "" + ChatColor.AQUA + ChatColor.UNDERLINE + "Fishbowl";
					lore.add(" ");
					lore.add(ChatColor.AQUA + "Place to create a fishbowl");
					lore.add(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Random Fish");
					meta.addEnchant(Enchantment.DURABILITY, 1, true);
					meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					meta.setDisplayName(display);
					meta.setLore(lore);
					bowl.setItemMeta(meta);
					
					try
					{
						bowl.setAmount(Integer.parseInt(args[1]));
					}
					catch(NumberFormatException e)
					{
						return false;
					}
	
					receiver.getInventory().addItem(bowl);
					
					return true;
				}
			}
			
 		}
		// Reached for other command names and when the target player is not found.
		return false; 
	}
}
