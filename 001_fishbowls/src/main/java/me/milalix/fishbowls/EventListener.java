/*
 * Turns placing an item named as an aqua, underlined "Fishbowl" into a hidden, gravity-free armor
 * stand that wears a raw fish as its helmet, and removes such stands when glass near them is
 * broken. The constructor registers the listener with the plugin manager, so creating one instance
 * is enough to activate all three handlers. Crafting the item is cancelled for players without the
 * craft permission. Stands that placement spawns are added to a shared static list, and glass
 * breaking removes them from it.
 */
package me.milalix.fishbowls;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EventListener
  implements Listener
{
  public EventListener(FishBowls plugin)
  {
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }
  
  /**
   * Static, so every instance shares one list; in this class only placement adds to it and glass
   * breaking removes from it.
   */
  static List<ArmorStand> fishbowls = new ArrayList<ArmorStand>();
  

  @EventHandler(priority=EventPriority.HIGHEST)
  private final void onFishbowlCraft(CraftItemEvent event)
  {
    ItemStack item = event.getCurrentItem();
    if (item != null)
      if (item.hasItemMeta())
      {
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName())
        {
          String display = meta.getDisplayName();
          // This is an exact match that ignores case, while placement uses contains, so a name
          // with extra text is placed as a bowl but is not blocked here.
          if (display.equalsIgnoreCase(ChatColor.AQUA.toString() + ChatColor.UNDERLINE + "Fishbowl"))
          {
            // The cast assumes whoever clicked the crafting result is a player.
            Player player = (Player)event.getWhoClicked();
            if (!player.hasPermission("fishbowl.craft"))
            {
              event.setCancelled(true);
              player.sendMessage(ChatColor.RED + "You don't have permission to craft this!");
            }
          }
        }
      }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  private final void onBlockPlace(BlockPlaceEvent event)
  {
    if (!event.isCancelled())
    {
      Player player = event.getPlayer();
      if (player.getItemInHand() != null)
      {
        ItemStack item = player.getItemInHand();
        if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName()))
        {
          Block block = event.getBlock();
          // This is a substring match, so any display name that includes the styled "Fishbowl"
          // text counts.
          if (item.getItemMeta().getDisplayName().contains(ChatColor.AQUA.toString() + ChatColor.UNDERLINE + "Fishbowl"))
          {
            World w = event.getPlayer().getWorld();
            ItemStack fish = new ItemStack(Material.RAW_FISH);
            // Raw fish data value: 0 = fish, 1 = salmon, 2 = clownfish, 3 = pufferfish
            int value = 0;
            if (item.getItemMeta().hasLore())
            {
              List<String> lore = item.getItemMeta().getLore();
              // The checks run in order and a later match overwrites an earlier one, so lore
              // holding both "Random Fish" and "Salmon" ends at 1. An item with no lore, or with
              // no matching line, keeps 0.
              if (lore.contains(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Random Fish"))
              {
                Random random = new Random();
                // nextInt(4) returns 0 to 3, which covers all four fish types.
                value = random.nextInt(4);
              }
              if (lore.contains(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Salmon")) {
                value = 1;
              }
              if (lore.contains(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Clownfish")) {
                value = 2;
              }
              if (lore.contains(ChatColor.AQUA + "Fish Type: " + ChatColor.DARK_BLUE + "Pufferfish")) {
                value = 3;
              }
            }
            fish.setDurability((short) value);
            ArmorStand stand;
            // Type 0 uses its own offset and a head yaw of about minus a quarter turn in radians,
            // while the other types sit 0.6 lower with no rotation.
            if (value == 0)
            {
              stand = (ArmorStand)w.spawnEntity(block.getLocation().add(0.3D, -1.0D, 0.75D), EntityType.ARMOR_STAND);
              stand.setHeadPose(new org.bukkit.util.EulerAngle(0.0D, -1.5705D, 0.0D));
            }
            else
            {
              stand = (ArmorStand)w.spawnEntity(block.getLocation().add(0.4D, -1.6D, 0.75D), EntityType.ARMOR_STAND);
              stand.setHeadPose(new org.bukkit.util.EulerAngle(0.0D, 0.0D, 0.0D));
            }
            stand.setGravity(false);
            stand.setCustomName("fishbowl");
            stand.setCustomNameVisible(false);
            stand.getEquipment().setHelmet(fish);
            stand.setHelmet(fish);
            // Staying invisible and wearing raw fish is what the break handler checks to find this
            // stand again.
            stand.setVisible(false);
            fishbowls.add(stand);
          }
        }
      }
    }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  private final void onBlockBreak(BlockBreakEvent event)
  {
    Block block = event.getBlock();
    // A break that a listener at a lower priority cancelled leaves the glass, so its fish stays.
    if ((block.getType() == Material.GLASS) && (!event.isCancelled()))
    {
      Location loc = block.getLocation();
      // The search box reaches one block each way from the block's corner location, so matching
      // stands of neighbouring bowls can be removed too.
      for (Entity e : loc.getWorld().getNearbyEntities(loc, 1.0D, 1.0D, 1.0D)) {
        if (e.getType() == EntityType.ARMOR_STAND)
        {
          ArmorStand stand = (ArmorStand)e;
          if ((stand.getEquipment().getHelmet().getType() == Material.RAW_FISH) && (!stand.isVisible()))
          {
            // The stand is removed from the list before it is removed from the world, so the list
            // holds no stand this handler has removed.
            fishbowls.remove(stand);
            stand.remove();
          }
        }
      }
    }
  }
}
