/*
 * Builds sidebar scoreboards for a player with Bukkit. One lists level, EXP, max EXP, a percentage
 * and a hot-time line read from Config. The other shows a hit mob's name, the damage dealt and its
 * health. Each method makes a fresh Scoreboard with a dummy sidebar objective and gives it to the
 * player, so every call replaces the player's current board. Sidebar rows sort by score, highest
 * on top, so the setScore numbers fix the row order.
 */
package me.GALSARO.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreBoard{
	
	/**
	 * Read on every SetBoard call, so a changed hot-time state shows the next time the board is
	 * built.
	 */
	Config config = new Config();
	ExpCal expCalculator = new ExpCal();
	ScoreboardManager scoreboardManager = Bukkit.getScoreboardManager();
	
	
	/**
	 * Rows run from score 9 down to 1, each label above its value, and the numbers are shown as
	 * passed: lv 3, exp 40, maxexp 100 and percents 40 give 3, 40, 100 and 40%.
	 */
	public void SetBoard(Player p, int lv, int exp, int maxexp, int percents){
		Scoreboard bo = scoreboardManager.getNewScoreboard();
		Objective obj = bo.registerNewObjective("CreSb", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(ChatColor.RED + "Information");
		
		// Lv's
		Score score_lv = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE+""+ChatColor.BOLD+"Level:"));
		score_lv.setScore(9);
		// Lines are keyed by their text, so the EXP value below carries a white code to stay apart
		// from an equal level.
		Score score_lv_dummy = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.BOLD+""+lv));
		score_lv_dummy.setScore(8);
		
		// Exp
		Score score_exp = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GREEN+""+ChatColor.BOLD+"EXP:"));
		score_exp.setScore(7);
		Score score_exp_dummy = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE+""+ChatColor.BOLD+exp));
		score_exp_dummy.setScore(6);
		
		//Max Exp
		Score score_maxexp = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.RED+""+ChatColor.BOLD+"Max Exp:"));
		score_maxexp.setScore(5);
		Score score_maxexp_dummy = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.BOLD+""+maxexp));
		score_maxexp_dummy.setScore(4);
		
		// 전체 분리
		Score score_separator = obj.getScore(Bukkit.getOfflinePlayer(" - "));
		score_separator.setScore(3);
		
		// P
		Score score_p = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.AQUA+""+ChatColor.BOLD+percents+"%"));
		score_p.setScore(2);
		
		// 핫타임에 따른 스코어 바꾸기 
		String[] serverdat = config.getServerDat();
		// 핫타임이 있는지 여부 
		if(Boolean.parseBoolean(serverdat[0])){
			Score hottime_dummy = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.YELLOW+""+ChatColor.BOLD+serverdat[1]+"% 핫타임"));
			hottime_dummy.setScore(1);
		}else{
			Score hottime_dummy = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE+""+ChatColor.BOLD+"-- 핫타임 없음 --"));
			hottime_dummy.setScore(1);
		}
		p.setScoreboard(bo);
	}
	
	public void RemoveScoreBoard(Player p){
		p.setScoreboard(scoreboardManager.getNewScoreboard());
	}
	
	/**
	 * Rows by score are name 5, blank 4, damage 3, blank 2 and health 1; damage 12, health 30 and
	 * max 50 show 12데미지! above 30/50.
	 */
	public void DamageScoreBoard(Player p, String MobName, int damage, int health, int max){
		Scoreboard dam = scoreboardManager.getNewScoreboard();
		Objective obj = dam.registerNewObjective("DamSb", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Hit!");
		
		Score Blank_1 = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE+""+" "));
		Blank_1.setScore(4);
		
		Score Name = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE+""+MobName));
		Name.setScore(5);
		
		// Two spaces, as a line is keyed by its text and one space is taken by Blank_1.
		Score Blank_2 = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE+""+"  "));
		Blank_2.setScore(2);
		
		Score Damage = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.YELLOW+""+damage+"데미지!"));
		Damage.setScore(3);
	
		Score Health = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.BOLD+""+health+"/"+max));
		Health.setScore(1);
		
		p.setScoreboard(dam);
	}

}
