/*
 * Supplies WidgetConfig with a width and height of 3.
 */
package com.fenvetix.bobnote;

public class Widget33 extends WidgetConfig {

	public int getWidth() { return 3; }
	public int getHeight() { return 3; }	
	
}
