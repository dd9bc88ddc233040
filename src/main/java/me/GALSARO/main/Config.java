/*
 * Stores each player's level data and the server's hottime settings as small text files under
 * plugins/CreExp: one "<name>.lvdata" per player (callers pass the UUID string) and one
 * server.dat. Each file holds "Key: value" lines joined by \r\n. The writers fix the line order,
 * and the readers return values by position after Cutter drops each key. Record and ServerConfig
 * overwrite the whole file, while FirstRecord and FirstServerConfig write only when the file is
 * absent, so they seed defaults without touching saved progress.
 */
package me.GALSARO.main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Config {
	/**
	 * Replaces the player's file with Name, Lv, CurrentExp and maxExp in that order, which getStat
	 * returns as indices 0 to 3. FileWriter without an append flag truncates the file first. Any
	 * exception only sends the failure message to p.
	 */
	public void Record(String name, Player p, int lv, int exp, int maxexp) {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/" + name + ".lvdata");
		try {
			if (!file.exists()) {
				file.createNewFile();
				folder.mkdir();
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.append("Name: " + name + "\r\n" + "Lv: " + lv +  "\r\n" + "CurrentExp: " + exp +  "\r\n" + "maxExp: " + maxexp);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			p.sendMessage(ChatColor.RED + "[CreExp] lvdata 파일 생성에 실패했습니다.");
		}
	}
	/**
	 * Uses the same layout as Record but writes nothing if the file exists, so it can run on every
	 * join without resetting progress.
	 */
	public void FirstRecord(String name, Player p, int lv, int exp, int maxexp) {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/" + name + ".lvdata");
		try {
			if (!file.exists()) {
				file.createNewFile();
				folder.mkdir();
				BufferedWriter writer = new BufferedWriter(new FileWriter(file));
				writer.append("Name: " + name + "\r\n" + "Lv: " + lv +  "\r\n" + "CurrentExp: " + exp +  "\r\n" + "maxExp: " + maxexp);
				writer.flush();
				writer.close();
			}
				
		} catch (Exception e) {
			p.sendMessage(ChatColor.RED + "[CreExp] lvdata 파일 생성에 실패했습니다.");
		}
	}
	public void FirstServerConfig() {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/server.dat");
		try {
			if (!file.exists()) {
				// The folder is made before the file so that createNewFile has a parent directory
				// on a fresh install.
				folder.mkdir();
				file.createNewFile();
				BufferedWriter writer = new BufferedWriter(new FileWriter(file));
				writer.append("isHottime: false" + "\r\n" + "HottimeAmount: 0");
				writer.flush();
				writer.close();
			}
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[CreExp] Serverdat 파일 생성에 실패했습니다.");
		}
	}
	/**
	 * getServerDat returns the flag at index 0 and the amount at index 1, and ExpUp reads the
	 * amount as a percentage of the normal gain.
	 */
	public void ServerConfig(boolean hottime, int hottimeint) {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/server.dat");
		try {
			if (!file.exists()) {
				file.createNewFile();
				folder.mkdir();
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.append("isHottime: " + hottime + "\r\n" + "HottimeAmount: " + hottimeint);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[CreExp] Serverdat 파일 생성에 실패했습니다.");
		}
	}
	public String[] getServerDat() {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/server.dat");
		String[] stat = new String[2];
		try {
			if (!file.exists()){
				file.createNewFile();
				folder.mkdir();
			}
			
			BufferedReader reader = new BufferedReader(new FileReader(file));
			List<String> list = new ArrayList<String>();
			String s;
			
			while ((s = reader.readLine()) != null) {
                // Each line goes through Cutter, so "isHottime: true" becomes "true".
                list.add(Cutter(s));
            }
            reader.close();
            for (int count = 0; count < 2; count++) {
                stat[count] = list.get(count);
            }
            return stat;
		} catch (IOException e) {
			// On a read error the array comes back with its entries still null.
			return stat;
		}
	}
	/**
	 * Returns Name, Lv, CurrentExp and maxExp as strings at indices 0 to 3. A missing file is
	 * created empty, and the short list then makes list.get throw IndexOutOfBoundsException, which
	 * is not caught here; onFirstJoin seeds the file before the other reads.
	 */
	public String[] getStat(String name) {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/" + name + ".lvdata");
		String[] stat = new String[4];
		try {
			if (!file.exists()) {
				folder.mkdir();
				file.createNewFile();
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			List<String> list = new ArrayList<String>();
			String s;
			while ((s = reader.readLine()) != null) {
				list.add(Cutter(s));
			}
			reader.close();
			for(int count = 0; count < 4; count++) {
				stat[count] = list.get(count);
			}
			return stat;
		} catch (IOException e) {
			return stat;
		}
		
			
	}
	/**
	 * Returns the text after the first ": ", so "Lv: 5" gives "5". A line without that separator
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String Cutter(String line) {
		String[] cut = line.split(": ");
		return cut[1];

	}
	public int getExp(Player p) {
		String[] stat = getStat(p.getUniqueId().toString());
		return Integer.parseInt(stat[2]);

	}
	public int getLevel(Player p) {
		String[] stat = getStat(p.getUniqueId().toString());
		return Integer.parseInt(stat[1]);

	}
	/**
	 * Parses the maxExp field (index 3).
	 */
	public double getMaxExp(Player p) {
		String[] stat = getStat(p.getUniqueId().toString());
		return Double.parseDouble(stat[3]);

	}
	/**
	 * Deletes the file for name and reports the result to p. target supplies the shown name and is
	 * kicked first if online; on that player's next join, onFirstJoin finds no file and seeds
	 * level 1 again.
	 */
	public void Remove(Player target, String name, Player p) {
		File folder = new File("plugins/CreExp");
		File file = new File("plugins/CreExp/" + name + ".lvdata");
		try {
				if (!file.exists()) {
					p.sendMessage(ChatColor.RED + "[CreExp] 실패: 해당 플레이어는 접속한 적이 없습니다!");
				} else {
					if(target.isOnline()) {
						target.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "[CreExp] (킥) 관리자에 의해서 당신의 레벨 데이터가 삭제되었습니다! 재접속 하세요.");

					}
					file.delete();
					p.sendMessage(ChatColor.GREEN + "[CreExp] 성공:" + ChatColor.YELLOW + name + ".lvdata" + " (" + target.getName() + ") " + ChatColor.GREEN + "파일은 삭제되었습니다!");

				}
		} catch (Exception e) {
			p.sendMessage(ChatColor.RED + "[CreExp] 해당 플레이어는 접속한 적이 없습니다!");
		}
	}
}
