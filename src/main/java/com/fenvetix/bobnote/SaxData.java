/*
 * Holds the fields of one note read from XML, each kept as the raw text the parser delivered, plus
 * two flags that track where the parse is. SaxHandler fills it through the setters while parsing,
 * and callers read it back through the getters once parsing ends.
 */
package com.fenvetix.bobnote;

public class SaxData {
    
	/**
	 * True only while the parser is between a note start tag and its matching end tag.
	 */
	private boolean note;
    /**
     * True from the start of the XML document until its end, so it reads false once a parse has
     * finished.
     */
    private boolean docu;
    
    private String key;
    private String title;
    private String content;
    private String writed_date;
    private String modified_date;
    private String color_index;
    private String is_deleted;
    private String is_modified;
    private String is_synced;
    
	public void setNote(boolean note) {
		this.note = note;
	}

	public void setDocu(boolean docu) {
		this.docu = docu;
	}	
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setWritedDate(String writed_date) {
		this.writed_date = writed_date;
	}
	
	public void setModifiedDate(String modified_date) {
		this.modified_date = modified_date;
	}

	public void setColorIndex(String color_index) {
		this.color_index = color_index;
	}
	
	public void setIsDeleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}
	
	public void setIsModified(String is_modified) {
		this.is_modified = is_modified;
	}
	
	public void setIsSynced(String is_synced) {
		this.is_synced = is_synced;
	}	
    
	public boolean getNote() {
		return note;
	}
	
	public boolean getDocu() {
		return docu;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
	
	public String getWritedDate() {
		return writed_date;
	}
	
	public String getModifiedDate() {
		return modified_date;
	}
	
	public String getColorIndex() {
		return color_index;
	}
	
	public String getIsDeleted() {
		return is_deleted;
	}
	
	public String getIsModified() {
		return is_modified;
	}

	public String getIsSynced() {
		return is_synced;
	}
	
}
