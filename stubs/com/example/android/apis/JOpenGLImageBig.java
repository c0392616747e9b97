package com.example.android.apis;

import android.util.Log;

/**
 * Plain stand-in for the maker's large GL image (com.example.android.apis): it draws nothing and
 * logs (tag JOpenGLImageBig) the name of each image that it is asked to load.
 */
public class JOpenGLImageBig {
	public static JOpenGLImageBig CreateImage16(JOpenGLTextureBuffer inTexBuf, JMMStringArray inCSV,
			JMMInterface.IFile inFile, String inName) {
		Log.d("JOpenGLImageBig", inName);
		return new JOpenGLImageBig();
	}

	public void Release() {
	}

	public void Render(int inX, int inY) {
	}
}
