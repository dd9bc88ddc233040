package me.GALSARO.main;

import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;

/**
 * Each test starts the stand-in server in the scratch working folder (target/scratch) with an empty
 * plugins/CreExp, and enables the plug-in from plugin.yml as a server does.
 */
public abstract class ServerTestBase {
	protected Server server;
	protected Main main;
	protected CommandSender console;

	@Before
	public void startServer() throws Exception {
		File data = new File("plugins/CreExp");
		data.mkdirs();
		for (File file : data.listFiles()) {
			file.delete();
		}
		server = new Server(System.out);
		main = (Main) server.load(getClass().getClassLoader());
		console = Bukkit.getConsoleSender();
	}

	/** What the receiver is told while the server takes this typed line, colours stripped. */
	protected List<String> reply(CommandSender receiver, String line) {
		int before = receiver.getMessages().size();
		server.handle(line);
		return stripped(receiver.getMessages().subList(before, receiver.getMessages().size()));
	}

	protected static List<String> stripped(List<String> lines) {
		List<String> plain = new ArrayList<String>();
		for (String line : lines) {
			plain.add(ChatColor.stripColor(line));
		}
		return plain;
	}

	protected static List<String> sidebar(Player p) {
		return stripped(p.getScoreboard().getSidebar());
	}

	/** {name, level, EXP, maxExp} from the player's data file. */
	protected static String[] stat(Player p) {
		return new Config().getStat(p.getUniqueId().toString());
	}

	protected static int storedExp(Player p) {
		return Integer.parseInt(stat(p)[2]);
	}

	/** The gain that the newest EXP message shows, "(N경험치)" or "(+N 경험치)". */
	protected static int shownGain(Player p) {
		Pattern gain = Pattern.compile("\\(\\+?(\\d+) ?경험치\\)");
		List<String> messages = stripped(p.getMessages());
		for (int i = messages.size() - 1; i >= 0; i--) {
			Matcher m = gain.matcher(messages.get(i));
			if (m.find()) {
				return Integer.parseInt(m.group(1));
			}
		}
		fail("no EXP message");
		return 0;
	}
}
