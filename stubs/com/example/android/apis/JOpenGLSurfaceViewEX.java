package com.example.android.apis;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the maker's GL surface (com.example.android.apis): a View that draws nothing
 * and drives the game's frames. Attached, it calls GLViewCreate, then GLViewSurfaceChanged with its
 * size, then GLViewRun every 16 ms on the main looper; detached, GLViewFinish, and the loop stops.
 */
public class JOpenGLSurfaceViewEX extends View {
	private static final int FRAME_TIME = 16;

	public interface Callback {
		boolean GLViewCreate();

		boolean GLViewSurfaceChanged(int inWidth, int inHeight);

		boolean GLViewRun();

		boolean GLViewFinish();
	}

	private final Callback _mCallback;
	private final JOpenGLDevice _mDevice;
	private final Runnable _mFrame = new Runnable() {
		public void run() {
			_mCallback.GLViewRun();
			postDelayed(this, FRAME_TIME);
		}
	};

	public JOpenGLSurfaceViewEX(Context inContext, Callback inCallback, int inBackWidth,
			int inBackHeight, boolean inIsTranslucent) {
		super(inContext);
		_mCallback = inCallback;
		_mDevice = new JOpenGLDevice(this, inBackWidth, inBackHeight);
	}

	public JOpenGLDevice GetDevice() {
		return _mDevice;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		_mCallback.GLViewCreate();
		postDelayed(_mFrame, FRAME_TIME);
	}

	@Override
	protected void onSizeChanged(int inWidth, int inHeight, int inOldWidth, int inOldHeight) {
		super.onSizeChanged(inWidth, inHeight, inOldWidth, inOldHeight);
		_mCallback.GLViewSurfaceChanged(inWidth, inHeight);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(_mFrame);
		_mCallback.GLViewFinish();
		super.onDetachedFromWindow();
	}
}
