/*
 * Checks Date.divide against a fixed "now", so the labels do not depend on the clock. Each gap
 * crosses the next boundary: seconds, minutes, hours, "Yesterday", then a formatted date. The
 * second test stores the list date-format preference first.
 */
package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Date labels: seconds, minutes, hours, yesterday, then the date in the chosen format.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTest {

	/**
	 * Fixed reference instant in milliseconds; each gap below is subtracted from it.
	 */
	private static final long NOW = 1765000000000L;
	private static final long MINUTE = 60000L;

	@Test
	public void labelsStepFromSecondsToTheFormattedDate() {
		Context context = TestNotes.app();
		assertEquals("30s ago", Date.divide(context, NOW, NOW - 30000));
		// A gap of 90 seconds reads as 1min, so minutes are rounded down to whole minutes.
		assertEquals("1min ago", Date.divide(context, NOW, NOW - 90000));
		assertEquals("58min ago", Date.divide(context, NOW, NOW - 58 * MINUTE));
		assertEquals("23h ago", Date.divide(context, NOW, NOW - 23 * 60 * MINUTE));
		// A gap of 30 hours is past the 23h case and is labelled Yesterday; 72 hours falls through
		// to the formatted date.
		assertEquals("Yesterday", Date.divide(context, NOW, NOW - 30 * 60 * MINUTE));
		long old = NOW - 72 * 60 * MINUTE;
		// With no format preference stored, the expected pattern is MM/dd hh:mm.
		assertEquals(DateFormat.format("MM/dd hh:mm", old).toString(), Date.divide(context, NOW, old));
	}

	@Test
	public void noteOlderThanIntRangeShowsDateInChosenFormat() {
		Context context = TestNotes.app();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("setting_date_format_list", "yyyy/MM/dd").commit();
		// 30 days is 2,592,000,000 ms, which is more than Integer.MAX_VALUE (2,147,483,647), as
		// the test name requires.
		long old = NOW - 30L * 24 * 60 * MINUTE;
		assertEquals(DateFormat.format("yyyy/MM/dd", old).toString(), Date.divide(context, NOW, old));
	}
}
