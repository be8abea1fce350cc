// Stand-in for a game server's world: blocks at whole coordinates, AIR until set, and the entities in it.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Keeps entities in a list and blocks in a map, where each block is made as AIR on first lookup.
 */
public class StandInWorld implements World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, StandInBlock> blocks = new HashMap<String, StandInBlock>();
	private final Spigot spigot = new Spigot();

	public StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	/** The entities whose bounding box meets the box location plus or minus (x, y, z). */
	@Override
	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity entity : entities) {
			Location feet = entity.getLocation();
			if (Math.abs(feet.getX() - location.getX()) <= x + StandInArmorStand.WIDTH / 2
					&& Math.abs(feet.getZ() - location.getZ()) <= z + StandInArmorStand.WIDTH / 2
					&& feet.getY() <= location.getY() + y && feet.getY() + StandInArmorStand.HEIGHT >= location.getY() - y) {
				near.add(entity);
			}
		}
		return near;
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		// The type is ignored and every spawn makes an armor stand in this stub, unlike Bukkit,
		// which spawns the type asked for.
		StandInArmorStand stand = new StandInArmorStand(this, location);
		entities.add(stand);
		return stand;
	}

	void remove(Entity entity) {
		entities.remove(entity);
	}

	@Override
	public Spigot spigot() {
		return spigot;
	}

	public StandInBlock getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new StandInBlock(new Location(this, x, y, z)));
		}
		return blocks.get(key);
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class StandInBlock implements Block {
		private final Location location;
		private Material type = Material.AIR;

		StandInBlock(Location location) {
			this.location = location;
		}

		@Override
		public Material getType() {
			return type;
		}

		public void setType(Material type) {
			this.type = type;
		}

		@Override
		public Location getLocation() {
			return location.clone();
		}
	}
}
