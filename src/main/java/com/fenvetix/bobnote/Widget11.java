/*
 * Supplies WidgetConfig with a width and height of 1.
 */
package com.fenvetix.bobnote;

public class Widget11 extends WidgetConfig {
	
	public int getWidth() { return 1; }
	public int getHeight() { return 1; }
	
}
