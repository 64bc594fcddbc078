/*
 * zipDirectory opens one ZipOutputStream and hands it to addFolder, which recurses through folders
 * carrying a name prefix; unzip reads entries in order and writes each one to disk. Both stream
 * data through copy, and both close their outer stream in finally, so a failure partway still
 * releases the file.
 */
package com.melverix.filemanager.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder's contents and extracts an archive into a folder.
 */
public class ZipUtility {

	/**
	 * Writes every file and folder under dir into zipFile, named relative to dir, so the archive
	 * holds dir's contents and not dir itself.
	 */
	public static void zipDirectory(File dir, File zipFile) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipFile)));
		try {
			addFolder(zos, dir, "");
		} finally {
			zos.close();
		}
	}

	private static void addFolder(ZipOutputStream zos, File folder, String prefix)
			throws IOException {
		File[] children = folder.listFiles();
		// listFiles gives null for a non-folder or an unreadable one, so zipping a plain file
		// yields an archive with no entries.
		if (children == null)
			return;
		for (File child : children) {
			String name = prefix + child.getName();
			if (child.isDirectory()) {
				// A separate entry ending in "/" keeps empty folders; for dir/sub/b.txt the
				// entries are "sub/" and then "sub/b.txt".
				zos.putNextEntry(new ZipEntry(name + "/"));
				zos.closeEntry();
				addFolder(zos, child, name + "/");
			} else {
				zos.putNextEntry(new ZipEntry(name));
				InputStream in = new BufferedInputStream(new FileInputStream(child));
				try {
					copy(in, zos);
				} finally {
					in.close();
				}
				zos.closeEntry();
			}
		}
	}

	/**
	 * Extracts every entry of zipFile into targetDir, creating folders as needed. Entries that
	 * would land outside targetDir are skipped.
	 */
	public static void unzip(File zipFile, File targetDir) throws IOException {
		// The trailing separator stops a sibling such as /data/out2 from passing the startsWith
		// check for /data/out.
		String targetRoot = targetDir.getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
				new FileInputStream(zipFile)));
		try {
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				File out = new File(targetDir, ze.getName());
				// getCanonicalPath resolves "..", so "../x.txt" lands beside targetDir and is
				// skipped.
				if (!out.getCanonicalPath().startsWith(targetRoot)) {
					continue;
				}
				if (ze.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				OutputStream fout = new BufferedOutputStream(new FileOutputStream(out));
				try {
					// Reading zis stops at -1 at the end of the current entry, not at the end of
					// the whole archive.
					copy(zis, fout);
				} finally {
					fout.close();
				}
			}
		} finally {
			zis.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
