/*
 * Drives BobNoteActivity and NoteEditor with key presses, clicks and dialog buttons, then checks
 * the screen state and the rows in NoteDB. Each test seeds notes with TestNotes.store or writes
 * them through the editor, then launches the list. When an editor finishes, its result is handed
 * to the list with receiveResult before the list rows are read. TestNotes.idle runs after each
 * step that posts work, so the main looper has processed it before the asserts.
 */
package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The note jobs, driven from the launcher activity as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

	private static final long HOUR = 3600000L;

	/**
	 * Opens a new editor from the list's write button and types the text; nothing is stored until
	 * back is pressed.
	 */
	private NoteEditor write(BobNoteActivity list, String text) {
		NoteEditor editor = TestNotes.newNote(list);
		((EditText) editor.findViewById(R.id.editor_note_edit_note)).setText(text);
		return editor;
	}

	/**
	 * Opens a new NoteDB on each call, so the cursor shows what is stored at that moment.
	 */
	private static Cursor allNotes() {
		return new NoteDB(TestNotes.app()).open().fetchAllNotes();
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.main_list_view_default);
	}

	@Test
	public void writtenNoteIsSavedShownReadOnlyAndListed() {
		// Default colour index 4; a note written afterwards must be stored with it.
		PreferenceManager.getDefaultSharedPreferences(TestNotes.app()).edit()
				.putInt("setting_color_default", 4).commit();
		BobNoteActivity list = TestNotes.launch();
		NoteEditor editor = write(list, "Pick up the laundry before six");
		EditText text = (EditText) editor.findViewById(R.id.editor_note_edit_note);

		// The first back saves and switches to read-only. The editor stays open, the text field is
		// disabled, and the edit button appears.
		TestNotes.press(editor, KeyEvent.KEYCODE_BACK);
		assertFalse(editor.isFinishing());
		assertFalse(text.isEnabled());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.ibtn_edit).getVisibility());
		assertTrue(ShadowToast.showedCustomToast(editor.getString(R.string.success_note_save), R.id.message_text));

		// A second back from read-only finishes the editor with RESULT_OK.
		TestNotes.press(editor, KeyEvent.KEYCODE_BACK);
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// Robolectric does not pass results between activities by itself, so the editor's result
		// is handed to the list here before the list is checked.
		shadowOf(list).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals(list(list).getCount(), list(list).getAdapter().getCount());
		TestNotes.idle();

		assertEquals(Arrays.asList("Pick up the laundry before six"),
				TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title));
		Cursor c = allNotes();
		c.moveToFirst();
		// The stored row must have a 32-character key, colour index 4, and a write time within the
		// last hour, stored as a millisecond string.
		assertEquals(32, c.getString(NoteDB.INDEX_KEY).length());
		assertEquals(4, c.getInt(NoteDB.INDEX_COLOR));
		assertTrue(System.currentTimeMillis() - Long.parseLong(c.getString(NoteDB.INDEX_WRITED_DATE)) < HOUR);
	}

	@Test
	public void backAsksSaveOrNoWhenBackKeySettingIsSecondChoice() {
		PreferenceManager.getDefaultSharedPreferences(TestNotes.app()).edit()
				.putString("setting_action_back", TestNotes.app().getString(R.string.action_back_1)).commit();
		BobNoteActivity list = TestNotes.launch();

		NoteEditor kept = write(list, "kept");
		TestNotes.press(kept, KeyEvent.KEYCODE_BACK);
		// The positive button saves and leaves the editor open in read-only mode.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestNotes.idle();
		assertFalse(kept.isFinishing());
		assertFalse(kept.findViewById(R.id.editor_note_edit_note).isEnabled());

		NoteEditor dropped = write(list, "dropped");
		TestNotes.press(dropped, KeyEvent.KEYCODE_BACK);
		// The negative button discards and closes, so "kept" is the only stored row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestNotes.idle();
		assertTrue(dropped.isFinishing());

		Cursor c = allNotes();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("kept", c.getString(NoteDB.INDEX_CONTENT));
	}

	@Test
	public void emptyNoteBackClosesWithoutSaving() {
		// With empty text, back closes the editor without asking and stores nothing.
		NoteEditor editor = write(TestNotes.launch(), "");
		TestNotes.press(editor, KeyEvent.KEYCODE_BACK);
		assertTrue(editor.isFinishing());
		assertEquals(0, allNotes().getCount());
	}

	@Test
	public void titleIsCutFromLongContent() {
		BobNoteActivity list = TestNotes.launch();
		// Forty characters; the second note uses only its first 35.
		String forty = "0123456789012345678901234567890123456789";
		TestNotes.press(write(list, forty), KeyEvent.KEYCODE_BACK);
		TestNotes.press(write(list, forty.substring(0, 35)), KeyEvent.KEYCODE_BACK);

		Cursor c = allNotes();
		c.moveToFirst();
		// A 40-character content gets a title of its first 34 characters, while a 35-character
		// content keeps all 35 as its title.
		assertEquals(forty.substring(0, 34), c.getString(NoteDB.INDEX_TITLE));
		assertEquals(forty, c.getString(NoteDB.INDEX_CONTENT));
		c.moveToNext();
		assertEquals(forty.substring(0, 35), c.getString(NoteDB.INDEX_TITLE));
	}

	@Test
	public void tappedNoteOpensReadOnlyAndEditSavesTextAndColour() {
		// store returns the row id, which the list must pass as the note_id extra when the row is
		// tapped.
		int id = TestNotes.store("old text", 0, System.currentTimeMillis() - HOUR);
		BobNoteActivity list = TestNotes.launch();
		// rows lays out the list; without that the list has no child views to click.
		TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title);
		list(list).performItemClick(list(list).getChildAt(0), 0, 0);

		NoteEditor editor = TestNotes.next(list, NoteEditor.class);
		assertEquals(id, editor.getIntent().getIntExtra("note_id", -1));
		EditText text = (EditText) editor.findViewById(R.id.editor_note_edit_note);
		assertEquals("old text", text.getText().toString());
		// A note opened from the list is read-only until the edit button is pressed.
		assertFalse(text.isEnabled());

		editor.findViewById(R.id.ibtn_edit).performClick();
		assertTrue(text.isEnabled());
		editor.findViewById(R.id.ibtn_color).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.color_picker_grid);
		// Picks position 5 in the colour grid; the list swatch must later show
		// ColorStorage.colors[5].
		grid.performItemClick(null, 5, 0);
		TestNotes.idle();
		text.setText("new text");
		// Two backs: the first saves and goes read-only, the second finishes.
		TestNotes.press(editor, KeyEvent.KEYCODE_BACK);
		TestNotes.press(editor, KeyEvent.KEYCODE_BACK);
		shadowOf(list).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		TestNotes.idle();

		assertEquals(Arrays.asList("new text"), TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title));
		View swatch = list(list).getChildAt(0).findViewById(R.id.main_list_iv_color);
		assertEquals(Color.parseColor(ColorStorage.colors[5]), ((ColorDrawable) swatch.getBackground()).getColor());
		Cursor c = new NoteDB(TestNotes.app()).open().fetchNote(id);
		assertEquals(1, c.getCount());
		// The id still matches exactly one row, and that row now has a modified date.
		assertTrue(c.getString(NoteDB.INDEX_MODIFIED_DATE) != null);
	}

	@Test
	public void longPressDeleteRemovesNote() {
		TestNotes.store("keep me", 0, System.currentTimeMillis() - HOUR);
		TestNotes.store("delete me", 1, System.currentTimeMillis() - HOUR);
		BobNoteActivity list = TestNotes.launch();
		TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title);
		// Calls the long-click handler directly at position 1, the second stored note.
		list(list).getOnItemLongClickListener().onItemLongClick(list(list), list(list).getChildAt(1), 1, 0);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first entry of the long-press dialog deletes the note.
		dialog.getListView().performItemClick(null, 0, 0);
		TestNotes.idle();

		assertEquals(Arrays.asList("keep me"), TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title));
		assertEquals(1, allNotes().getCount());
	}

	@Test
	public void searchFiltersByContentAndCancelRestoresList() {
		TestNotes.store("apples and pears", 0, System.currentTimeMillis() - HOUR);
		TestNotes.store("rent is due", 1, System.currentTimeMillis() - HOUR);
		BobNoteActivity list = TestNotes.launch();

		// The menu key opens the custom menu; its search cell hides the menu bar and shows the
		// search bar.
		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		TestNotes.clickMenuItem(R.string.search);
		assertEquals(View.GONE, list.findViewById(R.id.main_list_menu_layout).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.main_list_search_layout).getVisibility());

		((EditText) list.findViewById(R.id.main_list_edt_query)).setText("pear");
		// The filter matches part of the content: "pear" finds "apples and pears".
		assertEquals(Arrays.asList("apples and pears"), TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title));
		((EditText) list.findViewById(R.id.main_list_edt_query)).setText("plums");
		assertTrue(TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title).isEmpty());

		// Cancel hides the search bar and brings back every note.
		list.findViewById(R.id.ibtn_cancel).performClick();
		TestNotes.idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.main_list_menu_layout).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.main_list_search_layout).getVisibility());
		assertEquals(Arrays.asList("apples and pears", "rent is due"),
				TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_title));
	}

	@Test
	public void menuKeyShowsAndHidesMenuWhoseItemsAct() {
		BobNoteActivity list = TestNotes.launch();
		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		// The latest popup the shadow application recorded.
		PopupWindow menu = TestNotes.menu();
		assertTrue(menu.isShowing());
		ViewGroup table = (ViewGroup) menu.getContentView();
		// In portrait the four items form two rows of two cells.
		assertEquals(2, table.getChildCount());
		assertEquals(2, ((ViewGroup) table.getChildAt(0)).getChildCount());
		// The menu key toggles the menu: a second press closes it.
		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		assertFalse(menu.isShowing());
		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		// Back while the menu is open only closes the menu; the list activity stays.
		TestNotes.press(list, KeyEvent.KEYCODE_BACK);
		assertFalse(list.isFinishing());
		assertFalse(TestNotes.menu().isShowing());

		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		// With no sync set up, the sync item shows the error toast, and the menu closes after the
		// tap.
		TestNotes.clickMenuItem(R.string.sync);
		assertTrue(ShadowToast.showedCustomToast(list.getString(R.string.error_set_sync), R.id.message_text));
		assertFalse(TestNotes.menu().isShowing());

		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		TestNotes.clickMenuItem(R.string.config);
		// next asserts that the started intent targets the Configuration class.
		TestNotes.next(list, Configuration.class);

		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		TestNotes.clickMenuItem(R.string.about);
		About about = TestNotes.next(list, About.class);
		about.findViewById(R.id.about_btn_confirm).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void menuShowsFourItemsARowSideways() {
		// Switches to landscape before launch, so the menu reads the landscape row width.
		RuntimeEnvironment.setQualifiers("+land");
		TestNotes.press(TestNotes.launch(), KeyEvent.KEYCODE_MENU);
		ViewGroup table = (ViewGroup) TestNotes.menu().getContentView();
		// In landscape all four items fit in a single row.
		assertEquals(1, table.getChildCount());
		assertEquals(4, ((ViewGroup) table.getChildAt(0)).getChildCount());
	}

	@Test
	public void backLeavesSearchThenFinishes() {
		BobNoteActivity list = TestNotes.launch();
		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		TestNotes.clickMenuItem(R.string.search);
		// The first back leaves search mode; the second finishes the list without starting another
		// activity.
		TestNotes.press(list, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, list.findViewById(R.id.main_list_search_layout).getVisibility());
		assertFalse(list.isFinishing());
		TestNotes.press(list, KeyEvent.KEYCODE_BACK);
		assertTrue(list.isFinishing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
