/*
 * Keeps the file manager's view settings (sort type, asec flag, last-visited-folder option and
 * path, hidden-file option, home folder position) in one private SharedPreferences file. Every
 * setter writes through the single editor made in the constructor and commits before returning.
 * Every getter reads the value back with its own default.
 */
package com.melverix.filemanager.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class ShaerdPref
{
	public static final String SHARED_PREF_FILE = "shared pref for noti";
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	Context context;
	private static final String KEY_SORT_BY = "sort by";
	private static final String KEY_IS_ASEC = "is asec";
	private static final String KeyIsLastvistedChecked = "View Last Visited folder";
	private static final String KEY_SHOWHIDDEN_FOLDER = "Show Hidden Folder";
	private static final String PATH_LAST_VISITED_FOLDER = "path of last Visted folder";
	private static final String KEY_SELECTED_POSITION_FOLDER = "position of home folder";
	public ShaerdPref(Context context)
	{
		this.context=context;
		// The file name is the store's identity, so any other code opening this same name reads
		// and writes these same keys.
		sharedPrefs = context.getSharedPreferences(SHARED_PREF_FILE,
				Context.MODE_PRIVATE);
		// One editor serves the object's whole life. Each setter puts one value and commits it
		// synchronously, so a getter called right after sees the new value.
		prefsEditor = sharedPrefs.edit();

	}

	public void SetSortBy(String SortType)
	{
		prefsEditor.putString(KEY_SORT_BY, SortType);
		prefsEditor.commit();
		
	}
	public String getSortBy()
	{
		// Returns "name", the key the sort dialog saves for Name, when no sort type has been saved.
		String SortType = sharedPrefs.getString(KEY_SORT_BY, "name");
		
		
		return SortType;
	}
	public void setAsec(boolean flag)
	{
		prefsEditor.putBoolean(KEY_IS_ASEC, flag);
		prefsEditor.commit();
	}
	public boolean getAsec()
	{
		// Defaults to true when the flag has never been saved.
		boolean flag = sharedPrefs.getBoolean(KEY_IS_ASEC, true);
		
	
		return flag; 
	}
	public void SetLastViewdFolder(boolean flag)
	{
		prefsEditor.putBoolean(KeyIsLastvistedChecked, flag);
		prefsEditor.commit();
	}
	public boolean getIsLastVisitedFolderShow()
	{
		// Defaults to false, so the last visited folder is not shown until the option is turned
		// on.
		boolean is_last_visited_folder_show=sharedPrefs.getBoolean(KeyIsLastvistedChecked, false);
		return is_last_visited_folder_show;
	}
	
	public void SetShoHiddenFile(boolean flag)
	{
		prefsEditor.putBoolean(KEY_SHOWHIDDEN_FOLDER, flag);
		prefsEditor.commit();
	}
	public boolean getIsShowHiddenFiles()
	{
		// Defaults to false, so hidden files stay out until the option is set.
		boolean flag = sharedPrefs.getBoolean(KEY_SHOWHIDDEN_FOLDER, false);
		
	
		return flag; 
	}

	
	public void SetPathOfLastVisitedFolder(String path)
	{
	
		prefsEditor.putString(PATH_LAST_VISITED_FOLDER, path);
		prefsEditor.commit();	
	}
	
	public String getPathOfLastVisitedFolder()
	{
		// Returns an empty string when no path has been saved.
		return sharedPrefs.getString(PATH_LAST_VISITED_FOLDER, "");
	}
	public void setPositionOfTheHomeFolder(int positon)
	{
		prefsEditor.putInt(KEY_SELECTED_POSITION_FOLDER, positon);
		prefsEditor.commit();
	}
	public int getPositonOfSelectedHomeFolder()
	{
		// Defaults to 5 when no position has been saved.
		return sharedPrefs.getInt(KEY_SELECTED_POSITION_FOLDER, 5);
	}

}
