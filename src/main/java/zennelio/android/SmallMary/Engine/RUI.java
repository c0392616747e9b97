/*
 * Binds an Activity to an OpenGL surface view and drives each frame. GLViewCreate passes the view
 * scale to JMMUI and asks the listener to reset. GLViewRun calls mGameRun, which runs JMMUI,
 * advances PlayMusica by _mUI.Timei() and then calls the listener's OnRun. Input queries go
 * straight to JMMUI. Sounds are created from the _mWave asset pack into three JMediaPlayerBuffers:
 * one for looping music, one for one-shot effects and a third that is only used here for its
 * volume, with all three volumes kept in the "RUI" preferences file.
 */
package zennelio.android.SmallMary.Engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMM;
import com.example.android.apis.JMMLoop;
import com.example.android.apis.JMMUI;
import com.example.android.apis.JMediaPlayer;
import com.example.android.apis.JMediaPlayerBuffer;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLSurfaceViewEX;

import zennelio.android.SmallMary.Lib.R;

public class RUI implements JOpenGLSurfaceViewEX.Callback
{
	private static String KEY         = "RUI";
	/**
	 * Asset pack that every CreateByFFF call in this class reads sounds from.
	 */
	private static String _mWave      = "wave.fff";
	private final RUIListen _mListen;
	private final Activity _mActivity;
	private JOpenGLSurfaceViewEX _mView;
	private final JMMUI _mUI;
	private final JAdsEngine _mAdMob;
	
	private TextView       _mDlgTextView;
	private LinearLayout   _mLayout;
	/**
	 * _mIsSound enables PlayMusica. _mSoundTime is its countdown, and the range it falls in
	 * selects the phase.
	 */
	private boolean _mIsSound = false;
	private int _mSoundTime = 300;
	
    private JMMLoop _mLoop = null;
    private JMediaPlayerBuffer _mSoundBuffer = new JMediaPlayerBuffer();
    private JMediaPlayerBuffer _mWaveBuffer  = new JMediaPlayerBuffer();
    private JMediaPlayerBuffer _mSpeechBuffer = new JMediaPlayerBuffer();
    
    /**
     * OnReset is called from GLViewCreate and OnRun from each frame through mGameRun.
     */
    public interface RUIListen
    {
            void RUIListen_OnStart();
            void RUIListen_OnRun();
            void RUIListen_OnEnd();
            void RUIListen_OnReset();
    }
    public RUI( Activity inActivity, RUIListen inListen, JMMUI inUI, JAdsEngine inAds, boolean inIsAdMob )
    {
    	_mListen   = inListen;
    	_mActivity = inActivity;
    	_mUI       = inUI;
    	_mAdMob    = inAds;
    	
    	// Buffers get their temp directory before any sound is created in them. mLoad at the end
    	// then sets their volumes.
    	_mSoundBuffer.SetTempDirectory( this.GetCacheDir() );
    	_mWaveBuffer.SetTempDirectory( this.GetCacheDir() );
    	_mSpeechBuffer.SetTempDirectory( this.GetCacheDir() );
    	
    	// setContentView must come first so the findViewById calls below can find the layout's
    	// views.
    	_mActivity.setContentView( R.layout.rdlg_main );
		_mView = new JOpenGLSurfaceViewEX( inActivity, this, 800, 1280, false );
		_mLayout = _mActivity.findViewById( R.id.opengl_view );
		_mLayout.addView( _mView );
		_mDlgTextView = _mActivity.findViewById( R.id.debug_00 );
		// The debug view starts hidden. Debug(String) sets its text but never makes it visible.
		this._mDlgTextView.setVisibility( View.GONE );
		this._mDlgTextView.setTextColor( Color.WHITE );
		this._mDlgTextView.setBackgroundColor( Color.BLACK );
 	    
 	    // The ad banner is created only when asked for. ShowInterstitialAdMobView uses _mAdMob
 	    // whatever this flag is.
 	    if( inIsAdMob )
 	    {
 	    	_mAdMob.BCreate( _mActivity.findViewById( R.id.adview ), null, 1, 1, 5 );
 	    }
 	    this.mLoad();
    }
    void mSave()
    {
    	SharedPreferences sp = _mActivity.getSharedPreferences( RUI.KEY, Context.MODE_PRIVATE );
    	SharedPreferences.Editor edit = sp.edit();
    	// Keys RUI0 to RUI2 hold the music, effects and third buffer volumes, in the order mLoad
    	// reads them.
    	int i = 0;
    	float vol;
    	
    	vol = _mSoundBuffer.GetVolume();
    	edit.putFloat( RUI.KEY + String.valueOf( i ), vol );			i ++; 
    	vol = _mWaveBuffer.GetVolume();
    	edit.putFloat( RUI.KEY + String.valueOf( i ), vol );			i ++; 
    	vol = _mSpeechBuffer.GetVolume();
    	edit.putFloat( RUI.KEY + String.valueOf( i ), vol );			i ++; 
    	
    	edit.commit();
    }
    void mLoad()
    {
    	SharedPreferences sp = _mActivity.getSharedPreferences( RUI.KEY, Context.MODE_PRIVATE );
    	int i = 0;
    	float vol;
    	// The defaults 0.1, 0.2 and 0.2 apply until SoundVolume or WaveVolume first saves.
    	vol = sp.getFloat( RUI.KEY + String.valueOf( i ), 0.1f );			i ++;
    	_mSoundBuffer.SetVolume( vol );
    	vol = sp.getFloat( RUI.KEY + String.valueOf( i ), 0.2f );			i ++;
    	_mWaveBuffer.SetVolume( vol );
    	vol = sp.getFloat( RUI.KEY + String.valueOf( i ), 0.2f );			i ++;
    	_mSpeechBuffer.SetVolume( vol );
    }
    public void ShowInterstitialAdMobView()
    {
    	_mAdMob.IShow( 3, 0 );
    }
    public int X()
    {
    	return _mUI.X();
    }
    public int Y()
    {
    	return _mUI.Y();
    }
    public boolean BN0Up()
    {
    	return _mUI.BN0Up();
    }
    public boolean BN0Down()
    {
    	return _mUI.BN0Down();
    }
    public boolean BN0Ing()
    {
    	return _mUI.BN0Ing();
    }
    public void PlaySound()
    {
		// 500 puts PlayMusica on the path that restarts the track once the countdown drops below
		// 300. With 16 per frame, that restart comes after about 13 frames.
		_mSoundTime = 500;
    	_mIsSound = true;
    	_mSoundBuffer.Play();
    }
	public void StopSound()
	{
		_mSoundTime = 500;
	    // With _mIsSound false, PlayMusica stops counting, so a later PlaySound always resumes
	    // from the restart window at 500.
	    _mIsSound = false;
	    _mSoundBuffer.Pause();
	}
    @Override
    public boolean GLViewSurfaceChanged( int inWidth, int inHeight )
    {
    	_mUI.SetBackToViewScale( _mView.GetDevice().BackToViewScaleW(), _mView.GetDevice().BackToViewScaleH() );
    	return false;
    }
    @Override
    public boolean GLViewRun()
    {
    	this.mGameRun();
    	return false;
    }
    @Override
    public boolean GLViewFinish()
    {
    	// The field is cleared before EndLoop is called, so a second finish call finds null and
    	// does nothing.
    	JMMLoop loop = _mLoop;
    	_mLoop = null;
    	if( loop != null )
    	{
    		loop.EndLoop();
    	}
    	return false;
    }
    @Override
    public boolean GLViewCreate()
    {
		_mUI.SetBackToViewScale( _mView.GetDevice().BackToViewScaleW(), _mView.GetDevice().BackToViewScaleH() );
		
    	// The listener is reset after the scale is set, so reset code sees the current view scale.
    	_mListen.RUIListen_OnReset();
       	return false;
    }
    public String GetCacheDir()
    {
    	// A trailing slash is added so callers can append a file name directly.
    	return _mActivity.getCacheDir().getPath() + "/";
    }
    public Activity GetActivity()
    {
    	return _mActivity;
    }
    private void mGameRun()
    {
    	// Skips the frame entirely while there is no view.
    	if( _mView != null )
    	{
	    	_mUI.Run();
	    	this.PlayMusica( _mUI.Timei() );
	    	_mListen.RUIListen_OnRun();
    	}
    }
    public JOpenGLDevice GetD3D()
    {
    	// Returns null only when there is no view. RProc keeps whatever it gets here.
    	return ( _mView != null ) ? _mView.GetDevice() : null; 
    }
    public JMMUI GetUI()
    {
    	return _mUI;
    }
    public int Time()
    {
    	return _mUI.Timei();
    }
    
    public void Debug( String inStr )
    {
		if( _mDlgTextView != null )
		{
			_mDlgTextView.setText( inStr );
		}
    }
    public void Debug()
    {
		if( _mDlgTextView != null )
		{
			// Passing null clears the text.
			_mDlgTextView.setText( null );
		}
    }
    public void ToMyHome()
    {
		// Opens a fixed page with an ACTION_VIEW intent. startActivity throws
		// ActivityNotFoundException if nothing on the device can handle it.
		Intent marketIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://blog.example/2015/06/blog-post.html" ) );
		_mActivity.startActivity( marketIntent );
    }
    public void ToMyApps()
    {
		Intent marketIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/developer?id=Sample+Developer" ) );
		_mActivity.startActivity( marketIntent );
    }
    private void mPlayMusic( String inStr )
    {
    	if( inStr == null )
    	{
    		_mSoundBuffer.RemoveAll();
    	}
    	else
    	{
	    	JMediaPlayer wave = _mSoundBuffer.Get( inStr );
	    	if( wave == null )
	    	{
	    		// Emptying the buffer before creating a new track keeps one music track at a time,
	    		// which PlayMusica relies on when it reads slot 0.
	    		_mSoundBuffer.RemoveAll();
	    		wave = _mSoundBuffer.CreateByFFF( _mActivity.getAssets(), _mWave, inStr );
	    	}
	    	if( wave != null )
	    	{
	    		wave.Play( false, true );
	    	}
    	}
    }
    public void PlayGame()
    {
    	this.mPlayMusic( "09-0.mp3" );
    }
    /**
     * Does the same lookup as mPlayMusic but does not play. PlayMusica starts the track itself
     * after setting its volume to 0.
     */
    private void mPlayMusica( String inStr )
    {
    	if( inStr == null )
    	{
    		_mSoundBuffer.RemoveAll();
    	}
    	else
    	{
    		JMediaPlayer wave = _mSoundBuffer.Get( inStr );
    		if( wave == null )
    		{
    			_mSoundBuffer.RemoveAll();
    			wave = _mSoundBuffer.CreateByFFF( _mActivity.getAssets(), _mWave, inStr );
    		}
    	}
    }
    /**
     * Advances the background music timer by inTime and fades its volume accordingly.
     * @param inTime
     */
    public void PlayMusica( int inTime )
    {
    	if( _mIsSound )
    	{
    		JMediaPlayer wave = _mSoundBuffer.GetAt( 0 );
    		// The phases are checked from the bottom. Below 300, the volume is the buffer volume
    		// times JMM.getpiinv(300, t) until t goes negative. A new countdown of 60000 plus
    		// JMM.rand(60000) then starts at full buffer volume.
    		if( _mSoundTime < 300 )
    		{
    			_mSoundTime -= inTime;
    			if( _mSoundTime >= 0 )
    			{
	    			float a = JMM.getpiinv( 300, _mSoundTime );
		    		a *= _mSoundBuffer.GetVolume();
		    		if( wave != null )
		    		{
		    			wave.SetVolume( a );
		    		}
    			}
    			else
    			{
    				_mSoundTime = 60000 + JMM.rand( 60000 );
    				float a = _mSoundBuffer.GetVolume();
		    		if( wave != null )
		    		{
		    			wave.SetVolume( a );
		    		}
    			}
    		}
    		else if( _mSoundTime < 500 )
    		{
    			_mSoundTime -= inTime;
    			if( _mSoundTime < 300 )
    			{
    				this.mPlayMusica( "09-0.mp3" );
    				
    				wave = _mSoundBuffer.GetAt( 0 );
    				wave.SetVolume( 0 );
				
    				wave.Play( false, true );
    			}
    		}
    		else if( _mSoundTime < 1000 )
    		{
    			_mSoundTime -= inTime;
    		}
    		else if( _mSoundTime < 1500 )
    		{
    			_mSoundTime -= inTime;
    			if( _mSoundTime < 1000 )
    			{
    				if( wave != null )
		    		{
		    			wave.SetVolume( 0 );
		    		}
    			}
    			else
    			{
    				float a = JMM.getpi( 500, _mSoundTime - 1000 );
		    		a *= _mSoundBuffer.GetVolume();
		    		if( wave != null )
		    		{
		    			wave.SetVolume( a );
		    		}
    			}
    		}
    		else
    		{
    			_mSoundTime -= inTime;
    		}
    	}
    }
    private void mPlayWave( String inStr )
    {
    	if( inStr == null )
    	{
    		_mWaveBuffer.RemoveAll();
    	}
    	else
    	{
	    	JMediaPlayer wave = _mWaveBuffer.Get( inStr );
	    	if( wave == null )
	    	{
	    		// Unlike the music path, effects already in the buffer are kept, so repeated
	    		// effects reuse their cached players.
	    		wave = _mWaveBuffer.CreateByFFF( _mActivity.getAssets(), _mWave, inStr );
	    	}
	    	if( wave != null )
	    	{
	    		wave.Play( true, false );
	    	}
    	}
    }
    public void PlayError()
    {
    	this.mPlayWave( "WRONG.MP3" );
    }
    public void PlayMoney()
    {
    	this.mPlayWave( "MONEY.MP3" );
    }
    public void PlayShowCard()
    {
    	this.mPlayWave( "PAI.MP3" );
    }
    public void PlayBN()
    {
    	this.mPlayWave( "BUTTONDOWN.MP3" );
    }
    public void PlayNote( int inCaseId )
    {
    	// A case id of 3 plays "01-3.mp3".
    	String str = String.format( "01-%d.mp3", inCaseId );
    	this.mPlayWave( str );
    }
    public void PlayWin( int inWin )
    {
    	// The thresholds are checked from the top. A win of 200 picks W3, 75 picks W2, 10 picks
    	// W1, 9 picks W0, and 0 or less picks the loss sound.
    	if( inWin <= 0 )
    	{
    		this.mPlayWave( "02-3.mp3" );
    	}
    	else if( inWin >= 200 )
    	{
    		this.mPlayWave( "W3.MP3" );
    	}
    	else if( inWin >= 50 )
    	{
    		this.mPlayWave( "W2.MP3" );
    	}
    	else if( inWin >= 10 )
    	{
    		this.mPlayWave( "W1.MP3" );
    	}
    	else
    	{
    		this.mPlayWave( "W0.MP3" );
    	}
    }
    public void PlayCaseRun( boolean inIsRun )
    {
    	String str;
    	if( inIsRun )
    	{
    		str = "09-1.mp3";
    	}
    	else
    	{
    		str = "09-6.mp3";
    	}
    	
    	JMediaPlayer wave = _mWaveBuffer.Get( str );
    	if( wave == null )
    	{
    		// Unlike mPlayWave, this empties the whole effects buffer before creating the missing
    		// sound.
    		_mWaveBuffer.RemoveAll();
    		wave = _mWaveBuffer.CreateByFFF( _mActivity.getAssets(), _mWave, str );
    	}
    	if( wave != null )
    	{
    		wave.SeekPlay( 200 );
    	}
    }
    public void PlayComboStart()
    {
    	this.mPlayWave( "firework.mp3" );
    }
    public void PlayComboEnd()
    {
    	this.mPlayWave( "boom.mp3" );
    }
    public void SoundVolume( int inVolume )
    {
    	// Takes a percent, so 50 becomes 0.5f. It is saved at once, and PlayMusica scales every
    	// fade by this buffer volume.
    	_mSoundBuffer.SetVolume( inVolume / 100.0f );
    	this.mSave();
    }
    public void WaveVolume( int inVolume)
    {
    	_mWaveBuffer.SetVolume( inVolume / 100.0f );
    	this.mSave();
    }
}
