/*
 * Orders files by FileUtil size, smallest first, breaking ties by File.compareTo so distinct
 * equal-sized paths stay ordered.
 */
package com.melverix.filemanager;

import java.io.File;
import java.util.Comparator;

class FileComparatorByFileSizeAsc implements Comparator<File> {

	@Override
	public int compare(File lhs, File rhs) {
		if (FileUtil.getFileSize(lhs) > FileUtil.getFileSize(rhs))
			return 1;
		else if (FileUtil.getFileSize(lhs) < FileUtil.getFileSize(rhs))
			return -1;
		else
			return lhs.compareTo(rhs);
	}
}
