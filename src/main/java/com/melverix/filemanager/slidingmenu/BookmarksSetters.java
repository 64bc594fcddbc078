/*
 * Holds three strings with no checks, each null until its setter runs; ID is kept as a String
 * rather than a number.
 */
package com.melverix.filemanager.slidingmenu;

/**
 * One bookmark row of SQLiteAdapter: its id, the name shown and the folder path.
 */
public class BookmarksSetters {

	private String ID;
	private String name;
	private String path;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
