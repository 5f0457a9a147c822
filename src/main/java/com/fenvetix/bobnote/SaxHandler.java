/*
 * Turns a SAX parse of an XML note document into one SaxData object. startDocument creates a fresh
 * SaxData, and startElement clears the text buffer and raises the flag for the field element just
 * opened. characters copies the buffered text into the field whose flag is up, and endElement
 * lowers that flag again. Element names are matched against the local name argument, and unknown
 * elements raise no flag. Call getData after the parse returns to read the result.
 */
package com.fenvetix.bobnote;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHandler extends DefaultHandler {

    /**
     * Each flag is true only between the start and end tags of its element; characters checks them
     * in declaration order and fills only the first one that is set.
     */
    private boolean flag_title;
    private boolean flag_content;
    private boolean flag_writed_date;
    private boolean flag_modified_date;
    private boolean flag_color_index;
    private boolean flag_is_deleted;
    private boolean flag_is_modified;
    private boolean flag_is_synced;

    /**
     * Text of the current element so far; the parser may hand it over in several pieces.
     */
    private StringBuilder text = new StringBuilder();
    
    /**
     * Replaced at each startDocument, so a handler reused for a second parse hands out a new
     * object while the earlier one keeps its values.
     */
    private SaxData data = new SaxData();

    public SaxData getData() {
        return data;
    }


    // xml 문서의 시작에서 호출됩니다. 
    @Override
    public void startDocument() throws SAXException {
        data = new SaxData();
        data.setDocu(true);
    }
    
    // xml 문서의 종료에서 호출됩니다. 
    @Override
    public void endDocument() throws SAXException {
        data.setDocu(false);
    }

    
    // startTag에서 호출됩니다. 
    @Override
    public void startElement(String uri, String name, String qname, Attributes attrs) throws SAXException {

        // Drops text left over from the previous element, including whitespace between tags, so
        // each field gets only its own contents.
        text.setLength(0);
        if (name.equals("note")) {
            data.setNote(true);
            // getValue returns null when the note element has no key attribute.
            data.setKey(attrs.getValue("key"));
        } else if (name.equals("title")) {
            flag_title = true;
        } else if (name.equals("content")) {
            flag_content = true;
        } else if (name.equals("writed_date")) {
            flag_writed_date = true;
        } else if (name.equals("modified_date")) {
            flag_modified_date = true;
        } else if (name.equals("color_index")) {
            flag_color_index = true;
        } else if (name.equals("is_deleted")) {
            flag_is_deleted = true;
        } else if (name.equals("is_modified")) {
            flag_is_modified = true;
        } else if (name.equals("is_synced")) {
            flag_is_synced = true;
        }
    }

    
    // endTag에서 호출됩니다. 
    @Override
    public void endElement(String uri, String name, String qname) throws SAXException {

        if (name.equals("note")) {
            data.setNote(false);
        } else if (name.equals("title")) {
            flag_title = false;
        } else if (name.equals("content")) {
            flag_content = false;
        } else if (name.equals("writed_date")) {
            flag_writed_date = false;
        } else if (name.equals("modified_date")) {
            flag_modified_date = false;
        } else if (name.equals("color_index")) {
            flag_color_index = false;
        } else if (name.equals("is_deleted")) {
            flag_is_deleted = false;
        } else if (name.equals("is_modified")) {
            flag_is_modified = false;
        } else if (name.equals("is_synced")) {
            flag_is_synced = false;
        }
    }

    // startTag와 endTag 사이에서 호출됩니다. 
    @Override
    public void characters(char[] ch, int start, int length) {
        // Rewrites the field with all the text so far rather than this piece alone; for example,
        // pieces "Sho" and "pping" set the title to "Sho" and then to "Shopping".
        text.append(ch, start, length);
        if (flag_title) {
            data.setTitle(text.toString());
        } else if (flag_content) {
            data.setContent(text.toString());
        } else if (flag_writed_date) {
            data.setWritedDate(text.toString());
        } else if (flag_modified_date) {
            data.setModifiedDate(text.toString());
        } else if (flag_color_index){
            data.setColorIndex(text.toString());
        } else if (flag_is_deleted){
            data.setIsDeleted(text.toString());
        } else if (flag_is_modified){
            data.setIsModified(text.toString());
        } else if (flag_is_synced){
            data.setIsSynced(text.toString());
        } 
        
    }

    

}
