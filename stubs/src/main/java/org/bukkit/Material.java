// Stand-in for the Bukkit API: the item types, by id, that the plug-in and its runs use.
package org.bukkit;

public enum Material {
	PISTON_MOVING_PIECE(36), BOOKSHELF(47), BOOK(340);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The type with this id, or null. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
