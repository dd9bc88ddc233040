/*
 * Adds exp to a player's lvdata, through Up for mob kills and through ExpExpUp for exp books, and
 * handles any level-up that follows. Each path reads the hottime state and the player's stats,
 * writes the new exp with Config.Record, messages the player, redraws the scoreboard, and sets the
 * vanilla bar and level to match. When exp reaches the stored max, LvUp raises the level by one
 * and carries over the surplus. ForceLvUp recomputes the max for whatever level is already stored.
 */
package me.GALSARO.main;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ExpUp {
	Config config = new Config();
	ExpCal expCal = new ExpCal();
	ScoreBoard scoreBoard = new ScoreBoard();
	public void Up(int deadlv, int attlv, Player p) {
		// A kill counts only inside a level window: the player may be up to 9 levels above the mob
		// or up to 5 below it. A level 20 player on a level 10 mob is refused, since 20 - 10 = 10.
		if((attlv-deadlv) > 9 || (deadlv-attlv) > 5) {
			p.sendMessage(ChatColor.RED + "적절한 레벨의 몬스터를 잡아주세요. ");
		} else {
			String[] serverdat = config.getServerDat();
			// A null hottime flag parses as false, so the normal path runs.
			if(!Boolean.parseBoolean(serverdat[0])) {
				
				String[] stat = config.getStat(p.getUniqueId().toString());
				double pexp = Integer.parseInt(stat[2]);
				double maxpexp = Integer.parseInt(stat[3]);
				
				int gain = expCal.CalCulate(deadlv);
				pexp += gain;
				config.Record(p.getUniqueId().toString(), p, Integer.parseInt(stat[1]), (int)pexp, Integer.parseInt(stat[3]));
				double percent = (pexp/maxpexp) ;
				double percent2 = percent * 100; 
				
				p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp + ChatColor.AQUA + ChatColor.BOLD + " (" + gain + "경험치)" + ChatColor.BLUE + "("+ (int)percent2  + "%)");
				scoreBoard.SetBoard(p, attlv, (int)pexp, (int)maxpexp, (int)percent2);
				DecimalFormat dm = new DecimalFormat("0.##");
				// The bar takes the fraction, not the percentage, rounded to two decimals by the
				// format.
				p.setExp(Float.parseFloat(dm.format(percent))); 
				p.setLevel(attlv);
				
				// attlv + 1 is the next level. LvUp runs at most once per gain, so one gain raises
				// the level by no more than one.
				if (pexp >= maxpexp) {

					LvUp(attlv + 1, (int)pexp, p);
				}
				
				
			} else {
				
				String[] stat = config.getStat(p.getUniqueId().toString());
				double pexp = Integer.parseInt(stat[2]);
				double maxpexp = Integer.parseInt(stat[3]);
				double gain = expCal.CalCulate(deadlv);
				double hottime = Integer.parseInt(serverdat[1]);
				
				// The hottime amount is a percentage of the normal gain: a gain of 40 with amount
				// 150 gives 60, shown with a bonus of 20, and amount 0 gives nothing.
				int hottimeGain = (int)(gain/100 * hottime);
				
				int bonus = (int)(hottimeGain - gain);
				pexp += hottimeGain;
				config.Record(p.getUniqueId().toString(), p, Integer.parseInt(stat[1]), (int)pexp, Integer.parseInt(stat[3]));
				double percent = (pexp/maxpexp) ;
				double percent2 = percent * 100; 
				
				p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp +  ChatColor.AQUA + ChatColor.BOLD + " (+" + hottimeGain + " 경험치) " + ChatColor.YELLOW + ChatColor.BOLD + " 핫타임 (+" + bonus + ") " + ChatColor.BLUE +  " ("+ (int)percent2  + "%)");
				scoreBoard.SetBoard(p, attlv, (int)pexp, (int)maxpexp, (int)percent2);
				DecimalFormat dm = new DecimalFormat("0.##");
				p.setExp(Float.parseFloat(dm.format(percent))); 
				p.setLevel(attlv);
				
				if (pexp >= maxpexp) {
					
					LvUp(attlv + 1, (int)pexp, p);
				}
				
			}
		}
	
		
	}
	public void ExpExpUp(int deadlv, int attlv, Player p) {
		// This path has no level window; EventListener has already checked the book's lore limit.
		String[] serverdat = config.getServerDat();
		if(!Boolean.parseBoolean(serverdat[0])) {
			
		
			String[] stat = config.getStat(p.getUniqueId().toString());
			double pexp = Integer.parseInt(stat[2]);
			double maxpexp = Integer.parseInt(stat[3]);
			
			// Uses two separate rolls at the book's level, the first times five, so a level 1 book
			// gives 108 to 168.
			int gain = (expCal.CalCulate(deadlv) * 5) + expCal.CalCulate(deadlv);
			pexp += gain;
			config.Record(p.getUniqueId().toString(), p, Integer.parseInt(stat[1]), (int)pexp, Integer.parseInt(stat[3]));
			double percent = (pexp/maxpexp) ;
			double percent2 = percent * 100; 
			
			p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp + ChatColor.AQUA + ChatColor.BOLD + " (" + gain + "경험치)" + ChatColor.BLUE + "("+ (int)percent2  + "%)");
			scoreBoard.SetBoard(p, attlv, (int)pexp, (int)maxpexp, (int)percent2);
			DecimalFormat dm = new DecimalFormat("0.##");
			p.setExp(Float.parseFloat(dm.format(percent))); 
			p.setLevel(attlv);
			
			if (pexp >= maxpexp) {

				LvUp(attlv + 1, (int)pexp, p);
			}
		} else {
			
			String[] stat = config.getStat(p.getUniqueId().toString());
			double pexp = Integer.parseInt(stat[2]);
			double maxpexp = Integer.parseInt(stat[3]);
			
			double gain = (expCal.CalCulate(deadlv) * 5) + expCal.CalCulate(deadlv);
			double hottime = Integer.parseInt(serverdat[1]);
			
			int hottimeGain = (int)(gain/100 * hottime);
			
			int bonus = (int)(hottimeGain - gain);
			pexp += hottimeGain;
			config.Record(p.getUniqueId().toString(), p, Integer.parseInt(stat[1]), (int)pexp, Integer.parseInt(stat[3]));
			double percent = (pexp/maxpexp) ;
			double percent2 = percent * 100; 
			
			p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp +  ChatColor.AQUA + ChatColor.BOLD + " (+" + hottimeGain + " 경험치) " + ChatColor.YELLOW + ChatColor.BOLD + " 핫타임 (+" + bonus + ") " + ChatColor.BLUE +  " ("+ (int)percent2  + "%)");
			scoreBoard.SetBoard(p, attlv, (int)pexp, (int)maxpexp, (int)percent2);
			DecimalFormat dm = new DecimalFormat("0.##");
			p.setExp(Float.parseFloat(dm.format(percent))); 
			p.setLevel(attlv);
			
			if (pexp >= maxpexp) {
				
				LvUp(attlv + 1, (int)pexp, p);
			}
			
		}

	}
	
	/**
	 * lv is already the new level. Carry-over is pexp minus the old max. Example: 45 exp with
	 * max 39 gives 6 carried at level 2 with max 128. Each level also adds 1 to max health.
	 */
	public void LvUp(int lv, int pexp, Player p) {
		// The old max is read before Record overwrites it, because the carry-over subtracts it.
		String[] stat = config.getStat(p.getUniqueId().toString());
		int cmaxp = Integer.parseInt(stat[3]);
		
		pexp = pexp - cmaxp;
		// Uses the same formula as ExpCal.paexmax.
		int maxp1 = 7 * (int)Math.pow(lv, 3);
		int maxp2 = 9 * (int)Math.pow(lv, 2);
		int maxp3 = 13 * lv + 10;
		int maxp = maxp1 + maxp2 + maxp3;
		
		config.Record(p.getUniqueId().toString(), p, lv, pexp, maxp);
		p.sendMessage(ChatColor.GREEN + "[CreExp] " + lv + "레벨로 올랐습니다!");

		int health = p.getMaxHealth();
		p.setMaxHealth(health + 1);
		p.setCustomName("[" + ChatColor.BLUE + "Lv." + lv + ChatColor.WHITE + "] " + p.getName());
		// The vanilla bar restarts at zero even when exp carries over; the scoreboard shows the
		// carried percentage.
		p.setExp(0);
		p.setLevel(lv);
		
		double percent = (double)pexp/maxp;
		double percent2 = percent * 100; 
		scoreBoard.SetBoard(p, lv, pexp, maxp, (int)percent2);
		
	}
	
	/**
	 * The level comes from the file, so it must be stored before this call. The max is recomputed
	 * for that level and pexp is stored as given, so level 2 with 0 exp gives 0/128.
	 */
	public void ForceLvUp(int attlv, int pexp, Player p) {
		String[] stat = config.getStat(p.getUniqueId().toString());
		int lv = Integer.parseInt(stat[1]);

		int maxp1 = 7 * (int)Math.pow(lv, 3);
		int maxp2 = 9 * (int)Math.pow(lv, 2);
		int maxp3 = 13 * lv + 10;
		int maxp = maxp1 + maxp2 + maxp3;
		
		config.Record(p.getUniqueId().toString(), p, lv, pexp, maxp);
		p.sendMessage(ChatColor.GREEN + "[CreExp] " + lv + "레벨로 설정되었습니다!");
		p.setCustomName("[" + ChatColor.BLUE + "Lv." + stat[1] + ChatColor.WHITE + "] " + p.getName());
		p.setLevel(lv);
		

		double percent = (double)pexp/maxp;
		double percent2 = percent * 100; 
		scoreBoard.SetBoard(p, lv, pexp, maxp, (int)percent2);
	}
}
