/*
 * Holds the exp formulas: a randomised reward for a level, the exp that fills a level, and a
 * whole-number percentage.
 */
package me.GALSARO.main;

import java.util.Random;

public class ExpCal {
	public int CalCulate(int lv) {
		int x2 = lv + 2;
		int x5 = lv + 5;
		
		int exp = x2 * x5;
		Random r = new Random();
		// Level 1 gives 18 plus 0 to 10.
		exp += r.nextInt(lv+10);
		return exp;
	}
	/**
	 * Level 1 needs 39 and level 2 needs 128.
	 */
	public int paexmax (int attlv) {
		int maxp1 = 7 * (int)Math.pow(attlv, 3);
		int maxp2 = 9 * (int)Math.pow(attlv, 2);
		int maxp3 = 13 * attlv + 10;
		int maxp = maxp1 + maxp2 + maxp3;
		return maxp;
	}
	public int percent(int pexp, int maxp) {
		double percent = ((double)pexp/maxp);
		double percent2 = percent * 100; 
		return (int)percent2;
		
	}
}
