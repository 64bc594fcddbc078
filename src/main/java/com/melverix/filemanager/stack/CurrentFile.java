package com.melverix.filemanager.stack;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds a folder path and a list of File entries. Both fields are public and are also reached
 * through the getters and setters, which pass the same list reference in and out.
 */
public class CurrentFile {
	public ArrayList<File> getCurrentfiles() {
		return currentfiles;
	}

	public void setCurrentfiles(ArrayList<File> currentfiles) {
		this.currentfiles = currentfiles;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ArrayList<File> currentfiles = new ArrayList<File>();
	public String path;

}
