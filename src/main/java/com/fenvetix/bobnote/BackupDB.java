package com.fenvetix.bobnote;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Backup copy of the note table, kept as a SQLite file in the bobnote folder on external storage.
 * mDb is static, so every instance shares the most recently opened database.
 */
public class BackupDB {

	// TABLE COLUMN ITEM STATIC STRING.
	public static final String COL_ID = "id";
	public static final String COL_KEY = "key";
	public static final String COL_TITLE = "title";
	public static final String COL_CONTENT = "content";
	public static final String COL_WRITED_DATE = "writed_date";
	public static final String COL_MODIFIED_DATE = "modified_date";
	public static final String COL_COLOR = "color_index";
	public static final String COL_IS_DELETED = "is_deleted";
	public static final String COL_IS_MODIFIED = "is_modified";
	public static final String COL_IS_SYNCED = "is_synced";

	// TABLE NAME STATIC STRING.
	private static final String TABLE_NOTE = "note";

	// CREATE TABLE STRING.
	private final String strCreateTable =
			"CREATE TABLE " + TABLE_NOTE + " (" +
					COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
					COL_KEY + " INTEGER NOT NULL, " +
					COL_TITLE + " TEXT NOT NULL, " +
					COL_CONTENT + " TEXT NOT NULL, " +
					COL_WRITED_DATE + " STRING NOT NULL, " +
					COL_MODIFIED_DATE + " STRING DEFAULT NULL, " +
					COL_COLOR + " INTEGER DEFAULT 0, " +
					COL_IS_DELETED + " INTEGER DEFAULT 0, " +
					COL_IS_MODIFIED + " INTEGER DEFAULT 0, " +
					COL_IS_SYNCED + " INTEGER DEFAULT 0" +
					");";

	// DATABASE VARIABLES.
	private static SQLiteDatabase mDb;
	private File folderFile;
	private File backupFile;

	/**
	 * constructor for BackupDB class.
	 */
	public BackupDB() throws SQLException {
		// Only builds the paths; nothing is created or opened until create() or open() is called.
		folderFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bobnote");
		backupFile = new File(folderFile.getPath() + "/bobnote_backup.sql");
	}

	/**
	 * create backup database and create table.
	 */
	public void create() {
		// mkdir creates this one folder only, so the external storage root must already exist.
		if(!folderFile.isDirectory()) {
			folderFile.mkdir();
		}
		mDb = SQLiteDatabase.openOrCreateDatabase(backupFile, null);
		// Any existing table is dropped, so every backup starts empty and replaces the previous
		// one.
		mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE);
		mDb.execSQL(strCreateTable);
	}

	/**
	 * open backupDB if this file exists in the bobnote directory of external storage.
	 * @return true or false.
	 */
	public boolean open() {
		boolean isSuccess = false;
		// When the file is absent this returns false and leaves mDb as it was.
		if(backupFile.exists()) {
			mDb = SQLiteDatabase.openDatabase(backupFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * close backupDB in the bobnote directory of external storage.
	 */
	public void close() {
		// Requires a prior create() or a successful open().
		mDb.close();
	}

	/**
	 * insert note data to backupData.
	 * @param nameValues
	 * @return row id of the inserted note.
	 */
	public long insertNote(List<NameValuePair> nameValues) {

		ContentValues initialValues = new ContentValues();

		// Each pair's name must be one of the COL_ names. Values go in as strings and rely on
		// SQLite column affinity.
		for(int i = 0; i <= nameValues.size() - 1; i++) {
			initialValues.put(nameValues.get(i).getName(), nameValues.get(i).getValue());
		}

		// Returns -1 when the row cannot be inserted, for example if a NOT NULL column is absent.
		return mDb.insert(TABLE_NOTE, null, initialValues);
	}

	/**
	 * query to note table in backupDB.
	 * @return cursor query result.
	 */
	public Cursor fetchAllNotes() {
		// Callers read these columns by index, so this order is part of the contract.
		return mDb.query(TABLE_NOTE, new String[] {COL_ID, COL_KEY, COL_TITLE, COL_CONTENT, COL_WRITED_DATE,
				COL_MODIFIED_DATE, COL_COLOR, COL_IS_DELETED, COL_IS_MODIFIED,
				COL_IS_SYNCED}, null, null, null, null, null);
	}

	/**
	 * search notes by key in backupDB.
	 * @param key
	 * @return cursor query result.
	 * @throws SQLException
	 */
	public Cursor fetchNoteKey(String key) throws SQLException {
		// Distinct query on key; the key is passed as a bound argument, not concatenated.
		return mDb.query(true, TABLE_NOTE, new String[] {COL_ID, COL_KEY,
				COL_TITLE, COL_CONTENT, COL_WRITED_DATE, COL_MODIFIED_DATE, COL_COLOR,
				COL_IS_DELETED, COL_IS_MODIFIED, COL_IS_SYNCED}, COL_KEY + " = ?",
				new String[] {key}, null, null, null, null);
	}

}
