package zennelio.android.SmallMary;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMUI;

import zennelio.android.SmallMary.Engine.REngine;

/**
 * The start: builds the engine, feeds it touches and hands on the lifecycle and the back and menu
 * keys. The intent extra "DeviceId" picks the rule set (0, the default, RGameNote1).
 */
public class SmallMaryActivity extends Activity implements REngine.REngineListen {
	private JMMUI _mUI;
	private REngine _mEngine;

	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		_mUI = new JMMUI();
		_mEngine = new REngine(this, this, _mUI, new JAdsEngine(this), true,
				getIntent().getIntExtra("DeviceId", 0));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent inEvent) {
		_mUI.OnTouchEvent(inEvent);
		return super.dispatchTouchEvent(inEvent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		_mEngine.OnStart();
	}

	@Override
	protected void onStop() {
		_mEngine.OnStop();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int inKeyCode, KeyEvent inEvent) {
		if (inKeyCode == KeyEvent.KEYCODE_BACK) {
			_mEngine.OnClose();
			return true;
		}
		if (inKeyCode == KeyEvent.KEYCODE_MENU) {
			_mEngine.OnOption();
			return true;
		}
		return super.onKeyDown(inKeyCode, inEvent);
	}
}
