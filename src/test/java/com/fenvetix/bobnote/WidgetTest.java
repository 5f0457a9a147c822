/*
 * Acts as the widget host for three widget sizes. The shadow AppWidgetManager creates a widget id,
 * the configure activity starts with that id, a note is chosen from its list, and the binding is
 * checked both in WidgetDB and in the view the host holds. The second test follows an edit through
 * to the widget view, then sends update and delete broadcasts straight to the provider. The third
 * test starts a configure activity with no widget id.
 */
package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Home-screen widgets, started where the widget host starts them: the configure activity with the
 * new widget id, and the provider receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Shadow of the app's AppWidgetManager, which keeps the created widgets and their current
	 * views.
	 */
	private static ShadowAppWidgetManager host() {
		return shadowOf(AppWidgetManager.getInstance(TestNotes.app()));
	}

	/** The host makes a widget of this size and starts its configure activity. */
	private static WidgetConfig configure(Class<? extends WidgetConfig> config,
			Class<? extends AppWidgetProvider> provider, int layout) {
		// Instantiates the provider with this layout and returns the new widget's id.
		int widgetId = host().createWidget(provider, layout);
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(TestNotes.app(), config)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		WidgetConfig activity = Robolectric.buildActivity(config, intent).setup().get();
		TestNotes.idle();
		return activity;
	}

	private static void choose(WidgetConfig config, int position) {
		// Lays out the list so the child view to click exists.
		TestNotes.rows(config, R.id.widget_config_list_view, R.id.main_list_tv_title);
		ListView list = (ListView) config.findViewById(R.id.widget_config_list_view);
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/** The host sends this action to the widget's own provider. */
	private static void broadcast(String action, int widgetId) {
		// Calls onReceive on this widget's own provider instance, putting the id in both the array
		// extra and the single extra.
		host().getAppWidgetProviderFor(widgetId).onReceive(TestNotes.app(), new Intent(action)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId})
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		TestNotes.idle();
	}

	@Test
	public void configureBindsNoteThatWidgetShowsAndOpens() {
		int note = TestNotes.store("water the basil", 4, System.currentTimeMillis());
		TestNotes.store("rent is due", 1, System.currentTimeMillis());
		// Each row holds the configure activity, provider, layout, background view id, text view
		// id, and the size code WidgetDB must store.
		Object[][] sizes = {
				{Widget11.class, WidgetProvider11.class, R.layout.widget11, R.id.widget11_bg, R.id.widget11_text, 11},
				{Widget22.class, WidgetProvider22.class, R.layout.widget22, R.id.widget22_bg, R.id.widget22_text, 22},
				{Widget33.class, WidgetProvider33.class, R.layout.widget33, R.id.widget33_bg, R.id.widget33_text, 33}};
		for (Object[] size : sizes) {
			@SuppressWarnings("unchecked")
			WidgetConfig config = configure((Class<? extends WidgetConfig>) size[0],
					(Class<? extends AppWidgetProvider>) size[1], (Integer) size[2]);
			int widgetId = config.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			EditText query = (EditText) config.findViewById(R.id.main_list_edt_query);
			// Filtering leaves only the basil note; cancel brings back both rows; typing the
			// filter again makes position 0 the basil note.
			query.setText("basil");
			assertEquals(Arrays.asList("water the basil"),
					TestNotes.rows(config, R.id.widget_config_list_view, R.id.main_list_tv_title));
			config.findViewById(R.id.ibtn_cancel).performClick();
			assertEquals(2, TestNotes.rows(config, R.id.widget_config_list_view, R.id.main_list_tv_title).size());
			query.setText("basil");
			choose(config, 0);

			// Choosing a note finishes with RESULT_OK, and the result carries the same widget id.
			assertTrue(config.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
			assertEquals(widgetId, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
			WidgetDB db = new WidgetDB(TestNotes.app()).open();
			Cursor binding = db.fetchWidget(WidgetDB.COL_ID, widgetId);
			assertEquals(note, binding.getInt(WidgetDB.INDEX_NOTE_ID));
			// The binding row stores the note id and this size's code: 11, 22 or 33.
			assertEquals(size[5], binding.getInt(WidgetDB.INDEX_SIZE));

			View widget = host().getViewFor(widgetId);
			TextView text = (TextView) widget.findViewById((Integer) size[4]);
			assertEquals("water the basil", text.getText().toString());
			// The background takes the note's colour index 4.
			assertEquals(Color.parseColor(ColorStorage.colors[4]),
					((ColorDrawable) widget.findViewById((Integer) size[3]).getBackground()).getColor());
			// Tapping the widget text opens NoteEditor with the note id as the intent's data
			// string, in read-only mode.
			text.performClick();
			NoteEditor editor = TestNotes.next(config, NoteEditor.class);
			assertEquals(String.valueOf(note), editor.getIntent().getDataString());
			EditText shown = (EditText) editor.findViewById(R.id.editor_note_edit_note);
			assertEquals("water the basil", shown.getText().toString());
			assertFalse(shown.isEnabled());
		}
	}

	@Test
	public void editedNoteRefreshesWidgetAndUpdateAndDeleteFollowBinding() {
		int note = TestNotes.store("first draft", 2, System.currentTimeMillis());
		WidgetConfig config = configure(Widget22.class, WidgetProvider22.class, R.layout.widget22);
		int widgetId = config.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		choose(config, 0);
		host().getViewFor(widgetId).findViewById(R.id.widget22_text).performClick();
		NoteEditor editor = TestNotes.next(config, NoteEditor.class);

		editor.findViewById(R.id.ibtn_edit).performClick();
		((EditText) editor.findViewById(R.id.editor_note_edit_note)).setText("final text");
		// One back saves, and the widget text must already show the new text without any
		// broadcast.
		TestNotes.press(editor, KeyEvent.KEYCODE_BACK);
		TextView text = (TextView) host().getViewFor(widgetId).findViewById(R.id.widget22_text);
		assertEquals("final text", text.getText().toString());

		// After the note is deleted, an update shows the deleted-note message on background
		// colours[3], not on the note's colour 2.
		new NoteDB(TestNotes.app()).open().deleteNote(note);
		broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, widgetId);
		View widget = host().getViewFor(widgetId);
		assertEquals(TestNotes.app().getString(R.string.error_widget_deleted_note),
				((TextView) widget.findViewById(R.id.widget22_text)).getText().toString());
		assertEquals(Color.parseColor(ColorStorage.colors[3]),
				((ColorDrawable) widget.findViewById(R.id.widget22_bg).getBackground()).getColor());

		// The deleted broadcast removes the widget's binding row.
		broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, widgetId);
		assertEquals(0, new WidgetDB(TestNotes.app()).open().fetchWidget(WidgetDB.COL_ID, widgetId).getCount());
	}

	@Test
	public void configureWithoutWidgetIdSaysWrongAndCloses() {
		// Started with no widget id, the activity shows "Wrong Information" and finishes.
		Activity config = Robolectric.buildActivity(Widget33.class).setup().get();
		assertTrue(ShadowToast.showedCustomToast("Wrong Information", R.id.message_text));
		assertTrue(config.isFinishing());
	}
}
