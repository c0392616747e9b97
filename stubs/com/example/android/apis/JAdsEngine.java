package com.example.android.apis;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the maker's ad engine (com.example.android.apis): no ads are shown; it logs
 * (tag JAdsEngine) each request.
 */
public class JAdsEngine {
	public JAdsEngine(Activity inActivity) {
	}

	public void BCreate(LinearLayout inLayout, String inId, int inA, int inB, int inC) {
		Log.d("JAdsEngine", "BCreate");
	}

	public void IShow(int inA, int inB) {
		Log.d("JAdsEngine", "IShow");
	}
}
