package com.example.android.apis;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the maker's image strip (com.example.android.apis): images taken from the
 * image table; numbers are not drawn.
 */
public class JOpenGLImageArray {
	private final List<JOpenGLImage> _mImages = new ArrayList<JOpenGLImage>();

	/** The images named String.format(inFormat, i), i from 0 to inNum-1. */
	public static JOpenGLImageArray Create16(JOpenGLTextureBuffer inTexBuf, JMMStringArray inCSV,
			JMMInterface.IFile inFile, String inFormat, int inNum) {
		JOpenGLImageArray array = new JOpenGLImageArray();
		for (int i = 0; i < inNum; i++) {
			array._mImages.add(new JOpenGLImage(inCSV, String.format(inFormat, i)));
		}
		return array;
	}

	/** inNum frames of the one image inName. */
	public static JOpenGLImageArray CreateCartoon16(JOpenGLTextureBuffer inTexBuf, JMMStringArray inCSV,
			JMMInterface.IFile inFile, String inName, int inNum) {
		JOpenGLImageArray array = new JOpenGLImageArray();
		for (int i = 0; i < inNum; i++) {
			array._mImages.add(new JOpenGLImage(inCSV, inName));
		}
		return array;
	}

	public JOpenGLImage GetAt(int inIndex) {
		return (inIndex >= 0 && inIndex < _mImages.size()) ? _mImages.get(inIndex) : null;
	}

	public void RenderMath(int inX, int inY, int inR, String inStr) {
	}

	public void RenderMath(int inX, int inY, int inAlign, String inFormat, int inValue) {
	}
}
