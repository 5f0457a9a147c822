/*
 * Shows a short toast whose view is inflated from the message layout, with the text placed in its
 * message_text view. The backup and restore activities report their results through it.
 */
package com.fenvetix.bobnote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Message {
	public static void show(Context context, CharSequence msg) {
		Toast toast = new Toast(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent because the toast owns it.
		View messageLayout = inflater.inflate(R.layout.message, null);
		TextView tv = (TextView) messageLayout.findViewById(R.id.message_text);
		tv.setText(msg);
		toast.setView(messageLayout);
		
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
