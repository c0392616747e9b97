/*
 * Immutable record of one drawn result, as built by RGameNote2.mOpen2: its case, level, payout,
 * ring position, rate and rate index, read through public fields.
 */
package zennelio.android.SmallMary.Engine;

public class RGameNoteSuperOpen {
	public final int _mCase;
	public final int _mLevel;
	public final int _mWin;
	public final int _mPos;
	public final int _mRate;
	public final int _mIndex;

	public RGameNoteSuperOpen(int inCase, int inLevel, int inWin, int inPos,
			int inRate, int inIndex) {
		_mCase = inCase;
		_mLevel = inLevel;
		_mWin = inWin;
		_mPos = inPos;
		_mRate = inRate;
		_mIndex = inIndex;
	}
}
