/*
 * Animates a ring of 24 lights in which one lit position runs around and slows down to a chosen
 * stop. Render adds the frame time, steps a state machine one time unit at a time, then draws.
 * Each step that fires moves the light by one slot and waits _mLightRunNext units before the next
 * step, so a smaller value runs faster. StartLight and StartComboLight choose the run pattern, and
 * callers poll IsNext, IsToEnd and IsEnd.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;

import java.util.ArrayList;
import java.util.List;

class RGameCaseLight {
	private static final int POS = 24;
	
	private static final int LIGHT_END = 999;

	private static final int LIGHT_TIME = 80;
	private int _mTime = 0;
	private boolean _mIsToEnd = false;
	private int _mLightRunNext = 0;
	private int _mState2 = 0;
	private int _mLightRunState = 0;

	private int _mLightStop = 0;
	private int _mLightRunTime = 0;
	private final List<Integer> _mShowLight = new ArrayList<Integer>();
	private boolean _mIsNext = false;
	private final RGameLight[] _mLight = new RGameLight[POS];
	/**
	 * Current lit slot, 0 to POS-1; starts on a random slot.
	 */
	private int _mLightPos = JMM.rand(POS);

	public RGameCaseLight() {
	}

	public void Start(JOpenGLImage inImage, JOpenGLImageArray inPos) {
		for (int i = 0; i < POS; i++) {
			final JOpenGLImage img = inPos.GetAt(i);
			if (img != null) {
				_mLight[i] = new RGameLight(img.L(), img.T(), inImage);
			}
		}
	}

	public void Render(JOpenGLDevice inD3D, int inTime) {
		_mTime += inTime;
		mRunLightState(inTime);
		mRender(inD3D, inTime);
	}

	/**
	 * Each frame restarts the fade of the combo-held slots and of the current slot, so they stay
	 * fully lit, while slots the light has left fade out over LIGHT_TIME. Start must have filled
	 * all 24 slots, because every slot is rendered.
	 */
	private void mRender(JOpenGLDevice inD3D, int inTime) {
		inD3D.DisableColorPoint();
		inD3D.SRSBlendSrcOne();
		// 計算光之位置
		final int n = _mShowLight.size();
		for (int i = 0; i < n; i++) {
			_mLight[_mShowLight.get(i)].Start(LIGHT_TIME);
		}
		_mLight[_mLightPos].Start(LIGHT_TIME);

		for (int i = 0; i < POS; i++) {
			_mLight[i].Render(inD3D);
			_mLight[i].Run(inTime);
		}

		inD3D.EnableColorPoint();
		inD3D.SRSBlend();
	}

	public void SetPos(int inNow) {
		_mLightPos = inNow;
	}

	public boolean IsNext() {
		return _mIsNext;
	}

	public boolean IsEnd() {
		return _mLightRunState == 0;
	}

	public boolean IsPlay() {
		return _mLightRunState != 0;
	}

	public boolean IsToEnd() {
		return _mIsToEnd;
	}

	public int GetPos() {
		return _mLightPos;
	}

	/**
	 * Wraps any offset into 0..23, e.g. mPOS(3 - 15) = -12 + 24 = 12.
	 */
	private int mPOS(int inIndex) {
		int index = inIndex;
		while (index < 0) {
			index += POS;
		}
		while (index >= POS) {
			index -= POS;
		}
		return index;
	}



	public void RemoveLightPos() {
		_mShowLight.clear();
	}

	/**
	 * The first step waits 500 units. Combo-held slots from earlier runs stay lit until
	 * RemoveLightPos is called.
	 */
	public void StartLight(int inEndPos) {
		_mTime = 0;
		_mLightStop = inEndPos;
		_mLightRunState = 1;
		_mLightRunTime = 500;
		_mIsToEnd = false;
	}

	private void mRunLightState01() {
		_mLightRunNext = 300;
		_mState2 = 0;
		_mLightRunState = 2;
	}

	/**
	 * After three steps the delay shrinks by 40 per step, from 300 through 260 down to 20 on the
	 * ninth step; state 3 then holds that top speed.
	 */
	private void mRunLightState02() {
		_mState2++;
		if (_mState2 >= 3) {
			_mLightRunNext -= 40;
			_mLightRunNext = Math.max(_mLightRunNext, 20);
			if (_mLightRunNext <= 20) {
				_mLightRunState = 3;
				_mState2 = 0;
			}
		}
	}

	private void mRunLightState03() {
		_mState2++;
		if (_mState2 >= 120) {
			_mLightRunState = 4;
			_mState2 = 0;
		}
	}

	private void mRunLightState04() {
		if (_mLightPos == mPOS(_mLightStop - 15)) {
			_mState2 = 0;
			_mLightRunState = 5;
		}
	}

	/**
	 * Until six slots before the stop, the delay grows by 25 per step, up to 200. From there it is
	 * fixed at 250, then 350 and 600 for the last steps, and _mIsToEnd is raised.
	 */
	private void mRunLightState05() {
		if (_mState2 == 0) {
			_mLightRunNext += 25;
			_mLightRunNext = Math.min(_mLightRunNext, 200);
		}
		if (_mLightPos == mPOS(_mLightStop - 6)) {
			_mState2 = 1;
			_mLightRunNext = 250;
		} else if (_mLightPos == mPOS(_mLightStop - 3)) {
			_mLightRunNext = 350;
			_mIsToEnd = true;
		} else if (_mLightPos == mPOS(_mLightStop - 2)) {
			_mLightRunNext = 600;
			_mIsToEnd = true;
		}
		if (_mLightPos == mPOS(_mLightStop - 1)) {
			mRunLightStateEnd();
		}
	}

	/**
	 * Called when the light sits one slot before the stop. The step loop still advances it once,
	 * so it comes to rest on the stop, and the zero delay makes the next unit reach state 0 and
	 * return.
	 */
	private void mRunLightStateEnd() {
		_mLightRunState = 0;
		_mLightRunNext = 0;
	}

	private void mRunLightState(int inTime) {
		_mIsNext = false;

		if (_mLightRunState == 0) {
			return;
		}

		for (int i = 0; i < inTime; i++) {
			_mLightRunTime--;
			if (_mLightRunTime >= 0) {
				continue;
			}
			switch (_mLightRunState) {
			case LIGHT_END:
				mRunLightStateEnd();
				break;
			case 0:
				return;
			case 1:
				mRunLightState01();
				break;
			case 2:
				mRunLightState02();
				break;
			case 3:
				mRunLightState03();
				break;
			case 4:
				mRunLightState04();
				break;
			case 5:
				mRunLightState05();
				break;
			case 10: // 連機燈光
				mRunLightState10();
				break;
			case 11: // 連機燈光結束
				mRunLightState11();
				break;
			}
			// 光動
			_mIsNext = true;

			_mLightRunTime += _mLightRunNext;
			_mLightPos++;
			if (_mLightPos >= POS) {
				_mLightPos -= POS;
			}
			_mLight[_mLightPos].Start(LIGHT_TIME);
		}
	}

	private void mRunLightState10() {
		_mState2++;
		if (_mState2 >= 120) {
			_mLightRunState = 11;
		}
	}

	private void mRunLightState11() {
		if (_mLightPos == mPOS(_mLightStop - 1)) {
			mRunLightStateEnd();
		}
	}

	public void StartComboLight(int inEndPos) {
		_mTime = 0;
		_mState2 = 0;
		_mLightStop = inEndPos;
		_mLightRunState = 10;
		_mLightRunNext = 20;
		_mShowLight.add(_mLightPos);
	}

}
