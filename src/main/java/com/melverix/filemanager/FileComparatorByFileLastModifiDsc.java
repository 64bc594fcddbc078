/*
 * Mirror of the ascending comparator: the time tests and the File.compareTo tie-break both swap
 * lhs and rhs, reversing every result.
 */
package com.melverix.filemanager;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts by last modified time, newest first. Equal times fall back to reverse path order.
 */
class FileComparatorByFileLastModifiDsc implements Comparator<File> {
	@Override
	public int compare(File lhs, File rhs) {
		if (rhs.lastModified() > lhs.lastModified())
			return 1;
		else if (rhs.lastModified() < lhs.lastModified())
			return -1;
		else
			return rhs.compareTo(lhs);
	}
}
