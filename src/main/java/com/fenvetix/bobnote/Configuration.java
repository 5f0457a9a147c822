/*
 * Settings screen built from R.layout.preference. Tapping the backup or restore entry opens the
 * DataBackup or DataRestore activity. While the screen is resumed, a change to the default-color
 * preference repaints the color icon.
 */
package com.fenvetix.bobnote;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ImageView;

public class Configuration extends PreferenceActivity
implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	private Preference prefDataBackup;
	private Preference prefDataRestore;
	private Preference prefColorDefault;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.preference);

		prefColorDefault = findPreference("setting_color_default");
		prefDataBackup = findPreference("setting_data_backup");
		prefDataRestore = findPreference("setting_data_restore");		
		prefDataBackup.setOnPreferenceClickListener(this);
		prefDataRestore.setOnPreferenceClickListener(this);
		prefColorDefault.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference pref) {
		// The method returns true only for backup and restore. The default-color entry is
		// registered too but returns false, so its own default click handling still runs.
		boolean isClicked = true;
		Intent intent = new Intent();

		if (pref.getKey().equals("setting_data_backup")) {
			intent.setClass(this, DataBackup.class);
			startActivity(intent);
		} else if (pref.getKey().equals("setting_data_restore")) {
			intent.setClass(this, DataRestore.class);
			startActivity(intent);
		}else {
			isClicked = false;
		}

		return isClicked;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences spref, String key) {
		if (key.equals("setting_color_default")) {
			ImageView ivIcon = (ImageView) findViewById(R.id.icon_color);
			// If no value is stored, palette index 3 is used.
			ivIcon.setBackgroundColor(Color.parseColor(ColorStorage.colors[spref.getInt("setting_color_default", 3)]));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered in onResume and removed in onPause, so the icon is only
		// updated while this screen is in the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
}
