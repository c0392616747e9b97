/*
 * Alternates a light between two images and brings it to rest on a chosen one. StartDoubleLight
 * flips it at a fixed 50-unit delay, StopDoubleLight slows it down and ends on the given position,
 * and EndDoubleLight freezes it where it is. Render steps the state once per time unit, re-lights
 * the current side and draws both images.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;

class RGameDoubleLight {
	static final int DOUBLE_END = 100;
	static final int DOUBLE_POS = 2;
	static final int LIGHT_TIME = 100;

	private boolean _mIsNext = false;
	private int _mDoubleLightState = 0;
	private int _mDoubleLightRunNext = 0;
	private int _mDoubleLightRunTime = 0;
	private int _mDoubleLightStop = 0;
	private final RGameLight[] _mLight = new RGameLight[DOUBLE_POS];
	private int _mDoubleLightPos = JMM.rand(DOUBLE_POS);

	public RGameDoubleLight() {

	}

	public void Start(JOpenGLImage inImageL, JOpenGLImage inImageR) {
		_mLight[0] = new RGameLight(0, 0, inImageL);
		_mLight[1] = new RGameLight(0, 0, inImageR);
	}

	public void Render(JOpenGLDevice inD3D, int inTime) {
		mRunDoubleLightState(inTime);

		inD3D.DisableColorPoint();
		inD3D.SRSBlendSrcOne();

		_mLight[_mDoubleLightPos].Start(LIGHT_TIME);

		for (int i = 0; i < DOUBLE_POS; i++) {
			_mLight[i].Render(inD3D);
			_mLight[i].Run(inTime);
		}

		inD3D.EnableColorPoint();
		inD3D.SRSBlend();
	}

	public void SetPos(int inNow) {
		_mDoubleLightPos = inNow;
	}

	public void EndDoubleLight() {
		_mDoubleLightState = 0;
		_mDoubleLightRunTime = 50;
	}

	public void StartDoubleLight() {
		_mDoubleLightState = 1;
		_mDoubleLightRunNext = 50;
		_mDoubleLightRunTime = 0;
	}

	public boolean IsNext() {
		return _mIsNext;
	}

	public boolean IsEnd() {
		return _mDoubleLightState == 0;
	}

	public int GetEndPos() {
		return _mDoubleLightStop;
	}

	public void StopDoubleLight(int inEndPos) {
		_mDoubleLightStop = inEndPos;
		_mDoubleLightState = 2;
		_mDoubleLightRunTime = 0;
		_mDoubleLightRunNext = 50;
	}

	/**
	 * Also true during the final wait before the light snaps to the stop.
	 */
	public boolean RunDoubleLightStateIsEnd() {
		return (_mDoubleLightState == 0 || _mDoubleLightState == DOUBLE_END);
	}

	private void mRunDoubleLightState01() {
	}

	/**
	 * Each step lengthens the delay: +10 up to 200, +30 up to 410, then a jump to 600. Once the
	 * delay is 600, the stop is armed on a step where the light is off the stop position.
	 */
	private void mRunDoubleLightState02() {
		if (_mDoubleLightRunNext < 200) {
			_mDoubleLightRunNext += 10;
		} else if (_mDoubleLightRunNext < 400) {
			_mDoubleLightRunNext += 30;
		} else if (_mDoubleLightRunNext < 600) {
			_mDoubleLightRunNext = 600;
		} else {
			if (_mDoubleLightPos != _mDoubleLightStop) {
				_mDoubleLightState = DOUBLE_END;
			}
		}
	}

	private void mRunDoubleLightState(int inTime) {
		_mIsNext = false;
		if (_mDoubleLightState == 0) {
			return;
		}

		for (int i = 0; i < inTime; i++) {
			_mDoubleLightRunTime--;
			if (_mDoubleLightRunTime >= 0) {
				continue;
			}

			switch (_mDoubleLightState) {
			case 1:
				mRunDoubleLightState01();
				break;
			case 2:
				mRunDoubleLightState02();
				break;
			// Runs one step after arming, whichever side the light reached, and snaps it onto the
			// stop, so the run always ends on _mDoubleLightStop.
			case DOUBLE_END:
				_mDoubleLightPos = _mDoubleLightStop;
				_mDoubleLightRunTime = 0;
				_mDoubleLightState = 0;
				return;
			}

			_mIsNext = true;
			_mDoubleLightRunTime += _mDoubleLightRunNext;
			_mDoubleLightPos++;
			_mDoubleLightPos %= DOUBLE_POS;
		}
	}

}
