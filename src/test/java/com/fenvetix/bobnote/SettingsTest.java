/*
 * Opens the Configuration preference screen from the launcher menu and checks that its settings
 * change the list and the editor. It also checks that the default-colour preference reaches new
 * notes. DataBackup and DataRestore must write and read a backup file under external storage.
 * Helpers click a preference entry by finding its adapter position, open a data screen and tap its
 * button, and look for custom toasts. configuration() marks external storage as mounted each time;
 * one test unmounts it to reach the card error.
 */
package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, backup and restore, reached from the launcher through menu, Config.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static final long DAY = 24 * 3600000L;

	/**
	 * Each call launches a new list and a new Configuration from it.
	 */
	private static Configuration configuration() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BobNoteActivity list = TestNotes.launch();
		TestNotes.press(list, KeyEvent.KEYCODE_MENU);
		TestNotes.clickMenuItem(R.string.config);
		Configuration config = TestNotes.next(list, Configuration.class);
		// Lays out the preference list so its entry views exist for the clicks and view lookups
		// that follow.
		TestNotes.rows(config, android.R.id.list, android.R.id.title);
		return config;
	}

	/** Taps the entry of the settings list that holds the preference with this key. */
	private static void click(Configuration config, String key) {
		ListView list = config.getListView();
		Preference pref = config.findPreference(key);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches the Preference object by identity, because an entry's position depends on
			// its order on screen.
			if (list.getAdapter().getItem(i) == pref) {
				list.performItemClick(null, i, 0);
			}
		}
		TestNotes.idle();
	}

	/** Opens the data screen of this entry and taps its button. */
	private static <T extends Activity> T run(Configuration config, String key, Class<T> type, int button) {
		click(config, key);
		// The clicked entry starts the data activity; next builds that activity from the recorded
		// intent.
		T screen = TestNotes.next(config, type);
		screen.findViewById(button).performClick();
		TestNotes.idle();
		return screen;
	}

	private static boolean toast(int message) {
		return ShadowToast.showedCustomToast(TestNotes.app().getString(message), R.id.message_text);
	}

	private static File backupFile() {
		// The file path the backup is expected to use under the external storage root.
		return new File(Environment.getExternalStorageDirectory(), "bobnote/bobnote_backup.sql");
	}

	@Test
	public void settingsChangeListAndEditor() {
		RuntimeEnvironment.setQualifiers("xhdpi");
		TestNotes.store("an old note", 2, System.currentTimeMillis() - 30 * DAY);
		TextView title = (TextView) TestNotes.launch().findViewById(R.id.main_list_tv_title);
		// With default settings, the list title's typeface differs from a plain TextView's, and
		// the list font size value is "3".
		assertNotEquals(new TextView(TestNotes.app()).getTypeface(), title.getTypeface());
		assertEquals("3", ((ListPreference) configuration().findPreference("setting_font_size_list")).getValue());

		// A second screen used to change five settings, which the next launch must apply.
		Configuration config = configuration();
		((CheckBoxPreference) config.findPreference("setting_font_face")).setChecked(false);
		((ListPreference) config.findPreference("setting_font_size_list")).setValue("5");
		((ListPreference) config.findPreference("setting_font_size_editor")).setValue("1");
		((ListPreference) config.findPreference("setting_date_format_list")).setValue("yyyy/MM/dd");
		((CheckBoxPreference) config.findPreference("setting_editor_note")).setChecked(false);

		BobNoteActivity list = TestNotes.launch();
		title = (TextView) list.findViewById(R.id.main_list_tv_title);
		assertEquals(new TextView(TestNotes.app()).getTypeface(), title.getTypeface());
		// The list title is 0.8 times the font_level_5 size, within half a pixel.
		assertEquals(list.getResources().getDimension(R.dimen.font_level_5) * 0.8f, title.getTextSize(), 0.5f);
		String date = DateFormat.format("yyyy/MM/dd", System.currentTimeMillis() - 30 * DAY).toString();
		// The 30-day-old note shows its date in the chosen yyyy/MM/dd pattern.
		assertEquals(Arrays.asList(date), TestNotes.rows(list, R.id.main_list_view_default, R.id.main_list_tv_date));

		NoteEditor editor = TestNotes.newNote(list);
		TextView plain = (TextView) editor.findViewById(R.id.editor_note_edit_current);
		// With setting_editor_note off, the editor shows a plain TextView in place of the
		// EditText, sized to font_level_1.
		assertEquals(View.GONE, editor.findViewById(R.id.editor_note_edit_note).getVisibility());
		assertEquals(View.VISIBLE, plain.getVisibility());
		assertEquals(editor.getResources().getDimension(R.dimen.font_level_1), plain.getTextSize(), 0.5f);
	}

	@Test
	public void defaultColourIsPickedShownAndUsedByNewNotes() {
		Configuration config = configuration();
		click(config, "setting_color_default");
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.color_picker_grid);
		// Picks colour position 6; the expected colour is ColorStorage.colors[6].
		grid.performItemClick(null, 6, 0);
		TestNotes.idle();

		int colour = Color.parseColor(ColorStorage.colors[6]);
		// The chosen colour appears both on the screen's icon view and in a newly built view for
		// the preference row.
		assertEquals(colour, ((ColorDrawable) config.findViewById(R.id.icon_color).getBackground()).getColor());
		View row = config.findPreference("setting_color_default").getView(null, config.getListView());
		assertEquals(colour, ((ColorDrawable) row.findViewById(R.id.icon_color).getBackground()).getColor());
		NoteEditor editor = TestNotes.newNote(TestNotes.launch());
		assertEquals(colour, ((ColorDrawable) editor.findViewById(R.id.iv_color).getBackground()).getColor());
	}

	@Test
	public void backupWritesEveryNoteAndRestoreBringsBackMissingOnes() {
		int kept = TestNotes.store("kept note", 1, System.currentTimeMillis());
		int deleted = TestNotes.store("deleted note", 2, System.currentTimeMillis());
		Configuration config = configuration();
		DataBackup backup = run(config, "setting_data_backup", DataBackup.class, R.id.btn_backup);

		assertTrue(toast(R.string.success_backup));
		assertTrue(backupFile().isFile());
		// Two notes written, so the progress bar ends at 2 and the button is enabled again.
		assertEquals(2, ((ProgressBar) backup.findViewById(R.id.data_backup_progress)).getProgress());
		assertTrue(backup.findViewById(R.id.btn_backup).isEnabled());

		NoteDB db = new NoteDB(TestNotes.app()).open();
		// After one note is deleted, restore adds it back under its old id and leaves the kept
		// note as it is.
		db.deleteNote(deleted);
		run(config, "setting_data_restore", DataRestore.class, R.id.btn_restore);

		assertTrue(toast(R.string.success_restore));
		db.open();
		assertEquals(2, db.fetchAllNotes().getCount());
		assertEquals("deleted note", db.fetchNote(deleted).getString(NoteDB.INDEX_CONTENT));
		assertEquals("kept note", db.fetchNote(kept).getString(NoteDB.INDEX_CONTENT));

		db.close();
		// After the database is dropped, a new note takes the first id again, the kept note's old
		// id. Restore keeps that new note and adds both backed-up notes as new rows: 3 in total,
		// each text found once.
		TestNotes.app().deleteDatabase("bobnote_data");
		TestNotes.store("note after a reinstall", 0, System.currentTimeMillis());
		run(config, "setting_data_restore", DataRestore.class, R.id.btn_restore);
		assertEquals(3, db.open().fetchAllNotes().getCount());
		assertEquals("note after a reinstall", db.fetchNote(kept).getString(NoteDB.INDEX_CONTENT));
		assertEquals(1, db.fetchNoteWhere("kept note").getCount());
		assertEquals(1, db.fetchNoteWhere("deleted note").getCount());
	}

	@Test
	public void backupAndRestoreReportWhatIsMissing() {
		Configuration config = configuration();
		// Restoring before any backup exists gives the nothing-to-restore error.
		run(config, "setting_data_restore", DataRestore.class, R.id.btn_restore);
		assertTrue(toast(R.string.error_nothing_backup));

		DataBackup backup = run(config, "setting_data_backup", DataBackup.class, R.id.btn_backup);
		// A backup with no notes gives an error and writes no file.
		assertTrue(toast(R.string.error_backup));
		assertFalse(backupFile().exists());

		TestNotes.store("a note", 0, System.currentTimeMillis());
		// With storage unmounted, backup shows the card error, writes no file, and re-enables the
		// button.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		backup.findViewById(R.id.btn_backup).performClick();
		TestNotes.idle();
		assertTrue(toast(R.string.error_sdcard_mount));
		assertFalse(backupFile().exists());
		assertTrue(backup.findViewById(R.id.btn_backup).isEnabled());
	}
}
