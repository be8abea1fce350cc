// Stand-in for the Bukkit API: a block is being broken; unless cancelled it becomes AIR.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockBreakEvent extends BlockEvent {
	public BlockBreakEvent(Block block) {
		super(block);
	}
}
