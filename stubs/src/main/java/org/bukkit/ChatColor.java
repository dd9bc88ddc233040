// Stand-in for the Bukkit API: the colour codes the plug-in uses.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** The text without any colour or format code. */
	public static String stripColor(String text) {
		return text.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
