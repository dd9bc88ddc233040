// Stand-in for the Bukkit API: a titled set of scores, each keyed by its entry's text.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Map<String, Integer> scores = new HashMap<String, Integer>();
	private DisplaySlot displaySlot;
	/**
	 * Bukkit starts the display name as the objective's name; here it stays null until set.
	 */
	private String displayName;

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(OfflinePlayer entry) {
		return new Score(scores, entry.getName());
	}

	List<String> lines() {
		List<String> lines = new ArrayList<String>(scores.keySet());
		lines.sort((a, b) -> scores.get(b) - scores.get(a));
		lines.add(0, displayName);
		return lines;
	}
}
