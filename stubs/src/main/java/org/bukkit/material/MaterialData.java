// Stand-in for the Bukkit API: an item type by id; the data value is not kept by stand-in item stacks.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {
	private final int type;

	public MaterialData(int type, byte data) {
		this.type = type;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.getMaterial(type), amount);
	}
}
