/*
 * Restores notes from BackupDB into the note table, skipping any backup row whose key already
 * exists there. A click checks that external storage is mounted, disables the button and starts a
 * Restore task. Its onPreExecute opens the backup and cancels the task if that fails. Its
 * doInBackground opens NoteDB and copies the missing rows. Its onPostExecute reports the result,
 * closes the cursor and both databases, and enables the button again.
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

public class DataRestore extends Activity {

	private Context	mContext;
	
	private Button btnRestore;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_restore);
		
		this.mContext = getBaseContext();
		btnRestore = (Button) findViewById(R.id.btn_restore);
		
		btnRestore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String extStorageState = Environment.getExternalStorageState();
				
				if(extStorageState.equals(Environment.MEDIA_MOUNTED)) {
					btnRestore.setBackgroundResource(R.drawable.style_common_button_enabled_false);
					btnRestore.setEnabled(false);
					
					new Restore().execute();
				} else {
					Message.show(mContext, getString(R.string.error_sdcard_mount));
				}
			}
		});
	}

	private class Restore extends AsyncTask<Void, Integer, Boolean> {

		private ProgressBar progressBar;
		private NoteDB noteDB = null;
		private BackupDB backupDB = null;
		private Cursor backupCursor = null;
		
		@Override
		protected void onPreExecute() {
			backupDB = new BackupDB();

			// If the backup cannot be opened, backupCursor and progressBar stay null and the task
			// is cancelled; onCancelled then enables the button again.
			if(!backupDB.open()) {
				Message.show(mContext, getString(R.string.error_nothing_backup));
				this.cancel(true);
			} else {
				backupCursor = backupDB.fetchAllNotes();

				progressBar = (ProgressBar) findViewById(R.id.data_restore_progress);
				progressBar.setMax(backupCursor.getCount());
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean flag = false;
			
			// With an empty backup, noteDB is never opened and false is returned, which is why
			// onPostExecute checks noteDB for null.
			if(backupCursor.getCount() > 0) {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				// This is set once any row fails even on the retry without id. The result is then
				// false although the other rows were inserted.
				boolean lost = false;
				backupCursor.moveToFirst();
				
				noteDB = new NoteDB(mContext);
				noteDB.open();
				
				for(int i=0; i<backupCursor.getCount(); i++) {
					// The list is emptied because it is reused for each row, so pairs from earlier
					// rows do not carry over.
					param.removeAll(param);
					
					String backupKey = backupCursor.getString(backupCursor.getColumnIndex(NoteDB.COL_KEY));
					
					// Only restore notes whose key is not already present
					Cursor keyCursor = noteDB.fetchNoteKey(backupKey);
					// A row whose key is already present is skipped entirely, and the existing
					// note is left unchanged.
					if(keyCursor.getCount() == 0) {
						// Every backup column becomes a note column of the same name, including
						// id, unless another note holds that id; then the table gives a new one.
						for(int j=0; j<backupCursor.getColumnCount(); j++) {
							param.add(new BasicNameValuePair(backupCursor.getColumnName(j)
									, backupCursor.getString(j)));
						}
	
						if(noteDB.insertNote(param) == -1) {
							// remove(int) removes by list position. This works because pairs were
							// added in column order, so the id column's index is also its list
							// index. For example, if id is column 0, pair 0 is dropped and
							// AUTOINCREMENT assigns a new id.
							param.remove(backupCursor.getColumnIndex(NoteDB.COL_ID));
							lost |= noteDB.insertNote(param) == -1;
						}
					}
					keyCursor.close();
					
					backupCursor.moveToNext();
					// Progress advances for skipped rows too, so the bar reaches the maximum set
					// from the backup row count.
					progressBar.setProgress(i+1);
				}

				flag = !lost;
			}
			
			return flag;
		}
		
		@Override
		protected void onProgressUpdate(Integer... numbers) {
			progressBar.setProgress(numbers[0]);
		}
		
		@Override
		protected void onPostExecute(Boolean flag) {
			if(flag) {
				Message.show(mContext, getString(R.string.success_restore));
			} else {
				Message.show(mContext, getString(R.string.error_restore));
			}

			if(noteDB != null) {
				noteDB.close();
			}
			
			backupCursor.close();
			backupDB.close();
			
			btnRestore.setBackgroundResource(R.drawable.style_common_button_orange);
			btnRestore.setEnabled(true);
		}

		@Override
		protected void onCancelled() {
			btnRestore.setBackgroundResource(R.drawable.style_common_button_orange);
			btnRestore.setEnabled(true);
		}
	}
}
