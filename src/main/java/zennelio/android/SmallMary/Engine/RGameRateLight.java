/*
 * Draws six win lights and flashes one pair of them: slot _mNow and its partner RATE_LIGHT_NUM
 * places later.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;

/**
*
* 中獎/的燈
**/
class RGameRateLight
{
	static final int RATE_LIGHT_POS = 6; //亮燈的位置
	static final int RATE_LIGHT_NUM = 3; //亮燈的數量
	
	static final int LIGHT_TIME = 150; //亮燈的時間
	
	private final RGameLight[] _mLight = new RGameLight[RATE_LIGHT_POS];
	
	private int	_mNow = JMM.rand(RATE_LIGHT_NUM);
	
	public RGameRateLight()
	{
	}
	
	public void Start(final JOpenGLImage inImage, final JOpenGLImageArray inPos)
	{
		for(int i=0; i<RATE_LIGHT_POS; i++)
		{
			final JOpenGLImage img = inPos.GetAt(i);
			
			if(img != null)
				_mLight[i] = new RGameLight(img.L(), img.T(), inImage);
		}
	}
	
	public void Render(final JOpenGLDevice inD3D, final int inTime)
	{
		// Both lights of the pair are restarted with LIGHT_TIME on every frame until NextPos or
		// SetPos moves _mNow.
		_mLight[_mNow].Start(LIGHT_TIME);
		_mLight[_mNow+RATE_LIGHT_NUM].Start(LIGHT_TIME);
		
		inD3D.DisableColorPoint();
		// Color points and blend mode are changed only around the light draws, then restored.
		inD3D.SRSBlendSrcOne();
		
		// Every slot is used here, so Start must have found an image at all six positions.
		for(int i=0; i<RATE_LIGHT_POS; i++)
		{
			_mLight[i].Render(inD3D);
			_mLight[i].Run(inTime);
		}
		
		inD3D.EnableColorPoint();
		inD3D.SRSBlend();
	}
	
	public void SetPos(final int inNow)
	{
		// inNow must stay below RATE_LIGHT_NUM so that the partner index stays inside _mLight.
		_mNow = inNow;
	}
	
	public void NextPos()
	{
		_mNow = JMM.rand(RATE_LIGHT_NUM);
	}
}
