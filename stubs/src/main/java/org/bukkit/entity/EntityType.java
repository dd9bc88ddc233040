// Stand-in for the Bukkit API: what kind of entity died.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, UNKNOWN
}
