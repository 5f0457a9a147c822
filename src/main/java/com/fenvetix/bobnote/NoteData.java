/*
 * Holds one note's id, title, colour and date string, set once in the constructor and read through
 * getters. There are no setters, so the values do not change after construction.
 */
package com.fenvetix.bobnote;

public class NoteData {
    
	private String strTitle = null;
    private String strDate = null;
    private int intId;
    private int intColor;
    
    public NoteData(int _id, String _title, int _color, String _date){
    	this.intId = _id;
        this.strTitle = _title;
        this.intColor = _color;
        this.strDate = _date;
    }
    
    public String getTitle(){
        return strTitle;
    }
    public int getId(){
        return intId;
    }
    public int getColor(){
        return intColor;
    }
    public String getDate(){
        return strDate;
    }
}
