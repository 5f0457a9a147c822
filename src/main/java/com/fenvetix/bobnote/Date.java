package com.fenvetix.bobnote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

/**
 * Turns note timestamps into short relative labels or formatted dates.
 */
public class Date {
	
    /**
     * now and writed are millisecond timestamps. Labels step from seconds to minutes to hours,
     * then the yesterday label or a full date. For example, a 90000 ms gap is 90 s, not under 60,
     * so the label is 1 minute.
     */
    public static String divide(Context context, long now, long writed) {
    	String result;
        long elapsed = now - writed;

        int count = (int)(elapsed / 1000);		
        if(count < 60) {
        	result = String.valueOf(count) + context.getString(R.string.date_before_second);
        }
        else {
            count = (int)(elapsed / 60000);   
            if(count < 60) {
            	result = String.valueOf(count) + context.getString(R.string.date_before_minute);
            }
            else {
                count = (int)(elapsed / (60000*60));
                if(count < 24) {
                	result = String.valueOf(count) + context.getString(R.string.date_before_hour);
                }
                else {
                    // count still holds whole hours from the step above.
                    if(count < 48) {
                    	result = context.getString(R.string.date_before_yesterday);
                    }
                    else {
                    	result = Date.getDate(context, writed);
                    }
                }
            }
        }

        return result;
    } 

    private static String getDate(Context context, long writed) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	// The pattern comes from preferences and defaults to "MM/dd hh:mm".
    	String pattern = pref.getString("setting_date_format_list", "MM/dd hh:mm");
		
    	return DateFormat.format(pattern, writed).toString();
    }
}
