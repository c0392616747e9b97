package com.example.android.apis;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's library (com.example.android.apis): the lines of a Big5 text file.
 */
public class JMMStringArray {
	final List<String> _mLines = new ArrayList<String>();

	/** A null stream (a missing asset) gives no lines. */
	public void LoadCSVBig5(InputStream inStream) {
		_mLines.clear();
		if (inStream == null) {
			return;
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(inStream, Charset.forName("Big5")))) {
			String line;
			while ((line = in.readLine()) != null) {
				_mLines.add(line);
			}
		} catch (IOException ex) {
		}
	}
}
