/*
 * Gives engine parts CSV loading, the host Activity and a file opener; REngine implements it over
 * app assets.
 */
package zennelio.android.SmallMary.Engine;

import android.app.Activity;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;

public interface REngineListen {
	JMMStringArray LoadCSV(String inFileName);

	Activity GetActivity();

	JMMInterface.IFile FileListen();
}
