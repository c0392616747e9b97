package zennelio.android.SmallMary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zennelio.android.SmallMary.Lib.R;

/** Drives the running game as a player and an operator would: touches on the board, keys, dialogs. */
public class Game {
	private static final Map<String, int[]> BOARD = new HashMap<String, int[]>();

	public final ActivityController<SmallMaryActivity> controller;
	public final SmallMaryActivity activity;

	static {
		try {
			for (String line : Files.readAllLines(Paths.get("src/main/assets/point/SMGame.csv"))) {
				String[] cell = line.split(",");
				BOARD.put(cell[0], new int[] { Integer.parseInt(cell[1]), Integer.parseInt(cell[2]),
						Integer.parseInt(cell[3]), Integer.parseInt(cell[4]) });
			}
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Starts the Activity and runs its frames through loading. */
	public Game(int inDeviceId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallMaryActivity.class);
		if (inDeviceId != 0) {
			intent.putExtra("DeviceId", inDeviceId);
		}
		controller = Robolectric.buildActivity(SmallMaryActivity.class, intent).setup();
		activity = controller.get();
		Frames(500);
	}

	/** A started game whose operator plays without a password from now on. */
	public static Game NoLogin() {
		Prefs("TABLE").edit().putBoolean("TABLE5", true).commit();
		return new Game(0);
	}

	public static SharedPreferences Prefs(String inName) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(inName, Context.MODE_PRIVATE);
	}

	public static int Coin() {
		return Prefs("TABLE").getInt("TABLE0", 0);
	}

	public static int Win() {
		return Prefs("TABLE").getInt("TABLE101", 0);
	}

	public void Frames(int inMs) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(inMs));
	}

	private void mTouch(int inAction, String inName) {
		View gl = ((ViewGroup) activity.findViewById(R.id.opengl_view)).getChildAt(0);
		int[] r = BOARD.get(inName);
		float x = (r[0] + r[2]) / 2f * gl.getWidth() / 800;
		float y = (r[1] + r[3]) / 2f * gl.getHeight() / 1280;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, inAction, x, y, 0));
	}

	/** Presses inName for inMs, then lifts. */
	public void Hold(String inName, int inMs) {
		mTouch(MotionEvent.ACTION_DOWN, inName);
		Frames(inMs);
		mTouch(MotionEvent.ACTION_UP, inName);
		Frames(50);
	}

	public void Tap(String inName) {
		Hold(inName, 0);
	}

	public void Key(int inKeyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, inKeyCode));
		Frames(50);
	}

	public static AlertDialog Dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static void Type(int inId, String inText) {
		((EditText) Dialog().findViewById(inId)).setText(inText);
	}

	/** Clicks the view inId of the latest dialog. */
	public void Press(int inId) {
		Dialog().findViewById(inId).performClick();
		Frames(50);
	}

	public void Click(int inWhich) {
		Dialog().getButton(inWhich).performClick();
		Frames(50);
	}

	/** Tops up the credit through the accounts dialog, as the operator does. */
	public void Credit(int inCoin) {
		Tap("BN_00");
		Type(R.id.openscore_01, String.valueOf(inCoin));
		Click(AlertDialog.BUTTON_POSITIVE);
	}

	/** Bets the note max (20) on case 1 by holding it. */
	public void Bet20() {
		Hold("BET_BN_01", 3000);
	}

	/** Starts a spin and waits until the round waits for the double-up choice or has ended. */
	public void Spin() {
		Tap("PAD_BN_00");
		Frames(20000);
	}

	/** The messages that the stand-in under inTag logged. */
	public static List<String> Logs(String inTag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(inTag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}
}
