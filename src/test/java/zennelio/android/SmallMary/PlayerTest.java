/*
 * End-to-end tests of betting, spinning, taking and doubling a win, auto play and the second rule
 * set. Spun seeds the rate engine's saved state under RGameOpenRun1-0 to -7 and -100 in
 * "RGameOpenBuffer", with 10000 at index 5. It then opens 100 credit, bets 20 on case 1 and spins.
 * Spins reads index 0, which the tests use as the spin count of that tier.
 */
package zennelio.android.SmallMary;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The player's jobs, driven through the running game. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private static int Spins() {
		return Game.Prefs("RGameOpenBuffer").getInt("RGameOpenRun1-0", 0);
	}

	/**
	 * A game whose first spin, 20 bets on case 1, has run with a large win budget: the rate engine's
	 * saved state for the 20-59 bet tier (group 1) has a large win already counted.
	 */
	private static Game Spun(int inDeviceId) {
		SharedPreferences.Editor edit = Game.Prefs("RGameOpenBuffer").edit();
		int[] state = { 0, 50, 0, 0, 0, 10000, 0, 0 };
		for (int i = 0; i < state.length; i++) {
			edit.putInt("RGameOpenRun1-" + i, state[i]);
		}
		edit.putInt("RGameOpenRun1-100", 1).commit();
		Game.Prefs("TABLE").edit().putBoolean("TABLE5", true).commit();
		Game game = new Game(inDeviceId);
		game.Credit(100);
		game.Bet20();
		game.Spin();
		return game;
	}

	@Test
	public void betsTakeOneCreditEachAndRepeatWhileHeld() {
		Game game = Game.NoLogin();
		game.Credit(100);
		game.Tap("BET_BN_03");
		// After the spin the credit must be 100 − 1 − 3 − 9 = 87.
		game.Hold("BASE_BET_BN_05", 950);
		game.Tap("PAD_BN_04");
		assertTrue(Game.Logs("JMediaPlayer").contains("Play 01-3.mp3"));
		game.Spin();
		assertEquals(100 - 1 - 3 - 9, Game.Coin());
	}

	@Test
	public void noteMaxCreditAndCoinMaxStopBets() {
		Game game = Game.NoLogin();
		// Without credit the bet does not land, and the spin is refused with a toast and the error
		// sound.
		game.Tap("BET_BN_01");
		game.Tap("PAD_BN_00");
		assertEquals("沒有押注", ShadowToast.getTextOfLatestToast());
		assertTrue(Game.Logs("JMediaPlayer").contains("Play WRONG.MP3"));

		game.Credit(100);
		game.Bet20();
		game.Spin();
		assertEquals(80, Game.Coin());

		// WIN4 sets a coin max of 50, below the credit of 80, so the next bet is refused.
		Game.Prefs("TABLE").edit().putInt("WIN4", 50).commit();
		game = new Game(0);
		game.Tap("BET_BN_01");
		assertEquals("Credit超過上限，請洗分後再繼績遊戲", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spinShowsTheWinThenTakingItEndsTheRoundAndReplaysTheBets() {
		Game game = Spun(0);
		// The spin leaves a pending win of 40. The first spin tap takes it (80 + 40 = 120), and
		// the next replays the 20 bets, leaving 100.
		assertEquals(40, Game.Win());
		assertTrue(Game.Logs("JMediaPlayer").contains("Play 09-6.mp3"));
		assertTrue(Game.Logs("JMediaPlayer").contains("Play W1.MP3"));
		game.Tap("PAD_BN_00");
		assertEquals(120, Game.Coin());
		assertEquals(0, Game.Win());
		game.Tap("PAD_BN_00");
		assertEquals(100, Game.Coin());
	}

	@Test
	public void doubleUpDoublesOrLosesTheWin() {
		Game game = Spun(0);
		// Doubling leaves either 0 or 80. Ending the round then makes the credit 80 plus that win.
		game.Tap("PAD_BN_02");
		game.Frames(10000);
		final int win = Game.Win();
		assertTrue(win == 0 || win == 80);
		game.Tap("PAD_BN_04");
		assertEquals(80 + win, Game.Coin());
	}

	@Test
	public void autoReplaysTheBetsSpinsAndSkipsDoublesUntilNoBetCanBePlaced() {
		Game game = Game.NoLogin();
		// With no credit, auto play places nothing. A credit of 20 must still be 20 after
		// PAD_BN_04 and 3 s.
		game.Tap("PAD_BN_03");
		game.Frames(1500);
		game.Credit(20);
		game.Tap("PAD_BN_04");
		game.Frames(3000);
		assertEquals(20, Game.Coin());

		game = Spun(0);
		// After taking the win, auto play must run at least 3 spins within 40 s.
		game.Tap("PAD_BN_00");
		game.Tap("PAD_BN_03");
		game.Frames(40000);
		assertTrue(Spins() >= 3);
	}

	@Test
	public void ruleSetTwoPlaysWithDeviceIdOne() {
		Game game = Spun(1);
		// The second rule set never pays case 1, which the first pays at 2 (see the spin test).
		assertEquals(0, Game.Win());
		assertEquals(80, Game.Coin());
	}

	@Test
	public void rateEngineStateIsSavedAfterEachSpinAndRestoredAtStart() {
		Game game = Spun(0);
		// One spin sets the counter to 1, raises index 5 from 10000 to 10050 and sets index 1 to
		// 100.
		assertEquals(1, Spins());
		// Group 1 of WinGroup-050-00.csv pays 50 at its first spin.
		assertEquals(10050, Game.Prefs("RGameOpenBuffer").getInt("RGameOpenRun1-5", 0));
		assertEquals(100, Game.Prefs("RGameOpenBuffer").getInt("RGameOpenRun1-1", 0));
	}
}
