/*
 * Lets the user pick the note that a home-screen widget being placed will show. The activity reads
 * the widget ID from its launching intent, loads every note off the UI thread into a list, and
 * narrows that list as the user types a query. Tapping a row does four things: it stores the
 * widget ID, the chosen note ID and a size code in WidgetDB; it builds the widget's views through
 * the provider matching that code; it pushes those views to AppWidgetManager; and it returns
 * RESULT_OK. Each time arrayData is rebuilt or replaced, a new adapter is set on it right away, so
 * click positions index the same list the user sees.
 */
package com.fenvetix.bobnote;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subclasses supply getWidth and getHeight, and those two numbers decide which provider renders
 * the widget.
 */
public abstract class WidgetConfig extends Activity {
	private LinearLayout layoutSearch;
	private	ListView lvDefault;
	private	EditText edtQuery;
	private	NoteDB noteDB;
	private NoteAdapter noteAdapter;
	private NoteData noteData;
	private	ArrayList<NoteData> arrayData;
	private	Context mContext;
	private int widgetID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_config);
		mContext = getBaseContext();
		// -1 marks a launch without a widget ID; the host passes the ID of the widget being
		// configured in this extra.
		widgetID = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		
		if(widgetID == -1) { 
			Message.show(mContext,"Wrong Information"); 
			finish(); 
			}
		
		layoutSearch = (LinearLayout) findViewById(R.id.main_list_search_layout);
		layoutSearch.setVisibility(View.VISIBLE);
		lvDefault = (ListView) findViewById(R.id.widget_config_list_view);
		edtQuery = (EditText) findViewById(R.id.main_list_edt_query);
		ImageButton ibtnCancel = (ImageButton) findViewById(R.id.ibtn_cancel);
		noteDB = new NoteDB(mContext);
		arrayData = new ArrayList<NoteData>();
		// Loads all notes in the background; the list view has no adapter until onPostExecute sets
		// one.
		new DataParsing().execute();
		
		// Only registers the text listener; no search runs until the query text changes.
		doSearch();
		
		ibtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged, so the list is searched again with an
				// empty query.
				edtQuery.setText("");
			}
		});
	}
	
	private void doSearch(){
		
		edtQuery.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// searchResult closes noteDB when it finishes, so it is reopened before every
				// search.
				noteDB.open();
				searchResult(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}
	
	/**
	 * Rebuilds arrayData from the notes matching s, then replaces the adapter. An empty result
	 * leaves an empty list, because getCount() bounds the loop.
	 */
	private void searchResult(CharSequence s) {
		// Empties the list in place rather than replacing it; the new adapter below is built on
		// this same object.
		arrayData.removeAll(arrayData);
		Cursor cursor = noteDB.fetchNoteWhere(s.toString());
		cursor.moveToFirst();
		for (int i=0;i<cursor.getCount();i++) {
			noteData = new NoteData(cursor.getInt(NoteDB.INDEX_ID),cursor.getString(NoteDB.INDEX_TITLE),cursor.getInt(NoteDB.INDEX_COLOR),cursor.getString(NoteDB.INDEX_WRITED_DATE));
			arrayData.add(noteData);
			cursor.moveToNext();
		}
 		cursor.close();
		noteDB.close();
		noteAdapter = new NoteAdapter(mContext,android.R.layout.simple_list_item_1,arrayData);
		lvDefault.setAdapter(noteAdapter);
		lvDefault.setOnItemClickListener(new ListViewItemClickListener());
	}
	
	/**
	 * The click handler combines these as width * 10 + height, so each must be a single digit for
	 * the size code to be unambiguous.
	 */
	public abstract int getWidth();
	public abstract int getHeight();

	private class DataParsing extends AsyncTask<Void,Void,Void> {
		/**
		 * Its own NoteDB and list, so a search on the UI thread meanwhile shares neither.
		 */
		private NoteDB noteDB = new NoteDB(mContext);
		private ArrayList<NoteData> rows = new ArrayList<NoteData>();

		@Override
		protected void onPreExecute() {
			noteDB.open();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			Cursor cursor = noteDB.fetchAllNotes();
			cursor.moveToFirst();
			for (int i=0;i<cursor.getCount();i++) {
				noteData = new NoteData(cursor.getInt(NoteDB.INDEX_ID),cursor.getString(NoteDB.INDEX_TITLE),cursor.getInt(NoteDB.INDEX_COLOR),cursor.getString(NoteDB.INDEX_WRITED_DATE));
				rows.add(noteData);
				cursor.moveToNext();
			}
	 		cursor.close();
			noteDB.close();
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread and swaps in the fully loaded list, replacing any search
			// results shown before it.
			arrayData = rows;
			noteAdapter = new NoteAdapter(mContext,android.R.layout.simple_list_item_1,arrayData);
			lvDefault.setAdapter(noteAdapter);
			lvDefault.setOnItemClickListener(new ListViewItemClickListener());
		}
	}
	
	private class NoteAdapter extends ArrayAdapter<NoteData> {
		public ArrayList<NoteData> items;
		/**
		 * Captured once per adapter, so every row's date is compared against the same current
		 * time.
		 */
		public long millis;
		
		public NoteAdapter(Context context,int textViewResourceId,ArrayList<NoteData> items) {
			super(context,textViewResourceId,items);
			this.items = items;
			this.millis = System.currentTimeMillis();
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// Reuses a recycled row view when the list offers one; otherwise inflates a new row.
			if(view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.main_list_row,null);
			}
			
			NoteData noteData = items.get(position);
			if(noteData != null) {
				TextView tvTitle = (TextView)view.findViewById(R.id.main_list_tv_title);
				ImageView ivColor =(ImageView)view.findViewById(R.id.main_list_iv_color);
				TextView tvDate = (TextView)view.findViewById(R.id.main_list_tv_date);
				if(tvTitle != null){
					tvTitle.setText(noteData.getTitle());
					// The note's color value indexes ColorStorage.colors, so it must lie within
					// that array.
					ivColor.setBackgroundColor(Color.parseColor(ColorStorage.colors[noteData.getColor()]));
					// The stored date is parsed as a long, so the date column must hold a numeric
					// string or this throws NumberFormatException.
					tvDate.setText(Date.divide(mContext,millis,Long.parseLong(noteData.getDate())));
				}
			}
			return view;
		}
		
	}
	
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		
		public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
			RemoteViews views;
			// Example: getWidth() 2 and getHeight() 2 give 22 and pick WidgetProvider22; 1 and 1
			// give 11; any other pair falls through to WidgetProvider33.
			int size = (getWidth() * 10) + getHeight();
			WidgetDB widgetDB = new WidgetDB(mContext);
			widgetDB.open();
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(WidgetDB.COL_ID, String.valueOf(widgetID)));
			// clickedPosition indexes arrayData, the list behind the adapter currently shown.
			nameValuePairs.add(new BasicNameValuePair(WidgetDB.COL_NOTE_ID, String.valueOf(arrayData.get(clickedPosition).getId())));
			nameValuePairs.add(new BasicNameValuePair(WidgetDB.COL_SIZE, String.valueOf(size)));
			widgetDB.insertWidget(nameValuePairs);
			// Closing here is fine because each buildUpdate opens the WidgetDB it is passed and
			// closes it again.
			widgetDB.close();
			if(size == 11){
				views = WidgetProvider11.buildUpdate(mContext, widgetID, widgetDB);
			}
			else if(size == 22){
				views = WidgetProvider22.buildUpdate(mContext, widgetID, widgetDB);
			}
			else{
				views = WidgetProvider33.buildUpdate(mContext, widgetID, widgetDB);
			}
			
			AppWidgetManager.getInstance(mContext).updateAppWidget(new int[] {widgetID},views);
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
			// The host reads this result and the widget ID extra to confirm the widget; finish
			// hands control back to it.
			setResult(RESULT_OK, resultValue);
			finish();
		}
	}
}
