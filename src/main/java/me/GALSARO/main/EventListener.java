/*
 * Runs the plug-in's own level system from Bukkit events. Exp books cannot be placed as blocks.
 * Right-clicking a book consumes one and passes its level to ExpUp.ExpExpUp, provided the player's
 * level reaches the book's lore limit. A player who kills a non-player mob with a level in its
 * custom name gets exp through ExpUp.Up, each join seeds the lvdata file and draws the scoreboard,
 * and vanilla exp is zeroed.
 */
package me.GALSARO.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EventListener implements Listener{
	/**
	 * Config keeps no fields, so this instance and the one inside ExpUp work on the same files.
	 */
	public Config config = new Config();
	public ExpUp expUp = new ExpUp();
	ScoreBoard scoreBoard = new ScoreBoard();
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		try {
			
			// An empty hand or a nameless item throws here, and the empty catch lets the placement
			// go on.
			ItemMeta meta = e.getItemInHand().getItemMeta();
			if(meta.getDisplayName().contains(ChatColor.YELLOW + "EXP 책장")) {
				e.setCancelled(true);
			}
		} catch (Exception e1) {
							
		}
	}
	@EventHandler
	public void onRightClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
		String[] stat = config.getStat(p.getUniqueId().toString());
		ItemStack i = e.getItem();
		// An empty hand has no item, and a plain item has no display name.
		ItemMeta im = i == null ? null : i.getItemMeta();
		
		if(im != null && im.getDisplayName() != null && im.getDisplayName().contains(ChatColor.YELLOW + "EXP 책장")) {
			List<String> lore = im.getLore();
			// The first lore line is the limit line ExpItem writes; splitting "사용 제한 레벨: 0" at ":
			// " leaves "0".
			String limitLine = ChatColor.stripColor(lore.get(0));
			
			String[] limitParts = limitLine.split(": ");
			
			// A level 3 player may use a book limited to 3 or below, but not one limited to 4.
			if(Integer.parseInt(stat[1]) >= Integer.parseInt(limitParts[1])) {
				
			// The book's level is read from a display name like "[Lv.N] EXP 책장"
			String name = ChatColor.stripColor(im.getDisplayName());
			// "[Lv.5] EXP 책장" splits at "]" into "[Lv.5", and the regex "Lv." then leaves "[" and
			// "5", so bookLevel is 5.
			String[] nameParts = name.split("]");
			String[] levelParts = nameParts[0].split("Lv.");
			int bookLevel = Integer.parseInt(levelParts[1]);  
			expUp.ExpExpUp(bookLevel, Integer.parseInt(stat[1]), p);
			// The last book is removed; otherwise one is taken off and the smaller stack is put
			// back in the hand.
			if(i.getAmount()==1) {
				p.getInventory().removeItem(i);
			}else {
				i.setAmount(i.getAmount()-1);
				p.getInventory().setItemInHand(i);
			}
			} else {
				p.sendMessage(ChatColor.RED + "[CreExp] 레벨이 맞지 않습니다!");

			}
		}
	}
	}
	
	
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		LivingEntity entity = e.getEntity();
		if(entity.getType().equals(EntityType.PLAYER)){
			
		} else {
			try {
				if(entity.getKiller() != null) {
				String[] stat = config.getStat(entity.getKiller().getUniqueId().toString());
				int plevel = Integer.parseInt(stat[1]);
				// Mob names must look like "[Lv.N] ...". A mob without a custom name, or with one
				// that has no level in it, throws here, and the catch gives no exp.
				String[] nameParts = entity.getCustomName().split("]");
				String[] levelParts = nameParts[0].split("Lv.");
				// Color codes are stripped after the split, so "[Lv.12] Zombie" gives 12.
				int mobLevel = Integer.parseInt(ChatColor.stripColor(levelParts[1]));
				expUp.Up(mobLevel, plevel, entity.getKiller());
				}
			} catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e1) {
				return;
			}

		}
	}
	@EventHandler
	public void onFirstJoin(PlayerJoinEvent e) {
		// FirstRecord writes only for a new player: level 1, 0 exp and max 39, which equals
		// ExpCal.paexmax(1).
		config.FirstRecord(e.getPlayer().getUniqueId().toString(), e.getPlayer(), 1, 0, 39);
		
		String[] stat = config.getStat(e.getPlayer().getUniqueId().toString());
		double pexp = Double.parseDouble(stat[2]);
		double maxpexp = Double.parseDouble(stat[3]);
		double percent = (pexp/maxpexp);
		double percent2 = percent * 100;   
		
		scoreBoard.SetBoard(e.getPlayer(), Integer.parseInt(stat[1]), (int)pexp, (int)maxpexp, (int)percent2);
		
		
	}
	@EventHandler
	public void onExpChange(PlayerExpChangeEvent e) {
		// Vanilla orbs give nothing: EXP and levels come from this plug-in alone.
		e.setAmount(0);
	}

}
