/*
 * Robolectric tests of RPKTable and RUI on a plain Activity. NewUI builds an RUI with an empty
 * listener, a fresh JMMUI and ads engine, and false as its last flag. A new table or UI reads back
 * what an earlier one stored in the activity's shared preferences, which is how persistence is
 * checked.
 */
package zennelio.android.SmallMary.Engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The table's rules and the UI's settings that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TableTest {
	private final Activity _mActivity = Robolectric.buildActivity(Activity.class).setup().get();

	private RUI NewUI() {
		return new RUI(_mActivity, new RUI.RUIListen() {
			public void RUIListen_OnStart() {
			}

			public void RUIListen_OnRun() {
			}

			public void RUIListen_OnEnd() {
			}

			public void RUIListen_OnReset() {
			}
		}, new JMMUI(), new JAdsEngine(_mActivity), false);
	}

	@Test
	public void creditRulesOfBetsAndRoundEnds() {
		// A fresh table scores 2000, and a bet fails while there is no credit.
		RPKTable table = new RPKTable(NewUI());
		assertEquals(2000, table.GetTableScore());
		assertFalse(table.SubNoteCoin(1));
		table.OpenCoin(10);
		// With credit 10, CheckCoin is false at the default coin max and true once the coin max is
		// 10.
		assertFalse(table.CheckCoin());
		table.SetCoinMax(10);
		assertTrue(table.CheckCoin());
		assertTrue(table.SubNoteCoin(4));
		assertEquals(4, table.GetNote());
		// The asserted credits are as follows. After the 4 bet, a win score of -5 leaves 6. A
		// later win of 12 gives 18, which a brand-new table reads back.
		table.SetWinScore(-5);
		table.GameEnd();
		assertEquals(6, table.GetCoin());
		table.SetWinScore(12);
		table.GameEnd();
		assertEquals(18, new RPKTable(NewUI()).GetCoin());
	}

	@Test
	public void settingsClampTheWaterBaseAndFlagAModeChangeOnce() {
		RPKTable table = new RPKTable(NewUI());
		// The water base is clamped: 9000 becomes 9500 and 12000 becomes 10000.
		table.SetWaterBase(9000);
		assertEquals(9500, table.GetWaterBase());
		table.SetWaterBase(12000);
		assertEquals(10000, table.GetWaterBase());
		// Setting the same mode raises no flag. A change raises it, and reading IsLoadingBack
		// clears it, so a second read is false.
		table.SetGameMode(table.GetGameMode());
		assertFalse(table.IsLoadingBack());
		table.SetGameMode(2);
		assertTrue(table.IsLoadingBack());
		assertFalse(table.IsLoadingBack());
	}

	@Test
	public void volumesAreSavedAndLoadedAtTheNextStart() {
		SharedPreferences prefs = _mActivity.getSharedPreferences("RUI", Context.MODE_PRIVATE);
		NewUI().SoundVolume(50);
		// The next UI saves every volume again: the music's is the one that it loaded.
		NewUI().WaveVolume(30);
		assertEquals(0.5f, prefs.getFloat("RUI0", 0), 0.001f);
		assertEquals(0.3f, prefs.getFloat("RUI1", 0), 0.001f);
	}

	@Test
	public void myAppsAndTheInterstitialAdReachTheirTargets() {
		RUI ui = NewUI();
		// ToMyApps must start an ACTION_VIEW intent. The interstitial call must log "IShow" under
		// the JAdsEngine tag.
		ui.ToMyApps();
		Intent intent = shadowOf(_mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", intent.getDataString());
		ui.ShowInterstitialAdMobView();
		assertEquals("IShow", ShadowLog.getLogsForTag("JAdsEngine").get(0).msg);
	}
}
