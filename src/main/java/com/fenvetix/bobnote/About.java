package com.fenvetix.bobnote;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows what the app is; the confirm button closes it.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		findViewById(R.id.about_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
