/*
 * Keeps the coin, note, win-score and table-score counters plus a few game settings, and persists
 * them in the "TABLE" SharedPreferences file. OpenCoin adds to coin, SubNoteCoin moves coin into
 * _mNote, and GameEnd returns a positive win score to coin before saving. Settings sit under
 * WIN-prefixed keys, written by SaveNoteDefault and read by LoadNoteDefault. Counters, password
 * and ids sit under TABLE-prefixed keys; Save writes the whole TABLE set and SaveScore only its
 * score subset. Setting or clearing the password, or calling LoginCheckPass, zeroes coin and win
 * score and saves.
 */
package zennelio.android.SmallMary.Engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMd5;
import com.example.android.apis.JMMTime;

public class RPKTable
{
    private final RUI        _mUI;
    private String            _mPass   = "";
    private int                    _mUserId = 0;
    private int                    _mGameId = 0;
    
    /**
     * When true, IsCheckPass reports false. It is persisted under TABLE5 by Save and read back by
     * Load.
     */
    private boolean        _mNoCheckPass = false;
    private int                _mCoin  = 0;
    private int                _mNote  = 0;
    
    /**
     * Floored to 2000 on every Load and changed in memory only by AddTableScore. mSaveScore stores
     * it under TABLE100.
     */
    private int                _mTableScore = 0;
    private int                _mProc       = 0;
    private int                _mWinScore   = 0;
    private int _mWinMaxId = 0;
    
    private int _mGameMode = 1;
    private int _mComboCount = 5;
    private int _mCoinMax = 0;
    
    private int _mWinSubMode = 2;
    private int _mWaterBase  = 10000;
    
    /**
     * Stamped by OpenCoin; GetOpenCoinTime returns it only while a password is set.
     */
    private String _mOpenScoreTime = "";
    private int _mNoteMax  = 20;
    private int _mNoteBase = 1;
    
    /**
     * Set only when SetGameMode changes the mode. IsLoadingBack reads and clears it.
     */
    private boolean _mIsLoadingBack = false;
    
    /**
     * Serves both as the preferences file name and as the prefix of the counter keys; the WIN keys
     * live in the same file.
     */
    private static final String KEY = "TABLE";
    private static final String WIN = "WIN";
    private static final String DOUBLE = "DOU";
    
    /**
     * Load runs before LoadNoteDefault, and both need _mUI.GetActivity() to return an Activity
     * already. Any key that is absent leaves the field at its declared default.
     */
    public RPKTable( RUI inUI )
    {
            _mUI = inUI;
            this.Load();
            this.LoadNoteDefault();
    }
    
    public int GetNoteMax()
    {
    	return _mNoteMax;
    }
    public void SetNoteMax( int inNoteMax )
    {
    	_mNoteMax = inNoteMax;
    }
    public int GetWinSubMode()
    {
    	return _mWinSubMode;
    }
    public void SetWinSubMode( int inWinSubMode )
    {
    	_mWinSubMode = inWinSubMode;
    }
    public int GetWaterBase()
    {
    	return _mWaterBase;
    }
    public void SetWaterBase( int inWaterBase )
    {
    	// Clamps to the range 9500 to 10000, so 12000 is stored as 10000 and 9000 as 9500. Values
    	// read by LoadNoteDefault skip this clamp.
    	_mWaterBase = Math.max( inWaterBase, 9500 );
    	_mWaterBase = Math.min( _mWaterBase, 10000 );
    }
    public int GetCoinMax()
    {
    	return _mCoinMax;
    }
    public void SetCoinMax( int inCoinMax )
    {
    	_mCoinMax = inCoinMax;
    }
    public boolean CheckCoin()
    {
    	// A _mCoinMax of 0 turns the check off. With a max of 500, a coin of 500 gives true and
    	// 499 gives false.
    	return (_mCoinMax != 0 && (_mCoin >= _mCoinMax));
    }
    public int GetComboCount()
    {
    	return _mComboCount;
    }
    public void SetComboCount( int inComboCount )
    {
    	_mComboCount = inComboCount;
    }
    public int GetGameMode()
    {
    	return _mGameMode;
    }
    public void SetGameMode( int inGameMode )
    {
    	// Setting the same mode again leaves the flag alone, so only a real change is reported.
    	if( _mGameMode != inGameMode )
    	{
    		_mIsLoadingBack = true;
    	}
    	_mGameMode = inGameMode;
    }
    public boolean IsLoadingBack()
    {
    	// Read-and-clear: after one true result, later calls return false until the mode changes
    	// again.
    	boolean ret = _mIsLoadingBack;
    	_mIsLoadingBack = false;
    	return ret;
    }
    public void SaveNoteDefault()
    {
    	SharedPreferences sp = _mUI.GetActivity().getSharedPreferences( RPKTable.KEY, Context.MODE_PRIVATE );
    	SharedPreferences.Editor edit = sp.edit();
    	// Writes keys WIN0 to WIN6 in a fixed order, which LoadNoteDefault must match exactly.
    	int i = 0;
    	
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mNoteMax ); 				i ++;
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mNoteBase ); 				i ++;
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mGameMode );  			i ++;
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mComboCount );  			i ++;
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mCoinMax );  				i ++;
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mWinSubMode ); 			i ++;
    	edit.putInt( RPKTable.WIN + String.valueOf( i ), _mWaterBase ); 			i ++;

    	
    	edit.commit();
    }
    public void LoadNoteDefault()
    {
    	SharedPreferences sp = _mUI.GetActivity().getSharedPreferences( RPKTable.KEY, Context.MODE_PRIVATE );
    	int i = 0;
    	// Each getInt falls back to the current field value, so on first run the defaults stay,
    	// for example a note max of 20 and a water base of 10000.
    	_mNoteMax = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mNoteMax ); 			i ++;
    	_mNoteBase = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mNoteBase ); 		i ++;
    	_mGameMode = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mGameMode ); 		i ++;
    	_mComboCount = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mComboCount );  	i ++;
    	_mCoinMax = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mCoinMax );  			i ++;
    	_mWinSubMode = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mWinSubMode ); 	i ++;
    	_mWaterBase = sp.getInt( RPKTable.WIN + String.valueOf( i ), _mWaterBase ); 		i ++;
    }
    public void Init()
    {
    	// Persists the current state without changing it.
    	this.Save();
    }
    public void LoginCheckPass()
    {
    	// Turns the password check back on. CloseScore then zeroes coin and win score and saves
    	// all of it.
    	_mNoCheckPass = false;
		this.CloseScore();
    }
    public int GetProc()
    {
    	return _mProc;
    }
    public void SetProc( int inProc )
    {
    	_mProc = inProc;
    }
    public void Save()
    {
    	SharedPreferences sp = _mUI.GetActivity().getSharedPreferences( RPKTable.KEY, Context.MODE_PRIVATE );
    	SharedPreferences.Editor edit = sp.edit();
    	// Starts at TABLE1 because TABLE0 holds coin, which mSaveScore writes together with
    	// TABLE100 and TABLE101.
    	int i = 1;

    	edit.putString( RPKTable.KEY + String.valueOf( i ), _mOpenScoreTime );		i ++;
    	edit.putString( RPKTable.KEY + String.valueOf( i ), _mPass );				i ++;
    	edit.putInt( RPKTable.KEY + String.valueOf( i ), _mGameId );  				i ++;
    	edit.putInt( RPKTable.KEY + String.valueOf( i ), _mUserId );  				i ++;
    	edit.putBoolean( RPKTable.KEY + String.valueOf( i ), _mNoCheckPass );  		i ++;
    	this.mSaveScore( edit );
    	
    	edit.commit();
    }
    public void Load()
    {
    	SharedPreferences sp = _mUI.GetActivity().getSharedPreferences( RPKTable.KEY, Context.MODE_PRIVATE );
    	// Indices 0 to 5 mirror Save plus mSaveScore. The score pair is kept apart at 100 and 101.
    	int i = 0;
    	_mCoin = sp.getInt( RPKTable.KEY + String.valueOf( i ), _mCoin );   			i ++;
    	_mOpenScoreTime = sp.getString( RPKTable.KEY + String.valueOf( i ), _mOpenScoreTime );i ++;
    	_mPass = sp.getString( RPKTable.KEY + String.valueOf( i ), _mPass );			i ++;
       	_mGameId = sp.getInt( RPKTable.KEY + String.valueOf( i ), _mGameId );			i ++;
       	_mUserId = sp.getInt( RPKTable.KEY + String.valueOf( i ), _mUserId );			i ++;
    	_mNoCheckPass = sp.getBoolean( RPKTable.KEY + String.valueOf( i ), _mNoCheckPass );i ++;
    	i = 100;
    	_mTableScore = sp.getInt( RPKTable.KEY + String.valueOf( i ), _mTableScore );   	i ++;
    	_mWinScore = sp.getInt( RPKTable.KEY + String.valueOf( i ), _mWinScore );   		i ++;
    	// A stored table score of 500 loads as 2000.
    	_mTableScore = Math.max( _mTableScore, 2000 );
    }
    private void mSaveScore( SharedPreferences.Editor edit )
    {
    	int i = 100;
    	edit.putInt( RPKTable.KEY + String.valueOf( i ), _mTableScore );  	i ++;
    	edit.putInt( RPKTable.KEY + String.valueOf( i ), _mWinScore );  	i ++;
    	i = 0;
    	edit.putInt( RPKTable.KEY + String.valueOf( i ), _mCoin );  		i ++;
    }
    public void SaveScore()
    {
    	SharedPreferences sp = _mUI.GetActivity().getSharedPreferences( RPKTable.KEY, Context.MODE_PRIVATE );
    	SharedPreferences.Editor edit = sp.edit();
    	this.mSaveScore( edit );
    	// commit() writes synchronously, so the score keys are on disk when this returns.
    	edit.commit();
    }
    public void NoCheckPass()
    {
  		_mNoCheckPass = true;
  		this.Save();
    }
    public boolean IsCheckPass()
    {
    	return !_mNoCheckPass;
    }
    public void SetPass( String inStr )
    {
    	_mPass = inStr;
    	_mUserId = 0;
    	// Both branches end in CloseScore, so any password change zeroes coin and win score and
    	// saves. An empty string leaves the user id at 0.
    	if( _mPass.length() == 0 )
    	{
    		this.CloseScore();
    	}
    	else
    	{
            // The user id is the MD5 of the password joined to JMMTime.TIME's result for this
            // pattern, cut to at most six characters, upper-cased, turned into an int by
            // JMM.PassToInt, then taken modulo 10000.
            String str = JMMMd5.Md5( _mPass + JMMTime.TIME( "yyyy/MM/dd yyyy/MM/dd" ) );
            int n = Math.min( str.length(), 6 );
            str = str.substring( 0, n );
            _mUserId = JMM.PassToInt( str.toUpperCase() );
            _mUserId %= 10000;
            this.CloseScore();
    	}
    }
    public int GetUserId()
    {
    	return _mUserId;
    }
    public boolean IsPass()
    {
    	return ( _mPass.length() != 0 );
    }
    public boolean CheckPass( String inStr )
    {
    	// Exact, case-sensitive match; inStr must not be null, since equals is called on it.
    	return ( inStr.equals( _mPass ) );
    }
    public int GetWinScore()
    {
    	return _mWinScore;
    }
    public void SetWinScore( int inWinScore )
    {
    	_mWinScore = inWinScore;
    }
    public void CloseScore()
    {
    	// Zeroes the counters, then Save writes every TABLE key, including these zeros.
    	_mCoin      = 0;
    	_mWinScore  = 0;
    	this.Save();
    }
    public int GetNote()
    {
    	return _mNote;
    }
    public int GetCoin()
    {
    	return _mCoin;
    }
    public void OpenCoin( int inCoin )
    {
    	// Adds to coin, records a time stamp, and saves at once so the added coin outlasts a
    	// restart.
    	_mCoin += inCoin;
    	_mOpenScoreTime = JMMTime.TIME( "HHmm" );
    	this.Save();
    }
    public String GetOpenCoinTime()
    {
    	return this.IsPass() ? _mOpenScoreTime : "";
    }
    public boolean IsAddNote( int inNote )
    {
        // A note equal to the max is allowed. With a max of 20, a note of 20 passes and 21 fails.
        return ( inNote <= _mNoteMax );
    }
    public void InitNote()
    {
    	_mNote     = 0;
    	_mWinScore = 0;
    }
    public boolean SubNoteCoin( int inNoteCoin )
    {
    	boolean ok = false;
        // All or nothing. With coin 10, a request of 3 leaves coin 7 and adds 3 to the note; a
        // request of 12 changes nothing and returns false.
        if( _mCoin >= inNoteCoin )
        {
        	_mNote += inNoteCoin;
            _mCoin -= inNoteCoin;
            ok = true;
        }

        return ok;
    }
    public void GameEnd()
    {
    	
    	// A zero or negative win score stays as it is and is not taken from coin. Only TABLE0,
    	// TABLE100 and TABLE101 are saved.
    	if( _mWinScore > 0 )
        {
        	_mCoin += _mWinScore;
        	_mWinScore = 0;
        }
    	this.SaveScore();
    }
    public int GetTableScore()
    {
    	return _mTableScore;
    }
    public void AddTableScore( int inTableScore )
    {
    	_mTableScore += inTableScore;
    }
}
