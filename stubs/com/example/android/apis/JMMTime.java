package com.example.android.apis;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's library (com.example.android.apis): the current time, formatted.
 */
public class JMMTime {
	public static String TIME(String inFormat) {
		return new SimpleDateFormat(inFormat).format(new Date());
	}
}
