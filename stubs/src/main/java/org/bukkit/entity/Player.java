// Stand-in for the Bukkit API: a player; standin.StandInPlayer implements it.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	World getWorld();
}
