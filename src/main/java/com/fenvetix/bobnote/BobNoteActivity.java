/*
 * Shows the stored notes as a list and lets the user add, open, delete or search them, with a
 * custom options menu for sync, search, settings and about. The DataParsing task reads every row
 * from NoteDB into NoteData objects and hands them to a NoteAdapter, which draws each row's title,
 * color swatch and date label. The editor and settings screens are started for a result, and any
 * RESULT_OK reloads the whole list. In search mode the menu bar is swapped for a query box. Each
 * text change queries NoteDB on the UI thread and rebuilds the adapter. arrayData is shared state:
 * the click and long-click listeners turn a row position into a note through it, so it must always
 * hold what the adapter shows.
 */
package com.fenvetix.bobnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class BobNoteActivity extends Activity implements CustomMenu.OnMenuItemSelectedListener {

	// REQUEST CODES FOR INTENT.
	private static final int KEY_INTENT_WRITE = 1;
	/**
	 * Request codes are only passed to startActivityForResult. onActivityResult never checks them,
	 * so a RESULT_OK from any of these screens leads to the same full reload.
	 */
	private static final int KEY_INTENT_MODIFY = 2;
	private static final int KEY_INTENT_CONFIG = 3;

	/**
	 * True while the query box is shown. Only setSearchMode flips it, and the back key reads it to
	 * leave search before finishing the activity.
	 */
	private boolean isSearchMode;

	// CONTEXT VARIABLE.
	public Context mContext;

	// OBJECT VARIABLE.
	private LinearLayout layoutSearch;
	private LinearLayout layoutMenu;
	/**
	 * Row list behind the current adapter. It is replaced by DataParsing and cleared and refilled
	 * by search, and each of those paths then builds a new adapter around it.
	 */
	private ArrayList<NoteData> arrayData;
	private CustomMenu mMenu;
	private NoteAdapter noteAdapter;
	/**
	 * Scratch field reused for every row built, by both the search watcher and DataParsing. It
	 * holds only the last row made.
	 */
	private NoteData noteData;
	/**
	 * UI-thread database helper used by search and delete. Each use opens and closes it around a
	 * single call. DataParsing keeps its own instance.
	 */
	private NoteDB noteDB;
	private ListView lvDefault;
	private ProgressBar progressBar;
	private EditText edtQuery;
	private SharedPreferences settingPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// set activity layout and get base context.
		setContentView(R.layout.main_list_view);
		mContext = getBaseContext();

		// create database class.
		noteDB = new NoteDB(mContext);

		// set option menu and objects.
		setOptionMenu(2, 4);
		setOptionItems();

		// get setting preferences.
		settingPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		// set objects.
		edtQuery = (EditText) findViewById(R.id.main_list_edt_query);
		lvDefault = (ListView) findViewById(R.id.main_list_view_default);
		layoutSearch = (LinearLayout) findViewById(R.id.main_list_search_layout);
		layoutMenu = (LinearLayout) findViewById(R.id.main_list_menu_layout);
		// Visible while DataParsing loads and hidden in its onPostExecute. It is also the view
		// passed to mMenu.show.
		progressBar = (ProgressBar) findViewById(R.id.main_list_view_progress);

		// parsing database table to array list.
		arrayData = new ArrayList<NoteData>();
		// arrayData must exist first; the task puts a freshly filled list in its place.
		new DataParsing().execute();

		// set on_click_listeners.
		findViewById(R.id.ibtn_write).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BobNoteActivity.this, NoteEditor.class);
				startActivityForResult(intent, KEY_INTENT_WRITE);
			}
		});

		findViewById(R.id.ibtn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSearchMode is a toggle, so this call leaves search mode when it is on and
				// enters it when it is off.
				setSearchMode();
				closeKeyBoard();
			}
		});
	}

	/**
	 * set custom option menu.
	 * @param columnPor
	 * @param columnLan
	 */
	private void setOptionMenu(int columnPor, int columnLan) {
		mMenu = new CustomMenu(mContext, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(columnPor);
		mMenu.setItemsPerLineInLandscapeOrientation(columnLan);
	}

	/**
	 * get key event from hardware key and design for behavior.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back are consumed here; every other key gets the default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			if(mMenu.isShowing()) {
				mMenu.hide();
			} else {
				mMenu.show(progressBar);
			}
		} else if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mMenu.isShowing()) {
				mMenu.hide();
			} else if(isSearchMode) {
				setSearchMode();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * set search listener for listview.
	 */
	private void setSearchListener() {

		edtQuery.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {}
			
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				// Every keystroke reruns fetchNoteWhere with the whole current text and rebuilds
				// the list from scratch.
				noteDB.open();
				Cursor searchCursor = noteDB.fetchNoteWhere(s.toString());
				// The do-while reads the first row before advancing, so it relies on this
				// moveToFirst and on the count test below to avoid reading an empty cursor.
				searchCursor.moveToFirst();
				
				// With zero matches the list is left empty.
				arrayData.removeAll(arrayData);
				if (searchCursor.getCount() > 0) {
					
					do {
						noteData = new NoteData(
								searchCursor.getInt(NoteDB.INDEX_ID),
								searchCursor.getString(NoteDB.INDEX_TITLE),
								searchCursor.getInt(NoteDB.INDEX_COLOR), 
								searchCursor.getString(NoteDB.INDEX_WRITED_DATE));
						arrayData.add(noteData);
					} while(searchCursor.moveToNext());
				}
				searchCursor.close();
				noteDB.close();

				// A new adapter is built on each change, and its constructor reads the font
				// preferences and takes a fresh time snapshot for the date labels.
				noteAdapter = new NoteAdapter(
						mContext, 
						android.R.layout.simple_list_item_1, 
						arrayData);

				lvDefault.setAdapter(noteAdapter);
				// The listeners read arrayData, which now holds only the matches, so a tap maps to
				// the filtered note at that position.
				lvDefault.setOnItemClickListener(new ListViewItemClickListener());
				lvDefault.setOnItemLongClickListener(new ListViewItemLongClickListener());
			}
		});
	}

	/**
	 * set options menu items.
	 */
	private void setOptionItems() {
		// The ids 0 to 3 set here are what MenuItemSelectedEvent branches on; changing one here
		// means changing it there too.
		ArrayList<CustomMenuItem> menuItems = new ArrayList<CustomMenuItem>();
		CustomMenuItem cmi;

		cmi = new CustomMenuItem();
		cmi.setCaption(getString(R.string.sync));
		cmi.setImageResourceId(R.drawable.option_sync);
		cmi.setId(0);
		menuItems.add(cmi);

		cmi = new CustomMenuItem();
		cmi.setCaption(getString(R.string.search));
		cmi.setImageResourceId(R.drawable.option_search);
		cmi.setId(1);
		menuItems.add(cmi);

		cmi = new CustomMenuItem();
		cmi.setCaption(getString(R.string.config));
		cmi.setImageResourceId(R.drawable.option_collections);
		cmi.setId(2);
		menuItems.add(cmi);

		cmi = new CustomMenuItem();
		cmi.setCaption(getString(R.string.about));
		cmi.setImageResourceId(R.drawable.option_about);
		cmi.setId(3);
		menuItems.add(cmi);

		mMenu.setMenuItems(menuItems);
	}

	/**
	 * when clicked option menu items, call this event.
	 */
	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {

		// Id 0 only shows an error message, 1 toggles search, 2 opens settings for a result, and
		// any other id opens About without a result.
		if(selection.getId() == 0) {
			Message.show(mContext, getString(R.string.error_set_sync));
		} else if(selection.getId() == 1) {
			setSearchMode();
		} else if(selection.getId() == 2) {
			Intent intent = new Intent(BobNoteActivity.this, Configuration.class);
			startActivityForResult(intent, KEY_INTENT_CONFIG);
		} else {
			Intent intent = new Intent(BobNoteActivity.this, About.class);
			startActivity(intent);
		}
	}

	/**
	 * set search management.
	 */
	private void setSearchMode() {
		// Entering search mode hides the menu bar, shows and focuses the query box, attaches the
		// text watcher, and then asks for the keyboard.
		if(!isSearchMode) {
			isSearchMode = true;
			layoutMenu.setVisibility(View.GONE);
			layoutSearch.setVisibility(View.VISIBLE);
			edtQuery.setFocusable(true);
			edtQuery.setFocusableInTouchMode(true);
			edtQuery.requestFocus();
			setSearchListener();
			openKeyBoard();
		} else {
			isSearchMode = false;
			// Leaving search mode reloads the full list only when the query text is not empty. The
			// query text itself is kept.
			if(!edtQuery.getText().toString().equals("")) {
				new DataParsing().execute();
			}
			edtQuery.setFocusable(false);
			edtQuery.setFocusableInTouchMode(false);
			layoutSearch.setVisibility(View.GONE);
			layoutMenu.setVisibility(View.VISIBLE);
			closeKeyBoard();
		}
	}

	private void openKeyBoard() {
		// The keyboard request runs 200 ms later on the query view's message queue, after
		// requestFocus has already been issued.
		edtQuery.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(edtQuery, 0);
			}
		},200);
	}

	private void closeKeyBoard() {
		// Hiding also waits 200 ms and uses the query box's window token.
		edtQuery.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				keyboard.hideSoftInputFromWindow(edtQuery.getWindowToken(), 0);
			}
		},200);
	}

	/**
	 * show dialog to delete selected note.
	 * @param key
	 */
	private void showContextMenu(final int key, final int position) {

		// Only one choice is offered, and the click handler ignores which item was picked, so any
		// pick deletes.
		String[] noteList = {
				getResources().getString(R.string.delete)
		};

		ArrayAdapter<String> contextAdapter = new ArrayAdapter<String>(
				mContext, 
				android.R.layout.select_dialog_item,
				noteList);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setCancelable(true);
		dialog.setTitle(getString(R.string.menu));

		// A checked item of -1 means nothing is preselected. The note is deleted in the database
		// by key first, then its row is removed at the position captured at long-click time.
		dialog.setSingleChoiceItems(contextAdapter, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				noteDB.open();
				noteDB.deleteNote(key);
				noteDB.close();
				arrayData.remove(position);
				noteAdapter.notifyDataSetChanged();
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	/**
	 * get activity result to refresh this activity.
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request code is ignored, so a RESULT_OK from either the editor or settings triggers
		// a full reload.
		if (resultCode == RESULT_OK) {
			new DataParsing().execute();
		}
	}
	
	/**
	 * get data from sqlite database.
	 */
	private class DataParsing extends AsyncTask<Void, Integer, Void> {

		/**
		 * This task has its own helper. It is opened in onPreExecute and closed in onPostExecute,
		 * and the cursor stays open between them.
		 */
		private NoteDB noteDB = new NoteDB(mContext);
		private Cursor noteCursor = null;
		/**
		 * Filled off the UI thread, so the shown arrayData is left alone until onPostExecute.
		 */
		private ArrayList<NoteData> rows = new ArrayList<NoteData>();

		@Override
		protected void onPreExecute() {
			noteDB.open();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// The maximum equals the row count, so the last update of i + 1 fills the bar; for
			// example, 5 rows report 1 through 5 against a maximum of 5.
			noteCursor = noteDB.fetchAllNotes();
			progressBar.setMax(noteCursor.getCount());
			noteCursor.moveToFirst();
			
			if (noteCursor.getCount() > 0) {
				// The loop starts on the row set by moveToFirst and advances after each row is
				// built, running exactly getCount() times.
				for(int i = 0; i < noteCursor.getCount(); i ++) {
					noteData = new NoteData(
							noteCursor.getInt(NoteDB.INDEX_ID),
							noteCursor.getString(NoteDB.INDEX_TITLE),
							noteCursor.getInt(NoteDB.INDEX_COLOR), 
							noteCursor.getString(NoteDB.INDEX_WRITED_DATE));

					rows.add(noteData);
					publishProgress(i + 1);
					noteCursor.moveToNext();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... params) {
			// params[0] is the number of rows built so far.
			progressBar.setProgress(params[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// The cursor and database are closed only here, once doInBackground has finished
			// reading from them.
			noteCursor.close();
			noteDB.close();
			progressBar.setVisibility(View.GONE);

			// The list is swapped by reference, not copied, so the adapter and both listeners
			// created next all read this same list.
			arrayData = rows;
			noteAdapter = new NoteAdapter(
					mContext, 
					android.R.layout.simple_list_item_1, 
					arrayData);

			lvDefault.setAdapter(noteAdapter);
			lvDefault.setOnItemClickListener(new ListViewItemClickListener());
			lvDefault.setOnItemLongClickListener(new ListViewItemLongClickListener());
		}
	}
	
	/**
	 * get listview item click event.
	 */
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
			Intent intent = new Intent(BobNoteActivity.this, NoteEditor.class);
			// The note id goes under the "note_id" extra. The write button starts the same editor
			// without this extra.
			intent.putExtra("note_id", arrayData.get(position).getId());
			startActivityForResult(intent, KEY_INTENT_MODIFY);
		}
	}

	/**
	 * get listview item long click event.
	 */
	private class ListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
			// The note id is taken from arrayData at this position, not from the adapter's id
			// argument.
			int key = arrayData.get(position).getId();
			showContextMenu(key, position);
			return true;
		}
	}

	/**
	 * design for management of listview and adapter.
	 */
	public class NoteAdapter extends ArrayAdapter<NoteData> {

		private ArrayList<NoteData> items;
		private long millis;
		private boolean isFace;
		private Typeface face;
		private float fontSize;

		public NoteAdapter(Context context, int textViewResourceId, ArrayList<NoteData> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.millis = System.currentTimeMillis();

			// Preferences are read once per adapter. The custom face is on by default, and the
			// font level defaults to "3".
			if(settingPref.getBoolean("setting_font_face", true)) {
				isFace = true;
				face = Typeface.createFromAsset(getAssets(), "NanumPen.ttf"); 
			}

			int fontLevel = Integer.parseInt(settingPref.getString("setting_font_size_list", "3"));
			// The level picks a dimen by name; for example, "3" becomes "font_level_3". A
			// non-numeric stored value makes parseInt throw.
			int fontLevelId = getResources().getIdentifier("font_level_" + fontLevel, "dimen", getPackageName());
			fontSize = getResources().getDimension(fontLevelId);
		}

		public View getView(int position, View conview, ViewGroup parent) {
			
			View view = conview;
			
			// A recycled row view is reused, and a new one is inflated only when none is given.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.main_list_row, null);
			}

			NoteData data = items.get(position);

			if (data != null) {
				TextView tvTitle = (TextView) view.findViewById(R.id.main_list_tv_title);
				ImageView ivColor = (ImageView) view.findViewById(R.id.main_list_iv_color);
				TextView tvDate = (TextView) view.findViewById(R.id.main_list_tv_date);
				
				if (tvTitle != null) {
					
					if(isFace) {
						tvTitle.setTypeface(face);
					}
					
					// getDimension returns pixels, so the size is set in PX units at 80 percent;
					// for example, 20 px becomes 16 px.
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize * 0.8));
					tvTitle.setText(data.getTitle());
					// The note's color value indexes ColorStorage.colors, which has nine entries,
					// so valid values are 0 to 8.
					ivColor.setBackgroundColor(Color.parseColor(ColorStorage.colors[data.getColor()]));
					// The date is stored as a millisecond string. It is passed to Date.divide with
					// the single time snapshot taken when the adapter was built.
					tvDate.setText(Date.divide(mContext, millis, Long.parseLong(data.getDate())));
				}
			}
			return view;
		}
	}
}
