// Stand-in for the Bukkit API: a player's 36 slots; the first is the held item.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36);
	}

	public ItemStack getItemInHand() {
		return getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}
}
