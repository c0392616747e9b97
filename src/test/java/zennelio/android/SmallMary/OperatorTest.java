/*
 * End-to-end tests of the operator's dialogs, driven through Game on the real activity. State is
 * seeded in and checked against the "TABLE" preferences around each start. The keys used are
 * TABLE0 for credit, TABLE2 for the password, TABLE5 to skip the login, TABLE101 for a pending
 * win, and WIN0 onward for the option values. A refusal is checked twice: by the latest toast, and
 * by one more "Play WRONG.MP3" line in the media player's log.
 */
package zennelio.android.SmallMary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import com.example.android.apis.JMMMd5;
import com.example.android.apis.JMMTime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zennelio.android.SmallMary.Lib.R;

/** The operator's jobs, driven through the running game. */
@RunWith(RobolectricTestRunner.class)
public class OperatorTest {
	private static final int[] SPINNERS = { R.id.spinner_01, R.id.spinner_02, R.id.spinner_03,
			R.id.spinner_04, R.id.spinner_05, R.id.spinner_06 };

	/**
	 * Counts the error sounds so far. AssertRefused expects exactly one more than the count passed
	 * in.
	 */
	private static int Errors() {
		return Collections.frequency(Game.Logs("JMediaPlayer"), "Play WRONG.MP3");
	}

	private static void AssertRefused(String inToast, int inErrors) {
		assertEquals(inToast, ShadowToast.getTextOfLatestToast());
		assertEquals(inErrors + 1, Errors());
	}

	@Test
	public void loginSetsThePasswordThenChecksItAtTheNextStart() {
		// Seeds a credit of 50. After the password is set, the stored credit must read 0.
		Game.Prefs("TABLE").edit().putInt("TABLE0", 50).commit();
		Game game = new Game(0);
		AlertDialog login = Game.Dialog();
		// An empty field with no password set falls through to the input check and is refused.
		game.Press(R.id.login_bn_pass);
		AssertRefused("密碼錯誤", 0);
		Game.Type(R.id.login_pass, "1234");
		game.Press(R.id.login_bn_pass);
		assertFalse(login.isShowing());
		assertEquals("1234", Game.Prefs("TABLE").getString("TABLE2", ""));
		// TABLE4 must hold the first six hex digits of an MD5 of the password joined with a time
		// string, taken modulo 10000.
		String md5 = JMMMd5.Md5("1234" + JMMTime.TIME("yyyy/MM/dd yyyy/MM/dd"));
		assertEquals(Integer.parseInt(md5.substring(0, 6), 16) % 10000, Game.Prefs("TABLE").getInt("TABLE4", -1));
		assertEquals(0, Game.Coin());

		game = new Game(0);
		login = Game.Dialog();
		// At the next start a wrong password is refused and the dialog stays open. The right one
		// closes it.
		Game.Type(R.id.login_pass, "9999");
		game.Press(R.id.login_bn_pass);
		AssertRefused("密碼錯誤", 1);
		assertTrue(login.isShowing());
		Game.Type(R.id.login_pass, "1234");
		game.Press(R.id.login_bn_pass);
		assertFalse(login.isShowing());
	}

	@Test
	public void noPasswordSkipsTheLoginAtLaterStarts() {
		Game game = new Game(0);
		AlertDialog login = Game.Dialog();
		// After "no password", a later start shows no new dialog, so the latest dialog is still
		// the first one.
		game.Press(R.id.login_bn_nopass);
		assertFalse(login.isShowing());
		new Game(0);
		assertSame(login, Game.Dialog());
	}

	@Test
	public void removePasswordNeedsThePassword() {
		Game.Prefs("TABLE").edit().putString("TABLE2", "1234").commit();
		Game game = new Game(0);
		AlertDialog login = Game.Dialog();
		// A wrong password cannot remove it and leaves the stored password unchanged. The right
		// one stores an empty password.
		Game.Type(R.id.login_pass, "12");
		game.Press(R.id.login_bn_removepass);
		AssertRefused("密碼錯誤", 0);
		assertEquals("1234", Game.Prefs("TABLE").getString("TABLE2", ""));
		Game.Type(R.id.login_pass, "1234");
		game.Press(R.id.login_bn_removepass);
		assertFalse(login.isShowing());
		assertEquals("", Game.Prefs("TABLE").getString("TABLE2", null));
	}

	@Test
	public void homeButtonOpensTheHomePage() {
		Game game = new Game(0);
		game.Press(R.id.login_bn_myhome);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://blog.example/2015/06/blog-post.html", intent.getDataString());
	}

	@Test
	public void accountsOpenAndCloseTheCreditWhileBetting() {
		Game game = Game.NoLogin();
		// Credit taps BN_00 and confirms. TABLE1 then holds a four-digit string.
		game.Credit(50);
		assertEquals(50, Game.Coin());
		assertTrue(Game.Prefs("TABLE").getString("TABLE1", "").matches("\\d{4}"));
		game.Credit(0);
		AssertRefused("請輸入分數", 0);
		assertEquals(50, Game.Coin());
		game.Tap("BN_00");
		game.Click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, Game.Coin());

		// After a credit of 9 and a spin has started, opening the accounts is refused with a
		// toast.
		game.Credit(9);
		game.Tap("PAD_BN_04");
		game.Tap("PAD_BN_00");
		game.Tap("BN_00");
		assertEquals("在押注中才可執行此動作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountsAskThePasswordWhileOneIsSet() {
		Game.Prefs("TABLE").edit().putString("TABLE2", "1234").putBoolean("TABLE5", true).commit();
		Game game = new Game(0);
		game.Tap("BN_00");
		// TABLE5 skips the login. The stored password makes the field visible, and "12" is
		// refused.
		assertEquals(View.VISIBLE, Game.Dialog().findViewById(R.id.openscore_00).getVisibility());
		Game.Type(R.id.openscore_00, "12");
		Game.Type(R.id.openscore_01, "50");
		game.Click(AlertDialog.BUTTON_POSITIVE);
		AssertRefused("密碼錯誤", 0);
		assertEquals(0, Game.Coin());
		game.Tap("BN_00");
		Game.Type(R.id.openscore_00, "1234");
		Game.Type(R.id.openscore_01, "50");
		game.Click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(50, Game.Coin());
	}

	@Test
	public void optionsStoreTheTableSettingsAndReloadTheBoard() {
		Game game = Game.NoLogin();
		game.Tap("BN_04");
		// now holds the defaults each spinner must show. pick selects 50, mode 2, combo 3, coin
		// max 1000, sub mode 0 and water 9500.
		String[] now = { "20", "1", "5", "0", "2", "10000" };
		int[] pick = { 2, 2, 2, 1, 0, 0 };
		for (int i = 0; i < SPINNERS.length; i++) {
			Spinner spinner = (Spinner) Game.Dialog().findViewById(SPINNERS[i]);
			assertTrue(spinner.getSelectedItem().toString().endsWith(": " + now[i]));
			spinner.setSelection(pick[i]);
		}
		game.Click(AlertDialog.BUTTON_POSITIVE);
		// WIN0 to WIN6 must hold the picks in order, with an extra 1 at WIN1.
		int[] saved = { 50, 1, 2, 3, 1000, 0, 9500 };
		for (int i = 0; i < saved.length; i++) {
			assertEquals(saved[i], Game.Prefs("TABLE").getInt("WIN" + i, -1));
		}
		game.Frames(50);
		// The mode change reloads the board, and the last big image logged is BACK_02.
		assertEquals("BACK_02", Game.Logs("JOpenGLImageBig").get(Game.Logs("JOpenGLImageBig").size() - 1));

		game = new Game(0);
		// A new start's menu key opens the options with mode 2 preselected, which shows the mode
		// was stored.
		game.Key(KeyEvent.KEYCODE_MENU);
		Spinner mode = (Spinner) Game.Dialog().findViewById(R.id.spinner_02);
		assertEquals(2, mode.getSelectedItemPosition());
	}

	@Test
	public void quitAsksWithTheRemainingCredit() {
		Game game = Game.NoLogin();
		game.Credit(50);
		// Back asks with the remaining credit in the message. Negative keeps the activity, and
		// positive finishes it.
		game.Key(KeyEvent.KEYCODE_BACK);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("還有：50 分未玩"));
		game.Click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.activity.isFinishing());
		game.Key(KeyEvent.KEYCODE_BACK);
		game.Click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void aWinLeftByAnAbnormalExitIsShownAndCredited() {
		// Seeds a credit of 10 and a pending win of 30. The start must show the abnormal-exit
		// dialog, credit 40 and clear the win.
		Game.Prefs("TABLE").edit().putInt("TABLE0", 10).putInt("TABLE101", 30).putBoolean("TABLE5", true).commit();
		new Game(0);
		assertEquals("不正常離線", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(40, Game.Coin());
		assertEquals(0, Game.Win());
	}

	@Test
	public void musicStartsWithTheGameRunsItsFadeCycleAndPausesOnStop() {
		Game game = Game.NoLogin();
		// Created and played, resumed by onStart, restarted by the fade cycle.
		assertEquals(3, Collections.frequency(Game.Logs("JMediaPlayer"), "Play 09-0.mp3"));
		// Pausing and stopping the activity must log a pause of the music.
		game.controller.pause().stop();
		assertTrue(Game.Logs("JMediaPlayer").contains("Pause 09-0.mp3"));
	}
}
