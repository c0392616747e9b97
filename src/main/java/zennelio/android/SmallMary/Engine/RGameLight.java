/*
 * A single image drawn at a fixed offset that fades over the time given to Start; Run counts the
 * remaining time down.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;

class RGameLight {
	private final int _mDX;
	private final int _mDY;
	private int _mTime;
	private int _mRunTime;
	private final JOpenGLImage _mIMG;
	
	public RGameLight(int inDX, int inDY, JOpenGLImage inImg){
		_mIMG = inImg;
		_mDX = inDX;
		_mDY = inDY;
		_mRunTime = 0;
	}
	
	public void Start(int inRunTime){
		_mTime = inRunTime;
		_mRunTime = inRunTime;
	}
	
	public void Run(int inTime){
		if(_mTime>0){
			_mTime -= inTime;
			if(_mTime<=0){
			}			
		}
	}
	
	/**
	 * Draws nothing before the first Start or once the time is used up; the blend factor comes
	 * from the total and remaining time.
	 */
	public void Render(JOpenGLDevice inD3D){
		if(_mRunTime>0){
			if(_mTime>0){
				float f = JMM.SinPi90(_mRunTime,_mTime);			
				inD3D.SRSTFactor(JMM.Color2(f));
				_mIMG.Render(_mDX,_mDY);
			}
		}
	}
}
