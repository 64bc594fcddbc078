/*
 * Comparator for sorting file lists by modification time.
 */
package com.melverix.filemanager;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts by last modified time, oldest first. Equal times fall back to path order, so only the
 * same path compares as 0.
 */
class FileComparatorByFileLastModifiAsc implements Comparator<File> {
	@Override
	public int compare(File lhs, File rhs) {
		// Comparing with > and < avoids the int overflow that subtracting two long times could
		// cause.
		if (lhs.lastModified() > rhs.lastModified())
			return 1;
		else if (lhs.lastModified() < rhs.lastModified())
			return -1;
		else
			return lhs.compareTo(rhs);
	}
}
