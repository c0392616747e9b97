/*
 * Keeps four payout tables, one per bet tier with minimums 20, 50, 100 and 200, each paired with a
 * run state stored in SharedPreferences. GetRate picks the tier for the current bet and records
 * its run as the current one. NextRoundAndSave then advances and saves only that run, so GetRate
 * must be called first or nothing happens.
 */
package zennelio.android.SmallMary.Engine;

import android.app.Activity;
import android.content.SharedPreferences;

class RGameOpenBuffer {
	private static final int NUM = 4;
	private final static String KEY = "RGameOpenBuffer";
	private static final int[] _mMinNote = {20,50,100,200}; 
	public static int _mWinModeBase[] = RConfig.WINLOST;
	
	
	private final RGameOpen[] _mBuffer = new RGameOpen[NUM];
	private final RGameOpenRun[] _mRun = new RGameOpenRun[NUM];
	private RGameOpenRun _mRunNow = null;
	
	public RGameOpenBuffer(REngineListen inListen) {
		int i;
		
		for (i=0; i<NUM; i++)	{
			_mBuffer[i] = new RGameOpen(_mMinNote[i], inListen.LoadCSV(String.format("WinGroup/WinGroup-%03d-00.csv", _mMinNote[i])));
			_mRun[i] = new RGameOpenRun(i);
		}
		
		mLoad(inListen.GetActivity());
	}
	
	public int GetRate(int inNote, int inMode, int inWater) {
		
		// Half of the shortfall from 10000: inWater 9000 gives 500, which is subtracted from the
		// mode rate of the chosen tier. A bet of 200 or more uses tier 3 without this deduction.
		int water = ((10000-inWater) * 50 / 100);
		
		for (int i=0; i<NUM; i++) {
			if (inNote < _mBuffer[i].Min()) {
				_mRunNow = _mRun[i];
				return _mRun[i].GetRate(_mBuffer[i], inNote, (_mWinModeBase[i]*inMode) - water);
			}
		}		
		
		int i = 3;
		_mRunNow = _mRun[i];
		return _mRun[i].GetRate(_mBuffer[i], inNote, (_mWinModeBase[i]*inMode));
	}
	
	public void NextRoundAndSave(int inWin, Activity inActivity) {
		if (_mRunNow==null) return;
		_mRunNow.Next(inWin);
		mSave(inActivity);
	}
	
	public RGameOpenRun GetRun() {
		return _mRunNow;
	}
	
	public String GetRunStr() {
		return _mRunNow==null?"沒有 ":_mRunNow.GetRunStr();
	}
	
	
	private void mSave(Activity inActivity) {
		SharedPreferences sp = inActivity.getSharedPreferences(KEY,Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		_mRunNow.Save(edit);
		edit.commit();
	}
	
	private void mLoad(Activity inActivity) {
		SharedPreferences sp = inActivity.getSharedPreferences(KEY,Activity.MODE_PRIVATE);

		
		for (int i=0; i<NUM; i++)	{
			_mRun[i].Load(_mBuffer[i], sp);			
		}

	}

}
