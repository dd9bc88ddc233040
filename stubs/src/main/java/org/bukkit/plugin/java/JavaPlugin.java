// Stand-in for the Bukkit API: the base of a plug-in's main class, and how the stand-in server creates one.
package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private static PluginDescriptionFile loading;
	/** Set before the subclass's own fields, which may read it. */
	private final PluginDescriptionFile description = loading;

	/** Reads plugin.yml through the loader and creates its main class, not yet enabled. */
	public static JavaPlugin load(ClassLoader loader) throws Exception {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("no plugin.yml");
			}
			loading = new PluginDescriptionFile(in);
			return (JavaPlugin) Class.forName(loading.getMain(), true, loader).getDeclaredConstructor().newInstance();
		} finally {
			loading = null;
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
