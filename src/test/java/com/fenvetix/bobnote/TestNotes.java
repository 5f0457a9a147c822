package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: stores notes the way the editor does, starts the launcher activity from the
 * manifest, and runs the app's AsyncTasks on the main thread.
 */
final class TestNotes {

	static Context app() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return RuntimeEnvironment.getApplication();
	}

	static int store(String content, int color, long writed) {
		NoteDB db = new NoteDB(app()).open();
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("title", content));
		data.add(new BasicNameValuePair("content", content));
		data.add(new BasicNameValuePair("color_index", String.valueOf(color)));
		data.add(new BasicNameValuePair("key", KeyMaker.getKey(32)));
		data.add(new BasicNameValuePair("writed_date", String.valueOf(writed)));
		int id = (int) db.insertNote(data);
		db.close();
		return id;
	}

	static BobNoteActivity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		BobNoteActivity activity = Robolectric.buildActivity(BobNoteActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/** Taps the list's write button and opens the editor it asks for. */
	static NoteEditor newNote(BobNoteActivity list) {
		list.findViewById(R.id.ibtn_write).performClick();
		return next(list, NoteEditor.class);
	}

	/** Starts the activity that from asked for last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Presses and releases a hardware key. */
	static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of one view in each shown row of the list. */
	static List<String> rows(Activity activity, int listId, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	static PopupWindow menu() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the cell of the shown menu whose caption is the given string. */
	static void clickMenuItem(int caption) {
		View content = menu().getContentView();
		String text = content.getContext().getString(caption);
		ArrayList<View> found = new ArrayList<View>();
		content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		idle();
	}
}
