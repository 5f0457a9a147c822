/*
 * Supplies WidgetConfig with a width and height of 2.
 */
package com.fenvetix.bobnote;

public class Widget22 extends WidgetConfig {
	
	public int getWidth() { return 2; }
	public int getHeight() { return 2; }

}
