/*
 * Records which note each home-screen widget shows, one row per widget ID in a single SQLite
 * table, holding the note ID and a size code. Call open before any insert, update, delete or
 * fetch, since they all use the database it opens, and call close afterwards.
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

public class WidgetDB {
	private final Context mContext;
	
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	
	private static final String DATABASE_NAME="bobnote_widget";
	private static final String TABLE_WIDGET="widget";
	private static final int DATABASE_VERSION = 2;
	
	/* content */
	public static final String COL_ID = "id";
	public static final String COL_NOTE_ID = "note_id";
	public static final String COL_SIZE = "size";

	/* index */
	public static final int INDEX_ID = 0;
	public static final int INDEX_NOTE_ID = 1;	
	public static final int INDEX_SIZE = 2;
	
	/** Constructor */
	public WidgetDB(Context context) {
		this.mContext = context;
	}
	
	/** Open */
	public WidgetDB open() throws SQLException{
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	/** Close */
	public void close(){
		mDbHelper.close();
	}
	
	/** TABLE Widget methods */
	public long insertWidget(List<NameValuePair> nameValuePairs) {
		ContentValues initialValues = new ContentValues();
		// Each pair becomes one column value, stored as a string; the INTEGER columns convert
		// numeric text on insert.
		for(int i=0;i<=(nameValuePairs.size() - 1);i++){
			initialValues.put(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
		}
		// The widget ID is the INTEGER PRIMARY KEY, so inserting an ID already present fails and
		// insert returns -1 instead of the row ID.
		return mDb.insert(TABLE_WIDGET, null, initialValues);
	}
	
	public boolean updateWidget(long rowId, List<NameValuePair> nameValuePairs) {
		ContentValues initialValues = new ContentValues();
		for(int i=0;i<=(nameValuePairs.size() - 1);i++){
			initialValues.put(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
		}
		// rowId is concatenated into the where clause as a number, e.g. id=42; the result is true
		// when at least one row changed.
		return mDb.update(TABLE_WIDGET, initialValues, COL_ID + "=" + rowId,null) > 0;
	}
	
	public boolean deleteWidget(long rowId){
		return mDb.delete(TABLE_WIDGET, COL_ID + "=" + rowId,null) > 0;
	}

	public Cursor fetchAllWidgets(){
		return mDb.query(TABLE_WIDGET, new String[] {COL_ID,COL_NOTE_ID,COL_SIZE}, null,null,null,null,null);
	}

	public Cursor fetchWidget(String col, long rowId) throws SQLException{		
		Cursor mCursor = mDb.query(true, TABLE_WIDGET, new String[] {COL_ID,COL_NOTE_ID,COL_SIZE}, col + "=" + rowId, null, null, null, null, null);
		// Leaves the cursor on its first row, so callers can read columns directly.
		if (mCursor != null) mCursor.moveToFirst();
		return mCursor;
	}
	
	public Cursor fetchWidgetWhere(String col, long rowId) throws SQLException{		
		// Same query as fetchWidget, but the cursor stays before its first row and the caller must
		// move it.
		return mDb.query(true, TABLE_WIDGET, new String[] {COL_ID,COL_NOTE_ID,COL_SIZE}, col + "=" + rowId, null, null, null, null, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		final String query;
		
		DatabaseHelper(Context context) {
			super(context,DATABASE_NAME,null,DATABASE_VERSION);
			this.query = 
				"CREATE TABLE " + TABLE_WIDGET + " (" + 
					COL_ID +" INTEGER PRIMARY KEY, " +
					COL_NOTE_ID +" INTEGER NOT NULL, " +
					COL_SIZE +" INTEGER NOT NULL" +
				");";
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(query); 
		}

		@Override
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
			// A version change drops every stored widget-to-note link and recreates the table
			// empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIDGET); 
			db.execSQL(query); 
		} 
	}
}
