/*
 * Builds an options menu inside a PopupWindow pinned to the bottom of the window. The caller first
 * sets the items, how many cells go in a row for each orientation, and whether a tap hides the
 * menu, then calls show. Each show call inflates a new table. Each cell's click passes its item to
 * the listener given at construction and may then dismiss the popup. isShowing and hide act on the
 * popup from the latest show; before any show they report false or do nothing.
 */
package com.fenvetix.bobnote;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Options menu shown in a popup at the bottom of the window: a table of icon and caption cells,
 * as many a row as the current orientation allows.
 */
public class CustomMenu {

	/**
	 * Told which item was tapped.
	 */
	public interface OnMenuItemSelectedListener {
		/**
		 * Receives the item object itself, so the receiver tells items apart by reading its id.
		 */
		void MenuItemSelectedEvent(CustomMenuItem selection);
	}

	private Context mContext;
	private OnMenuItemSelectedListener mListener;
	private LayoutInflater mInflater;
	/**
	 * setMenuItems keeps the caller's list rather than a copy, so changes to that list appear at
	 * the next show.
	 */
	private ArrayList<CustomMenuItem> mItems = new ArrayList<CustomMenuItem>();
	private PopupWindow mPopup;
	private boolean isHideOnSelect;
	/**
	 * Both row widths are read at each show, so a change takes effect the next time the menu
	 * opens.
	 */
	private int itemsPerLinePortrait;
	private int itemsPerLineLandscape;

	public CustomMenu(Context context, OnMenuItemSelectedListener listener, LayoutInflater inflater) {
		this.mContext = context;
		this.mListener = listener;
		this.mInflater = inflater;
	}

	public void setHideOnSelect(boolean hideOnSelect) {
		this.isHideOnSelect = hideOnSelect;
	}

	public void setItemsPerLineInPortraitOrientation(int count) {
		this.itemsPerLinePortrait = count;
	}

	public void setItemsPerLineInLandscapeOrientation(int count) {
		this.itemsPerLineLandscape = count;
	}

	public void setMenuItems(ArrayList<CustomMenuItem> items) {
		this.mItems = items;
	}

	public boolean isShowing() {
		return mPopup != null && mPopup.isShowing();
	}

	/**
	 * Builds the table and shows it at the bottom of the window that holds v.
	 */
	public void show(View v) {
		TableLayout table = (TableLayout) mInflater.inflate(R.layout.option_menu_view, null)
				.findViewById(R.id.custom_menu_table);
		// Orientation is checked at each show. For example, with 2 set for portrait and 4 for
		// landscape, four items make two rows of two upright and one row of four sideways.
		int columns = mContext.getResources().getConfiguration().orientation
				== android.content.res.Configuration.ORIENTATION_LANDSCAPE
				? itemsPerLineLandscape : itemsPerLinePortrait;
		TableRow row = null;

		for (int i = 0; i < mItems.size(); i++) {
			// A new row starts at every index that is a multiple of columns. With columns 2, items
			// 0 and 2 each open a row, and items 1 and 3 join them.
			if (i % columns == 0) {
				row = new TableRow(mContext);
				table.addView(row);
			}
			// Held as final so the click listener below captures this iteration's item and not the
			// last one.
			final CustomMenuItem item = mItems.get(i);
			// Inflated against row but not attached, so the cell gets table-row layout params; the
			// loop attaches it at its end.
			View cell = mInflater.inflate(R.layout.option_menu_row, row, false);
			((ImageView) cell.findViewById(R.id.custom_menu_item_icon)).setImageResource(item.getImageResourceId());
			((TextView) cell.findViewById(R.id.custom_menu_item_caption)).setText(item.getCaption());
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener runs before the hide, so while it handles the item the menu is
					// still showing.
					mListener.MenuItemSelectedEvent(item);
					if (isHideOnSelect) {
						hide();
					}
				}
			});
			row.addView(cell);
		}

		// The popup spans the full width and is only as tall as the rows; showAtLocation with
		// BOTTOM gravity and zero offsets puts it on the bottom edge of v's window.
		mPopup = new PopupWindow(table, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void hide() {
		// Lets hide be called before any show without effect.
		if (mPopup != null) {
			mPopup.dismiss();
		}
	}
}
