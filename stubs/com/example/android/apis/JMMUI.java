package com.example.android.apis;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Stand-in for the maker's library (com.example.android.apis): the game's touch input. The start
 * feeds it the activity's touch events; Run() latches them once a frame, so a tap that falls
 * between two frames still gives one down and one up.
 */
public class JMMUI {
	private float _mScaleW = 1;
	private float _mScaleH = 1;
	private int _mX = 0;
	private int _mY = 0;
	private boolean _mIsTouch = false;
	private boolean _mIsDownEvent = false;
	private boolean _mIsUpEvent = false;
	private boolean _mIsDown = false;
	private boolean _mIsIng = false;
	private boolean _mIsUp = false;
	private long _mLastRun = -1;
	private int _mTime = 0;

	public void OnTouchEvent(MotionEvent inEvent) {
		_mX = (int) (inEvent.getX() * _mScaleW);
		_mY = (int) (inEvent.getY() * _mScaleH);
		switch (inEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			_mIsTouch = true;
			_mIsDownEvent = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_mIsTouch = false;
			_mIsUpEvent = true;
			break;
		}
	}

	/** Board size over view size. */
	public void SetBackToViewScale(float inScaleW, float inScaleH) {
		_mScaleW = inScaleW;
		_mScaleH = inScaleH;
	}

	public void Run() {
		final long now = SystemClock.uptimeMillis();
		_mTime = (_mLastRun < 0) ? 0 : (int) (now - _mLastRun);
		_mLastRun = now;
		_mIsDown = _mIsDownEvent;
		_mIsUp = _mIsUpEvent;
		_mIsIng = _mIsTouch || _mIsDownEvent;
		_mIsDownEvent = false;
		_mIsUpEvent = false;
	}

	public boolean BN0Down() {
		return _mIsDown;
	}

	public boolean BN0Ing() {
		return _mIsIng;
	}

	public boolean BN0Up() {
		return _mIsUp;
	}

	public int X() {
		return _mX;
	}

	public int Y() {
		return _mY;
	}

	/** Milliseconds between the last two Run() calls. */
	public int Timei() {
		return _mTime;
	}
}
