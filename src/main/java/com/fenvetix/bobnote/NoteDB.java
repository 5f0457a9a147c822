/*
 * Wraps a SQLite database holding one note table, with insert, update, delete and several query
 * methods. open must be called before any other method, because it creates the helper and the
 * writable database that all of them use. close releases the helper. Rows go in as lists of
 * name/value pairs whose names are column names. Every query returns the same ten columns in the
 * order the INDEX_ constants give, so callers can read columns by those indexes. DatabaseHelper
 * creates the table on first use and drops and recreates it on a version change.
 */
package com.fenvetix.bobnote;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import org.apache.http.NameValuePair;

public class NoteDB {
	public static final String	COL_CONTENT			= "content";
	public static final String	COL_MODIFIED_DATE	= "modified_date";
	public static final String	COL_WRITED_DATE		= "writed_date";
	public static final String	COL_TITLE			= "title";
	public static final String	COL_KEY				= "key";
	public static final String	COL_COLOR			= "color_index";
	public static final String	COL_ID				= "id";
	public static final String	COL_IS_DELETED		= "is_deleted";
	public static final String	COL_IS_MODIFIED		= "is_modified";
	public static final String	COL_IS_SYNCED		= "is_synced";
	/**
	 * These positions must stay in step with the column arrays in each fetch method. Reordering
	 * either side breaks callers that read by index.
	 */
	public static final int		INDEX_ID			= 0;
	public static final int		INDEX_KEY			= 1;
	public static final int		INDEX_TITLE			= 2;
	public static final int		INDEX_CONTENT		= 3;
	public static final int		INDEX_WRITED_DATE	= 4;
	public static final int		INDEX_MODIFIED_DATE	= 5;
	public static final int		INDEX_COLOR			= 6;
	public static final int		INDEX_IS_DELETED	= 7;
	public static final int		INDEX_IS_MODIFIED	= 8;
	public static final int		INDEX_IS_SYNCED		= 9;

	private static final String	DATABASE_NAME		= "bobnote_data";
	/**
	 * Raising this runs onUpgrade, which deletes every stored note.
	 */
	private static final int	DATABASE_VERSION	= 2;
	private static final String	TABLE_NOTE			= "note";

	private final Context		mContext;

	private DatabaseHelper		mDbHelper;
	private SQLiteDatabase		mDb;

	public NoteDB(Context ctx) {
		this.mContext = ctx;
	}

	public NoteDB open() throws SQLException {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();

		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public long insertNote(List<NameValuePair> data) {

		ContentValues initialValues = new ContentValues();
		
		// Each pair becomes one ContentValues entry keyed by its name. A repeated name keeps only
		// its last value.
		for (int x=0; x<=data.size()-1; x++) {
			initialValues.put(data.get(x).getName(), data.get(x).getValue());
		}
		
		// Returns the new row id, or -1 when the insert fails, for example a NOT NULL column with
		// no value or an id that is already taken. DataRestore relies on -1 to retry without the
		// id.
		return mDb.insert(TABLE_NOTE, null, initialValues);
	}

	public boolean updateNote(long id, List<NameValuePair> data) {
		ContentValues initialValues = new ContentValues();
		
		for (int x=0; x<=data.size()-1; x++) {
			initialValues.put(data.get(x).getName(), data.get(x).getValue());
		}
		
		// True when at least one row had this id.
		return mDb.update(TABLE_NOTE, initialValues, COL_ID + "=" + id, null) > 0;
	}

	public boolean deleteNote(long id) {
		return mDb.delete(TABLE_NOTE, COL_ID + "=" + id, null) > 0;
	}

	public Cursor fetchAllNotes() {
		return mDb.query(
				TABLE_NOTE,
				new String[] { 
						COL_ID,
						COL_KEY,
						COL_TITLE,
						COL_CONTENT,
						COL_WRITED_DATE,
						COL_MODIFIED_DATE,
						COL_COLOR,
						COL_IS_DELETED,
						COL_IS_MODIFIED,
						COL_IS_SYNCED
						},
				null,
				null,
				null,
				null,
				null);
	}

	public Cursor fetchNoteWhere(String title) {
		// Filters on the content column, not the title. The argument is wrapped in % on both
		// sides, so it matches anywhere in the text.
		return mDb.query(
				TABLE_NOTE,
				new String[] { 
						COL_ID,
						COL_KEY,
						COL_TITLE,
						COL_CONTENT,
						COL_WRITED_DATE,
						COL_MODIFIED_DATE,
						COL_COLOR, 
						COL_IS_DELETED,
						COL_IS_MODIFIED,
						COL_IS_SYNCED
						},
				COL_CONTENT + " LIKE ?",
				new String[] { 
						"%"+title+"%"
						},
				null,
				null,
				null);
	}

	/**
	 * The cursor is moved to its first row, so callers can read it directly. When no row matches,
	 * its count is 0.
	 */
	public Cursor fetchNote(long id) throws SQLException {

		Cursor mCursor = mDb.query(
				true,
				TABLE_NOTE,
				new String[] { 
						COL_ID,
						COL_KEY,
						COL_TITLE,
						COL_CONTENT,
						COL_WRITED_DATE,
						COL_MODIFIED_DATE,
						COL_COLOR, COL_IS_DELETED,
						COL_IS_MODIFIED,
						COL_IS_SYNCED
						},
				COL_ID + " = " + id,
				null,
				null,
				null,
				null,
				null);
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;
	}

	public Cursor fetchNoteKey(String key) throws SQLException {

		// The key is passed without added wildcards, so a stored key must match the whole
		// argument. DataRestore treats a count of 0 as absent.
		Cursor mCursor = mDb.query(
				TABLE_NOTE,
				new String[] { 
						COL_ID,
						COL_KEY,
						COL_TITLE,
						COL_CONTENT,
						COL_WRITED_DATE,
						COL_MODIFIED_DATE,
						COL_COLOR,
						COL_IS_DELETED,
						COL_IS_MODIFIED,
						COL_IS_SYNCED
						},
				COL_KEY + " LIKE ?",
				new String[] { 
						key
						},
				null,
				null,
				null);
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * The NOT NULL columns key, title, content and writed_date must be supplied on insert. The
		 * other columns fall back to their defaults.
		 */
		private final String query="CREATE TABLE "+TABLE_NOTE+" (" 
        	+ COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        	+ COL_KEY + " INTEGER NOT NULL, "
        	+ COL_TITLE+ " TEXT NOT NULL, "
        	+ COL_CONTENT + " TEXT NOT NULL, "
        	+ COL_WRITED_DATE + " STRING NOT NULL, "
        	+ COL_MODIFIED_DATE + " STRING DEFAULT NULL, "
        	+ COL_COLOR + " INTEGER DEFAULT 0, "
        	+ COL_IS_DELETED + " INTEGER DEFAULT 0, "
        	+ COL_IS_MODIFIED + " INTEGER DEFAULT 0, "
        	+ COL_IS_SYNCED + " INTEGER DEFAULT 0);";

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(query);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every upgrade drops all rows, whatever oldVersion is, and then rebuilds the empty
			// table.
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_NOTE);
			db.execSQL(query);
		}
	}
}
