/*
 * Stores bookmarks and per-path color labels in a local SQLite database with two tables. One table
 * holds bookmark content and name; the other maps a file path to a color type. Each public data
 * method opens the writable database, runs one insert, delete, update or query, and closes it
 * before returning, so no handle stays open between calls. Query results are copied into lists or
 * maps before the cursor closes.
 */
package com.melverix.filemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melverix.filemanager.Main;
import com.melverix.filemanager.Util;
import com.melverix.filemanager.slidingmenu.BookmarksSetters;

import java.util.ArrayList;
import java.util.HashMap;

public class SQLiteAdapter extends SQLiteOpenHelper {
	public static final String MYDATABASE_NAME = "MY_BOOKMARKDATABASE";
	public static final String MYDATABASE_TABLE = "MY_BOOKMARKTABLE";
	public static final String TABLE_COLOR_LABEL = "COLOR_TABLE";
	public static final int MYDATABASE_VERSION = 1;
	public static final String KEY_ID = "_id";

	public static final String KEY_CONTENT = "Content";
	public static final String KEY_NAME = "name";

	public static final String KEY_COLOR_ID = "color_id";
	public static final String KEY_COLOR_PATH = "color_path";
	public static final String KEY_COLOR_TYPE = "color_type";

	/**
	 * Bookmark table columns are the autoincrement _id, then Content and name; queueAll reads the
	 * columns back by position.
	 */
	private static final String SCRIPT_CREATE_DATABASE = "create table "
			+ MYDATABASE_TABLE + " (" + KEY_ID
			+ " integer primary key autoincrement, " + KEY_CONTENT
			+ " text not null," + KEY_NAME + " text not null );";

	/**
	 * Color table columns are id, path and type in that order; the SELECT * query in
	 * getAllSameColorLabels reads indices 1 and 2 and depends on this order.
	 */
	private static final String CREATE_COLOR_TABLE = "create table "
			+ TABLE_COLOR_LABEL + " (" + KEY_COLOR_ID
			+ " integer primary key autoincrement, " + KEY_COLOR_PATH
			+ " text not null, " + KEY_COLOR_TYPE + " text not null );";

	/**
	 * Shared by all methods and reassigned on every call, so it is valid only inside the method
	 * that opened it.
	 */
	private SQLiteDatabase db;

	public SQLiteAdapter(Context context) {

		super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		Log.d("test", "Sql constructor called.....");
		// When Util.newFolderFlag is set, the context must be a Main activity, because it is cast
		// and RemoveNewFolder is called on it.
		if (Util.newFolderFlag == true) {

			Main main = (Main) context;
			main.RemoveNewFolder();

			Log.d("test", "Remove folder...");

		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(SCRIPT_CREATE_DATABASE);

		db.execSQL(CREATE_COLOR_TABLE);

	}

	/**
	 * Does nothing, so raising MYDATABASE_VERSION would leave the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insertColorData(String path, String color_type) {

		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_COLOR_PATH, path);
		contentValues.put(KEY_COLOR_TYPE, color_type);

		db = this.getWritableDatabase();

		// insert returns the new row id, or -1 if the insert fails.
		Long _id = db.insert(TABLE_COLOR_LABEL, null, contentValues);

		db.close();

		return _id;
	}

	public long insert(String Content, String name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CONTENT, Content);
		contentValues.put(KEY_NAME, name);
		db = this.getWritableDatabase();
		Long _id = db.insert(MYDATABASE_TABLE, null, contentValues);
		db.close();
		return _id;
	}

	public int deleteAllColorLabels() {

		db = this.getWritableDatabase();
		int i = db.delete(TABLE_COLOR_LABEL, null, null);
		db.close();
		return i;
	}

	public int deleteAll() {

		db = this.getWritableDatabase();
		int i = db.delete(MYDATABASE_TABLE, null, null);
		db.close();
		return i;
	}

	/**
	 * Returns the number of rows removed; this is 0 when no label exists for that path.
	 */
	public int deleteColorLabel(String colorPath) {

		db = this.getWritableDatabase();
		int i = db
				.delete(TABLE_COLOR_LABEL, KEY_COLOR_PATH + "=?",
						new String[] { colorPath });
		db.close();
		return i;
	}

	public int delete(String content) {

		db = this.getWritableDatabase();
		int i = db.delete(MYDATABASE_TABLE, KEY_CONTENT + "=?",
				new String[] { content });
		db.close();
		return i;
	}

	public HashMap<String, String> getAllColorLabels() {

		String[] Columns = {
				KEY_COLOR_ID,
				KEY_COLOR_PATH,
				KEY_COLOR_TYPE,

		};
		db = this.getWritableDatabase();

		Cursor cursor = db.query(TABLE_COLOR_LABEL, Columns, null, null, null,
				null, null);

		HashMap<String, String> MapData = new HashMap<String, String>();

		// The count check is needed because the do-while body reads a row before any check that
		// one exists.
		if (cursor.getCount() != 0) {

			cursor.moveToFirst();

			do {

				// Keyed by path, so if two rows share a path the later row's color wins.
				MapData.put(cursor.getString(1), cursor.getString(2));

			} while (cursor.moveToNext());

		}
		cursor.close();
		db.close();
		return MapData;

	}

	public ArrayList<BookmarksSetters> queueAll() {
		String[] Columns = { KEY_ID, KEY_CONTENT, KEY_NAME };
		db = this.getWritableDatabase();

		Cursor cursor = db.query(MYDATABASE_TABLE, Columns, null, null, null,
				null, null);
		ArrayList<BookmarksSetters> queueArray = new ArrayList<BookmarksSetters>();

		if (cursor.getCount() != 0) {

			cursor.moveToFirst();

			do {

				BookmarksSetters bookmark = new BookmarksSetters();

				// Indices follow the Columns array: 0 is the id, 1 the content stored as the path,
				// and 2 the name.
				bookmark.setID(cursor.getString(0));
				bookmark.setName(cursor.getString(2));
				bookmark.setPath(cursor.getString(1));

				queueArray.add(bookmark);

			} while (cursor.moveToNext());

		}
		cursor.close();
		db.close();
		return queueArray;
	}

	public boolean isColorLabelAvailable(String filePath) {

		db = this.getWritableDatabase();

		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_COLOR_LABEL + " WHERE "
				+ KEY_COLOR_PATH + "= ?", new String[] { String.valueOf(filePath) });
		int i = c.getCount();
		c.close();

		db.close();
		if (i == 0)

			return false;
		else
			return true;
	}

	public int updateColorLabel(String path, String color) {

		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_COLOR_PATH, path);
		contentValues.put(KEY_COLOR_TYPE, color);

		db = this.getWritableDatabase();

		// Only existing rows for that path change; the result is the number of rows updated, which
		// is 0 when the path has no label yet.
		int i = db.update(TABLE_COLOR_LABEL, contentValues, KEY_COLOR_PATH
				+ "= ?", new String[] { String.valueOf(path) });

		db.close();
		return i;

	}

	/**
	 * Returns a path-to-color map of every label with the given color type, or an empty map when
	 * none match.
	 */
	public HashMap<String, String> getAllSameColorLabels(String color_type) {

		db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COLOR_LABEL
				+ " WHERE " + KEY_COLOR_TYPE + "= ?", new String[] { String.valueOf(color_type) });

		int i = cursor.getCount();
		Log.d("test", "Count " + i);
		HashMap<String, String> MapData = new HashMap<String, String>();

		if (cursor.getCount() != 0) {

			cursor.moveToFirst();

			do {

				MapData.put(cursor.getString(1), cursor.getString(2));

			} while (cursor.moveToNext());

		}
		cursor.close();
		db.close();
		return MapData;

	}

	/**
	 * Reports whether a bookmark whose Content equals filePath exists.
	 */
	public boolean isBookmarked(String filePath) {

		db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + MYDATABASE_TABLE + " WHERE "
				+ KEY_CONTENT + "= ?", new String[] { String.valueOf(filePath) });
		// Any matching row counts, so duplicate bookmarks of the same path still give true.
		int i = c.getCount();
		c.close();
		db.close();
		if (i == 0)
			return false;
		else
			return true;
	}

}
