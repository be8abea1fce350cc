// Stand-in for a game server's armor stand: visible, with gravity, no helmet and a zero head pose when spawned.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class StandInArmorStand implements ArmorStand, EntityEquipment {
	/** The bounding box, from the feet up. */
	static final double WIDTH = 0.5;
	static final double HEIGHT = 1.975;

	private final StandInWorld world;
	private Location location;
	private ItemStack helmet = new ItemStack(Material.AIR);
	private EulerAngle headPose = new EulerAngle(0, 0, 0);
	private boolean visible = true;
	private boolean gravity = true;
	private String customName;
	private boolean removed;

	StandInArmorStand(StandInWorld world, Location location) {
		this.world = world;
		this.location = location.clone();
	}

	@Override
	public EntityType getType() {
		return EntityType.ARMOR_STAND;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return world;
	}

	/** Moves the stand, unless it was removed. */
	@Override
	public boolean teleport(Location location) {
		if (!removed) {
			this.location = location.clone();
		}
		return !removed;
	}

	@Override
	public void remove() {
		removed = true;
		world.remove(this);
	}

	@Override
	public String getCustomName() {
		return customName;
	}

	@Override
	public void setCustomName(String name) {
		customName = name;
	}

	/** Nothing is drawn here, so whether a name would show is not kept. */
	@Override
	public void setCustomNameVisible(boolean flag) {
	}

	@Override
	public boolean hasGravity() {
		return gravity;
	}

	@Override
	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	@Override
	public EntityEquipment getEquipment() {
		return this;
	}

	@Override
	public ItemStack getHelmet() {
		return helmet.clone();
	}

	@Override
	public void setHelmet(ItemStack item) {
		helmet = item.clone();
	}

	@Override
	public EulerAngle getHeadPose() {
		return headPose;
	}

	@Override
	public void setHeadPose(EulerAngle pose) {
		headPose = pose;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
