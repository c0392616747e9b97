package com.example.android.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;

import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for the maker's library (com.example.android.apis), written here from its callers:
 * the static helpers that the game calls, doing their real work.
 */
public class JMM {
	private static final Random _mRandom = new Random();

	/** 0 .. inMax-1. */
	public static int rand(int inMax) {
		return _mRandom.nextInt(inMax);
	}

	public static void InitInt(int[] inData) {
		Arrays.fill(inData, 0);
	}

	/** The leading integer of the string, or 0. */
	public static int atoi(String inStr) {
		if (inStr == null) {
			return 0;
		}
		String str = inStr.trim();
		int end = (str.startsWith("-") || str.startsWith("+")) ? 1 : 0;
		while (end < str.length() && Character.isDigit(str.charAt(end))) {
			end++;
		}
		try {
			return Integer.parseInt(str.substring(0, end));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public static boolean strIsEmpty(String inStr) {
		return inStr == null || inStr.length() == 0;
	}

	/** The inIndex-th field (from 0) of inStr split by inSep, or "". */
	public static String strchr16(String inStr, int inIndex, char inSep) {
		if (inStr == null) {
			return "";
		}
		String[] cells = inStr.split(String.valueOf(inSep), -1);
		return (inIndex >= 0 && inIndex < cells.length) ? cells[inIndex] : "";
	}

	/** inValue / inMax, kept in 0..1. */
	public static float getpi(int inMax, int inValue) {
		return Math.max(0f, Math.min(1f, (float) inValue / inMax));
	}

	/** 1 - inValue / inMax, kept in 0..1. */
	public static float getpiinv(int inMax, int inValue) {
		return 1f - getpi(inMax, inValue);
	}

	/** sin(inNow / inTotal * 90 degrees). */
	public static float SinPi90(int inTotal, int inNow) {
		return (float) Math.sin(getpi(inTotal, inNow) * Math.PI / 2);
	}

	/** A pulse that goes 0..1..0 over inPeriod. */
	public static float abcd(int inPeriod, int inTime) {
		return 1f - Math.abs(2f * getpi(inPeriod, inTime) - 1f);
	}

	/** White with the given alpha. */
	public static int Color2(float inAlpha) {
		return Color.argb((int) (inAlpha * 255), 255, 255, 255);
	}

	/** The string read as a hexadecimal number. */
	public static int PassToInt(String inStr) {
		return Integer.parseInt(inStr, 16);
	}

	public static void MessageBox(Activity inActivity, String inMsg, String inTitle) {
		new AlertDialog.Builder(inActivity).setTitle(inTitle).setMessage(inMsg)
				.setPositiveButton("OK", null).show();
	}
}
