/*
 * Runs one betting game screen frame by frame. RProc_Run first steps through a staged asset load,
 * one stage per frame, while drawing a progress bar. After loading, each frame draws the table and
 * advances a state machine: reset, bet on the pads, run the case lights through each opening the
 * note object produced, an optional double-up round, and back to reset. Credits and wins live in
 * the RPKTable, which this class adds to, saves and closes rounds on, while the note object
 * decides wins and the light objects animate them. _mTime holds the time spent in the current
 * state and gates the timed transitions.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLImageBig;
import com.example.android.apis.JOpenGLImageMath;
import com.example.android.apis.JOpenGLTextureBuffer;

public class RGameRun extends RProc
{
	// debug option
	private final boolean		DEBUG=false;

	// render state
	private final int			BN_NUM=12;
	/**
	 * Array sizes for the image sets built during loading, each read from CSV keys with a
	 * two-digit suffix, so BN_NUM=12 loads BN_00 through BN_11.
	 */
	private final int			ICON_NUM=8;
	private final int			CASE_NUM=10;
	private final int			PAD_NUM=5;

	// state
	private final static int	STATE_RES_INIT=1;
	/**
	 * These values are only used as labels in mRunState, so the gaps between them carry no meaning
	 * in the code.
	 */
	private final static int	STATE_RES_RESET=5;
	private final static int	STATE_RES_NOTE=10;
	private final static int	STATE_RES_CASE_START=20;
	private final static int	STATE_RES_CASE_RUN=25;
	private final static int	STATE_RES_CASE_END=28;
	private final static int	STATE_RES_DOUBLE_START=30;
	private final static int	STATE_RES_DOUBLE_SEL=33;
	private final static int	STATE_RES_DOUBLE_RUN=35;
	private final static int	STATE_RES_DOUBLE_WIN=37;
	private final static int	STATE_RES_DOUBLE_END=38;
	private final static int	STATE_RES_END=60;


	/**
	 * Period of the _mBNTime cycle that pulses the JP win light; half of it is also the auto-start
	 * delay in the note state.
	 */
	private final static int	BN_TIME=2000;


	private boolean						_mIsAuto;					// auto option

	/**
	 * Double-up attempts made this round; reset in mStateRunReset, it lowers the double win chance
	 * and caps the round at 5 attempts.
	 */
	private int							_mDoubleCount;				// DoubleCount
	/**
	 * How long the current press on a bet pad has been held; set to 0 on every frame without a
	 * press.
	 */
	private int							_mBetTime;					// BetTime

	// resource
	private JMMStringArray				_mCSV=null;

	
	// resource
	private int							_mBNTime;					// BN time
	/**
	 * Rerolled on each case light step and shown only while the case lights run.
	 */
	private boolean						_mIsJPLight;				// JP Light
	private boolean						_mIsJPWinLight;				// JP win light

	private JOpenGLImage				_miLoading00;				// Loading image
	private JOpenGLImage				_miLoading01;				// Loading image

	private JOpenGLImageBig				_miBase00;					// Back image
	private final JOpenGLImage[]		_miBN=new JOpenGLImage[BN_NUM];
	private final JOpenGLImage[]		_miIcon=new JOpenGLImage[ICON_NUM];
	private final JOpenGLImage[]		_miPadBN=new JOpenGLImage[PAD_NUM];
	private final JOpenGLImage[]		_miBetBN=new JOpenGLImage[CASE_NUM];
	private final JOpenGLImage[]		_miBaseBetBN=new JOpenGLImage[CASE_NUM];
	private final JOpenGLImage[]		_miBetMathPos=new JOpenGLImage[CASE_NUM];
	private JOpenGLImageArray			_miScoreMath;				// Score math
	private JOpenGLImageArray			_miBetMath;					// bet math

	private final JOpenGLImageMath		_miCreditMath;				// Credit string
	private final JOpenGLImageMath		_miWinMath;					// Win string


	private final RGameCaseLight		_miCaseLight;				// case light
	private final RGameRateLight		_miRateLight;				// Rate Light
	private final RGameDoubleLight		_miDoubleLight;				// Double Light
	private final RGameNoteSuper		_mGameNote;

	/**
	 * 0 means loading is finished; 1 through 12 select a stage in mLoading, and 13 reaches the
	 * finishing branch.
	 */
	private int							_mLoading;					// loading step
	private int 						_mTime; 					// state time
	private int							_mState; 					// state

	private final RPKTable				_mTable; 					// pk
	private final RGameMessage			_mMSG; 						// message

	// open step
	private final RGameOpenBuffer		_mOpen; 					// open buffer


	/**
	 * Device id 0 selects RGameNote1 and any other id selects RGameNote2; loading only begins once
	 * RProc_Start sets _mLoading to 1.
	 */
	public RGameRun(REngineListen inListen,RUI inUI,int inDeviceId)
	{
		super(inListen,inUI);
		_miCreditMath=new JOpenGLImageMath();
		_miWinMath=new JOpenGLImageMath();
		_miCaseLight=new RGameCaseLight();
		_miRateLight=new RGameRateLight();
		_miDoubleLight=new RGameDoubleLight();
		if(inDeviceId==0)
		{
			_mGameNote=new RGameNote1();
		}
		else
		{
			_mGameNote=new RGameNote2();
		}

		_mLoading=0;
		_mTime=0;
		_mState=0;
		_mTable=new RPKTable(inUI);
		_mMSG=new RGameMessage(_mUI,_mTable);
		_mOpen=new RGameOpenBuffer(_mListen);

		_mMSG.ShowConfigMessage();
		mState(STATE_RES_INIT);
	}
	
	// option
	public void mOnOption()
	{
	}
	
	public void OnOption()
	{
		_mMSG.ShowOption();
	}
	
	
	@Override
	public void RProc_Start()
	{
		_mMSG.ShowLogin();
		_mLoading=1;
	}
	@Override
	public void RProc_Run()
	{
		// Loading and play are exclusive, so the state machine and the play render wait until
		// every stage has run.
		if(_mLoading!=0)
		{
			mLoading();
			mRenderLoading();
		}
		else
		{
			// Frame time is added before rendering and running, so the state handlers see a _mTime
			// that includes this frame.
			_mTime+=_mUI.Time();
			mRender();
			mRun();
		}
	}
	@Override
	public void RProc_End()
	{
		super.RProc_End();
	}
	@Override
	public void RProc_Reset()
	{
		super.RProc_Reset();
	}




	public RPKTable GetTable()
	{
		return _mTable;
	}


	
	
	
	
	
	
	///////////////////////
	// Load
	private void mLoading()
	{
		// load
		final JOpenGLTextureBuffer			bstex=_mD3D.GetTextureBuffer();
		final JMMInterface.IFile			file=_mListen.FileListen();

		// The CSV is kept in _mCSV across the loading frames so it is read only once, and it is
		// dropped when loading ends.
		JMMStringArray csv=_mCSV;
		if(csv==null)
		{
			csv=_mListen.LoadCSV("point/SMGame.csv");
			_mCSV=csv;
		}
		
		switch(_mLoading)
		{
		// The texture buffer is emptied before the progress images load, so they are the first
		// textures of the new load.
		case 1:
			// load back
			_miBase00=null;
			bstex.RemoveAll();
			System.gc();
			
			_miLoading00=JOpenGLImage.NewImage16(bstex,csv,file,"LOADIMG_00");
			_miLoading01=JOpenGLImage.NewImage16(bstex,csv,file,"LOADIMG_01");
			break;
		case 2:
			mLoadingBack();
			break;
		case 3:
			// buttons			
			for(int i=0;i<BN_NUM;i++)
			{
				_miBN[i]=JOpenGLImage.NewImage16(bstex,csv,file,String.format("BN_%02d",i));
			}
			break;
		case 4:
			
			// math
			_miScoreMath=JOpenGLImageArray.CreateCartoon16(bstex,csv,file,"SCORE_MATH",10);
			break;

		case 5:
			// icons
			for(int i=0;i<ICON_NUM;i++)
			{
				_miIcon[i]=JOpenGLImage.NewImage16(bstex,csv,file,String.format("ICON_%02d",i));
			}
			break;
		case 6:
			_miBetMath=JOpenGLImageArray.CreateCartoon16(bstex,csv,file,"BET_MATH",10);
			break;
		case 7:
			_miCaseLight.Start(
						JOpenGLImage.NewImage16(bstex,csv,file,"LIGHT_IMAGE"),
						JOpenGLImageArray.Create16(bstex,csv,file,"LIGHT_POS_%02d",24));
			break;
		case 8:

			_miRateLight.Start(JOpenGLImage.NewImage16(bstex,csv,file,"LIGHT_IMAGE"),
						JOpenGLImageArray.Create16(bstex,csv,file,"RATE_POS_%02d",RGameRateLight.RATE_LIGHT_POS));
			break;
		case 9:
			for(int i=0;i<CASE_NUM;i++)
			{
				_miBetMathPos[i]=JOpenGLImage.NewImage16(bstex,csv,file,String.format("BET_MATH_POS_%02d",i));
				_miBetBN[i]=JOpenGLImage.NewImage16(bstex,csv,file,String.format("BET_BN_%02d",i));
				_miBaseBetBN[i]=JOpenGLImage.NewImage16(bstex,csv,file,String.format("BASE_BET_BN_%02d",i));
			}
			break;
		// Needs stages 4 and 5: icons 0 and 1 supply the anchors for the credit and win counters,
		// which draw with the score digits.
		case 10:
			// score math
			{
				JOpenGLImage img=_miIcon[0];
				_miCreditMath.Start(img.L(), img.T(), img.R(), _miScoreMath);
				img=_miIcon[1];
				_miWinMath.Start(img.L(), img.T(), img.R(), _miScoreMath);
			}
			break;
		case 11:
			for(int i=0;i<PAD_NUM;i++)
			{
				_miPadBN[i]=JOpenGLImage.NewImage16(bstex,csv,file,String.format("PAD_BN_%02d",i));
			}
			break;
		// The double light reuses buttons 1 and 2 from stage 3 as its two sides.
		case 12:
			_miDoubleLight.Start(_miBN[1],_miBN[2]);
			break;

		// Frees the progress images and returns before the increment, so _mLoading stays 0 and the
		// debug text is cleared instead of updated.
		default:
			_miLoading00.RemoveTexture(bstex);
			_miLoading01.RemoveTexture(bstex);
			_miLoading00=_miLoading01=null;
			_mLoading=0;
			
			_mMSG.SendDebug(null);

			_mCSV=null;
			System.gc();
			return;
		}
		// The next frame runs the next stage, and the debug text shows that stage number.
		_mLoading++;

		_mMSG.SendDebug(String.format("loading:%d",_mLoading));
	}

	// Load Loading
	private void mRenderLoading()
	{
		if(_miLoading00!=null)
		{
			_mD3D.Clear();
			_mD3D.Begin2D();

			_miLoading00.Render();
			// Draws one progress tile per stage so far; at _mLoading 4 with a tile width w, the
			// tiles go at x=0, w, 2w and 3w.
			for(int i=0;i<_mLoading;i++)
			{
				_miLoading01.Render(_miLoading01.TexWidth()*i, 0);
			}

			_mD3D.End2D();
		}
	}

	/////////////////////////////////////////
	
	private void mLoadingBack()
	{
		// load
		final JOpenGLTextureBuffer			bstex=_mD3D.GetTextureBuffer();
		final JMMInterface.IFile			file=_mListen.FileListen();

		JMMStringArray csv=_mCSV;
		if(csv==null)
		{
			csv=_mListen.LoadCSV("point/SMGame.csv");
		}
		
		// load back
		if(_miBase00!=null)
		{
			_miBase00.Release();
		}
		// The key follows the table's game mode, so mode 3 loads BACK_03; the old image is
		// released first. This runs in stage 2 and again from mRunSystem when the table asks for a
		// reload.
		_miBase00=JOpenGLImageBig.CreateImage16(bstex,csv,file,
				String.format("BACK_%02d",_mTable.GetGameMode()));
		
		System.gc();

	}

	/////////////////////////////////////////
	// state change
	private void mState(int inState)
	{
		// Zeroing _mTime on every change makes each timed check measure time from entering the
		// current state.
		_mTime=0;
		_mState=inState;
	}

	private boolean mIsNote()
	{
		return STATE_RES_NOTE==_mState;
	}


	/////////////////////////
	// is auto note
	private boolean mIsAuto()
	{
		return _mIsAuto;
	}
	
	/////////////////////////////////////////
	// auto note
	private void mRenderAuto()
	{
		// Releasing on pad 3 toggles auto play, and the auto indicator is drawn additively over
		// the screen while it is on.
		if(_mUI.BN0Up())
		{
			if(mHitTestPad(3))
			{
				_mIsAuto=!_mIsAuto;
				_mUI.PlayBN();
			}
		}
		if(_mIsAuto)
		{
			_mD3D.SRSBlendSrcOne();
			_miBN[3].Render(0, 0);
			_mD3D.SRSBlend();
		}
	}
	
	/**
	 * Replays the saved bet only on cases with no current bet, one unit at a time through
	 * mAddNote, so the table limits and coin deductions still apply.
	 */
	private void mAutoNote()
	{
		// auto bet
		for(int i=0;i<CASE_NUM;i++)
		{
			if(_mGameNote.GetNote(i)==0)
			{
				int savenote=_mGameNote.GetSaveNote(i);
				for(int k=0;k<savenote;k++)
				{
					mAddNote(i);
				}
			}
		}
	}

	/////////////
	private float mTimePI()
	{
		return JMM.abcd(BN_TIME,_mBNTime);
	}
	/**
	 * Wraps the cycle back into [0, BN_TIME) while frames are shorter than BN_TIME: 1950 plus a
	 * 100 frame gives 2050, which becomes 50.
	 */
	private void mRunTime()
	{
		_mBNTime+=_mUI.Time();
		if(BN_TIME<=_mBNTime)
		{
			_mBNTime-=BN_TIME;
		}
	}

	//////////////////////////
	// game proc

	private void mRun()
	{
		// The system step runs before the state step, so a background reload finishes before the
		// note state reads input.
		mRunTime();
		mRunSystem();
		mRunState();
	}

	private void mRunState()
	{
		// switch state
		switch(_mState)
		{
		case STATE_RES_INIT:			mStateRunInit();			break;
		case STATE_RES_RESET:			mStateRunReset();			break;
		case STATE_RES_NOTE:			mStateRunNote();			break;
		case STATE_RES_CASE_START:		mStateRunCaseStart();		break;
		case STATE_RES_CASE_RUN:		mStateRunCaseRun();			break;
		case STATE_RES_CASE_END:		mStateRunCaseEnd();			break;
		case STATE_RES_DOUBLE_START:	mStateRunDoubleStart();		break;
		case STATE_RES_DOUBLE_SEL:		mStateRunDoubleSel();		break;
		case STATE_RES_DOUBLE_RUN:		mStateRunDoubleRun();		break;
		case STATE_RES_DOUBLE_WIN:		mStateRunDoubleWin();		break;
		case STATE_RES_DOUBLE_END:		mStateRunDoubleEnd();		break;
		case STATE_RES_END:				mStateEnd();				break;
		}
	}
	
	private void mRunSystem()
	{
		// back image
		if(mIsNote() && _mTable.IsLoadingBack())
		{
			mLoadingBack();
		}
	}

	// render
	private void mRender()
	{
		// Calls are in draw order, so later layers such as the lights, auto indicator and JP light
		// cover the board and pads.
		_mD3D.Clear();
		_mD3D.Begin2D();
		_miBase00.Render(0, 0);
		
		mRenderGameId();

		mRenderOpenClose();
		mRenderScore();
		mRenderBetMath();
		mRenderBetPad();

		// game state
		_miCaseLight.Render(_mD3D,_mUI.Time());
		_miRateLight.Render(_mD3D,_mUI.Time());

		_miDoubleLight.Render(_mD3D,_mUI.Time());
		mRenderOption();

		mRenderAuto();
		mRenderJPLight();

		_mD3D.End2D();
		_mD3D.Present();
	}
	
	
	/////////////////////////////////////////
	
	/////////////////////////////////////////
	// 帳務開關
	private void mRenderOpenClose()
	{
		// Button 0 opens the accounting dialog only in the note state; any other state only shows
		// a toast.
		if(_mUI.BN0Up())
		{
			final int x=_mUI.X();
			final int y=_mUI.Y();
			
			if(_miBN[0].HitTest(x, y))
			{
				if(mIsNote())
				{
					_mMSG.ShowOpenClose();
				}
				else
				{
					_mMSG.SendToast("在押注中才可執行此動作");
				}
			}
		}
	}


	//////////////////
	private void mRenderScore()
	{
		// The credit target follows the table every frame, while the win counter only moves when a
		// state handler calls AddTo or To.
		_miCreditMath.To(_mTable.GetCoin());
		_miCreditMath.Render(_mUI.Time());
		_miWinMath.Render(_mUI.Time());
	}

	private void mRenderJPLight()
	{
		if(_mIsJPWinLight)
		{
			// JP win pulse: button 5 is drawn additively with an alpha that follows the BN_TIME
			// cycle, then button 6 at full alpha.
			final float pi=mTimePI();
			_mD3D.DisableColorPoint();
			_mD3D.SRSBlendSrcOne();
			_mD3D.SRSTFactorAlpha(pi);
			_miBN[5].Render(0, 0);
			_mD3D.SRSTFactorAlpha(1);
			_miBN[6].Render(0, 0);
			_mD3D.EnableColorPoint();
			_mD3D.SRSBlend();
		}
		else if(STATE_RES_CASE_RUN==_mState)
		{
			// Each case light step except the last rerolls the JP light as whether JMM.rand(10)
			// returns 0; combo runs never show it.
			if(_miCaseLight.IsNext() && !_miCaseLight.IsToEnd())
			{
				_mIsJPLight=(0==JMM.rand(10));
			}
			if(!_mGameNote.IsRunCombo() && _mIsJPLight)
			{
				_mD3D.SRSBlendSrcOne();
				_miBN[6].Render(0, 0);
				_mD3D.SRSBlend();
			}
		}
	}
	


	////////////////////////////////

	///////////////////
	// hit pad pos
	private int mHitTestPad()
	{
		// Returns the first pad under the release point, or -1 when there is no release or no pad
		// is hit.
		if(_mUI.BN0Up())
		{
			final int x=_mUI.X();
			final int y=_mUI.Y();

			for(int i=0;i<PAD_NUM;i++)
			{
				if(_miPadBN[i].HitTest(x, y))
				{
					return i;
				}
			}
		}
		return -1;
	}
	// hit test pad pos
	private boolean mHitTestPad(int inIndex)
	{
		// Checks no release; callers test BN0Up first.
		return _miPadBN[inIndex].HitTest(_mUI.X(), _mUI.Y());
	}
	/////////////////////////////////////////
	// id
	private void mRenderGameId()
	{
		// Drawn only when the table reports IsPass; the user id is zero-padded, so 7 shows as
		// 0007.
		if(_mTable.IsPass())
		{
			final JOpenGLImage img=_miBN[7];
			_miScoreMath.RenderMath(img.L(),img.T(), 0,"%04d", _mTable.GetUserId());
			_miScoreMath.RenderMath(img.L(),img.T(), 2,_mTable.GetOpenCoinTime());
		}
	}

	/////////////////////////////////////////////////
	// math
	private void mRenderBetMath()
	{
		// Starts at case 1, the same range that mAddNote() and mAddNoteAll accept from touches.
		for(int i=1;i<CASE_NUM;i++)
		{
			final JOpenGLImage pos=_miBetMathPos[i];
			_miBetMath.RenderMath(pos.L(), pos.T(), pos.R(), ""+_mGameNote.GetNote(i));
		}
	}
	

	////////////////
	// option
	private void mRenderOption()
	{
		if(_mUI.BN0Up())
		{
			if(_miBN[4].HitTest(_mUI.X(), _mUI.Y()))
			{
				_mIsAuto=false;
				_mMSG.ShowOption();
			}
		}
	}

	/////////////////////////////////////////
	// push bet pad
	private void mRenderBetPad()
	{
		// While pressed, each bet pad under the finger lights its _miBetBN image, whichever of its
		// two images was hit, and so does each control pad.
		if(_mUI.BN0Ing())
		{
			final int x=_mUI.X();
			final int y=_mUI.Y();
			
			int i=0;
			for(i=0;i<CASE_NUM;i++)
			{
				if(_miBetBN[i].HitTest(x, y) || _miBaseBetBN[i].HitTest(x, y))
				{
					_miBetBN[i].Render();
				}
			}
			for(i=0;i<PAD_NUM;i++)
			{
				if(_miPadBN[i].HitTest(x, y))
				{
					_miPadBN[i].Render();
				}
			}
		}
	}




	//////////////////////////////////////////////////////
	//	state run



	// init game
	private void mStateRunInit()
	{
		// Set places the credit directly on the counter, and the reset state follows on the next
		// frame.
		if(_mTable.GetWinScore()>0)
		{
			_mMSG.ShowReturnCoin();
		}
		_mGameNote.Reset(0);
		_miCreditMath.Set(_mTable.GetCoin());
		mState(STATE_RES_RESET);
	}
	
	// run game
	private void mStateRunReset()
	{
		// reset
		_miCaseLight.RemoveLightPos();
		// The note object is reset with the case light's current position after the old light
		// position is removed.
		_mGameNote.Reset(_miCaseLight.GetPos());
		_mTable.SetWinScore(0);
		_mTable.InitNote();
		_mTable.SaveScore();
		_mDoubleCount=0;
		_mIsJPLight=false;
		mState(STATE_RES_NOTE);
	}

	// game start
	private void mStateRunNote()
	{
		// note
		if(!mCheckCoin())
		{
			mAddNote();		// down note
			mAddNoteAll();	// all note
			if(mIsAuto())
			{
				// auto start
				mGameAutoStart();
			}
			else
			{
				// start
				mGameStartBN();
			}
		}
	}
	
	////////////////////////////////////////////////////////
	// note
	private boolean mCheckCoin()
	{
		// 防錯處理
		if(_mTable.CheckCoin())
		{
			// While the table reports too many credits, betting and starting stay blocked, with a
			// toast on each release.
			if(_mUI.BN0Up())
			{
				_mMSG.SendToast("Credit超過上限，請洗分後再繼績遊戲");
			}
			
			return true;
		}
		return false;
	}
	
	
	/////////////////////////////////////////
	// auto note all
	private void mAddNoteAll()
	{
		if(_mUI.BN0Up())
		{
			if(mHitTestPad(4))
			{
				_mUI.PlayBN();
				for(int i=1;i<CASE_NUM;i++)
				{
					mAddNote(i);
				}
			}
		}
	}

	// add note
	private void mAddNote(int inIndex)
	{
		// The checks run in order, so coins are taken only when the case has an image and the
		// table allows one more unit on it.
		if(		_miBetBN[inIndex].IsImage()
			&&	_mTable.IsAddNote(_mGameNote.GetNote(inIndex)+1)
			&&	_mTable.SubNoteCoin(1))
		{
			_mGameNote.AddNote(inIndex);
		}
	}

	/////////////////////////////////////////
	// note
	private void mAddNote()
	{
		// Hold to repeat: the first frame of a press adds one unit, since start is 0; once held
		// 800 or more, a unit is added each time the total crosses a multiple of 100, so 790 to
		// 810 adds one. Only the first case hit counts, and a manual bet turns auto off.
		if(!_mUI.BN0Ing())
		{
			_mBetTime=0;
		}
		else if(_mTable.GetCoin()>0)
		{
			final int x=_mUI.X();
			final int y=_mUI.Y();

			boolean isUp=false;
			for(int i=1;i<CASE_NUM;i++)
			{
				if(	_miBetBN[i].HitTest(x,y)
					|| _miBaseBetBN[i].HitTest(x,y))
				{
					final int start=_mBetTime;
					_mBetTime+=_mUI.Time();
					final int end=_mBetTime;
					// held long enough: repeat every 100 ms
					if(	800<=_mBetTime)
					{
						if(start/100!=end/100)
						{
							isUp=true;
						}
					}
					else if(0==start)
					{
						isUp=true;
					}

					if(isUp)
					{
						_mUI.PlayNote(i);
						_mIsAuto=false;
						mAddNote(i);
					}
					return;
				}
			}
		}
	}
	
	// auto start game
	private void mGameAutoStart()
	{
		// auto note
		if(DEBUG ||BN_TIME/2<=_mTime)
		{
			mAutoNote();
			if(_mTable.GetNote()<=0)
			{
				_mIsAuto=false;
			}
			else
			{
				mGameStart();
			}
		}
	}

	// start game
	private void mGameStartBN()
	{
		if(_mUI.BN0Up())
		{
			if(mHitTestPad(0))
			{
				mGameStart();
			}
		}
	}

	// start game
	private void mGameStart()
	{
		////////////////////////////////////////
		// bet coin
		int betnote=_mTable.GetNote();
		
		// With nothing bet, the saved bet is replayed; if the table still reports 0, the note
		// object's AllNote total is used instead.
		if(	DEBUG || 0==betnote)
		{
			mAutoNote();
		}

		////////////////////////////////////////
		// bet coin
		betnote=_mTable.GetNote();
		if(DEBUG || 0==betnote)
		{
			betnote=_mGameNote.AllNote();
		}

		//////////////////////////
		// check bet note
		if(0==betnote)
		{
			// no bet
			_mUI.PlayError();
			_mMSG.SendToast("沒有押注");
		}
		else
		{
			//////////////////////////////////////////////
			// open
			_mGameNote.SaveNote();
			// The rate comes from the open buffer, but it is forced to 0 whenever the table score
			// is below 1000.
			int rate=_mOpen.GetRate(betnote, _mTable.GetWinSubMode(), _mTable.GetWaterBase());

			// 防錯
			if(DEBUG || 1000>_mTable.GetTableScore())
			{
				rate=0;
			}
			
			boolean iswin=_mGameNote.Win(_mTable.GetTableScore()+betnote, rate,
					betnote, false, _mTable.GetGameMode(), _mTable.GetComboCount());

			if(!iswin)
			{
				_mUI.PlayError();
				_mMSG.SendDebug("_mGameNote.Win失敗");
			}
			else if(null==_mGameNote.GetOpen())
			{
				_mUI.PlayError();
				_mMSG.SendToast("沒有開牌");
			}
			else
			{
				final int gamewin=_mGameNote.GetGameWin();
				final int jpwin=_mGameNote.GetJPWin();
				final int win=gamewin+jpwin;
				// The table score gains the bet minus the total win: a bet of 50 with a win of 120
				// changes it by -70.
				_mTable.AddTableScore(_mTable.GetNote()-win);
				_mTable.SetWinScore(win);
				_mTable.SaveScore();
				
				// open
				_mOpen.NextRoundAndSave(gamewin, _mUI.GetActivity());
				
				_mIsJPWinLight=false;
				_mUI.PlayBN();
				mState(STATE_RES_CASE_START);
			}
		}
	}

	////////////////////////////////////
	// case start
	private void mStateRunCaseStart()
	{
		// The states alternate between case start and case run once per opening until GetOpen
		// returns null, then move on to case end; combo openings wait 1000 in this state first.
		RGameNoteSuperOpen open=_mGameNote.GetOpen();
		if(null==open)
		{
			mState(STATE_RES_CASE_END);
			if(DEBUG) _mMSG.SendToast("mStateRunCaseStart:null==open");
		}
		else
		{
			if(!_mGameNote.IsRunCombo() ||1000<=_mTime)
			{
				if(!_mGameNote.IsRunCombo())
				{
					_miCaseLight.StartLight(open._mPos);
				}
				else
				{
					_miCaseLight.StartComboLight(open._mPos);
					_mUI.PlayComboStart();
				}
				mState(STATE_RES_CASE_RUN);
			}
		}
	}
	
	private void mStateRunCaseRun()
	{
		// The rate light steps along with the case light, except in combo runs.
		if(_miCaseLight.IsNext() && !_mGameNote.IsRunCombo())
		{
			_miRateLight.NextPos();
			_mUI.PlayCaseRun(_miCaseLight.IsPlay());
		}
		
		// When the lights stop, the rate light shows the opening's level and the win counter adds
		// its win, plus the JP win for a combo.
		if(!_miCaseLight.IsPlay())
		{
			RGameNoteSuperOpen open=_mGameNote.GetOpen();
			_miRateLight.SetPos(open._mLevel);

			_miWinMath.AddTo(open._mWin);
			if(_mGameNote.IsRunCombo())
			{
				int jpscore=_mGameNote.GetJPWin();
				_mIsJPWinLight=(jpscore>0) ;
				_miWinMath.AddTo(jpscore);
			}
			if(_mGameNote.IsRunCombo())
			{
				_mUI.PlayComboEnd();
			}
			_mGameNote.NextOpen();

			mState(STATE_RES_CASE_START);
		}
	}

	private void mStateRunCaseEnd()
	{
		mState(STATE_RES_DOUBLE_START);
	}

	
	
	/////////////////////////////////////////////////
	// double
	private void mStateRunDoubleStart()
	{
		// A double round is offered only while a win remains; otherwise the round goes straight to
		// the end state.
		if(_mTable.GetWinScore()>0)
		{
			_miDoubleLight.StartDoubleLight();
			_mUI.PlayWin(_mTable.GetWinScore());
			mState(STATE_RES_DOUBLE_SEL);
		}
		else
		{
			_mUI.PlayWin(0);
			mState(STATE_RES_END);
		}
	}

	///////////////
	private void mStateRunDoubleSel()
	{
		// Auto play collects after 1000 in this state; pads 0 and 4 collect, pads 1 and 2 pick
		// side 0 or 1, and other pads are ignored.
		if(mIsAuto()&&_mTime>=1000)
		{
			mState(STATE_RES_END);
		}
		else if(_mUI.BN0Up())
		{
			final int sel=mHitTestPad();
			switch(sel)
			{
			case 0:
			case 4:
				mState(STATE_RES_END);
				break;
			case 1:
				_mUI.PlayBN();
				mDoubleStart(0);
				break;
			case 2:
				_mUI.PlayBN();
				mDoubleStart(1);
				break;
			}
		}
	}
	////////////////////////////////////////////
	private void mDoubleStart(int inSel)
	{
		final int winscore=_mTable.GetWinScore();
		if(_mTable.GetWinScore()<=0)
		{
			_mMSG.SendToast("沒有贏錢 ");
		}
		else
		{
			final int tablescore=_mTable.GetTableScore();
		
			int rand=JMM.rand(100);
			
			boolean iswin=false;
			
			if(DEBUG) 
			{
				iswin=false;
			}
			else
			{
				// win chance drops as the double count grows
				int base=50;
				if(_mDoubleCount>=4)
				{
					base=20 ;
				}
				else if(_mDoubleCount>=2)
				{
					base=40 ;
				}
				
				if(
						1000<=tablescore
					&&	winscore<tablescore
					&&	base>rand)
				{
					iswin=true;
				}
			}
			// On a win the table pays the current win and the win doubles, stopping the light on
			// the chosen side; on a loss the table takes the win back and the light stops on the
			// other side.
			if(iswin)
			{
				// win
				_miDoubleLight.StopDoubleLight(inSel);
				_mTable.AddTableScore(-winscore) ;
				_mTable.SetWinScore(winscore*2);
			}
			else
			{
				// lose
				if(1==inSel)
				{
					_miDoubleLight.StopDoubleLight(0);
				}
				else if(0==inSel)
				{
					_miDoubleLight.StopDoubleLight(1);
				}
				_mTable.AddTableScore(winscore);
				_mTable.SetWinScore(0);
			}
			_mDoubleCount++;
			_mTable.SaveScore();
			mState(STATE_RES_DOUBLE_RUN);
		}
	}

	/////////////////////
	// run
	private void mStateRunDoubleRun()
	{
		// A step sound plays on each double light step, and at the end the win counter moves to
		// the new win.
		if(_miDoubleLight.IsNext())
		{
			// run
			_mUI.PlayCaseRun(!_miDoubleLight.IsEnd());
		}

		// end
		if(_miDoubleLight.IsEnd())
		{
			_miWinMath.To(_mTable.GetWinScore());
			mState(STATE_RES_DOUBLE_WIN);
		}
	}
	
	////////////////////////////----------
	private void mStateRunDoubleWin()
	{
		// After five attempts the round stops offering doubles; otherwise double start ends the
		// round if the last double lost.
		if(5>_mDoubleCount)
		{
			mState(STATE_RES_DOUBLE_START);
		}
		else
		{
			mState(STATE_RES_DOUBLE_END);
		}
	}

	/////////////////////
	// run
	private void mStateRunDoubleEnd()
	{
		// end
		if(mIsAuto() || _mUI.BN0Ing())
		{
			mState(STATE_RES_END);
		}
	}
	
	///////////////
	private void mStateEnd()
	{
		// The money sound plays only if a win remains, then the win counter clears, the table
		// closes the round, and play returns to reset.
		if(_mTable.GetWinScore()>0)
		{
			_mUI.PlayMoney();
		}
		_miWinMath.To(0);
		_mTable.GameEnd();
		_miDoubleLight.EndDoubleLight();
		mState(STATE_RES_RESET);
	}
	
}
