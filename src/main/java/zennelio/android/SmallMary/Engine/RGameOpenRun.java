/*
 * Turns a recorded run of per-step win values into payouts scaled to the player's bets. GetRate
 * takes the next value from the current run, draws a new run from RGameOpen when there is none or
 * it has ended, applies a one-time win offset from a start step on, and returns what is owed so
 * far. Next then records what was actually paid, so the two are called in that order each spin.
 * Save and Load keep the counters under keys tied to this id.
 */
package zennelio.android.SmallMary.Engine;

import android.content.SharedPreferences;

import com.example.android.apis.JMM;

/**
* 
* Random無作為性 + run試誤 找出最好的無作為性
* 
**/
class RGameOpenRun
{
	private static final int	NORUN = -1;
	private static final int	BASE = 50;
	private static final int	MAX = 200;
	
	private static final int	DEBUG_RET = 0;
	
	//run win資訊
	private static final int	WIN_SUB_BASE = 20;
	private static final int	WIN_SUB_RAND = 30;
	
	private RGameOpen.MDATA	_mRun = null; //目前run的異寫紀錄
	private int	_mSubWinRun = 0; //目前run的Win減量

	private int	_mSubWinStart = 0; //開始減量的位置
		
	private int	_mSubWinBase = 0; //初始值 用來控制玩法
	
	private int	_mIndex = 0; //目前位置
	private int	_mSNote = 0; //run 使用的Note
	private int	_mCNote = 0; //結果 使用的Note
	private int	_mCWin = 0;
	private int	_mWinSub = 0; //補正值 扣掉要被消耗的value
	
	private int	_mSWin = 0; //這次累積的win
	
	private final int	_mId;
	
	public RGameOpenRun(final int inId)
	{
		_mId = inId;
	}
	
	
	/**
	 * Keys are this prefix plus a slot number, so each id keeps its own set of values.
	 */
	private String mGetKey()
	{
		return "RGameOpenRun" + _mId + "-";
	}
	
	public void Save(final SharedPreferences.Editor inEdit)
	{
		int i = 0;
		final String sKey = mGetKey();
		
		// Slots 0 to 7 must follow the order Load reads them in; the run goes in slot 100 by its
		// id, or -1 when there is none.
		inEdit.putInt(sKey + i++, _mIndex);
		inEdit.putInt(sKey + i++, _mSNote);
		inEdit.putInt(sKey + i++, _mCNote);
		inEdit.putInt(sKey + i++, _mCWin);
		inEdit.putInt(sKey + i++, _mWinSub);
		inEdit.putInt(sKey + i++, _mSWin);
		
		inEdit.putInt(sKey + i++, _mSubWinRun);
		inEdit.putInt(sKey + i++, _mSubWinStart);
				
		int iSS = 100;			
		inEdit.putInt(sKey + iSS++, _mRun == null ? -1 : _mRun.GetId());
	}
	
	public void Load(final RGameOpen inOpen, final SharedPreferences inSP)
	{
		int i = 0;
		final String sKey = mGetKey();
		
		//取得中斷現場值 win...
		_mIndex = inSP.getInt(sKey + i++, _mIndex);
		_mSNote = inSP.getInt(sKey + i++, _mSNote);
		_mCNote = inSP.getInt(sKey + i++, _mCNote);
		_mCWin = inSP.getInt(sKey + i++, _mCWin);
		_mWinSub = inSP.getInt(sKey + i++, _mWinSub);
		_mSWin = inSP.getInt(sKey + i++, _mSWin);

		_mSubWinRun = inSP.getInt(sKey + i++, _mSubWinRun);
		_mSubWinStart = inSP.getInt(sKey + i++, _mSubWinStart);
				
		int iSS = 100;			
		final int iRun = inSP.getInt(sKey + iSS++, -1);
		
		// When nothing was saved, GetDataById receives -1.
		_mRun = inOpen.GetDataById(iRun);
	}
	
	//取得這次轉的結果
	//inNote:下這次注
	public int GetRate(final RGameOpen inOpen, final int inNote, final int inSubBase)
	{
		int iRet = 0;
					
		// A finished run is dropped so the block below resets all counters and draws a fresh one.
		if(_mRun != null && _mRun.IsEnd(_mIndex))
			_mRun = null;
		
		//沒有run 則去拿一個新的
		if(_mRun == null)
		{
			mReset(inSubBase);
						
			_mRun = inOpen.Rand();
		}
		
		if(_mRun != null)
		{						
			//吊出下個模組動作
			int iRunData = _mRun.GetData(_mIndex);
						
			_mIndex++;
			
			//減量 (在賠率)
			if(_mSubWinRun != 0 && _mSubWinStart <= _mIndex)
			{
				// Only a positive step takes the offset. A negative _mSubWinRun is paid off out of
				// wins: -30 against 50 leaves 20 and sets the offset to 0. A positive one is added
				// whole, once.
				if(iRunData > 0)
				{
					//扣損
					if(_mSubWinRun < 0)
					{
						//玩家中獎才扣
						final int iMMS = Math.min(iRunData, -_mSubWinRun);
						
						_mSubWinRun += iMMS;
						iRunData -= iMMS;
					}
					else
					{
						//補
						iRunData += _mSubWinRun;
						_mSubWinRun = 0;
					}
				}
			}
			
			//累算note
			_mSNote += BASE;
			_mSWin += iRunData;
			
			//累計這次下的賭注
			{
				// Bets above MAX count only up to MAX. The excess goes to _mWinSub and is returned
				// on top: 250 counts 200 and adds 50.
				final int iNowNote = Math.min(inNote, MAX);
							
				_mWinSub = inNote - iNowNote;
				_mCNote += iNowNote;
			}
						
			//計算效益
			final int iSWin = _mSWin * _mCNote;
			// Scales the run's win per BASE stake to the bets placed. A step win of 100 with a bet
			// of 100 gives 100*100/50 = 200, minus what Next has already recorded.
			final int iRate = iSWin / _mSNote;
			
			//應該要發的獎
			iRet = iRate - _mCWin + iRet;
						
			iRet += _mWinSub;
		}

		return iRet;
	}
	
	private void mReset(final int inSubBase)
	{
		//初始run的相關參數
		_mSubWinStart = JMM.rand(WIN_SUB_RAND) + WIN_SUB_BASE;
		_mSubWinRun = inSubBase;
		_mSubWinBase = inSubBase;
		
		_mSWin = 0;
		_mSNote = 0;
		_mIndex = 0;
		_mCNote = 0;
		_mCWin = 0;
		
		_mRun = null;
	}
	
	//取得run的結果給這次轉的人
	public void Next(final int inWin)
	{
		// Takes out the pass-through excess, so _mCWin holds only wins matched against the capped
		// stakes.
		_mCWin += (inWin - _mWinSub);
	}
	
	public String GetRunStr()
	{
		String sRet;
		
		if(_mRun == null)
		{
			sRet = "MRUN 沒有 Run";
		}
		else
		{
			int iCPI = 0;
			int iSPI = 0;
			
			// The guards skip dividing on a fresh run; both ratios are per hundred.
			if(_mSNote > 0)	
				iSPI = _mSWin * 100 / _mSNote;
			if(_mCNote > 0)
				iCPI= _mCWin * 100 / _mCNote;
						
			sRet = String.format("%d-(%d)-(%d-%d-%d)-%d(%d/%d)-%d(%d/%d)-(%d)-(%d,%d)", 
				_mId, _mSubWinBase,
				_mIndex, _mRun.GetDataWin(), _mRun.GetCount(),
				iSPI, _mSWin, _mSNote,
				iCPI, _mCWin, _mCNote, _mWinSub, _mSubWinRun, _mSubWinStart);
		}
		
		return sRet;
	}
}
