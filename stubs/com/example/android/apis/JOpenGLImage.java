package com.example.android.apis;

/**
 * Plain stand-in for the maker's GL image (com.example.android.apis): it draws nothing; its
 * rectangle on the board comes from the row of the image table (point/SMGame.csv) that bears its
 * name, NAME,L,T,R,B, so that touches hit it.
 */
public class JOpenGLImage {
	private final boolean _mIsImage;
	private final int _mL;
	private final int _mT;
	private final int _mR;
	private final int _mB;

	JOpenGLImage(JMMStringArray inCSV, String inName) {
		String row = null;
		for (String line : inCSV._mLines) {
			if (JMM.strchr16(line, 0, ',').trim().equals(inName)) {
				row = line;
				break;
			}
		}
		_mIsImage = (row != null);
		_mL = JMM.atoi(JMM.strchr16(row, 1, ','));
		_mT = JMM.atoi(JMM.strchr16(row, 2, ','));
		_mR = JMM.atoi(JMM.strchr16(row, 3, ','));
		_mB = JMM.atoi(JMM.strchr16(row, 4, ','));
	}

	/** Never null; IsImage tells whether the table has the name. */
	public static JOpenGLImage NewImage16(JOpenGLTextureBuffer inTexBuf, JMMStringArray inCSV,
			JMMInterface.IFile inFile, String inName) {
		return new JOpenGLImage(inCSV, inName);
	}

	public boolean IsImage() {
		return _mIsImage;
	}

	public int L() {
		return _mL;
	}

	public int T() {
		return _mT;
	}

	public int R() {
		return _mR;
	}

	public int TexWidth() {
		return _mR - _mL;
	}

	public boolean HitTest(int inX, int inY) {
		return _mIsImage && _mL <= inX && inX < _mR && _mT <= inY && inY < _mB;
	}

	public void Render() {
	}

	public void Render(int inX, int inY) {
	}

	public void RemoveTexture(JOpenGLTextureBuffer inTexBuf) {
	}
}
