/*
 * Parses a one-note XML document with a namespace-aware SAX reader whose content handler is
 * SaxHandler. It then checks that SaxData holds each field as raw text. The key comes from the
 * note element's attribute. Every other field comes from a child element's text, numbers included
 * as strings. The two flags read from getNote and getDocu are expected false once parsing ends.
 */
package com.fenvetix.bobnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The note XML record, read by a SAX parser into SaxData.
 */
public class SaxHandlerTest {

	@Test
	public void noteDocumentFillsSaxData() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		SaxHandler handler = new SaxHandler();
		reader.setContentHandler(handler);
		// The title contains &amp;, so the parse must give "Salt & pepper" with the entity
		// decoded.
		reader.parse(new InputSource(new StringReader("<?xml version=\"1.0\"?>\n<notes>\n"
				+ " <note key=\"a1B2c3\">\n  <title>Salt &amp; pepper</title>\n  <content>Shopping: milk</content>\n"
				+ "  <writed_date>1765000000000</writed_date>\n  <modified_date>1765000600000</modified_date>\n"
				+ "  <color_index>5</color_index>\n  <is_deleted>0</is_deleted>\n  <is_modified>1</is_modified>\n"
				+ "  <is_synced>0</is_synced>\n </note>\n</notes>")));

		SaxData data = handler.getData();
		assertEquals("a1B2c3", data.getKey());
		assertEquals("Salt & pepper", data.getTitle());
		assertEquals("Shopping: milk", data.getContent());
		// Dates stay millisecond strings; SaxData does not turn them into numbers.
		assertEquals("1765000000000", data.getWritedDate());
		assertEquals("1765000600000", data.getModifiedDate());
		assertEquals("5", data.getColorIndex());
		assertEquals("0", data.getIsDeleted());
		assertEquals("1", data.getIsModified());
		assertEquals("0", data.getIsSynced());
		// Both flags must be false after the closing tags.
		assertFalse(data.getNote());
		assertFalse(data.getDocu());
	}
}
