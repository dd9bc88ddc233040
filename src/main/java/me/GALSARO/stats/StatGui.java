/*
 * Builds stat-screen inventories: setItem makes a named item with lore in one slot, and FirstStat
 * uses it to decorate a new 27-slot inventory before opening it.
 */
package me.GALSARO.stats;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class StatGui {


/**
 * DATA is cast to a byte, so values above 127 wrap; loc must fall within the inventory's slots.
 */
public void setItem(String Display, int ID, int DATA, int STACK, List<String> lore, int loc, Inventory inv){
		
		ItemStack item = new MaterialData(ID, (byte)DATA).toItemStack(STACK);
		ItemMeta item_Meta = item.getItemMeta();
		
		item_Meta.setDisplayName(Display);
		item_Meta.setLore(lore);
		
		
		item.setItemMeta(item_Meta);
		
		inv.setItem(loc, item);
	}

	public void FirstStat(Player p, int spoint){
		Inventory inv1 = Bukkit.createInventory(null, 27);
		
		// In the three-by-nine grid these slots are columns 1 and 7 of the top and bottom rows and
		// columns 0 and 8 of the middle row.
		setItem("", 36, 0, 1, Arrays.asList(""), 1, inv1);
		setItem("", 36, 0, 1, Arrays.asList(""), 7, inv1);
		setItem("", 36, 0, 1, Arrays.asList(""), 9, inv1);
		setItem("", 36, 0, 1, Arrays.asList(""), 17, inv1);
		setItem("", 36, 0, 1, Arrays.asList(""), 19, inv1);
		setItem("", 36, 0, 1, Arrays.asList(""), 25, inv1);
		p.openInventory(inv1);
	}
	
}
