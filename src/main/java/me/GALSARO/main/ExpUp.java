package me.GALSARO.main;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ExpUp {
	Config config = new Config();
	ExpCal expCal = new ExpCal();
	ScoreBoard scoreBoard = new ScoreBoard();
	/**
	 * Kills are refused when the player is more than 9 levels above the mob, or the mob is more
	 * than 5 above the player. Example: player 20 and mob 10 gives 10 > 9, so the kill is refused.
	 */
	public void Up(int deadlv, int attlv, Player p) {
		if((attlv-deadlv) > 9 || (deadlv-attlv) > 5) {
			p.sendMessage(ChatColor.RED + "적절한 레벨의 몬스터를 잡아주세요. ");
		} else {
			String[] ser = config.getServerDat();
			// A missing or unreadable flag parses as false, which selects normal exp.
			if(!Boolean.parseBoolean(ser[0])) {
				
				String[] lol = config.getStat(p.getUniqueId().toString());
				double pexp = Integer.parseInt(lol[2]);
				double maxpexp = Integer.parseInt(lol[3]);
				
				int gain = expCal.CalCulate(deadlv);
				pexp += (double)gain;
				// The current maxExp is stored unchanged, because LvUp reads it back from the file
				// to subtract it.
				config.Record(p.getUniqueId().toString(), p, Integer.parseInt(lol[1]), (int)pexp, Integer.parseInt(lol[3]));
				double percent = (pexp/maxpexp) ;
				double percent2 = percent * 100; 
				
				p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp + ChatColor.AQUA + ChatColor.BOLD + " (" + gain + "경험치)" + ChatColor.BLUE + "("+ (int)percent2  + "%)");
				scoreBoard.SetBoard(p, attlv, (int)pexp, (int)maxpexp, (int)percent2);
				DecimalFormat dm = new DecimalFormat("0.##");
				// setExp takes a 0 to 1 fraction of the bar, rounded to two places, e.g. 0.4567
				// becomes 0.46.
				p.setExp(Float.parseFloat(dm.format(percent))); 
				p.setLevel(attlv);
				
				// Only one level is granted per call. Surplus beyond the new maximum waits for the
				// next gain.
				if (pexp >= maxpexp) {

					LvUp(attlv + 1, (int)pexp, p);
				}
				
				
			} else {
				
				String[] lol = config.getStat(p.getUniqueId().toString());
				double pexp = Integer.parseInt(lol[2]);
				double maxpexp = Integer.parseInt(lol[3]);
				double fina1 = (double)expCal.CalCulate(deadlv);
				// HottimeAmount is a percentage of the rolled gain. Example: gain 50 at 150 gives
				// 75 added, and 25 is shown as the bonus. The result is truncated to int.
				double fina2 = (double)Integer.parseInt(ser[1]);
				
				double fina3 = fina1/100;
				int fina4 = (int)(fina3 * fina2);
				
				int fina = (int)(fina4 - fina1);
				pexp += (double)fina4;
				config.Record(p.getUniqueId().toString(), p, Integer.parseInt(lol[1]), (int)pexp, Integer.parseInt(lol[3]));
				double percent = (pexp/maxpexp) ;
				double percent2 = percent * 100; 
				
				p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp +  ChatColor.AQUA + ChatColor.BOLD + " (+" + fina4 + " 경험치) " + ChatColor.YELLOW + ChatColor.BOLD + " 핫타임 (+" + fina + ") " + ChatColor.BLUE +  " ("+ (int)percent2  + "%)");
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
	/**
	 * A book grants one roll times 5 plus a second independent roll. At level 1 that is 108 to
	 * 168.
	 */
	public void ExpExpUp(int deadlv, int attlv, Player p) {
		String[] ser = config.getServerDat();
		if(!Boolean.parseBoolean(ser[0])) {
			
		
			String[] lol = config.getStat(p.getUniqueId().toString());
			double pexp = Integer.parseInt(lol[2]);
			double maxpexp = Integer.parseInt(lol[3]);
			
			int gain = (expCal.CalCulate(deadlv) * 5) + expCal.CalCulate(deadlv);
			pexp += (double)gain;
			config.Record(p.getUniqueId().toString(), p, Integer.parseInt(lol[1]), (int)pexp, Integer.parseInt(lol[3]));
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
			
			String[] lol = config.getStat(p.getUniqueId().toString());
			double pexp = Integer.parseInt(lol[2]);
			double maxpexp = Integer.parseInt(lol[3]);
			
			int lolol = ((expCal.CalCulate(deadlv) * 5) + expCal.CalCulate(deadlv));
			double fina1 = (double)lolol;
			double fina2 = (double)Integer.parseInt(ser[1]);
			
			double fina3 = fina1/100;
			int fina4 = (int)(fina3 * fina2);
			
			int fina = (int)(fina4 - fina1);
			pexp += (double)fina4;
			config.Record(p.getUniqueId().toString(), p, Integer.parseInt(lol[1]), (int)pexp, Integer.parseInt(lol[3]));
			double percent = (pexp/maxpexp) ;
			double percent2 = percent * 100; 
			
			p.sendMessage(ChatColor.GREEN + "경험치 " + ChatColor.RED + (int)pexp + "/" + (int)maxpexp +  ChatColor.AQUA + ChatColor.BOLD + " (+" + fina4 + " 경험치) " + ChatColor.YELLOW + ChatColor.BOLD + " 핫타임 (+" + fina + ") " + ChatColor.BLUE +  " ("+ (int)percent2  + "%)");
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
	 * attlv is already the new level. Carry-over is pexp minus the old max. Example: 45 exp with
	 * max 39 gives 6 carried at level 2 with max 128. Each level also adds 1 to max health.
	 */
	public void LvUp(int attlv, int pexp, Player p) {
		String[] lol = config.getStat(p.getUniqueId().toString());
		int lv = attlv;
		int cmaxp = Integer.parseInt(lol[3]);
		
		pexp = pexp - cmaxp;
		int maxp1 = 7 * (int)Math.pow(lv, 3);
		int maxp2 = 9 * (int)Math.pow(lv, 2);
		int maxp3 = 13 * lv + 10;
		int maxp = maxp1 + maxp2 + maxp3;
		
		config.Record(p.getUniqueId().toString(), p, lv, pexp, maxp);
		p.sendMessage(ChatColor.GREEN + "[CreExp] " + lv + "레벨로 올랐습니다!");

		int health = p.getMaxHealth();
		p.setMaxHealth(health + 1);
		p.setCustomName("[" + ChatColor.BLUE + "Lv." + lv + ChatColor.WHITE + "] " + p.getName());
		p.setExp(0);
		p.setLevel(lv);
		
		double percent = (double)pexp/maxp;
		double percent2 = percent * 100; 
		scoreBoard.SetBoard(p, lv, pexp, maxp, (int)percent2);
		
	}
	
	/**
	 * attlv is not used. The level comes from the file, so the target level must be recorded
	 * before this call. The max is recomputed for that level and pexp is kept as given.
	 */
	public void ForceLvUp(int attlv, int pexp, Player p) {
		String[] lol = config.getStat(p.getUniqueId().toString());
		int level = Integer.parseInt(lol[1]);
		int lv = level;

		int maxp1 = 7 * (int)Math.pow(lv, 3);
		int maxp2 = 9 * (int)Math.pow(lv, 2);
		int maxp3 = 13 * lv + 10;
		int maxp = maxp1 + maxp2 + maxp3;
		
		config.Record(p.getUniqueId().toString(), p, lv, pexp, maxp);
		p.sendMessage(ChatColor.GREEN + "[CreExp] " + lv + "레벨로 설정되었습니다!");
		p.setCustomName("[" + ChatColor.BLUE + "Lv." + lol[1] + ChatColor.WHITE + "] " + p.getName());
		p.setLevel(lv);
		

		double percent = (double)pexp/maxp;
		double percent2 = percent * 100; 
		scoreBoard.SetBoard(p, lv, pexp, maxp, (int)percent2);
	}
}
