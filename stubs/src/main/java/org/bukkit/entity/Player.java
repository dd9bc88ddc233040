// Stand-in for the Bukkit API: a player of the stand-in server, with the state the plug-in reads and sets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender implements LivingEntity, OfflinePlayer {
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory();
	private float exp;
	private int level;
	private int totalExperience;
	private int maxHealth = 20;
	private String customName;
	private Scoreboard scoreboard;
	private Inventory openInventory;
	private Player killer;

	public Player(String name) {
		super(name, false);
		// The same name always gives the same id, so a rejoin finds the same data.
		uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(getName()) == this;
	}

	public void kickPlayer(String reason) {
		Bukkit.getServer().kick(this, reason);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	/**
	 * Null until something is opened, whereas Bukkit's getOpenInventory gives an InventoryView and
	 * is never null.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** The fraction of the EXP bar, 0 to 1. */
	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int totalExperience) {
		this.totalExperience = totalExperience;
	}

	/**
	 * An int here, whereas Bukkit's getMaxHealth returns a double.
	 */
	public int getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
