/*
 * Starts the activity with no intent extra and runs its frames. The debug view must read
 * "loading:" after 40 ms and be empty 500 ms later. By then the first round reset has stored 2000
 * under TABLE100, a dialog is showing and the version toast has appeared.
 */
package zennelio.android.SmallMary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennelio.android.SmallMary.Lib.R;

@RunWith(RobolectricTestRunner.class)
public class SmallMaryActivityTest {
	@Test
	public void startsThroughLoadingIntoTheGameLoop() {
		SmallMaryActivity activity = Robolectric.buildActivity(SmallMaryActivity.class).setup().get();
		TextView debug = activity.findViewById(R.id.debug_00);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		assertTrue(debug.getText().toString().startsWith("loading:"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("", debug.getText().toString());
		// The game loop's first round reset saves the table's scores.
		assertEquals(2000, Game.Prefs("TABLE").getInt("TABLE100", 0));
		// No password or skip flag is stored, so the showing dialog is the login.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("v:1.27", ShadowToast.getTextOfLatestToast());
	}
}
