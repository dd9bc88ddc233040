package me.GALSARO.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import me.GALSARO.stats.StatGui;

/** One test a job, each through Main as the stand-in server enables it. */
public class JobsTest extends ServerTestBase {
	/**
	 * Reads the whole hottime state file as UTF-8, so the assertions compare its exact text, \r\n
	 * separator included.
	 */
	private static String serverDat() throws Exception {
		return new String(Files.readAllBytes(Paths.get("plugins/CreExp/server.dat")), StandardCharsets.UTF_8);
	}

	@Test
	public void enableWritesServerDatAndVerAnswersWithThePluginYmlVersion() throws Exception {
		// Enabling prints only the one startup line to the console, and a fresh data folder gets a
		// server.dat with hottime off and amount 0.
		assertEquals(Arrays.asList("CreExp 활성화!"), stripped(console.getMessages()));
		assertEquals("isHottime: false\r\nHottimeAmount: 0", serverDat());
		assertEquals(Arrays.asList("[CreExp] Version 1.0", "Made by ExampleDev (User of Sample Network)"), reply(console, "/cre ver"));

		// After ServerConfig(true, 150), the file reads hottime on at 150 once the plug-in is
		// enabled again on a new Server.
		new Config().ServerConfig(true, 150);
		new Server(System.out).load(getClass().getClassLoader());
		assertEquals("isHottime: true\r\nHottimeAmount: 150", serverDat());
	}

	@Test
	public void firstJoinStartsAtLevelOneAndRejoinKeepsProgress() throws Exception {
		Player steve = server.join("Steve");
		// A first join writes a data file of {uuid, level 1, EXP 0, max EXP 39}; 39 is the max for
		// level 1, as RulesTest also checks.
		assertArrayEquals(new String[] { steve.getUniqueId().toString(), "1", "0", "39" }, stat(steve));
		// The sidebar lines run in this order: title, level label and value (index 2), EXP label
		// and value (index 4), max label and value, a separator, the percent and the hottime line
		// (index 9).
		assertEquals(Arrays.asList("Information", "Level:", "1", "EXP:", "0", "Max Exp:", "39", " - ", "0%", "-- 핫타임 없음 --"), sidebar(steve));

		server.handle("/cre lvset Steve 3");
		// A new Server drops every online player but keeps the files; the stub derives the id from
		// the name, so the rejoining Steve is a new Player object that finds the level-3 file.
		server = new Server(System.out);
		server.load(getClass().getClassLoader());
		Player again = server.join("Steve");
		assertEquals("3", stat(again)[1]);
		assertEquals("3", sidebar(again).get(2));
	}

	@Test
	public void helpBareAndUnknownSubCommands() {
		// The help text is the header, the version lines and one usage line for each of lvup,
		// lvset, expset and hottime; reset and expbook are not listed.
		assertEquals(Arrays.asList("---------- [CreExp Help] ----------", "[CreExp] Version 1.0", "Made by ExampleDev (User of Sample Network)",
				"/cre lvup 닉네임 - <닉네임>의 레벨을 1 높입니다.", "/cre lvset 닉네임 레벨- <닉네임>의 레벨을 <레벨> 로 설정합니다.",
				"/cre expset 닉네임 [/p] <퍼센트/EXP> - /p를 붙였다면, 닉네임의 경험치를 <퍼센트> %로 설정하고, 안붙였다면 EXP로 설정합니다.",
				"/cre hottime <퍼센트> - 핫타임을 시작합니다. 한번 치면 시작, 다시 치면 종료입니다."), reply(console, "/cre help"));
		// A bare /cre starts with the header twice; only those two lines are checked.
		assertEquals(Arrays.asList("---------- [CreExp Help] ----------", "---------- [CreExp Help] ----------"), reply(console, "/cre").subList(0, 2));
		// An unknown subcommand answers with just the pointer to /cre help.
		assertEquals(Arrays.asList("/cre help"), reply(console, "/cre xyz"));
	}

	@Test
	public void lvupRaisesTheLevelByOne() {
		Player steve = server.join("Steve");
		Player alex = server.join("Alex");
		// lvup from level 1 gives level 2, whose max EXP is 128, with EXP still 0. It tells the
		// player who changed it, and sets the vanilla level and the "[Lv.N] name" custom name to
		// match.
		assertEquals(Arrays.asList("[CreExp] 성공: Steve님은 이제 2레벨입니다."), reply(console, "/cre lvup Steve"));
		assertArrayEquals(new String[] { steve.getUniqueId().toString(), "2", "0", "128" }, stat(steve));
		assertTrue(stripped(steve.getMessages()).contains("[CreExp] CONSOLE님이 당신의 레벨을 2으로 설정했습니다."));
		assertEquals(2, steve.getLevel());
		assertEquals("[Lv.2] Steve", ChatColor.stripColor(steve.getCustomName()));
		assertEquals("2", sidebar(steve).get(2));

		// Alex is not an operator, so the stub's hasPermission is false and the command is
		// refused; Bob never joined, and a bare lvup gets the usage lines.
		assertEquals(Arrays.asList("[CreExp] 당신은 권한이 없습니다!"), reply(alex, "Alex /cre lvup Steve"));
		assertEquals(Arrays.asList("존재하지 않는 플레이어 입니다."), reply(console, "/cre lvup Bob"));
		assertEquals(Arrays.asList("[CreExp] 실패: 올바르지 않은 사용법", "[CreExp] /cre lvup <닉네임>"), reply(console, "/cre lvup"));
	}

	@Test
	public void lvsetSetsTheLevelAndItsMaxExp() {
		Player steve = server.join("Steve");
		assertEquals(Arrays.asList("[CreExp] 성공: Steve님은 이제 5레벨입니다."), reply(console, "/cre lvset Steve 5"));
		// lvset 5 stores EXP 0 and max EXP 1175, the level-5 value.
		assertArrayEquals(new String[] { steve.getUniqueId().toString(), "5", "0", "1175" }, stat(steve));
		assertEquals(5, steve.getLevel());
		assertEquals("[Lv.5] Steve", ChatColor.stripColor(steve.getCustomName()));

		assertEquals(Arrays.asList("존재하지 않는 플레이어 입니다."), reply(console, "/cre lvset Bob 5"));
		assertEquals(Arrays.asList("[CreExp] 실패: 올바르지 않은 사용법", "[CreExp] /cre lvset <닉네임> <레벨(정수)>"), reply(console, "/cre lvset"));
	}

	@Test
	public void expsetStoresRawOrPercentExp() {
		Player steve = server.join("Steve");
		// Raw EXP 20 of max 39 sets the bar to 20/39 = 0.513, rounded to two places as 0.51; the
		// reply prints the amount as a float, 20.0.
		assertEquals(Arrays.asList("[CreExp] 성공: Steve님은 이제 20.0EXP 입니다."), reply(console, "/cre expset Steve 20"));
		assertEquals(20, storedExp(steve));
		assertEquals("20", sidebar(steve).get(4));
		assertEquals(0.51f, steve.getExp(), 0f);

		// With /p, 50% of 39 is 19.5 and 19 is stored, yet the bar shows the typed 0.5 rather than
		// 19/39.
		assertEquals(Arrays.asList("[CreExp] 성공: Steve님은 이제 19EXP 입니다."), reply(console, "/cre expset Steve /p 50"));
		assertEquals(19, storedExp(steve));
		assertEquals(0.5f, steve.getExp(), 0f);
		// Each refused input leaves the stored 19: a percent over 100, a negative amount, a
		// non-integer and an unknown name each get their own message.
		assertEquals(Arrays.asList("[CreExp] 실패: 퍼센트는 0 이상, 100 이하여야 합니다."), reply(console, "/cre expset Steve /p 150"));
		assertEquals(Arrays.asList("[CreExp] 실패: EXP는 0 이상이어야 합니다."), reply(console, "/cre expset Steve -5"));
		assertEquals(19, storedExp(steve));

		assertEquals(Arrays.asList("[CreExp] 실패: 정수만 입력해 주세요."), reply(console, "/cre expset Steve 1.5"));
		assertEquals(Arrays.asList("[CreExp] 실패: 'Bob' 은(는) 없는 플레이어 입니다."), reply(console, "/cre expset Bob 5"));
		assertEquals(19, storedExp(steve));

		// The sidebar follows each successful expset, here EXP 1 at level 1.
		server.handle("/cre expset Steve 1");
		assertEquals(Arrays.asList("Level:", "1", "EXP:", "1"), sidebar(steve).subList(1, 5));
	}

	@Test
	public void hottimeStartsAndEnds() throws Exception {
		Player steve = server.join("Steve");
		assertEquals(Arrays.asList("[CreExp] 경험치 150% 핫타임이 시작되었습니다."), reply(steve, "/cre hottime 150"));
		assertEquals("isHottime: true\r\nHottimeAmount: 150", serverDat());
		assertEquals("150% 핫타임", sidebar(steve).get(9));

		// A bare hottime while one runs ends it and writes the off state back.
		assertEquals(Arrays.asList("[CreExp] 경험치 핫타임이 종료되었습니다."), reply(steve, "/cre hottime"));
		assertEquals("isHottime: false\r\nHottimeAmount: 0", serverDat());
		assertEquals("-- 핫타임 없음 --", sidebar(steve).get(9));

		// With no hottime running, a bare hottime asks for a percent, and a non-operator player is
		// refused.
		assertEquals(Arrays.asList("[CreExp] 실패 : 퍼센트를 입력해주세요."), reply(console, "/cre hottime"));
		assertEquals(Arrays.asList("[CreExp] 엑세스 거부."), reply(steve, "Steve /cre hottime 150"));
	}

	@Test
	public void resetKicksAndDeletesTheData() {
		Player steve = server.join("Steve");
		Player admin = server.join("Admin");
		// Admin is made an operator after joining, because op looks up only players that have
		// joined.
		server.handle("op Admin");
		server.handle("/cre lvset Steve 4");
		// Steve lacks the permission; the console gets the usage line and one more line.
		assertEquals(Arrays.asList("액세스 거부."), reply(steve, "Steve /cre reset Admin"));
		assertEquals(Arrays.asList("[CreExp] /cre reset <플레이어>", "아니? 자네 전설의 파묻힌 커맨드를 발견했구먼. 축하하네."), reply(console, "/cre reset Steve"));

		// An operator's reset kicks Steve; his last message is the kick reason, since the stub
		// delivers it as a chat message. The reset also deletes his .lvdata file, so his next join
		// starts again at level 1.
		reply(admin, "Admin /cre reset Steve");
		assertFalse(steve.isOnline());
		assertEquals("[CreExp] (킥) 관리자에 의해서 당신의 레벨 데이터가 삭제되었습니다! 재접속 하세요.", stripped(steve.getMessages()).get(steve.getMessages().size() - 1));
		assertFalse(Files.exists(Paths.get("plugins/CreExp/" + steve.getUniqueId() + ".lvdata")));
		assertEquals("1", stat(server.join("Steve"))[1]);
	}

	@Test
	public void expbookGivesNamedBooks() {
		Player admin = server.join("Admin");
		server.handle("op Admin");
		// The arguments are item id, book level, level limit and amount. Id 340 is BOOK here, and
		// five books land in hand, named with the level, with the limit and a total EXP line in
		// their lore.
		server.handle("Admin /cre expbook 340 3 2 5");
		ItemStack book = admin.getInventory().getItemInHand();
		assertEquals(Material.BOOK, book.getType());
		assertEquals(5, book.getAmount());
		assertEquals("[Lv.3] EXP 책장", ChatColor.stripColor(book.getItemMeta().getDisplayName()));
		assertEquals("사용 제한 레벨: 2", ChatColor.stripColor(book.getItemMeta().getLore().get(0)));
		assertTrue(ChatColor.stripColor(book.getItemMeta().getLore().get(1)).matches("총 \\d+EXP 획득"));

		// A non-integer level gets the usage line.
		assertEquals(Arrays.asList("[CreExp] 올바르지 않은 사용법: /cre expbook <ID> <레벨> <레벨제한>"), reply(admin, "Admin /cre expbook 340 x 2 5"));
		// Without an amount, one book is given; slot 0, the hand, is taken, so it lands in slot 1.
		server.handle("Admin /cre expbook 340 1 1");
		assertEquals(1, admin.getInventory().getItem(1).getAmount());
	}

	@Test
	public void killingANamedMobGivesTheExpItShows() {
		Player steve = server.join("Steve");
		server.join("Alex");
		server.handle("/cre lvset Steve 5");
		// At level 5, each level-5 zombie kill adds 70 to 84 EXP, and the message shows that exact
		// gain. There is no level-up, since 5 x 84 = 420 stays below the 1175 max.
		for (int kill = 0; kill < 5; kill++) {
			int before = storedExp(steve);
			server.handle("kill Steve [Lv.5] Zombie");
			int gain = storedExp(steve) - before;
			assertTrue(gain >= 70 && gain <= 84);
			assertEquals(gain, shownGain(steve));
		}
		int exp = storedExp(steve);
		assertEquals(String.valueOf(exp), sidebar(steve).get(4));
		// The bar is EXP over max EXP rounded to two places; for example, 390 / 1175 = 0.3319
		// gives 0.33.
		assertEquals(Math.round(exp * 100f / 1175) / 100f, steve.getExp(), 0f);

		int messages = steve.getMessages().size();
		// Killing a player gives no EXP and sends the killer no message.
		server.handle("kill Steve Alex");
		assertEquals(exp, storedExp(steve));
		assertEquals(messages, steve.getMessages().size());
	}

	@Test
	public void rightClickingABookUsesItWhenTheLevelIsHighEnough() {
		Player steve = server.join("Steve");
		server.handle("op Steve");
		server.handle("/cre lvset Steve 5");
		// This makes two level-1 books with limit 5; at level 5, one right click adds 108 to 168
		// EXP and uses up one book.
		server.handle("Steve /cre expbook 340 1 5 2");
		server.handle("click Steve");
		int gain = storedExp(steve);
		assertTrue(gain >= 108 && gain <= 168);
		assertEquals(gain, shownGain(steve));
		assertEquals(1, steve.getInventory().getItemInHand().getAmount());
		server.handle("click Steve");
		// The second click uses the last book and empties the hand.
		assertNull(steve.getInventory().getItemInHand());

		// A limit of 6 is above level 5, so the click is refused and neither EXP nor the book is
		// used.
		server.handle("Steve /cre expbook 340 1 6 1");
		int before = storedExp(steve);
		assertEquals(Arrays.asList("[CreExp] 레벨이 맞지 않습니다!"), reply(steve, "click Steve"));
		assertEquals(before, storedExp(steve));
		assertEquals(1, steve.getInventory().getItemInHand().getAmount());

		// An empty hand and a plain item are ordinary clicks.
		main.eventListener.onRightClick(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, null));
		main.eventListener.onRightClick(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, new ItemStack(Material.BOOKSHELF, 1)));
	}

	@Test
	public void placingABookIsCancelledAndOtherItemsPlace() {
		Player steve = server.join("Steve");
		server.handle("op Steve");
		// Id 47 is BOOKSHELF here, so the expbook item is a named bookshelf; placing it is
		// cancelled and both stay in hand.
		server.handle("Steve /cre expbook 47 1 1 2");
		server.handle("place Steve");
		assertEquals(2, steve.getInventory().getItemInHand().getAmount());

		// A plain bookshelf stack places and drops to 1, so the item's meta, not its type, decides
		// the refusal.
		steve.getInventory().setItemInHand(new ItemStack(Material.BOOKSHELF, 2));
		server.handle("place Steve");
		assertEquals(1, steve.getInventory().getItemInHand().getAmount());
	}

	@Test
	public void pickingUpAnOrbGivesNoVanillaExp() {
		Player steve = server.join("Steve");
		steve.setTotalExperience(10);
		// The stub adds the event's amount only after the plug-in handles it, so a total that
		// stays at 10 means the orb's 4 was set to 0.
		server.handle("orb Steve 4");
		assertEquals(10, steve.getTotalExperience());
	}

	@Test
	public void firstStatOpensTheStatScreen() {
		Player steve = server.join("Steve");
		// FirstStat opens a 27-slot screen with items only in slots 1, 7, 9, 17, 19 and 25.
		new StatGui().FirstStat(steve, 0);
		Inventory screen = steve.getOpenInventory();
		assertEquals(27, screen.getSize());
		for (int slot = 0; slot < 27; slot++) {
			assertEquals("slot " + slot, Arrays.asList(1, 7, 9, 17, 19, 25).contains(slot), screen.getItem(slot) != null);
		}
	}

	@Test
	public void damageBoardShowsTheHitAndRemoveEmptiesTheSidebar() {
		Player steve = server.join("Steve");
		// The hit board shows the mob's name, the damage and health as 13/20; its blank lines are
		// one and two spaces so they stay distinct entries.
		main.scoreBoard.DamageScoreBoard(steve, "[Lv.3] Zombie", 7, 13, 20);
		assertEquals(Arrays.asList("Hit!", "[Lv.3] Zombie", " ", "7데미지!", "  ", "13/20"), sidebar(steve));
		// RemoveScoreBoard leaves an empty sidebar.
		main.scoreBoard.RemoveScoreBoard(steve);
		assertEquals(Collections.emptyList(), sidebar(steve));
	}
}
