/*
 * The static field is shared by every caller; setColorMap replaces it with the given map, and
 * getColorMap hands out that same object, not a copy.
 */
package com.melverix.filemanager;

import java.util.HashMap;

/**
 * Process-wide map from file path to colour code, set by Main from SQLiteAdapter and read by
 * FileAdapter for each row's label strip.
 */
public class SetterColorLabel {

	private static HashMap<String, String> colorMap = new HashMap<String, String>();

	public static void setColorMap(HashMap<String, String> map) {
		colorMap = map;
	}

	public static HashMap<String, String> getColorMap() {
		return colorMap;
	}
}
