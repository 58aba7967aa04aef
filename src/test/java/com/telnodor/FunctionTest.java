/*
 * Checks the static helpers in Function, FormatFunction and URLCodeFunction: a random number
 * string below 1000, truncation with a trailing "..", date and number formatting, and URL encoding
 * in both directions. Null input and unknown charsets give an empty string or a default format
 * instead of an exception.
 */
package com.telnodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class FunctionTest {

	@Test
	public void functionsFormatAndEncode() {
		int random = Integer.parseInt(Function.random());
		assertTrue(random >= 0 && random < 1000);
		// Longer than 4, so the first four characters are kept and ".." is appended.
		assertEquals("abc..", Function.limitLength("abcdef", 4));
		assertEquals("abcd", Function.limitLength("abcd", 4));
		assertEquals("17/12/2026", FormatFunction.formatDate(new GregorianCalendar(2026, 11, 17).getTime(), "dd/MM/yyyy"));
		assertEquals("1,234.50", FormatFunction.formatNumber(1234.5, "#,##0.00"));
		assertEquals("a+b%26%E4%B8%AD", URLCodeFunction.encode("a b&中", "UTF-8"));
		assertEquals("a b&中", URLCodeFunction.decode("a+b%26%E4%B8%AD", "UTF-8"));
	}

	@Test
	public void nullsAndUnknownCharsetsFallBack() {
		assertEquals("", Function.limitLength(null, 4));
		// A null pattern falls back to a year-month-day form.
		assertEquals("2026-12-17", FormatFunction.formatDate(new GregorianCalendar(2026, 11, 17).getTime(), null));
		assertEquals("", FormatFunction.formatDate(null, "yyyy"));
		// A null pattern rounds 3.14 to one decimal place.
		assertEquals("3.1", FormatFunction.formatNumber(3.14, null));
		assertEquals("", FormatFunction.formatNumber(null, "#"));
		assertEquals("", URLCodeFunction.encode("a", "no-such-charset"));
		assertEquals("", URLCodeFunction.decode("a", "no-such-charset"));
	}
}
