/*
 * Static helpers for a file manager: copying, moving, deleting, renaming, sizing and searching
 * files on disk, opening files through Android view intents, installing APKs, extracting zip
 * archives, and looking up image thumbnails in the MediaStore. Static fields hold clipboard-like
 * state shared by every caller: a toggled selection list, a source file, a destination file, a
 * command code and an item list, each set by one caller and read back later by another. Copy
 * recurses through directory trees and calls the private FileCopy for each file, which needs its
 * target to exist already, so Copy creates the target first. Cut is Copy followed by Delete of the
 * source. listFiles gathers results into one static list that this file never clears.
 */
package com.melverix.filemanager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class FileUtil {
	/**
	 * Null until the first remembered path, and set back to null rather than emptied by
	 * clearSelectedFilePath.
	 */
	private static ArrayList<File> selectedFile = null;
	private static File DestFile = null;
	private static File SourceFile = null;
	/**
	 * -1 until setFileCommand stores a code.
	 */
	private static int FileCommand = -1;
	private static ArrayList<File> allItems;

	/**
	 * The first call creates the list holding the path. Later calls toggle the path: one already
	 * present is removed, any other is appended, so passing the same file twice deselects it.
	 * contains compares with File.equals, which matches abstract paths, so two File objects for
	 * the same path count as one.
	 */
	public static void rememberSelectedFilePath(File p_FilePath) {
		if (selectedFile == null) {
			selectedFile = new ArrayList<File>();
			selectedFile.add(p_FilePath);
		} else {
			if (selectedFile.contains(p_FilePath)) {
				selectedFile.remove(p_FilePath);
			} else {
				selectedFile.add(p_FilePath);
			}
		}
	}

	/**
	 * Dropping the list means the next rememberSelectedFilePath call starts a fresh one.
	 */
	public static void clearSelectedFilePath() {
		selectedFile = null;
	}

	public static void SetSourceFile(File p_SourceFile) {
		SourceFile = p_SourceFile;
	}

	public static File GetSourceFile() {
		return SourceFile;
	}

	/**
	 * The caller's list object itself is kept, so later changes to it show up in
	 * getSelectedFilesArray.
	 */
	public static void setSelectedFilesArray(ArrayList<File> allItems) {
		FileUtil.allItems = allItems;
	}

	public static ArrayList<File> getSelectedFilesArray() {
		return FileUtil.allItems;
	}

	public static void SetDestinationFile(File p_DestFile) {
		DestFile = p_DestFile;
	}

	public static File GetDestinationFile() {
		return DestFile;
	}

	public static int getFileCommand() {
		return FileCommand;
	}

	public static void setFileCommand(int p_copy_cut_paste) {
		FileCommand = p_copy_cut_paste;
	}

	/**
	 * Both files must already exist; if either is missing, nothing is opened and false is
	 * returned. Bytes move through a 1 KB buffer and overwrite the destination from its start. A
	 * read or write error returns false.
	 */
	private static boolean FileCopy(File sourcePath, File destinationPath) {

		boolean result = false;
		if (sourcePath.exists() && destinationPath.exists()) {

			try {
				final InputStream fin = new BufferedInputStream(
						new FileInputStream(sourcePath));
				final OutputStream fout = new BufferedOutputStream(
						new FileOutputStream(destinationPath));

				// Each pass writes only count bytes, because the last read may fill the buffer
				// only partly; the loop ends when read returns -1.
				byte[] buffer = new byte[1024];
				int count;
				while ((count = fin.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
					System.out.println("data copied: " + count + " bytes");
				}
				
				Log.d("test", "In FileCopy  Copied File size...." + destinationPath.length() );
				fin.close();
				fout.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Reached only when no exception was thrown during the copy.
			result = true;
		}
		return result;
	}

	/**
	 * Copies a file, or a whole directory tree, into the existing directory p_destinationPath
	 * under the source's own name. Returns false without touching anything when the source is
	 * missing, the destination is missing, is a file or lies in the source, or an entry of that
	 * name already exists there. A tree whose entry fails to copy returns false.
	 */
	public static boolean Copy(File p_sourcePath, File p_destinationPath) {

		// check that source and destination are valid by checking existance of
		// these
		Boolean result = false;
		// The appended separator makes the "inside the source" test compare whole path parts:
		// copying /a/b into /a/bc is allowed, but copying it into /a/b or /a/b/c is refused, so a
		// folder is never copied into itself.
		if (p_sourcePath.exists() && (p_destinationPath.exists())
				&& (!p_destinationPath.isFile())
				&& !(p_destinationPath.getAbsolutePath() + File.separator)
						.startsWith(p_sourcePath.getAbsolutePath() + File.separator)) {
			// if source is directory then check if a folder
			// with name as source path file name is already exit under
			// destination path? if so then return false;
			if (p_sourcePath.isFile()) {

				// An existing entry of that name is never overwritten; the call just returns
				// false.
				File LocFile = new File(p_destinationPath, p_sourcePath
						.getName());
				if (LocFile.exists()) {
					result = false;
				} else {
					result = false;
					try {
						// create destination file
						Boolean isCreated = LocFile.createNewFile();
						// FileCopy refuses a target that does not exist, so the empty file must be
						// created first.
						if (isCreated) {
							result = FileCopy(p_sourcePath, LocFile);
						}

					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			} else {
				
				File newPath = new File(p_destinationPath, p_sourcePath
						.getName());
				if (newPath.exists()) {
					result = false;
				} else {
					// The folder is made before its children, and each child is then copied into
					// it by recursion under its own name.
					newPath.mkdir();
					
					File[] filesArray = p_sourcePath.listFiles();
					for (File EachFile : filesArray) {
						// Call function recursively for each item
						if (!Copy(EachFile, newPath)) {
							// The first child that fails ends the whole copy with false, and
							// entries copied before it stay in place.
							return false;
						}
					}
					result =  true ;
				}
			}
		}
		return result;
	}

	/**
	 * Shared by every listFiles call; each call returns this same list object, still holding
	 * entries from earlier calls.
	 */
	static List<File> resultarray = new ArrayList<File>();

	/**
	 * Only direct children are checked, by name and ignoring case: "Photo.JPG" counts as present
	 * when "photo.jpg" exists.
	 */
	public static boolean isFileAlreadyPresent(File p_FileToSearch,
			File p_pathToSearch) {
		boolean result = false;
		File[] subFile = p_pathToSearch.listFiles();
		for (File file : subFile) {

			if (file.getName().equalsIgnoreCase(p_FileToSearch.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Adds the entries of dirRoot that the filter accepts, then, when recursive, descends into
	 * each readable child whether or not the filter accepted it. Entries already in the list are
	 * skipped. A path that is missing or is not a directory returns at once, which ends the
	 * recursion on plain files.
	 */
	public static List<File> listFiles(File dirRoot, FileFilter filtre,
			boolean recursive) {
		if (!dirRoot.exists() || !dirRoot.isDirectory())
			return resultarray;

		// liste les fichiers selon le filtre
		File[] lst = dirRoot.listFiles(filtre);
		for (File f : lst) {
			if (!resultarray.contains(f)) {
				resultarray.add(f);
			}
		}

		if (recursive) { // on fait le travail recursivement
			for (File f : dirRoot.listFiles()) {
				if (f.canRead())
					listFiles(f, filtre, recursive);
			}
		}

		return resultarray;
	}

	/**
	 * Commons IO walks every subdirectory (TrueFileFilter) and returns files only. RegexFileFilter
	 * matches the whole file name, ignoring case, so the pattern "jpg" does not match "a.jpg" but
	 * ".*\.jpg" does.
	 */
	public static ArrayList<File> searchForFile(File p_startDir, String p_Pattern) {
		Log.d("test", "Dir:" + p_startDir);

		Collection<File> files = FileUtils.listFiles(p_startDir,
				new RegexFileFilter(p_Pattern, Pattern.CASE_INSENSITIVE),
				TrueFileFilter.TRUE);

		Log.d("test", "size of file collection" + files.size());
		ArrayList<File> arrFile = new ArrayList<File>();
		for (File file : files) {
			 arrFile.add(file);
		}
		return arrFile;
	}

	/**
	 * The source is deleted only after Copy succeeds, so a refused or failed copy leaves it
	 * untouched. If Delete stops partway, the copy stays and part of the source may already be
	 * gone.
	 */
	public static boolean Cut(File p_sourcePath, File p_destinationPath) {
		boolean result = false;
		if (Copy(p_sourcePath, p_destinationPath)) {
			result = Delete(p_sourcePath);
		}
		return result;
	}

	/**
	 * Depth first: children are removed before their directory. The first child that cannot be
	 * deleted stops the walk and returns false. A missing path returns false.
	 */
	public static boolean Delete(File file) {
		boolean deleted = false;
		if (file.exists()) {
			if (file.isFile()) {
				deleted = file.delete();
			} else {
				File[] filesArray = file.listFiles();
				if ((filesArray != null) && (filesArray.length > 0)) {
					for (File EachFile : filesArray) {
						deleted = Delete(EachFile);
						if (!deleted) {
							return deleted;
						}
					}
				}
				// Runs only once every child is gone, because File.delete refuses a directory that
				// is not empty.
				deleted = file.delete();
			}
		}
		return deleted;
	}

	public static boolean Rename(File p_fileToRename, File newName) {
		return p_fileToRename.renameTo(newName);
	}

	/**
	 * The new name stays in the same parent directory: /sdcard/a.txt with "b.txt" becomes
	 * /sdcard/b.txt. A missing file returns false.
	 */
	public static boolean Rename(File p_fileToRename, String newName) {
		boolean result = false;
		if (p_fileToRename.exists() == false) {
			result = false;
		} else {
			File newPath = new File(p_fileToRename.getParentFile(),
					newName);
			result = p_fileToRename.renameTo(newPath);
		}
		return result;
	}

	/**
	 * Sums file lengths by recursion. Directories add only their contents, and one that cannot be
	 * listed adds 0. For example, files of 100 and 200 bytes plus a subfolder holding a 50-byte
	 * file give 350.
	 */
	public static long getFileSize(File path) {
		long size = 0;
		if (path.isFile()) {
			Log.d("test", path.getAbsolutePath() + "File Length"+path.length());
			size = path.length();
		} else {
			if(path.listFiles()!= null){
				for (File EachFile : path.listFiles()) {
					size += getFileSize(EachFile);
					Log.d("test", "size..:" + size);
				}
			}
		}
		return size;
	}

	/**
	 * Counts direct children only, subdirectories included; returns 0 for anything that is not a
	 * directory or cannot be listed.
	 */
	public static long getContainedFilesCount(File path) {
		long fileCount = 0;
		String[] names = path.list();
		if (path.isDirectory() && names != null) {
			fileCount = names.length;
		}
		return fileCount;
	}

	public static boolean isFileWithNameAlreadyExistingUnderDirectory(
			String fileName, File dirToCheck) {
		File filePathToCheck = new File(dirToCheck, fileName);
		return filePathToCheck.exists();
	}

	/**
	 * The suffix test is case-sensitive, so "a.PNG" is not treated as an image here.
	 */
	public static boolean isImageFile(File p_File) {
		boolean result = true;
		String filename = p_File.getName();
		if (filename.endsWith(".png") || filename.endsWith(".jpg")
				|| filename.endsWith(".gif") || filename.endsWith(".jpeg")) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Case-sensitive like isImageFile: "clip.MP4" returns false.
	 */
	public static boolean isVideFile(File fileToDisplay) {
		boolean result = true;
		String filename = fileToDisplay.getName();
		if (filename.endsWith(".3gp") || filename.endsWith(".mpeg")
				|| filename.endsWith(".avi") || filename.endsWith(".mp4")) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Returns null when GetImageID finds no MediaStore row and returns -1.
	 */
	public static Bitmap GetMicroThumbnailForFile(File p_File,
			Activity p_Activity) {
		Bitmap thumb = null;

		long ThumbId = GetImageID(p_File, p_Activity);
		Log.d("test", "ThumbId: " + ThumbId);
		if (ThumbId >= 0) {
			thumb = MediaStore.Images.Thumbnails.getThumbnail(
					p_Activity.getContentResolver(), ThumbId,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
		}
		return thumb;
	}

	/**
	 * Finds the first image row whose DATA column equals the absolute path. When there are no
	 * rows, moveToNext leaves the cursor after the last row and -1 is returned.
	 */
	public static long GetImageID(File p_File, Activity p_Activity) {
		long lResult = -1;

		ContentResolver cr = p_Activity.getContentResolver();
		Cursor cursor = cr
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { BaseColumns._ID },
						MediaStore.Images.Media.DATA + "=?",
						new String[] { p_File.getAbsolutePath() }, null);

		cursor.moveToNext();
		if (!cursor.isAfterLast()) {
			lResult = cursor.getLong(0);
		}
		cursor.close();
		return lResult;
	}


	/**
	 * APKs go to install. Other files get a MIME type from their suffix through separate if
	 * checks, so when more than one matches, the last one wins, and only some suffixes are also
	 * checked in upper case. Returns false only when a non-APK file matched no suffix.
	 */
	public static boolean openFileWithApplication(File fileToOpen, Context mcontext) {
		boolean success = true;
		String name = fileToOpen.getAbsolutePath();
		String mimeType = "";
		String installerFlag = "";

		if (fileToOpen.getPath().endsWith(".apk")) {
			install(fileToOpen.getPath(), fileToOpen.getName(), mcontext);
			installerFlag = "install";
		} else {
			if (name.endsWith(".jpg") || name.endsWith(".jpeg")
					|| name.endsWith(".JPG") || name.endsWith(".JPEG")) {
				mimeType = "image/jpg";
			}

			if (name.endsWith(".png") || name.endsWith(".PNG")) {
				mimeType = "image/png";
			}
			if ((name.endsWith(".gif")) || (name.endsWith(".GIF"))) {
				mimeType = "image/gif";
			}
			if (name.endsWith(".bmp") || name.endsWith(".BMP")) {
				mimeType = "image/bmp";
			}
			if (name.endsWith(".mp3") || name.endsWith(".aac")
					|| name.endsWith(".flac") || name.endsWith(".mid")
					|| name.endsWith(".xmf") || name.endsWith(".mxmf")
					|| name.endsWith(".rtttl") || name.endsWith(".rtx")
					|| name.endsWith(".ota") || name.endsWith(".imy")
					|| name.endsWith(".ogg") || name.endsWith(".wav")
					|| name.endsWith("MP3")) {
				mimeType = "audio/mp3";
			}
			if (name.endsWith(".mpeg") || name.endsWith(".ts")
					|| name.endsWith(".webm") || name.endsWith(".mkv")
					|| name.endsWith(".3gp") || name.endsWith(".mp4")) {
				mimeType = "video/mpeg";
			}
			if (name.endsWith(".txt") || name.endsWith(".html")) {
				mimeType = "text/html";
			}
			if (name.endsWith(".rtf")) {
				mimeType = "application/rtf";
			}
			if (name.endsWith(".csv")) {
				mimeType = "text/csv";
			}
			if (name.endsWith(".doc")) {
				mimeType = "application/msword";
			}
			if (name.endsWith(".docx")) {
				mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
			}
			if (name.endsWith(".ppt")) {
				mimeType = "application/vnd.ms-powerpoint";
			}
			if ((name.endsWith(".pdf")) || (name.endsWith(".PDF"))) {
				mimeType = "application/pdf";
			}

			if ((mimeType.length() > 0)) {
				if (mimeType.startsWith("image")) {
					Log.d("test", "filename:" + fileToOpen.getName());
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_VIEW);
					i.setDataAndType(
							Uri.parse("file://" + fileToOpen.getAbsolutePath()),
							"image/*");
					mcontext.startActivity(i);
				} else {
					Intent myIntent = new Intent(Intent.ACTION_VIEW);
					myIntent.setDataAndType(Uri.fromFile(fileToOpen), mimeType);
					mcontext.startActivity(myIntent);
				}
			}else if (installerFlag.equals("install")) {
				success = true;
			} else {
				success = false;
			}
		}
		return success;
	}

	/**
	 * If nothing exists at path, the file is filled from the app asset named inputFileName first.
	 * Any exception is printed and ignored, and the package installer view is started either way,
	 * so the result is always true.
	 */
	public static boolean install(String path, String inputFileName,
			Context mcontext) {
		try {
			File apkFile = new File(path);
			// copy the asset only when the file is not there yet
			if (!apkFile.exists()) {
				// The asset is copied only when the file is not there yet, so a file already on
				// disk is opened as it stands.
				apkFile.createNewFile();
				InputStream inputStream = mcontext.getAssets().open(
						inputFileName);
				OutputStream myOutput = new FileOutputStream(apkFile);
				byte[] buffer = new byte[inputStream.available()];
				int length;
				while ((length = inputStream.read(buffer)) > 0) {

					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myOutput.close();
				inputStream.close();
			}
		} catch (Exception ex) {
			System.out
					.println("Error in creating new database at mobile..." + ex);
			ex.printStackTrace();
		}

		// Starts even when the asset copy above failed.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		mcontext.startActivity(intent);
		return true;
	}

	/**
	 * path is joined to names by plain string concatenation, so it must end with a separator:
	 * "/sdcard/x/" plus "a.zip" opens "/sdcard/x/a.zip", and entries land under "/sdcard/x/".
	 */
	public static boolean unpackZip(String path, String zipname) {
		InputStream is;
		ZipInputStream zis;
		try {
			String filename;
			is = new FileInputStream(path + zipname);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;
			// The trailing separator stops a sibling folder passing the prefix test: "/sdcard/x"
			// alone would also be a prefix of "/sdcard/xy/f".
			String targetRoot = new File(path).getCanonicalPath() + File.separator;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();

				// skip entries that would end up outside the target folder
				if (!new File(path + filename).getCanonicalPath().startsWith(targetRoot)) {
					// With target /sdcard/x/, the entry "../b.txt" resolves to /sdcard/b.txt,
					// which lacks the prefix and is skipped.
					continue;
				}

				// Need to create directories if not exists, or it will throw an
				// Exception...
				if (ze.isDirectory()) {
					File fmd = new File(path + filename);
					fmd.mkdirs();
					continue;
				}

				// An archive may list a file before its folder entry, or leave folder entries out,
				// so the parent folders are made here.
				new File(path + filename).getParentFile().mkdirs();
				FileOutputStream fout = new FileOutputStream(path + filename);

				// ZipInputStream.read returns -1 at the end of the current entry, not of the whole
				// archive.
				while ((count = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
				}

				fout.close();
				zis.closeEntry();
			}

			zis.close();
		} catch (IOException e) {
			// Files already extracted before the error stay on disk, and the call returns false.
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
