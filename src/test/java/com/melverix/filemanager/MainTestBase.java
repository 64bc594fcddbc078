/*
 * Base for Robolectric tests of Main. Before each test it mounts external storage, makes the work
 * folder and resets static state in Util, Main and FileUtil; then start() builds the activity on a
 * chosen folder. Helpers act as a user would: row helpers find a position by file or app name in
 * the list adapter, menu helpers fire an item id on the unwrapped menu, and dialog helpers search
 * the latest dialog shown. Every helper that triggers work ends with idle(), so posted callbacks
 * and AsyncTask results run before the test asserts. Dialog helpers must follow the step that
 * opens their dialog.
 */
package com.melverix.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.melverix.filemanager.application.ApplicationInformation;
import com.melverix.filemanager.pref.ShaerdPref;
import com.melverix.filemanager.slidingmenu.SlidingMenuItemSetters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts Main on mounted external storage and does what a user does: taps and long-presses rows,
 * picks action bar, action mode and sliding menu items, fills and confirms dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTestBase {
	// Main's menu and action mode item ids
	static final int NEW_FOLDER = 1, REFRESH = 2, BOOKMARK = 3, PASTE = 6, SORT = 8, SEARCH = 9,
			BACK = 10, SETTINGS = 12;
	/**
	 * RENAME has the same value as SETTINGS; they belong to different menus, so act() and pick()
	 * keep them apart.
	 */
	static final int RENAME = 12, CUT = 13, COPY = 14, DELETE = 15, COMPRESS = 16, GET_INFO = 17,
			LABEL_SUB = 18, SELECTALL_SUB = 19, SHARE = 20;
	static final int APP_OPEN = 0, APP_PLAYSTORE = 1, APP_BACKUP = 2, APP_UNINSTALL = 3,
			APP_SHARE = 4, APP_INFO = 5;

	protected Context app;
	protected File ext;
	protected File work;
	protected Main main;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Background work runs as soon as a task is executed; its result still waits for the
		// main looper, as on a device.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		ext = Environment.getExternalStorageDirectory();
		// mkdirs is used, so dir returns the folder whether or not it already existed.
		work = dir(ext, "work");
		// These statics are set back before every test, so one test's selection, flags or file
		// command cannot carry into the next.
		Util.newFolderFlag = false;
		Util.flagColorLabel = false;
		Util.flagApplicationSort = false;
		Main.selectedFiles = null;
		FileUtil.setFileCommand(-1);
	}

	/** Starts Main on folder home, through the "remember last folder" setting. */
	protected Main start(File home) {
		ShaerdPref pref = new ShaerdPref(app);
		// Main is expected to open the remembered path on create. setup() runs create, start and
		// resume; the idle afterwards lets the posted listing finish.
		pref.SetLastViewdFolder(true);
		pref.SetPathOfLastVisitedFolder(home.getPath());
		main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		return main;
	}

	protected static void idle() {
		// Runs only tasks due at the current looper time; delayed ones need idleFor, as used for
		// the exit timing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static File dir(File parent, String name) {
		File f = new File(parent, name);
		f.mkdirs();
		return f;
	}

	protected static File file(File parent, String name, String text) throws IOException {
		File f = new File(parent, name);
		// FileOutputStream truncates, so an existing file gets exactly the new text.
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	protected static String read(File f) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	protected ListView list() {
		return (ListView) main.findViewById(R.id.listFiles);
	}

	protected List<String> rows() {
		Adapter adapter = list().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Items that are not Files are cast to ApplicationInformation, so the Applications
			// view also works; any other item type throws ClassCastException.
			names.add(item instanceof File ? ((File) item).getName()
					: ((ApplicationInformation) item).getAppName());
		}
		return names;
	}

	protected View rowView(String name) {
		// A fresh view is built each time because convertView is null. An unknown name gives index
		// -1.
		return list().getAdapter().getView(rows().indexOf(name), null, list());
	}

	protected void tap(String name) {
		int position = rows().indexOf(name);
		list().performItemClick(rowView(name), position, position);
		idle();
	}

	protected void longPress(String name) {
		int position = rows().indexOf(name);
		// The long-click listener is called directly; no touch event is simulated.
		list().getOnItemLongClickListener().onItemLongClick(list(), rowView(name), position,
				position);
		idle();
	}

	/** Taps an entry of the sliding menu. */
	protected void slide(String name) {
		ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
		for (int i = 0; i < menu.getCount(); i++) {
			// Names must match exactly; the first match wins, and no match fails the test.
			if (((SlidingMenuItemSetters) menu.getAdapter().getItem(i)).getItemName().equals(name)) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no sliding menu entry " + name);
	}

	protected Menu mainMenu() {
		return ReflectionHelpers.getField(main, "mMainMenu");
	}

	protected ActionMode actionMode(String field) {
		return ReflectionHelpers.getField(main, field);
	}

	/** Picks an action bar item. */
	protected void pick(int id) {
		pick(mainMenu(), id);
	}

	/** Picks an item of the file action mode. */
	protected void act(int id) {
		pick(actionMode("actionMode").getMenu(), id);
	}

	protected static void pick(Menu menu, int id) {
		((MenuWrapper) menu).unwrap().performIdentifierAction(id, 0);
		idle();
	}

	/** Sorts through the Sort dialog: option 0 Name, 1 Last Modified, 2 Size. */
	protected void sort(int option, boolean ascending) {
		pick(SORT);
		ListView options = (ListView) dialog().findViewById(R.id.dialog_sort_list_view);
		// For example, sort(2, false) clicks the Size row, then the Descending button.
		options.getAdapter().getView(option, null, options).performClick();
		idle();
		dialog().findViewById(ascending ? R.id.btn_dialog_sort_Ascending
				: R.id.btn_dialog_sort_Descending).performClick();
		idle();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Types text into the latest dialog's field and presses its button. */
	protected static void fillDialog(String text) {
		View root = dialog().getWindow().getDecorView();
		// Only the first EditText receives text; a dialog without one throws
		// IndexOutOfBoundsException.
		find(root, EditText.class).get(0).setText(text);
		// Every plain Button is clicked in depth-first tree order, while CheckBoxes and other
		// CompoundButtons are skipped.
		for (Button button : find(root, Button.class)) {
			if (!(button instanceof android.widget.CompoundButton))
				button.performClick();
		}
		idle();
	}

	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Pre-order walk with the root included, so list order follows the view tree.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}
}
