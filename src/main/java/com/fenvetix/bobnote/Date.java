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
        long day = now - writed;

        int temp = (int)(day / 1000);		
        if(temp < 60) {
        	result = String.valueOf(temp) + context.getString(R.string.date_before_second);
        }
        else {
            temp = (int)(day / 60000);   
            if(temp < 60) {
            	result = String.valueOf(temp) + context.getString(R.string.date_before_minute);
            }
            else {
                temp = (int)(day / (60000*60));
                if(temp < 24) {
                	result = String.valueOf(temp) + context.getString(R.string.date_before_hour);
                }
                else {
                    // temp still holds whole hours from the step above.
                    if(temp < 48) {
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
    	String dateWay = pref.getString("setting_date_format_list", "MM/dd hh:mm");
		
    	return DateFormat.format(dateWay, writed).toString();
    }
}
