/*
 * Static helpers and shared state for the file manager, all held in static fields that any caller
 * may read or write. The state covers the current folder, a pending source, destination and
 * command code, and a stack of CurrentFile entries. getDefaultDirectoryToShow picks the start
 * folder from saved preferences and stores it in currentFile. The other helpers map a file to an
 * icon or a type code, count a folder's children, open mp3 files, delete folders recursively, copy
 * bytes, and order files or ApplicationInformation entries by name, size or modification time.
 */
package com.melverix.filemanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.melverix.filemanager.application.ApplicationInformation;
import com.melverix.filemanager.pref.ShaerdPref;
import com.melverix.filemanager.stack.CurrentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;
import java.util.TreeSet;

import org.apache.commons.io.comparator.NameFileComparator;

public class Util {

	/**
	 * Public static flags and positions shared across the app; no method in this class reads them.
	 */
	public static boolean flagColorLabel = false;
	public static boolean newFolderFlag = false;
    public static boolean flagforbackButton=false;
	public static int selectedPos;
	public static int positionForSetColor;
	public static int initialcolorpos;
	public static boolean flagApplicationSort=false;
	
	public static final String SORT_NAME = "sort by name";
	public static final String SORT_SIZE = "sort by size";
	public static final String SORT_DATE = "sort by date";
	
	/**
	 * Static, so every caller of this class shares one navigation stack.
	 */
	public static Stack<CurrentFile> stackForCurrentFile=new Stack<CurrentFile>();
    public static File currentFile=null;
    
	/**
	 * Source, destination and command code together describe one pending file operation. They are
	 * set and read only through the accessors below and keep their values until overwritten.
	 */
	private static File SourceFile=null;
	private static File DestinationFile=null;
	private static int FileCommand;
	public static boolean flagroot=false;
	
	public static void SetSourceFile(File srcfile)
	{
		SourceFile=srcfile;
	}
	
	public static File getCurrentFile()
	{
		return currentFile;
	}
	
	public static void setCurrentFile(File curFile)
	{
		currentFile=curFile;
	}
	
	public static File getSourceFile()
	{
		return SourceFile;
	}
	
	public static File getDestinationFile()
	{
		return DestinationFile;
	}
	
	public static void SetDestinationFile(File destFile)
	{
		DestinationFile=destFile;
	}
	
	public static int getFileCommand()
	{
		return FileCommand;
	}
	
	public static void setFileCommand(int command)
	{
		FileCommand=command;
	}
	
	/**
	 * Extensions are matched case-sensitively, so "song.MP3" gets the default file icon. A path
	 * that is neither a file nor a directory, such as a missing one, returns 0 rather than a
	 * drawable id.
	 */
	public static int getImageForFile(File file) {
		
		  int imageid = 0;
		 
		  if (file.isFile()) 
		  {
			String filename=file.getName();
			  if (filename.endsWith(".mp3") || filename.endsWith(".mp4")) 
			  {
			    imageid = R.drawable.musicmp;
			  }else if(filename.endsWith(".mpeg") || filename.endsWith(".3gp") || filename.endsWith(".avi") )
			  {
			    imageid = R.drawable.videomovie;
			  }
			  else if(filename.endsWith(".zip"))
			  {
				  imageid= R.drawable.zip;
			  }
			  else if(filename.endsWith(".pdf"))
			  {
				  imageid=R.drawable.pdf;
			  }
			  else if(filename.endsWith(".html"))
			  {
				  imageid=R.drawable.html;
			  }
			  else if(filename.endsWith(".xml"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".css"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".php"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".jsp"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".java"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".c"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".cpp"))
			  {
				  imageid=R.drawable.file_default;
			  }
			  else if(filename.endsWith(".apk"))
			  {
				  imageid=R.drawable.apk;
			  }
			  else
				 {
					 imageid = R.drawable.file_default;
				 }
		  }
		  else if(file.isDirectory())
		  {
			  imageid=R.drawable.folder_default;
		  }
		  return imageid;
		}
	
	/**
	 * As a side effect, the chosen folder is also stored in currentFile. With the last-visited
	 * option on, the saved path is used as it is, without checking that it exists, whenever
	 * external storage is mounted. With the option off, the saved home position picks the folder.
	 */
	public static File getDefaultDirectoryToShow(Context ctx)
	{
		if(new ShaerdPref(ctx).getIsLastVisitedFolderShow())
		{
			Log.d("test", "path of last Visited Folder:"+new ShaerdPref(ctx).getPathOfLastVisitedFolder());
			String pathToCheck=new ShaerdPref(ctx).getPathOfLastVisitedFolder();
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) 
			{
				File temp=new File(pathToCheck);
				currentFile=temp;
				Log.d("test", "Path.............:"+temp.getAbsolutePath());
			}
			else 
			{
				currentFile =null;
			}
		}
		else
		{
			int posi=new ShaerdPref(ctx).getPositonOfSelectedHomeFolder();
			Log.d("test", "selected position:"+posi);
			
			
			String state = Environment.getExternalStorageState();
			
			// Positions 0, 3 and 4 create Backups, Music or Movies under external storage if
			// missing. Positions 1 and 2 return DCIM or the root without checking the mount state.
			// A position outside 0–5 leaves currentFile at its previous value.
			switch(posi)
			{
				case 0://Backup
					if (Environment.MEDIA_MOUNTED.equals(state)) 
					{
						File temp = Environment.getExternalStorageDirectory();
						// mkdir creates only this one level and its result is ignored, so the path
						// is returned even if creation fails.
						File backupdir=new File(temp+"/"+"Backups");
						if(!backupdir.exists())
							backupdir.mkdir();
						File f = new File(temp, "Backups");
						currentFile = f;
					}
					else 
					{
						currentFile = null;
					}
					break;
				case 1:
					File f = new File(Environment.getExternalStorageDirectory(), "DCIM");
					currentFile = f;
					break;
				case 2:
					File root=new File("/");
					currentFile = root;
					break;
				case 3: //Music
					if (Environment.MEDIA_MOUNTED.equals(state)) 
					{
						File temp = Environment.getExternalStorageDirectory();
						File backupdir=new File(temp+"/"+"Music");
						if(!backupdir.exists())
							backupdir.mkdir();
						File fmusic = new File(temp, "Music");
						currentFile = fmusic;
					}
					else 
					{
						currentFile = null;
					}
					break;
				case 4:	//Movies
					if (Environment.MEDIA_MOUNTED.equals(state))
					{
						File temp = Environment.getExternalStorageDirectory();
						File backupdir=new File(temp+"/"+"Movies");
						if(!backupdir.exists())
							backupdir.mkdir();
						File fmovie = new File(temp, "Movies");
						currentFile = fmovie;
					}
					else 
					{
						currentFile = null;
					}
					break;
				case 5:
					Log.d("test", "Path not set");
					if (Environment.MEDIA_MOUNTED.equals(state)) 
					{
						File storageDir=new File("/storage/");
						currentFile = storageDir;
					}
					else 
					{
						currentFile = null;
					}
					break;
			}
			
		}
		if (currentFile != null)
			Log.d("test", "selected path....*......:"+currentFile.getAbsolutePath());
		return currentFile;
	}
	
	
	/**
	 * Until now, this function return only number of file or folder buy you can
	 * get more information using File object.
	 * 
	 * For ex. - file.getName(), file.isFile() etc..
	 * 
	 * 
	 * @param file
	 *            : path of file of which you want to get information
	 * @return return '-1' if it's not folder else return number of file in that
	 *         folder
	 */
	public static long GetChildFileCount(File file) {
		// -1 marks a null or non-directory argument. A directory whose listing returns null also
		// yields 0, so callers cannot tell that case from an empty folder.
		long fileCount = -1;

		if (file != null) {
			if (file.isDirectory()) {
				if (file.listFiles() != null)
					fileCount = file.listFiles().length;
				else
					fileCount = 0;

			}
		}
		return fileCount;
	}
	
	public static void PerformActionOnFile(Context context, File file) {
		// Only MIME_TYPE_MP3 starts an activity. Any other type, or a missing file, does nothing.
		if (file.exists()) {
			// The type comes only from the extension, so "a.mp3" and "a.MP3" match but "a.Mp3"
			// does not.
			switch (GetMimeType(file.getName())) {
			case IConstants.MIME_TYPE_MP3:// open audio files
			{
				Intent audioIntent = new Intent(android.content.Intent.ACTION_VIEW);
				audioIntent.setDataAndType(Uri.fromFile(file), "audio/mp3");
				context.startActivity(audioIntent);
			}
				break;
			}
		}
	}

	
	/**
	 * Delete file(or folder). Only delete file which have write permission
	 * 
	 * @param path
	 *            : path of file(or folder) which you want to delete
	 * @return return 'true' if file delete successfully
	 */
	public static boolean DeleteFile(File path) {

		// Deletion is depth-first: children are removed before their folder, because delete fails
		// on a non-empty folder. The first child that fails stops the walk and returns false;
		// anything already deleted stays deleted. A path that does not exist counts as success.
		if (path.exists()) {
			if (path.isFile()) {
				return path.delete();
			} else {
				// A folder that cannot be listed is only tried as it is.
				File[] children = path.listFiles();
				if (children != null)
				for (File childFile : children) {
					boolean isFileDeleted = DeleteFile(childFile);
					if (isFileDeleted == false) {
						return false;
					}
				}
				return path.delete();
			}
		}
		return true;
	}

	/**
	 * 
	 * @param path:
	 *            of file
	 * @return predefined int value of this type
	 */
	public static int GetMimeType(String path) {
		// Any other ending returns -1, including mixed-case extensions such as ".Pdf".
		int type = -1;

		if (path.endsWith(".mp3") || path.endsWith(".MP3")) {
			type = IConstants.MIME_TYPE_MP3;
		} else if (path.endsWith(".zip") || path.endsWith(".ZIP")) {
			type = IConstants.MIME_TYPE_ZIP;
		} else if (path.endsWith(".pdf") || path.endsWith(".PDF")) {
			type = IConstants.MIME_TYPE_PDF;
		}
		return type;
	}
	
	/**
	 * Copy file from source to destination .Both should be exist in file system
	 * 
	 * @param src
	 *            :source path
	 * @param dst
	 *            : destination path
	 * @throws IOException
	 */
	public static void copy(File src, File dst) throws IOException {
		// FileOutputStream creates dst or truncates it, so its parent folder must already exist.
		// Bytes move in 1024-byte chunks until read returns -1. For example, a 2500-byte file
		// takes reads of 1024, 1024 and 452 bytes.
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
	
	
	/**
	 * Only "name" and "size", in any case, select those keys. Every other string sorts by
	 * last-modified time, and that includes the SORT_ constants above, since "sort by name" does
	 * not equal "name". Each branch adds the list to a TreeSet ordered by the matching comparator
	 * and returns the set's contents as a new array; the input list itself is not reordered.
	 */
	public static ApplicationInformation[] sortApplication(ArrayList<ApplicationInformation> appArray,String sortType,boolean sortAscORDesc)
	{
		if (sortType.equalsIgnoreCase("name")) 
		{
			if (sortAscORDesc) 
			{
				Log.d("test", "in sortin app Asc...");
				TreeSet<ApplicationInformation> appinfo = new TreeSet<ApplicationInformation>(new ApplicatinCompareByNameAsc());
				for (ApplicationInformation file : appArray)
				{
					appinfo.add(file);
					Log.d("test", "App Added..:" + file.getAppName());

				}

				// toArray with a zero-length array allocates a new array of the set's size and
				// element type.
				ApplicationInformation[] obj = new ApplicationInformation[0];
				return appinfo.toArray(obj);
			} else {
				Log.d("test", "in sortin app Desc...");
				TreeSet<ApplicationInformation> appinfo = new TreeSet<ApplicationInformation>(new ApplicatinCompareByNameDsc());
				for (ApplicationInformation file : appArray)
				{
					appinfo.add(file);
					Log.d("test", "App Added..:" + file.getAppName());

				}
				ApplicationInformation[] obj = new ApplicationInformation[0];
				return appinfo.toArray(obj);
			}
		} //Sort by size
		else if (sortType.equalsIgnoreCase("size")) 
		{
			if (sortAscORDesc) 
			{
				Log.d("test", "in sortin app Asc...");
				TreeSet<ApplicationInformation> appinfo = new TreeSet<ApplicationInformation>(new AppComparatorBySizeAsc());
				for (ApplicationInformation file : appArray)
				{
					appinfo.add(file);
					Log.d("test", "App Added..:" + file.getAppName());

				}

				ApplicationInformation[] obj = new ApplicationInformation[0];
				return appinfo.toArray(obj);
			} else {
				Log.d("test", "in sortin app Desc...");
				TreeSet<ApplicationInformation> appinfo = new TreeSet<ApplicationInformation>(new AppComparatorBySizeDsc());
				for (ApplicationInformation file : appArray)
				{
					appinfo.add(file);
					Log.d("test", "App Added..:" + file.getAppName());

				}
				ApplicationInformation[] obj = new ApplicationInformation[0];
				return appinfo.toArray(obj);
			}
		} 
		else //Sort by date modified
		{
			if (sortAscORDesc) 
			{
				Log.d("test", "in sortin app Asc...");
				TreeSet<ApplicationInformation> appinfo = new TreeSet<ApplicationInformation>(new AppComparatorByLastModifyAsc());
				for (ApplicationInformation file : appArray)
				{
					appinfo.add(file);
					Log.d("test", "App Added..:" + file.getAppName());

				}

				ApplicationInformation[] obj = new ApplicationInformation[0];
				return appinfo.toArray(obj);
			} else {
				Log.d("test", "in sortin app Desc...");
				TreeSet<ApplicationInformation> appinfo = new TreeSet<ApplicationInformation>(new AppComparatorByLastModifyDsc());
				for (ApplicationInformation file : appArray)
				{
					appinfo.add(file);
					Log.d("test", "App Added..:" + file.getAppName());

				}
				ApplicationInformation[] obj = new ApplicationInformation[0];
				return appinfo.toArray(obj);
			}
		}
		
		
	}
	/**
	 * Sort file according to type you provides
	 * 
	 * @param filesArray
	 *            : files which you want to sort
	 * @param sortType
	 *            : type of sort .sort by size,name or last modification
	 * @param sortAscORDesc
	 *            : sort in ascending or descending order
	 * @return : return sorted list
	 */
	public static File[] sortFiles(File[] filesArray, String sortType,
			boolean sortAscORDesc) {
		// An empty array is returned unchanged; a listing that failed (null) sorts as empty.
		if (filesArray == null)
			return new File[0];
		// Name sorting works in place through Arrays.sort and returns the same array. Size and
		// date sorting build a TreeSet and return a new array.
		if (filesArray.length > 0) {
			// The key is matched against "name" and "Size" ignoring case; any other value means
			// last-modified time.
			if (sortType.equalsIgnoreCase("name")) // Sort by name
			{
				if (sortAscORDesc) {
					// This Commons IO comparator ignores case, so "b.txt" sorts after "A.txt"; the
					// REVERSE variant gives the opposite order.
					Arrays.sort(filesArray, NameFileComparator.NAME_INSENSITIVE_COMPARATOR);

				} else {
					Arrays.sort(filesArray, NameFileComparator.NAME_INSENSITIVE_REVERSE);

				}
			} else if (sortType.equalsIgnoreCase("Size")) {
				// The size and date branches log each file as it is added; the logging has no
				// effect on the order.
				if (sortAscORDesc) {
					TreeSet<File> files = new TreeSet<File>(
							new FileComparatorByFileSizeAsc());
					for (File file : filesArray) {
						files.add(file);
						Log.d("test", "File Added..:" + file.getName() + ":"
								+ file.length());

					}

					File[] obj = new File[0];
					File[] files1 = files.toArray(obj);
					Log.e("test", "files sorted: "+files1.length);
					return files1;

				} else {
					TreeSet<File> files = new TreeSet<File>(
							new FileComparatorByFileSizeDsc());
					for (File file : filesArray) {
						files.add(file);
						Log.d("test", "File Added..:" + file.getName() + ":"
								+ file.length());
					}
					Log.d("test", "list sorted usind desc..........");

					File[] obj = new File[0];
					return files.toArray(obj);

				}
			} else // date modify
			{
				if (sortAscORDesc) {
					TreeSet<File> files = new TreeSet<File>(
							new FileComparatorByFileLastModifiAsc());
					for (File file : filesArray) {
						files.add(file);
						Log.d("test", "File Added..:" + file.getName() + ":"
								+ file.lastModified());

					}
					File[] obj = new File[0];
					return files.toArray(obj);

				} else {
					TreeSet<File> files = new TreeSet<File>(
							new FileComparatorByFileLastModifiDsc());
					for (File file : filesArray) {
						files.add(file);
						Log.d("test", "file size:" + files.size());

						Log.d("test", "File Added..:" + file.getName() + ":"
								+ file.lastModified());
					}
					Log.d("test", "list sorted usind desc..........");
					Log.d("test", "size of files:" + files.size());
					File[] obj = new File[0];

					return files.toArray(obj);

				}
			}
		}

		// Reached for an empty array or after name sorting; in both cases the caller's own array
		// object is returned.
		return filesArray;
	}
	
	
	/**
	 * Ascending bubble sort of the first n entries, done in place, returning the same array. Each
	 * outer pass i moves the largest remaining value to index n-1-i; for example, [3,1,2] with n=3
	 * becomes [1,2,3] after the first pass. An n of 0 or 1 changes nothing, and an n above the
	 * array length throws ArrayIndexOutOfBoundsException.
	 */
	public static long[] bubble_srt(long array[], int n) {
		
		  for(int i =0;i<n; i++)
		  {
		    // j stops at n-i because the last i slots already hold the largest values.
		    for(int j=1; j<(n-i); j++)
		    {
		      if (array[j-1] > array[j])
		      {
		         //swap elements
		          long temp	     = array[j-1];
		          array[j-1] = array[j];
		          array[j]     = temp;	
		      }
		    }
		  }
		  return array;
	}
}
