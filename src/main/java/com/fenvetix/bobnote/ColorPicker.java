/*
 * A dialog that shows the ColorStorage palette as a grid of swatches and records the tapped index.
 * The static IS_NOTE_PICKER flag, read at tap time, decides where the index goes. When the flag is
 * false, the index is saved as the "setting_color_default" preference. When it is true, the index
 * goes to NoteEditor.COLOR_INDEX and the flag is reset. Any pick dismisses the dialog.
 */
package com.fenvetix.bobnote;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public final class ColorPicker extends Dialog {
	
	/**
	 * Static, so it is shared across every picker instance, and it is checked when a swatch is
	 * tapped rather than when the dialog is built.
	 */
	public static boolean IS_NOTE_PICKER = false;
	
	private Context mContext;
	/**
	 * Holds this dialog so the anonymous click listener can dismiss it.
	 */
	private ColorPicker colorPicker;
	private GridView gridColor;

	public ColorPicker(Context context) {
		super(context);
		this.mContext = context;
		this.colorPicker = this;
		// Window features must be requested before content is set, and setContentView only runs
		// later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker);
		
		gridColor = (GridView) findViewById(R.id.color_picker_grid);
		gridColor.setAdapter(new ColorAdapter(mContext));
		gridColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long id) {
				
				if(!IS_NOTE_PICKER) {
					
					SharedPreferences sharedPref =
							PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = sharedPref.edit();
					// The grid shows colors in array order, so the tapped position is the palette
					// index. commit writes it synchronously, and Configuration listens for this
					// key.
					editor.putInt("setting_color_default", position);
					editor.commit();
					
				} else {
					
					Log.e("TAG", "note picker");
					NoteEditor.COLOR_INDEX = position;
					// Reset so the next picker saves the default unless the flag is set again.
					// NoteEditor also resets it when its picker closes without a pick.
					IS_NOTE_PICKER = false;
				}
				colorPicker.dismiss();
			}			
		});
	}

	public class ColorAdapter extends BaseAdapter {
		
		private Context mContext;
		
		public ColorAdapter(Context context) {
			mContext = context;
		}

		/**
		 * The click handler uses only the position, so no item object or id is needed.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public int getCount() {
			return ColorStorage.colors.length;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			int width =  mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_size_width);
			int height = mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_size_height);
			int padding = mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_size_padding);
			// Size, scale and padding are set only on new views; a recycled swatch only gets its
			// background color changed.
			if (convertView == null) {
				iv = new ImageView(mContext);
				iv.setLayoutParams(new AbsListView.LayoutParams(width, height));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setPadding(padding, padding, padding, padding);
			} else {
				iv = (ImageView) convertView;
			}
			iv.setBackgroundColor(Color.parseColor(ColorStorage.colors[position]));
			return iv;
		}
	}
}
