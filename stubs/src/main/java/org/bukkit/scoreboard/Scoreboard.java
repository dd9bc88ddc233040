// Stand-in for the Bukkit API: a board of objectives that a player can be shown.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<Objective>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective();
		objectives.add(objective);
		return objective;
	}

	/** The sidebar as a player sees it: its title, then its lines from the highest score down; empty if none. */
	public List<String> getSidebar() {
		for (Objective objective : objectives) {
			if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
				return objective.lines();
			}
		}
		return new ArrayList<String>();
	}
}
