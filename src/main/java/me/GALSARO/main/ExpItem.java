/*
 * Builds an exp book whose display name carries its level in the "[Lv.N]" form that EventListener
 * parses, and whose first lore line holds the use-limit level.
 */
package me.GALSARO.main;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ExpItem {
	ExpCal expCal = new ExpCal();
	
	public ItemStack CreateItemStack(Player p, int ID, int amount, int level, String levelr) {
		ItemStack item = new ItemStack(Material.getMaterial(ID), amount);
		ItemMeta i = item.getItemMeta();
		i.setDisplayName(ChatColor.GREEN + "[Lv." + level + "] " + ChatColor.YELLOW + "EXP 책장");
		// A null levelr shows as limit 0. The exp figure in the lore is rolled once here, and
		// ExpExpUp rolls its own amounts when the book is used.
		if(levelr == null) {
			i.setLore(Arrays.asList(ChatColor.YELLOW + "사용 제한 레벨: 0", ChatColor.AQUA + "총 " + expCal.CalCulate(level) + "EXP 획득"));
		} else {
			i.setLore(Arrays.asList(ChatColor.YELLOW + "사용 제한 레벨: " + levelr, ChatColor.AQUA + "총 " + expCal.CalCulate(level) + "EXP 획득"));
		}
		item.setItemMeta(i);
		return item;
	}
}
