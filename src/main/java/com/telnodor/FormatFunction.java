/*
 * Static helpers that format a date or a number with a pattern, use a default pattern when the
 * given one is null, and return an empty string for a null value.
 */
package com.telnodor;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatFunction {
	public static String formatDate(Date date, String format) {
		if (format == null)
			format = "yyyy-MM-dd";
		SimpleDateFormat formater = new SimpleDateFormat(format);
		if (date != null)
			return formater.format(date);
		else
			return "";
	}

	public static String formatNumber(Double value, String format) {
		if (format == null)
			format = "#.#";
		DecimalFormat formater = new DecimalFormat(format);
		if (value != null)
			return formater.format(value);
		else
			return "";
	}

}
