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
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("v:1.27", ShadowToast.getTextOfLatestToast());
		android.view.View gl = ((android.view.ViewGroup) activity.findViewById(R.id.opengl_view)).getChildAt(0);
		int[] loc = new int[2];
		gl.getLocationInWindow(loc);
		System.out.println("GL " + loc[0] + "," + loc[1] + " " + gl.getWidth() + "x" + gl.getHeight());
	}
}
