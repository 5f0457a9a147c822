/*
 * Renders widgets that use the widget33 layout; WidgetConfig sends every size code other than 11
 * and 22 here. Each update reads the widget's WidgetDB row, loads the linked note, and sets the
 * note's color, its text and a tap that opens NoteEditor. Removing a widget deletes its row.
 */
package com.fenvetix.bobnote;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

public class WidgetProvider33 extends AppWidgetProvider{
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		WidgetDB widgetDB = new WidgetDB(context);
		RemoteViews views;
		
		final int count = appWidgetIds.length;
		for (int i=0;i<count;i++) {
			int widgetId = appWidgetIds[i];
			// One WidgetDB is shared by all iterations; buildUpdate opens and closes it each time.
			views = buildUpdate(context,widgetId,widgetDB);
			appWidgetManager.updateAppWidget(new int[] {widgetId},views);
		}
	}
	
	@Override
	public void onDeleted(Context context,int[] appWidgetIds) {
		WidgetDB widgetDB = new WidgetDB(context);
		widgetDB.open();
		
		for(int appWidgetId : appWidgetIds){
			// A widget's row ID is its widget ID, so deleting by that ID removes its link.
			widgetDB.deleteWidget(appWidgetId);
		}
		widgetDB.close();
	}
	
	public static RemoteViews buildUpdate(Context context, int appWidgetId, WidgetDB widgetDB){
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget33);
		widgetDB.open();
		
		Cursor wc = widgetDB.fetchWidget(WidgetDB.COL_ID, appWidgetId);
		
		// The primary key allows only 0 or 1 matching rows; without a row, the layout is returned
		// unchanged.
		if(wc.getCount() == 1){
			NoteDB noteDB = new NoteDB(context);
			noteDB.open();
			Cursor nc = noteDB.fetchNote(wc.getInt(WidgetDB.INDEX_NOTE_ID));
			nc.moveToFirst();
			if(nc.getCount() > 0){
				views.setInt(R.id.widget33_bg, "setBackgroundColor", Color.parseColor(ColorStorage.colors[nc.getInt(NoteDB.INDEX_COLOR)]));
				views.setTextViewText(R.id.widget33_text, nc.getString(NoteDB.INDEX_CONTENT));
				
				Intent intent = new Intent(context,NoteEditor.class);
				// The note ID is carried as intent data, which is part of intent matching, so
				// different notes yield distinct PendingIntents under request code 0.
				intent.setData(Uri.parse(String.valueOf(nc.getInt(NoteDB.INDEX_ID))));

				PendingIntent pIntent = PendingIntent.getActivity(context,0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.widget33_text,pIntent);
			}
			else{
				// The note was deleted: entry 3 of the color table and an error text replace it.
				views.setInt(R.id.widget33_bg, "setBackgroundColor", Color.parseColor(ColorStorage.colors[3]));
				views.setTextViewText(R.id.widget33_text, context.getString(R.string.error_widget_deleted_note));
			}

			nc.close();
			noteDB.close();
		}
		wc.close();
		widgetDB.close();
		
		return views;
	}
}
