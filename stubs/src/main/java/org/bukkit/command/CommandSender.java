// Stand-in for the Bukkit API: the console or a player, keeping every message it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;
	private boolean op;
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().print(name, message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** The console and operators hold every permission, other players none. */
	public boolean hasPermission(String node) {
		return op;
	}
}
