/*
 * Runs a Bukkit plugin that sets up shared helper objects, registers an event listener, prepares
 * server settings on enable and handles the /cre admin command. The command reads and writes
 * player level and exp through Config, then mirrors changes on the scoreboard and the vanilla exp
 * bar, toggles a server-wide hot time, resets players and hands out exp books. The main dispatch
 * indexes args freely and assumes input is well formed. Any exception, including a missing
 * argument, drops into a catch that re-reads args[0] and picks a usage or help message instead.
 */
package me.GALSARO.main;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Each helper exists once per plugin instance and all command branches share it; Config is the
	 * store that every level, exp and hot time read or write goes through.
	 */
	Config config = new Config();
	/**
	 * This is the same listener object that onEnable registers, so any state it keeps belongs to
	 * this plugin instance.
	 */
	EventListener eventListener = new EventListener();
	ExpUp expUp = new ExpUp();
	ExpCal expCal = new ExpCal();
	ScoreBoard scoreBoard = new ScoreBoard();
	ExpItem expItem = new ExpItem();
	
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "CreExp 활성화!");
		Bukkit.getPluginManager().registerEvents(eventListener, this);
		config.FirstServerConfig();
	}
	
	public void onDisable() {
		return;
	}
	
	/**
	 * Read once while the plugin object is built and used only for the version line in the ver,
	 * help and unknown-command output.
	 */
	PluginDescriptionFile pdffile = getDescription();
	
    /**
     * Every path returns false. Valid input is handled in the first try, and the outer catch only
     * decides which error or help text to show.
     */
    public boolean onCommand(CommandSender player, Command command, String label, String[] args) {
    	try {
    		if(!command.getName().equalsIgnoreCase("cre")) { return false; }
    		// With no arguments at all, args[0] throws here and the outer catch prints the help.
    		// An empty first word skips every branch and reaches the one-line hint at the end of
    		// the try.
    		if(!args[0].isEmpty()) {
    			if (args[0].equalsIgnoreCase("ver")) {
    				player.sendMessage(ChatColor.GREEN + "[CreExp] Version " + ChatColor.RED + pdffile.getVersion());
    				player.sendMessage("Made by ExampleDev (User of Sample Network)");
    				return false;
	        	}
    			if (args[0].equalsIgnoreCase("help")) {
    				player.sendMessage(ChatColor.AQUA + "---------- [CreExp Help] ----------");
    				player.sendMessage(ChatColor.GREEN + "[CreExp] Version " + ChatColor.RED + pdffile.getVersion());
    				player.sendMessage("Made by ExampleDev (User of Sample Network)");
	        		player.sendMessage("/cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.");
	        		player.sendMessage("/cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다.");
	        		player.sendMessage("/cre expset 닉네임 [/p] <퍼센트/EXP> - /p를 붙였다면, 닉네임의 경험치를 <퍼센트> %로 설정하고, 안붙였다면 EXP로 설정합니다.");
	        		player.sendMessage("/cre hottime <퍼센트> - 핫타임을 시작합니다. 한번 치면 시작, 다시 치면 종료입니다.");
	        		return false;
	        	}
	        	if (args[0].equalsIgnoreCase("lvup")) {
	        		if(player.hasPermission("creexp.lvup")) {
	        			// If args[1] is absent, this throws instead of taking the branch, and the
	        			// outer catch's lvup section prints the usage.
	        			if(args[1].isEmpty()) {
	        				player.sendMessage(ChatColor.RED + "올바른 사용법: /cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.");
	        				return false;
	        			}
	        			Player p = Bukkit.getPlayer(args[1]);
            			if(p == null) {
            				player.sendMessage(ChatColor.RED + "존재하지 않는 플레이어 입니다.");
            				return false;
            			}
						// In the stat array, index 1 holds the level and index 3 passes through
						// unchanged as Record's fifth argument, the slot that expset fills with
						// getMaxExp. For stored level 4, Record writes level 5 with exp 0.
						String[] stat = config.getStat(p.getUniqueId().toString());
            			int level = Integer.parseInt(stat[1]);
            			int newLevel = level + 1;
            			config.Record(p.getUniqueId().toString(), p, newLevel, 0, Integer.parseInt(stat[3]));
            			p.sendMessage(ChatColor.GREEN + "[CreExp] " + player.getName() + "님이 당신의 레벨을 " + newLevel + "으로 설정했습니다.");
            			player.sendMessage(ChatColor.GREEN + "[CreExp] 성공: " + p.getName() + "님은 이제 " + newLevel + "레벨입니다.");
            			// Runs after the record and both messages, with the old level minus one
            			// (stored 4 gives 3) and zero exp, whereas lvset passes the new level
            			// itself.
            			expUp.ForceLvUp(level - 1, 0, p);
            			return false;
	        		} else {
            			player.sendMessage(ChatColor.RED + "[CreExp] 당신은 권한이 없습니다!");
            			return false;
            		}
	        	}
	        	if (args[0].equalsIgnoreCase("lvset")) {
            		if(player.hasPermission("creexp.lvset")) {
            			if (args[1].equalsIgnoreCase(null)) {
            				player.sendMessage(ChatColor.RED + "올바른 사용법: /cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다. 레벨을 쓰지 않으면 1로 설정됩니다.");
            				return false;
            			}
            			Player p = Bukkit.getPlayer(args[1]);
            			if(p == null) {
            				player.sendMessage(ChatColor.RED + "존재하지 않는 플레이어 입니다.");
            				return false;
            			}
            			// A missing args[2] throws and a non-integer one fails in parseInt below.
            			// Both reach the outer catch, whose lvset section turns them into the
            			// usage or the integers-only message.
            			if (!args[2].isEmpty()) {
            				String[] stat = config.getStat(p.getUniqueId().toString());
            				int newLevel = Integer.parseInt(args[2]);
            				config.Record(p.getUniqueId().toString(), p, newLevel, 0, Integer.parseInt(stat[3]));
            				p.sendMessage(ChatColor.GREEN + "[CreExp] " + player.getName() + "님이 당신의 레벨을 " + newLevel + "으로 설정했습니다.");
                			player.sendMessage(ChatColor.GREEN + "[CreExp] 성공: " + p.getName() + "님은 이제 " + newLevel + "레벨입니다.");
                			expUp.ForceLvUp(newLevel, 0, p);
                			return false;
            			} else {
            				player.sendMessage(ChatColor.RED + "레벨을 설정해 주세요!");
            				return false;
            			}
            		} else {
            			player.sendMessage(ChatColor.RED + "[CreExp] 당신은 권한이 없습니다!");
            			return false;
            		}
	        	}
	        	if (args[0].equalsIgnoreCase("expset")) {
            		if(player.hasPermission("creexp.expset")) {
            			// The online lookup is done twice; an offline or unknown name goes to the
            			// failure message naming the typed text.
            			if(Bukkit.getPlayer(args[1]) != null) {
            				Player p = Bukkit.getPlayer(args[1]);
                			// The /p branch always returns from inside its own try, so the plain
                			// EXP parsing after it runs only when args[2] is not /p.
                			if(args[2].equalsIgnoreCase("/p")) {
                				// A missing args[3], a non-integer percent or any failure while
                				// recording is reported by this catch as an integers-only message.
                				try {
                					int percent = Integer.parseInt(args[3]);
                					if(percent < 0 || percent > 100) {
                						player.sendMessage(ChatColor.RED + "[CreExp] 실패: 퍼센트는 0 이상, 100 이하여야 합니다.");
                						return false;
                					}
                					// The new exp is maxExp / 100 * percent, truncated to int when
                					// stored. Example: max 250 at 40 gives 2.5 * 40 = 100 exp.
                					double maxpexp = config.getMaxExp(p);
                					double percentage = maxpexp / 100;
                					double percentExp = percentage * percent;
                					config.Record(p.getUniqueId().toString(), p, config.getLevel(p), (int) percentExp, (int) config.getMaxExp(p));
                					scoreBoard.SetBoard(p, config.getLevel(p), (int) percentExp, (int) config.getMaxExp(p), expCal.percent((int) percentExp, (int) config.getMaxExp(p)));
                					// The bar fraction is rounded to two decimals by the pattern,
                					// then parsed back to float. With the example above, 100 / 250
                					// gives "0.4" and setExp(0.4).
                					DecimalFormat dm = new DecimalFormat("0.##");
                					p.setExp(Float.parseFloat(dm.format(percentExp / maxpexp)));
                					p.sendMessage(ChatColor.GREEN + "[CreExp] " + player.getName() + "님이 당신의 EXP를 " + percent + "% 로 설정했습니다.");
                	    			player.sendMessage(ChatColor.GREEN + "[CreExp] 성공: " + p.getName() + "님은 이제 " + (int) percentExp + "EXP 입니다.");
                	    			return false;
                				} catch (Exception e) {
                	    			player.sendMessage(ChatColor.RED + "[CreExp] 실패: 정수만 입력해 주세요.");
                        			return false;
                				}
                			}
                			try {
                				// parseInt accepts only whole numbers, so "1.5" lands in the catch
                				// below; the int is then widened to double for the comparisons.
                				double exp = Integer.parseInt(args[2]);
                				if(exp < 0) {
                					player.sendMessage(ChatColor.RED + "[CreExp] 실패: EXP는 0 이상이어야 합니다.");
                					return false;
                				}
                				// Strict comparison: with max 250, an input of 249 is stored, but
                				// 250 is refused and the player is pointed to lvup or lvset.
                				if(exp < config.getMaxExp(p)) {
                					config.Record(p.getUniqueId().toString(), p, config.getLevel(p), (int) exp, (int) config.getMaxExp(p));
                					scoreBoard.SetBoard(p, config.getLevel(p), (int) exp, (int) config.getMaxExp(p), expCal.percent((int) exp, (int) config.getMaxExp(p)));
                					DecimalFormat dm = new DecimalFormat("0.##");
                					// Example: 100 exp against max 300 gives 0.333…, formatted as
                					// "0.33" before it reaches setExp.
                					double percent = exp / config.getMaxExp(p);
                					p.setExp(Float.parseFloat(dm.format(percent)));
                					p.sendMessage(ChatColor.GREEN + "[CreExp] " + player.getName() + "님이 당신의 EXP를 " + exp + "로 설정했습니다.");
                	    			player.sendMessage(ChatColor.GREEN + "[CreExp] 성공: " + p.getName() + "님은 이제 " + exp + "EXP 입니다.");
                	    			return false;
                				} else {
                					player.sendMessage(ChatColor.RED + "[CreExp] 실패: 입력량이 플레이어의 레벨업에 필요한 경험치보다 큽니다. /cre lvup, /cre lvset 을 이용해 주세요.");
                					player.sendMessage(ChatColor.YELLOW + "[CreExp] " + p.getName() + "님의 레벨업에 필요한 경험치: " + ChatColor.AQUA + config.getMaxExp(p));
                					return false;
                				}
                			} catch (Exception e) {
                				player.sendMessage(ChatColor.RED + "[CreExp] 실패: 정수만 입력해 주세요.");
                    			return false;
                			}
            			} else {
            				player.sendMessage(ChatColor.RED + "[CreExp] 실패: " +ChatColor.YELLOW + "'" + args[1] + "' " + ChatColor.RED + "은(는) 없는 플레이어 입니다.");
                			return false;
            			}
            		} else {
            			player.sendMessage(ChatColor.RED + "[CreExp] 당신은 권한이 없습니다!");
            			return false;
            		}
	        	}
	        	// Toggles on the stored server flag. If serverdat[0] parses as true, the hot time ends
	        	// and args[1] is not read. Otherwise a new one starts with args[1] as the percent.
	        	if (args[0].equalsIgnoreCase("hottime")) {
	        		try {
	        			if(player.hasPermission("cre.hottime")) {
	        				String[] serverdat = config.getServerDat();
	        				// serverdat[0] holds the stored on/off flag as text; anything other
	        				// than "true" (case-insensitive) counts as off and starts a new hot
	        				// time.
	        				if(Boolean.parseBoolean(serverdat[0])) {
	        					Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "[CreExp] " + "경험치 핫타임이 종료되었습니다.");
	        					// Clears the flag and stores percent 0 before the boards are
	        					// redrawn, so each online player's board is rebuilt from stored
	        					// level and exp after the change.
	        					config.ServerConfig(false, 0);
	        					Player[] p = Bukkit.getOnlinePlayers();
	        					for(int x = 0; x < Bukkit.getOnlinePlayers().length; x++){
	        		    			scoreBoard.SetBoard(p[x], config.getLevel(p[x]), config.getExp(p[x]), (int) config.getMaxExp(p[x]), expCal.percent(config.getExp(p[x]), (int) config.getMaxExp(p[x])));
	        		    		}
	        					return false;
	        				} else {
	        					int percent = Integer.parseInt(args[1]);
	            				// Together with the next test, only 101 to 9999 is accepted: 100
	            				// and 10000 are both refused, 150 starts a 150% hot time.
	            				if(percent < 10000) {
	            					if(percent > 100) {
	            						Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "[CreExp] " + "경험치 " + ChatColor.YELLOW + percent + ChatColor.GREEN + "% 핫타임이 시작되었습니다.");
	            						config.ServerConfig(true, percent);
	            						Player[] p = Bukkit.getOnlinePlayers();
	            						for(int x = 0; x < Bukkit.getOnlinePlayers().length; x++){
	            			    			scoreBoard.SetBoard(p[x], config.getLevel(p[x]), config.getExp(p[x]), (int) config.getMaxExp(p[x]), expCal.percent(config.getExp(p[x]), (int) config.getMaxExp(p[x])));
	            			    		}
	            						return false;
	            					} else {
	            						player.sendMessage(ChatColor.RED + "[CreExp] 실패: 퍼센트는 100 이상, 10000이하여야 합니다.");
	            						return false;
	            					}
	            				} else {
	            					player.sendMessage(ChatColor.RED + "[CreExp] 실패: 퍼센트는 100 이상, 10000이하여야 합니다.");
		            				return false;
	            				}
	        				}
	        			} else {
	        				player.sendMessage("[CreExp] 엑세스 거부.");
	        				return false;
	        			}
	        		} catch (Exception e) {
	        			player.sendMessage(ChatColor.RED + "[CreExp] 실패 : 퍼센트를 입력해주세요.");
	        			e.printStackTrace();
	        			return false;
	        		}
	        	}
	        	
	        	if (args[0].equalsIgnoreCase("reset")) {
	        		// Gated on operator status rather than a permission node.
	        		if(player.isOp()) {
	        			try {
	        				// A missing name, an offline player (null target) or a sender that is
	        				// not a Player all throw in this block and end in the catch, which
	        				// prints the usage.
	        				Player target = Bukkit.getPlayer(args[1]);
	        				config.Remove(target, target.getUniqueId().toString(), (Player) player);
	        				return false;
	        			} catch (Exception e) {
	        				e.printStackTrace();
	            			player.sendMessage(ChatColor.RED + "[CreExp] /cre reset <플레이어>");
	            			player.sendMessage("아니? 자네 전설의 파묻힌 커맨드를 발견했구먼. 축하하네.");
	        				return false;
	        			}
	        		} else {
	        			player.sendMessage("액세스 거부.");
	        			return false;
	        		}
	        	}
	        	
	        	// Expects ID, level and level limit, read as args[1] to args[3], and an optional
	        	// amount in args[4].
	        	if (args[0].equalsIgnoreCase("expbook")) {
	        		if (player.hasPermission("cre.expbook")) {
	        			try {
	        				int id = Integer.parseInt(args[1]);
	        				int level = Integer.parseInt(args[2]);
	        				// Parsed only to refuse a non-integer limit; the original string from
	        				// args[3] is what CreateItemStack receives.
	        				Integer.parseInt(args[3]);
	        				int amount = 0;
	        				// A missing or empty amount gives one book.
	        				if (args.length < 5 || args[4].isEmpty()) {
	        					amount = 1;
	        				} else {
	        					amount = Integer.parseInt(args[4]);
	        				}
	        				// A console sender passes validation but gets no item and no message.
	        				if (player instanceof Player) {
	        					Player p = Bukkit.getPlayer(player.getName());
	        					p.getInventory().addItem(expItem.CreateItemStack(p, id, amount, level, args[3]));
	        				}
	        				return false;
	        			} catch (Exception e) {
	        				player.sendMessage(ChatColor.RED + "[CreExp] 올바르지 않은 사용법: /cre expbook <ID> <레벨> <레벨제한>");
	        				return false;
	        			}
	        		}
	        		
	        		// Without the permission, the command returns here without telling the sender.
	        		return false;
	        	}
    		}
    		// Reached when the first word is empty or matches no branch; the full listing at the
    		// end is reachable only through an exception.
    		player.sendMessage("/cre help");
    		return false;
    	} catch (Exception e) {
    		// This nested try exists because args[0] may itself be missing: with zero arguments it
    		// throws again here and the inner catch prints the help.
    		try {
    			if (command.getName().equalsIgnoreCase("cre")) {
    				if(args[0].isEmpty()) {
    					player.sendMessage(ChatColor.AQUA + "---------- [CreExp Help] ----------");
        				player.sendMessage("Made by ExampleDev (User of Sample Network)");
        				player.sendMessage("/cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.");
    	        		player.sendMessage("/cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다.");
    	        		player.sendMessage("/cre expset 닉네임 [/p] <퍼센트/EXP> - /p를 붙였다면, 닉네임의 경험치를 <퍼센트> %로 설정하고, 안붙였다면 EXP로 설정합니다.");
    	        		player.sendMessage("/cre hottime <퍼센트> - 핫타임을 시작합니다. 한번 치면 시작, 다시 치면 종료입니다.");
    	        		return false;
    				}
    			}
    		} catch (Exception ex) {
    			player.sendMessage(ChatColor.AQUA + "---------- [CreExp Help] ----------");
    			player.sendMessage(ChatColor.AQUA + "---------- [CreExp Help] ----------");
    			player.sendMessage("Made by ExampleDev (User of Sample Network)");
				player.sendMessage("/cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.");
        		player.sendMessage("/cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다.");
        		player.sendMessage("/cre expset 닉네임 [/p] <퍼센트/EXP> - /p를 붙였다면, 닉네임의 경험치를 <퍼센트> %로 설정하고, 안붙였다면 EXP로 설정합니다.");
        		player.sendMessage("/cre hottime <퍼센트> - 핫타임을 시작합니다. 한번 치면 시작, 다시 치면 종료입니다.");
        		return false;
    		}
    		// This branch does not return, so a help request that reaches the catch also gets the
    		// unknown-command lines at the end.
    		if (args[0].equalsIgnoreCase("help")) {
    			player.sendMessage(ChatColor.AQUA + "---------- [CreExp Help] ----------");
				player.sendMessage("Made by ExampleDev (User of Sample Network)");
        		player.sendMessage("/cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.");
        		player.sendMessage("/cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다.");
        		player.sendMessage("/cre expset 닉네임 [/p] <퍼센트/EXP> - /p를 붙였다면, 닉네임의 경험치를 <퍼센트> %로 설정하고, 안붙였다면 EXP로 설정합니다.");
        		player.sendMessage("/cre hottime <퍼센트> - 핫타임을 시작합니다. 한번 치면 시작, 다시 치면 종료입니다.");
        	}
        	// Each of these branches reads args[1] again, and lvset its level for an online
        	// player. If one is missing or not an integer, the exception picks the lines.
        	if (args[0].equalsIgnoreCase("lvset")) {
        		try {
	    			if(Bukkit.getPlayer(args[1]) == null) {
	    				player.sendMessage(ChatColor.RED + "[CreExp] 실패: " +ChatColor.YELLOW + "'" + args[1] + "' " + ChatColor.RED + "은(는) 없는 플레이어 입니다.");
	    			} else {
	    				Integer.parseInt(args[2]);
	    			}
        		return false;
        		} catch (ArrayIndexOutOfBoundsException ed) {
        			player.sendMessage(ChatColor.RED + "[CreExp] 실패: 올바르지 않은 사용법");
        			player.sendMessage(ChatColor.RED + "[CreExp] /cre lvset <닉네임> <레벨(정수)>");
        			return false;
        		} catch (IllegalArgumentException iae) {
	    			player.sendMessage(ChatColor.RED + "[CreExp] 실패: 레벨 란에는 정수만 입력해 주세요.");
        			return false;
        		}
        	}
        	if (args[0].equalsIgnoreCase("lvup")) {
        		try {
	    			// An online player means the failure came from a later step, so no extra
	    			// message is sent; a missing name throws and the catch shows the usage.
	    			if(Bukkit.getPlayer(args[1]) == null) {
	    				player.sendMessage(ChatColor.RED + "[CreExp] 실패: " +ChatColor.YELLOW + "'" + args[1] + "' " + ChatColor.RED + "은(는) 없는 플레이어 입니다.");
	    			}
        		return false;
        		} catch (Exception exe) {
        			player.sendMessage(ChatColor.RED + "[CreExp] 실패: 올바르지 않은 사용법");
        			player.sendMessage(ChatColor.RED + "[CreExp] /cre lvup <닉네임>");
        			return false;
        		}
        	}
        	if (args[0].equalsIgnoreCase("expset")) {
        		try {
	    			// Like lvup, only a missing or unknown name gets a specific reply; failures
	    			// inside the expset parsing were already handled by its own catches.
	    			if(Bukkit.getPlayer(args[1]) == null) {
	    				player.sendMessage(ChatColor.RED + "[CreExp] 실패: " +ChatColor.YELLOW + "'" + args[1] + "' " + ChatColor.RED + "은(는) 없는 플레이어 입니다.");
	    			}
        		return false;
        		} catch (Exception exe) {
        			player.sendMessage(ChatColor.RED + "[CreExp] 실패: 올바르지 않은 사용법");
        			player.sendMessage(ChatColor.RED + "[CreExp] /cre expset <닉네임> /p <퍼센트(정수)>");
        			player.sendMessage(ChatColor.RED + "[CreExp] /cre expset <닉네임> <EXP(정수)>");
        			return false;
        		}
        	}
        	// Reached from the catch when the first word matches none of the sections above, and
        	// also after the help listing above.
        	player.sendMessage(ChatColor.RED + "없는 명령어 입니다. /cre help 를 참조하세요.");
			player.sendMessage(ChatColor.AQUA + "---------- [CreExp Help] ----------");
			player.sendMessage(ChatColor.GREEN + "[CreExp] Version " + ChatColor.RED + pdffile.getVersion());
			player.sendMessage("Made by ExampleDev (User of Sample Network)");
    		player.sendMessage("/cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.");
    		player.sendMessage("/cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다.");
    		player.sendMessage("/cre expset 닉네임 [/p] <퍼센트/EXP> - /p를 붙였다면, 닉네임의 경험치를 <퍼센트> %로 설정하고, 안붙였다면 EXP로 설정합니다.");
    		player.sendMessage("/cre hottime <퍼센트> - 핫타임을 시작합니다. 한번 치면 시작, 다시 치면 종료입니다.");
    		return false;
    	}
    }
}
