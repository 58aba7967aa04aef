/*
 * Static wrappers around URLEncoder and URLDecoder that take the charset name as the second
 * argument and return an empty string when that charset is not supported.
 */
package com.telnodor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLCodeFunction {
	public static String encode(String text, String format) {
		try {
			// For example, encode("a b&c", "UTF-8") gives "a+b%26c", and decode turns it back into
			// "a b&c".
			return URLEncoder.encode(text, format);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String decode(String text, String format) {
		try {
			return URLDecoder.decode(text, format);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
}
