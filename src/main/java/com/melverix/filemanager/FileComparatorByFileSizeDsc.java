/*
 * Orders files by FileUtil size, largest first, breaking ties by File.compareTo reversed, so paths
 * descend.
 */
package com.melverix.filemanager;

import java.io.File;
import java.util.Comparator;

class FileComparatorByFileSizeDsc implements Comparator<File> {

	@Override
	public int compare(File lhs, File rhs) {
		if (FileUtil.getFileSize(rhs) > FileUtil.getFileSize(lhs))
			return 1;
		else if (FileUtil.getFileSize(rhs) < FileUtil.getFileSize(lhs))
			return -1;
		else
			return rhs.compareTo(lhs);
	}
}
