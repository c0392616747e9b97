package com.example.android.apis;

import android.view.View;

/**
 * Plain stand-in for the maker's GL device (com.example.android.apis): it renders nothing; it
 * gives the texture buffer and the scale from the view to the board.
 */
public class JOpenGLDevice {
	private final View _mView;
	private final int _mBackWidth;
	private final int _mBackHeight;
	private final JOpenGLTextureBuffer _mTextureBuffer = new JOpenGLTextureBuffer();

	JOpenGLDevice(View inView, int inBackWidth, int inBackHeight) {
		_mView = inView;
		_mBackWidth = inBackWidth;
		_mBackHeight = inBackHeight;
	}

	public JOpenGLTextureBuffer GetTextureBuffer() {
		return _mTextureBuffer;
	}

	/** Board width over view width; 1 while the view has no size. */
	public float BackToViewScaleW() {
		return (_mView.getWidth() > 0) ? (float) _mBackWidth / _mView.getWidth() : 1;
	}

	public float BackToViewScaleH() {
		return (_mView.getHeight() > 0) ? (float) _mBackHeight / _mView.getHeight() : 1;
	}

	public void Clear() {
	}

	public void Begin2D() {
	}

	public void End2D() {
	}

	public void Present() {
	}

	public void SRSBlend() {
	}

	public void SRSBlendSrcOne() {
	}

	public void SRSTFactorAlpha(float inAlpha) {
	}

	public void SRSTFactor(int inColor) {
	}

	public void DisableColorPoint() {
	}

	public void EnableColorPoint() {
	}
}
