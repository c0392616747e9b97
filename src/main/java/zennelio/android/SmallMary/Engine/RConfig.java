package zennelio.android.SmallMary.Engine;

/**
 * Build settings. WORK holds the notice lines of a debug build (null: no notice). WINLOST holds one
 * sub-win base per RGameOpenBuffer tier, multiplied by the table's win sub mode: negative takes
 * from wins, positive adds to them.
 */
public class RConfig {
	public static String[] WORK = null;
	public static int[] WINLOST = { -20, -50, -100, -200 };
}
