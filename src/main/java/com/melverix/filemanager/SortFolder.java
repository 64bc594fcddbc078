/*
 * Orders directories before all other files. Two directories, or two non-directories, compare as
 * equal and keep the order the sort gives them.
 */
package com.melverix.filemanager;

import java.io.File;
import java.util.Comparator;

public class SortFolder implements Comparator<File> 
 {
	@Override
	public int compare(File object1, File object2) {
		int result=0;
		if((object1.isDirectory()&&object2.isDirectory())||(!object1.isDirectory()&&!object2.isDirectory()))
		{
			result=0;
		}
		else if(object1.isDirectory()&& !object2.isDirectory())
		{
			result=-1;
		}
		else
			result=1;
		 return result;
	}

}
