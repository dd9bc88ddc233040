// Stand-in for the Bukkit API: a player or a mob that can die.
package org.bukkit.entity;

public interface LivingEntity {
	EntityType getType();

	String getCustomName();

	/** The player who killed it, or null. */
	Player getKiller();
}
