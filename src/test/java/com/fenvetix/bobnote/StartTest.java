/*
 * Seeds two notes written 30 minutes and 3 hours ago and launches the app through the launcher
 * intent. Checks the list titles, the relative date labels, and the loading progress bar, which
 * must end at the note count and be hidden.
 */
package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and shows its note list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherListsStoredNotes() {
		long now = System.currentTimeMillis();
		TestNotes.store("Buy rice and kimchi", 1, now - 30 * 60000L);
		TestNotes.store("Call the landlord about the heater", 4, now - 3 * 3600000L);

		BobNoteActivity activity = TestNotes.launch();

		List<String> titles = TestNotes.rows(activity, R.id.main_list_view_default, R.id.main_list_tv_title);
		List<String> dates = TestNotes.rows(activity, R.id.main_list_view_default, R.id.main_list_tv_date);
		// Prints the rows to test output for reading; the asserts do not depend on it.
		System.out.println("Note list: " + titles + " " + dates);
		assertEquals(Arrays.asList("Buy rice and kimchi", "Call the landlord about the heater"), titles);
		// Labels are measured from the current time, so gaps of 30 and 180 minutes read as "30min
		// ago" and "3h ago".
		assertEquals(Arrays.asList("30min ago", "3h ago"), dates);
		ProgressBar progress = (ProgressBar) activity.findViewById(R.id.main_list_view_progress);
		// Progress ends at the number of notes loaded, and the bar is hidden once loading
		// finishes.
		assertEquals(2, progress.getProgress());
		assertEquals(View.GONE, progress.getVisibility());
	}
}
