/*
 * Shared integer codes for results, menu entries, file commands, dialogs and MIME types. Values
 * repeat across groups (1 is SUCESS, MENU_COPY, FILE_COMMAND_COPY, DIALOG_CONTEXT_MENU_FOR_FILE
 * and MIME_TYPE_MP3), so a code means something only within its own group.
 */
package com.melverix.filemanager;

public interface IConstants {
	
	/**
	 * Success is the only positive result code; the errors are negative.
	 */
	public static final int SUCESS =1;
	public static final int ERROR_FILE_ALREADY_EXISTS =-1;
	
	public static final int ERROR_FILE_CAN_NOT_WRITE =-2;
	
	public static final int ERROR_FILE_SOME_ERROR =-3;
	
	//Menu Commands
	public static final int MENU_COPY =1;
	public static final int MENU_CUT =2;
	public static final int MENU_PASTE =3;
	public static final int MENU_DELETE =4;
	public static final int MENU_OPEN =5;
	public static final int MENU_DETAILS =6;
	/**
	 * From 5 on, menu and file-command codes differ: MENU_RENAME is 7, while FILE_COMMAND_RENAME
	 * is 5, which is also MENU_OPEN.
	 */
	public static final int MENU_RENAME =7;
	
	//File Commands
	public static final int FILE_COMMAND_COPY =1;
	public static final int FILE_COMMAND_CUT =2;
	public static final int FILE_COMMAND_PASTE =3;
	public static final int FILE_COMMAND_DELETE =4;
	public static final int FILE_COMMAND_RENAME =5;
	public static final int FILE_COMMAND_NEW_FOLDER =6;
	public static final int FILE_COMMAND_ZIP = 7;
	public static final int FILE_COMMAND_UNZIP = 8;
	public static final int FILE_COMMAND_SORT = 9;
	/**
	 * APP_COMMAND_BACKUP goes on at 11, after the last file command, so it does not share a value
	 * with any file command.
	 */
	public static final int FILE_COMMAND_SEARCH = 10;
	//Application Commands
	public static final int APP_COMMAND_BACKUP = 11;
	
	//Dialogs
	public static final int DIALOG_CONTEXT_MENU_FOR_FILE =1;
	public static final int DIALOG_FILE_DETAILS =2;
	public static final int DIALOG_FILE_RENAME =3;
	public static final int DIALOG_ERROR =4;
	public static final int DIALOG_FILE_ALREADY_EXISTS =5;
	public static final int DIALOG_CREATE_NEW_FOLDER =6;
	
	//Mime Type
	public static final int MIME_TYPE_MP3 = 1;
	public static final int MIME_TYPE_MP4 = 2;
	public static final int MIME_TYPE_PNG = 3;
	public static final int MIME_TYPE_JPG = 4;
	public static final int MIME_TYPE_JPEG = 5;
	public static final int MIME_TYPE_GIF = 6;
	public static final int MIME_TYPE_TXT = 7;
	public static final int MIME_TYPE_PDF = 8;
	public static final int MIME_TYPE_DOC = 9;
	public static final int MIME_TYPE_DOCX = 10;
	public static final int MIME_TYPE_XLS = 11;
	public static final int MIME_TYPE_XLSX = 12;
	public static final int MIME_TYPE_ZIP = 13;
		
}
