// Stand-in for the Bukkit API: the static entry point, handing on to the one running stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboardManager;
	}

	/** The online player with this name, any case, or null. */
	public static Player getPlayer(String name) {
		return server.online.get(name.toLowerCase());
	}

	public static Player[] getOnlinePlayers() {
		return server.online.values().toArray(new Player[0]);
	}

	/** Only the name is used: scoreboards key their lines by it. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		return () -> name;
	}

	/** The holder is not kept. */
	public static Inventory createInventory(Object holder, int size) {
		return new Inventory(size);
	}
}
