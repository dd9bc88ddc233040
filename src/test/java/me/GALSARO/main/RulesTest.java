package me.GALSARO.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends ServerTestBase {
	@Test
	public void expFormulas() {
		ExpCal cal = new ExpCal();
		// Max EXP for levels 1, 2 and 5 is 39, 128 and 1175.
		assertEquals(39, cal.paexmax(1));
		assertEquals(128, cal.paexmax(2));
		assertEquals(1175, cal.paexmax(5));
		for (int i = 0; i < 200; i++) {
			// A level-1 kill roll lies in 18 to 28; 200 rolls sample the range.
			int roll = cal.CalCulate(1);
			assertTrue(roll >= 18 && roll <= 28);
		}
		// percent truncates: 38 * 100 / 39 = 97.4 gives 97.
		assertEquals(97, cal.percent(38, 39));
	}

	@Test
	public void aKillIsRefusedWhenTheLevelGapIsTooWide() {
		Player steve = server.join("Steve");
		// At level 1, a Lv.7 mob is refused and a Lv.6 mob pays; at level 11, a Lv.1 mob is
		// refused and a Lv.2 mob pays.
		assertEquals(Arrays.asList("적절한 레벨의 몬스터를 잡아주세요. "), reply(steve, "kill Steve [Lv.7] Zombie"));
		assertEquals(0, storedExp(steve));
		server.handle("kill Steve [Lv.6] Zombie");
		assertTrue(storedExp(steve) > 0);

		// lvset brings EXP back to 0, so the next check starts from nothing.
		server.handle("/cre lvset Steve 11");
		assertEquals(Arrays.asList("적절한 레벨의 몬스터를 잡아주세요. "), reply(steve, "kill Steve [Lv.1] Zombie"));
		assertEquals(0, storedExp(steve));
		server.handle("kill Steve [Lv.2] Zombie");
		assertTrue(storedExp(steve) > 0);
	}

	@Test
	public void hottimeTakesOnly101To9999() {
		String refused = "[CreExp] 실패: 퍼센트는 100 이상, 10000이하여야 합니다.";
		// 100 and 10000 are refused, while 101 and 9999 are accepted; the bare hottime between
		// ends the 101% one before the next starts.
		assertEquals(Arrays.asList(refused), reply(console, "/cre hottime 100"));
		assertEquals(Arrays.asList(refused), reply(console, "/cre hottime 10000"));
		assertEquals(Arrays.asList("[CreExp] 경험치 101% 핫타임이 시작되었습니다."), reply(console, "/cre hottime 101"));
		server.handle("/cre hottime");
		assertEquals(Arrays.asList("[CreExp] 경험치 9999% 핫타임이 시작되었습니다."), reply(console, "/cre hottime 9999"));
	}

	@Test
	public void aHottimeKillAddsTheBonusItShows() {
		Player steve = server.join("Steve");
		server.handle("/cre lvset Steve 5");
		server.handle("/cre hottime 200");
		String message = reply(steve, "kill Steve [Lv.5] Zombie").get(0);
		int gain = storedExp(steve);
		assertEquals(gain, shownGain(steve));
		// The bonus is read from the "(+N)" part of the kill message; the base, gain minus bonus,
		// lies in the level-5 range 70 to 84.
		int bonus = Integer.parseInt(message.replaceAll(".*핫타임 \\(\\+(\\d+)\\).*", "$1"));
		assertTrue(gain - bonus >= 70 && gain - bonus <= 84);
		// At 200%, the total is twice the base within one; for example, a base of 77 gives 154,
		// with a bonus of 77.
		assertTrue(Math.abs(gain - 2 * (gain - bonus)) <= 1);
	}

	@Test
	public void reachingMaxExpLevelsUpOnceWithCarryOverAndOneMoreMaxHealth() {
		Player steve = server.join("Steve");
		server.handle("/cre expset Steve 38");
		server.handle("kill Steve [Lv.1] Zombie");
		int carried = storedExp(steve);
		// 38 plus a roll of 18 to 28 passes max 39 once, so level 2 keeps 17 to 27 EXP and its max
		// becomes 128.
		assertTrue(carried >= 38 + 18 - 39 && carried <= 38 + 28 - 39);
		assertArrayEquals(new String[] { steve.getUniqueId().toString(), "2", String.valueOf(carried), "128" }, stat(steve));
		// Max health goes from 20 to 21, and the vanilla level and name tag follow.
		assertEquals(21, steve.getMaxHealth());
		assertEquals(2, steve.getLevel());
		assertEquals("[Lv.2] Steve", ChatColor.stripColor(steve.getCustomName()));
		assertTrue(stripped(steve.getMessages()).contains("[CreExp] 2레벨로 올랐습니다!"));
	}

	@Test
	public void expsetRefusesTheMaximumAndAbove() {
		Player steve = server.join("Steve");
		// Setting exactly the max, 39 at level 1, is refused and stored EXP stays 0; 38 is
		// accepted.
		assertEquals(Arrays.asList("[CreExp] 실패: 입력량이 플레이어의 레벨업에 필요한 경험치보다 큽니다. /cre lvup, /cre lvset 을 이용해 주세요.",
				"[CreExp] Steve님의 레벨업에 필요한 경험치: 39.0"), reply(console, "/cre expset Steve 39"));
		assertEquals(0, storedExp(steve));
		server.handle("/cre expset Steve 38");
		assertEquals(38, storedExp(steve));
	}
}
