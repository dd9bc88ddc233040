// Stand-in for the Bukkit server: an in-memory server that loads plug-ins, holds the players and turns typed lines into what players do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Bukkit's Server is an interface that the server software implements; this class is itself the
 * whole server.
 */
public class Server {
	final CommandSender console = new CommandSender("CONSOLE", true);
	final PluginManager pluginManager;
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	/** Players by lower-case name: everyone who has joined, and those online now. */
	private final Map<String, Player> known = new HashMap<String, Player>();
	final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
		pluginManager = new PluginManager(out);
		// Each new Server replaces the static one, whereas Bukkit's setServer refuses a second
		// server once one is set.
		Bukkit.server = this;
	}

	/** Run in a server folder: enables every jar in plugins/, then takes one line at a time until "stop". */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(out);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
		server.stop();
	}

	/** Creates the plug-in that the loader's plugin.yml names, hands it its commands and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(loader);
		for (String command : plugin.getDescription().getCommands()) {
			commands.put(command.toLowerCase(), plugin);
		}
		plugins.add(plugin);
		print("SERVER", "Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** One typed line: "/cmd …", "NAME /cmd …", or join, op, kill, click, place, orb, show with a name. */
	public void handle(String line) {
		String[] words = line.split(" ", 3);
		String rest = words.length > 2 ? words[2] : "";
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else if (words.length < 2) {
			print("SERVER", "Unknown line: " + line);
		} else if (words[0].equals("join")) {
			join(words[1]);
		} else if (words[0].equals("op") || words[0].equals("show")) {
			Player player = known.get(words[1].toLowerCase());
			if (player == null) {
				print("SERVER", words[1] + " has never joined");
			} else if (words[0].equals("op")) {
				player.setOp(true);
				print("SERVER", player.getName() + " is now an operator");
			} else {
				show(player);
			}
		} else {
			boolean typed = words[1].startsWith("/");
			String name = typed ? words[0] : words[1];
			Player player = Bukkit.getPlayer(name);
			if (player == null) {
				print("SERVER", name + " is not online");
			} else if (typed) {
				dispatch(player, line.substring(words[0].length() + 2));
			} else if (words[0].equals("kill")) {
				kill(player, rest);
			} else if (words[0].equals("click")) {
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInHand()));
			} else if (words[0].equals("place")) {
				place(player);
			} else if (words[0].equals("orb")) {
				PlayerExpChangeEvent event = new PlayerExpChangeEvent(player, Integer.parseInt(rest));
				pluginManager.callEvent(event);
				// Only total experience moves here; a real pickup passes the amount to giveExp,
				// which also moves the bar and level.
				player.setTotalExperience(player.getTotalExperience() + event.getAmount());
				print("SERVER", player.getName() + " picked up an orb: amount " + event.getAmount() + ", total experience " + player.getTotalExperience());
			} else {
				print("SERVER", "Unknown line: " + line);
			}
		}
	}

	/** The words are split on spaces; the first names the command and the plug-in that declared it. */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
		} else {
			// No permission check from plugin.yml is made and the onCommand result is ignored,
			// whereas Bukkit sends the declared usage text when it returns false.
			plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Player join(String name) {
		Player player = known.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
		online.put(name.toLowerCase(), player);
		print("SERVER", player.getName() + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void kick(Player player, String reason) {
		online.remove(player.getName().toLowerCase());
		// The reason arrives as a chat message the player keeps; Bukkit's kickPlayer shows it on
		// the disconnect screen instead.
		player.sendMessage(reason);
		print("SERVER", player.getName() + " was kicked and is offline");
	}

	/**
	 * Returns nothing, whereas Bukkit's broadcastMessage returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : online.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Writes a message as "[RECEIVER] text", colour codes stripped. */
	public void print(String receiver, String text) {
		out.println("[" + receiver + "] " + ChatColor.stripColor(text));
	}

	/** An online player with this name is the victim; otherwise a mob with the name as its custom name (none if empty). */
	private void kill(Player killer, String name) {
		Player victim = Bukkit.getPlayer(name);
		LivingEntity dead = victim;
		if (victim != null) {
			victim.setKiller(killer);
		} else {
			dead = new LivingEntity() {
				public EntityType getType() {
					return EntityType.UNKNOWN;
				}

				public String getCustomName() {
					return name.isEmpty() ? null : name;
				}

				public Player getKiller() {
					return killer;
				}
			};
		}
		print("SERVER", killer.getName() + " killed " + (name.isEmpty() ? "a mob" : name));
		pluginManager.callEvent(new EntityDeathEvent(dead));
	}

	private void place(Player player) {
		ItemStack hand = player.getInventory().getItemInHand();
		if (hand == null) {
			print("SERVER", player.getName() + " has nothing in hand to place");
			return;
		}
		BlockPlaceEvent event = new BlockPlaceEvent(player, hand);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("SERVER", player.getName() + " could not place " + hand.getType() + ": cancelled");
			return;
		}
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() <= 0) {
			player.getInventory().setItemInHand(null);
		}
		print("SERVER", player.getName() + " placed " + hand.getType());
	}

	private void show(Player p) {
		print("SHOW", p.getName() + ": level " + p.getLevel() + ", EXP bar " + p.getExp() + ", total experience " + p.getTotalExperience()
				+ ", max health " + p.getMaxHealth() + ", custom name " + p.getCustomName() + (p.isOnline() ? ", online" : ", offline"));
		showSlots("inventory", p.getInventory());
		List<String> sidebar = p.getScoreboard() == null ? new ArrayList<String>() : p.getScoreboard().getSidebar();
		for (int i = 0; i < sidebar.size(); i++) {
			print("SHOW", (i == 0 ? "sidebar: " : "  ") + sidebar.get(i));
		}
		if (p.getOpenInventory() != null) {
			showSlots("open inventory", p.getOpenInventory());
		}
	}

	private void showSlots(String what, Inventory inventory) {
		print("SHOW", what + " (" + inventory.getSize() + " slots)");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				print("SHOW", "  " + (what.equals("inventory") && i == 0 ? "hand" : "slot " + i) + ": " + inventory.getItem(i));
			}
		}
	}
}
