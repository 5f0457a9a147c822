package com.fenvetix.bobnote;

/**
 * hold color palette resources in array.
 */
public class ColorStorage {

	/**
	 * Stored as indices in preferences and notes, so reordering changes saved colors. Nine
	 * entries, indices 0 to 8.
	 */
	public static final String[] colors =
		{
			"#FFFE8165", "#FFFFBE72", "#FFEEE799",
			"#FFC3DF88", "#FF88C6DF", "#FF41537B",
			"#FFB7A5FB", "#FFDBAEEA", "#FFD6D6D6",
		};
}
