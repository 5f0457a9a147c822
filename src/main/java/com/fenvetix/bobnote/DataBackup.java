/*
 * Backs up the note table through BackupDB, but only when external storage is mounted. A click
 * checks the storage state, disables the button and starts a Backup task. Its onPreExecute opens
 * NoteDB, fetches every note and sizes the progress bar on the UI thread. Its doInBackground calls
 * BackupDB.create and passes each row to BackupDB.insertNote as name/value pairs. Its
 * onPostExecute closes the cursor and databases, shows a success or error message and enables the
 * button again.
 */
package com.fenvetix.bobnote;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataBackup extends Activity {

	private Context	mContext;
	
	private Button btnBackup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_backup);
		
		this.mContext = getBaseContext();
		btnBackup = (Button) findViewById(R.id.btn_backup);

		btnBackup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				String extStorageState = Environment.getExternalStorageState();
				
				// When storage is not mounted, no task starts and the button is left enabled.
				if(extStorageState.equals(Environment.MEDIA_MOUNTED)) {
					btnBackup.setBackgroundResource(R.drawable.style_common_button_enabled_false);
					// The button stays disabled until onPostExecute, so repeated clicks cannot
					// start a second task while one is running.
					btnBackup.setEnabled(false);
					
					new Backup().execute();
				} else {
					Message.show(mContext, getString(R.string.error_sdcard_mount));
				}
			}
		});
	}	
	
	private class Backup extends AsyncTask<Void, Integer, Boolean> {
		
		private NoteDB noteDB = null;
		private Cursor noteCursor = null;
		private BackupDB backupDB = null;
		private ProgressBar progressBar;
		
		@Override
		protected void onPreExecute() {
			backupDB = new BackupDB();
			
			noteDB = new NoteDB(mContext);
			noteDB.open();
			
			progressBar = (ProgressBar) findViewById(R.id.data_backup_progress);

			noteCursor = noteDB.fetchAllNotes();
			// The maximum equals the row count, so setting the progress to i+1 after each row
			// reaches the maximum on the last row.
			progressBar.setMax(noteCursor.getCount());
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean flag = false;
			
			// With zero notes, create is never called and the task returns false, so the backup
			// error is shown.
			if(noteCursor.getCount() > 0) {
				noteCursor.moveToFirst();

				backupDB.create();
				List<NameValuePair> param = new ArrayList<NameValuePair>();

				for(int i=0; i<noteCursor.getCount(); i++) {
					// The same list is reused for every row. Emptying it first means each insert
					// gets only that row's pairs, for example exactly ten pairs for the ten
					// columns fetchAllNotes selects.
					param.removeAll(param);
					
					for(int j=0; j<noteCursor.getColumnCount(); j++) {
						param.add(new BasicNameValuePair(noteCursor.getColumnName(j)
								, noteCursor.getString(j)));
					}

					backupDB.insertNote(param);
					progressBar.setProgress(i+1);
					noteCursor.moveToNext();
				}
				
				flag = true;
			}
			
			return flag;
		}
		
		@Override
		protected void onProgressUpdate(Integer... numbers) {
			progressBar.setProgress(numbers[0]);
		}
		
		@Override
		protected void onPostExecute(Boolean flag) {
			// noteDB and noteCursor are closed in both branches. backupDB is closed only on
			// success, since only then was it created.
			noteCursor.close();
			if(flag) {
				backupDB.close();
				
				Message.show(mContext, getString(R.string.success_backup));
			} else {
				Message.show(mContext, getString(R.string.error_backup));
			}
			
			noteDB.close();
			btnBackup.setBackgroundResource(R.drawable.style_common_button_orange);
			btnBackup.setEnabled(true);
		}
	}
}
