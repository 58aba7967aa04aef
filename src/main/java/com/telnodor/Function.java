/*
 * Static string helpers: a random number as text, and text cut to a length.
 */
package com.telnodor;

public class Function {
	public static String random() {
		// Math.random() is below 1, so the result is an integer from 0 to 999, as text.
		return ((int) (Math.random() * 1000) + "");
	}

	public static String limitLength(String str, Integer length) {
		if (str == null)
			return "";
		if (str.length() <= length)
			return str;
		// Keeps length - 1 characters and appends "..": limiting "abcdefg" to 5 gives "abcd..".
		return str.substring(0, length - 1) + "..";
	}

}
