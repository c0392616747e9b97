package com.example.android.apis;

/**
 * Plain stand-in for the maker's number display (com.example.android.apis): the shown number
 * counts toward its target as frames pass; nothing is drawn.
 */
public class JOpenGLImageMath {
	private int _mNow = 0;
	private int _mTo = 0;

	public void Start(int inL, int inT, int inR, JOpenGLImageArray inMath) {
	}

	public void Set(int inValue) {
		_mNow = inValue;
		_mTo = inValue;
	}

	public void To(int inValue) {
		_mTo = inValue;
	}

	public void AddTo(int inAdd) {
		_mTo += inAdd;
	}

	public void Render(int inTime) {
		final int step = Math.max(1, Math.abs(_mTo - _mNow) * inTime / 200);
		_mNow = (_mNow < _mTo) ? Math.min(_mTo, _mNow + step) : Math.max(_mTo, _mNow - step);
	}
}
