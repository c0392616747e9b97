/*
 * Hosts the game loop for an Activity. It builds the UI layer and the game runner, receives RUI
 * callbacks and forwards each tick to the current RProc. A process switch goes through a pending
 * slot that RUIListen_OnRun drains, so a switch takes effect at the start of a tick. It also
 * serves asset files and CSV tables to engine parts, and shows the quit confirmation.
 */
package zennelio.android.SmallMary.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JMMUI;

import java.io.IOException;
import java.io.InputStream;

public class REngine implements RUI.RUIListen, zennelio.android.SmallMary.Engine.REngineListen, JMMInterface.IFile {

	private RProc _mProc = null;
	private RProc _mProcNext = null;
	/**
	 * Typed as the empty nested REngine.REngineListen, which inside this class shadows the
	 * top-level interface of the same name.
	 */
	private final REngineListen _mListen;
	private final Activity _mActivity;
	private final RUI _mUI;
	private final RGameRun _mRGameRun;

	public REngine(Activity inActivity, REngineListen inListen, JMMUI inUI,
			JAdsEngine inAds, boolean inIsAdMob, int inDeviceId) {
		_mListen = inListen;
		_mActivity = inActivity;
		_mUI = new RUI(inActivity, this, inUI, inAds, inIsAdMob);
		_mRGameRun = new RGameRun(this, _mUI, inDeviceId);
		_mUI.PlayGame();
		// Only queues the runner; its RProc_Start runs on the first RUIListen_OnRun.
		mSetProc(_mRGameRun);
	}

	public void finalize() {
		Release();
	}

	public void Release() {

	}

	/**
	 * A null argument queues a fresh base RProc instead, so the pending slot always holds a
	 * process after this call.
	 */
	private void mSetProc(RProc inProc) {
		if (inProc == null) {
			_mProcNext = new RProc(this, _mUI);
		} else {
			_mProcNext = inProc;
		}
	}

	public void RUIListen_OnReset() {
		if (_mProc != null) {
			_mProc.RProc_Reset();
		}
	}

	public void RUIListen_OnStart() {

	}

	/**
	 * Ends the old process before starting the queued one, then runs whichever is current, so
	 * RProc_Start always comes before that process's first RProc_Run.
	 */
	public void RUIListen_OnRun() {
		if (_mProcNext != null) {
			if (_mProc != null) {
				_mProc.RProc_End();
			}
			_mProc = _mProcNext;
			_mProcNext = null;
			if (_mProc != null) {
				_mProc.RProc_Start();
			}
		}
		if (_mProc != null) {
			_mProc.RProc_Run();
		}
	}

	public void RUIListen_OnEnd() {

	}

	public void OnStart() {
		_mUI.PlaySound();
	}

	public void OnStop() {
		_mUI.StopSound();
	}

	/**
	 * Reads from the app's assets; an IOException gives null instead of propagating.
	 */
	public InputStream OpenFile(String inFileName) {
		try {
			InputStream in = _mActivity.getAssets().open(inFileName);
			if (in != null) {
				return in;
			}
		} catch (IOException ex) {
		}
		return null;
	}

	@Override
	public JMMStringArray LoadCSV(String inFileName) {
		JMMStringArray csv = new JMMStringArray();
		csv.LoadCSVBig5(OpenFile(inFileName));
		return csv;
	}

	@Override
	public Activity GetActivity() {
		return _mActivity;
	}

	@Override
	public JMMInterface.IFile FileListen() {
		return this;
	}

	@Override
	public InputStream IFile_OnOpen(String inFileName) {
		return OpenFile(inFileName);
	}

	public void OnOption() {
		if (_mRGameRun != null) {
			_mRGameRun.OnOption();
		}
	}

	public void OnClose() {
		mCloseMessage();
	}

	/**
	 * Does nothing when there is no runner or table. Otherwise it asks for confirmation and shows
	 * the remaining coins; only the positive button finishes the Activity.
	 */
	private void mCloseMessage() {
		if (_mRGameRun != null) {
			final RPKTable table = _mRGameRun.GetTable();
			if (table != null) {
				String help = String.format("確定要離開遊戲嗎？\r\n還有：%d 分未玩", table.GetCoin());
				AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
				builder.setTitle("Quit?");
				builder.setMessage(help);
				builder.setPositiveButton("確定(Yes)", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						_mActivity.finish();
					}
				});
				builder.setNegativeButton("取消(Cancel)", null);
				builder.show();
				_mUI.PlayBN();
			}
		}
	}

	public interface REngineListen {

	}
}
