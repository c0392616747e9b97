/*
 * Base for game procedures. It holds the listener, the UI and the rendering device taken from the
 * UI at construction. Its four hooks are empty, so a subclass overrides only the ones it needs.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JOpenGLDevice;

public class RProc
{
	protected final REngineListen _mListen;
	protected final RUI _mUI;
	protected final JOpenGLDevice _mD3D;
	
	protected RProc( REngineListen inListen, RUI inUI )
	{
		_mListen = inListen;
		_mUI     = inUI;
		_mD3D     = _mUI.GetD3D();
	}
	
	public void RProc_Start()
	{
	}
	public void RProc_Run()
	{
	}
	public void RProc_End()
	{
	}
	public void RProc_Reset()
	{
	}
}
