// Stand-in for the Bukkit API: an armor stand; its helmet is one slot, whether set here or through its equipment.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends Entity {
	EntityEquipment getEquipment();

	void setHelmet(ItemStack item);

	EulerAngle getHeadPose();

	void setHeadPose(EulerAngle pose);

	boolean isVisible();

	void setVisible(boolean visible);
}
