/*
 * Unit tests for the two rule sets, the win-group table RGameOpen, the rate engine RGameOpenRun
 * and the board lamps. Csv builds a JMMStringArray from inline text through LoadCSVBig5, so each
 * table's contents are written in the test. Notes returns fresh rule sets, so every loop starts
 * with no bets. The lamp test loads the board CSV from the assets and renders through a device
 * taken from an OpenGL surface view under Robolectric.
 */
package zennelio.android.SmallMary.Engine;

import static org.junit.Assert.*;

import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLSurfaceViewEX;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the rounds rest on: rule sets, rate engine and lamps. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static JMMStringArray Csv(String inText) {
		JMMStringArray csv = new JMMStringArray();
		csv.LoadCSVBig5(new ByteArrayInputStream(inText.getBytes()));
		return csv;
	}

	private static RGameNoteSuper[] Notes() {
		return new RGameNoteSuper[] { new RGameNote1(), new RGameNote2() };
	}

	@Test
	public void ruleSetsOpenAChainWithinTheWinBudget() {
		for (int k = 0; k < 300; k++) {
			for (RGameNoteSuper note : Notes()) {
				for (int i = 1; i < 10; i++) {
					for (int n = 0; n < 5; n++) {
						note.AddNote(i);
					}
				}
				// The 300 rounds alternate a budget of 0 and 200 and cycle the fifth Win argument
				// through 0, 1 and 2.
				final int budget = (k % 2 == 0) ? 0 : 200;
				assertTrue(note.Win(100000, budget, 45, false, k % 3, 5));
				// The game win may not exceed the budget. With a budget of 0 it may not exceed
				// half the bet: 45 / 2 = 22 by integer division.
				assertTrue(note.GetGameWin() <= Math.max(budget, 45 / 2));
				assertTrue(note.GetOpenCount() <= 6);
				RGameNoteSuperOpen first = note.GetOpen();
				// Walks the chain after the first open. Each later open must keep the first one's
				// level, win something, have a case of at least 3, and avoid positions 6 and 18.
				for (note.NextOpen(); note.GetOpen() != null; note.NextOpen()) {
					RGameNoteSuperOpen open = note.GetOpen();
					assertEquals(first._mLevel, open._mLevel);
					assertTrue(open._mWin > 0 && open._mCase >= 3);
					assertTrue(open._mPos != 6 && open._mPos != 18);
				}
				note.Reset(0);
				assertEquals(0, note.AllNote());
			}
		}
	}

	@Test
	public void ruleSetsNeedABetAndKeepCasesOnOnceMore() {
		for (RGameNoteSuper note : Notes()) {
			// Win with a bet of 0 must return false.
			assertFalse(note.Win(100000, 100, 0, false, 1, 5));
			for (int i = 0; i < 10; i++) {
				note.AddNote(i);
			}
			// After one bet on each of ten cases, Reset(6) must keep 6 bets and a following
			// Reset(18) must keep 2.
			note.Reset(6);
			int kept6 = note.AllNote();
			note.Reset(18);
			assertTrue(kept6 == 6 && note.AllNote() == 2);
		}
	}

	@Test
	public void jackpotPaysFifteenTimesTheBetsAfterEnoughBetsAndRounds() {
		for (RGameNoteSuper note : Notes()) {
			for (int n = 0; n < 10; n++) {
				note.AddNote(3);
			}
			int round = 0;
			// Rounds go on until the jackpot pays, up to 500. It must pay 1500, fifteen times the
			// 100 passed as the bet, and not before round 21.
			for (; round < 500 && note.GetJPWin() == 0; round++) {
				note.Win(1000000, 1000, 100, false, 1, 5);
			}
			assertEquals(1500, note.GetJPWin());
			assertTrue(round > 20);
		}
	}

	@Test
	public void winGroupsDropEmptyGroups() {
		// The first row gives the group ids 1, 2 and 3. Group 1 holds 10 and 20, for a count of 2
		// and a win of 30. Group 2 has no entries and is dropped, so its lookup is null.
		RGameOpen open = new RGameOpen(50, Csv("T,1,2,3\nA,10,20\nB\nC,5\n"));
		assertEquals(2, open.GetDataById(1).GetCount());
		assertEquals(30, open.GetDataById(1).GetDataWin());
		assertNull(open.GetDataById(2));
		assertEquals(5, open.GetDataById(3).GetData(0));
		assertNull(new RGameOpen(50, Csv("")).Rand());
	}

	@Test
	public void rateEngineTakesOrAddsTheSubWinAndCapsTheStake() {
		// A single group of 60 spins, each paying 50.
		StringBuilder text = new StringBuilder("T,1\nA");
		for (int i = 0; i < 60; i++) {
			text.append(",50");
		}
		RGameOpen open = new RGameOpen(50, Csv(text.toString()));
		// A sub win of -100 takes from the total and 30 adds to it. Over 60 spins the paid total
		// must be 3000 plus the sub. The first 19 spins pay exactly 50, so any change comes from
		// spin 19 on.
		for (int sub : new int[] { -100, 30 }) {
			RGameOpenRun run = new RGameOpenRun(0);
			int paid = 0;
			for (int i = 0; i < 60; i++) {
				int rate = run.GetRate(open, 50, sub);
				assertTrue(i >= 19 || rate == 50);
				run.Next(rate);
				paid += rate;
			}
			assertEquals(60 * 50 + sub, paid);
		}
		// 250 counts as 200, which takes 4 spins of 50, plus the 50 over the cap.
		assertEquals(4 * 50 + 50, new RGameOpenRun(0).GetRate(open, 250, 0));
	}

	@Test
	public void caseLightStopsOnTheOpenedPosition() throws IOException {
		JMMStringArray csv = new JMMStringArray();
		// The path is relative, so the test must run from the module's root folder.
		csv.LoadCSVBig5(new FileInputStream("src/main/assets/point/SMGame.csv"));
		JOpenGLDevice device = new JOpenGLSurfaceViewEX(RuntimeEnvironment.getApplication(), null, 800, 1280, false).GetDevice();
		RGameCaseLight light = new RGameCaseLight();
		light.Start(JOpenGLImage.NewImage16(null, csv, null, "LIGHT_IMAGE"),
				JOpenGLImageArray.Create16(null, csv, null, "LIGHT_POS_%02d", 24));
		// For each stop, both the single and the combo light must come to rest on it within 2000
		// frames of 16 ms.
		for (int stop : new int[] { 0, 6, 17, 23 }) {
			for (int combo = 0; combo < 2; combo++) {
				if (combo == 0) {
					light.StartLight(stop);
				} else {
					light.StartComboLight(stop);
				}
				for (int t = 0; t < 2000 && light.IsPlay(); t++) {
					light.Render(device, 16);
				}
				assertEquals(stop, light.GetPos());
			}
		}

		RGameDoubleLight doubleLight = new RGameDoubleLight();
		JOpenGLImage lamp = JOpenGLImage.NewImage16(null, csv, null, "BN_01");
		doubleLight.Start(lamp, lamp);
		doubleLight.StartDoubleLight();
		for (int t = 0; t < 500; t++) {
			doubleLight.Render(device, 16);
		}
		// Without StopDoubleLight the double light never ends. After the stop it must end within
		// 500 frames.
		assertFalse(doubleLight.IsEnd());
		doubleLight.StopDoubleLight(1);
		for (int t = 0; t < 500 && !doubleLight.IsEnd(); t++) {
			doubleLight.Render(device, 16);
		}
		assertTrue(doubleLight.IsEnd());
	}
}
