/*
 * Runs a file browser and an installed-app manager in one activity, where a single ListView
 * switches between a FileAdapter for the current folder and an ApplicationAdapter for apps. A
 * sliding side menu opens fixed shortcut folders, the app list and bookmarks stored in SQLite.
 * Navigation state lives in the static Util fields currentFile and stackForCurrentFile:
 * ThreadLoadFiles is run with a folder, and Back pops saved listings. File and app operations
 * start from two action modes or from dialogs, run as background tasks and report back through
 * ThreadResponseHandler, which reloads the folder and updates the menus. Selections are held in
 * the static selectedFiles and selecteFilesToCopy lists and as positions in listOfSelectedApp,
 * which index into applicationInformations.
 */
package com.melverix.filemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.melverix.filemanager.application.ApplicationAdapter;
import com.melverix.filemanager.application.ApplicationInformation;
import com.melverix.filemanager.database.SQLiteAdapter;
import com.melverix.filemanager.pref.ShaerdPref;
import com.melverix.filemanager.slidingmenu.BookmarksSetters;
import com.melverix.filemanager.slidingmenu.SlidingMenuAdapter;
import com.melverix.filemanager.slidingmenu.SlidingMenuItemSetters;
import com.melverix.filemanager.stack.CurrentFile;
import com.melverix.filemanager.threads.ThreadApplicationBackup;
import com.melverix.filemanager.threads.ThreadApplicationList;
import com.melverix.filemanager.threads.ThreadColorLabelLoad;
import com.melverix.filemanager.threads.ThreadCopyFiles;
import com.melverix.filemanager.threads.ThreadCutFiles;
import com.melverix.filemanager.threads.ThreadLoadFiles;
import com.melverix.filemanager.threads.ThreadSearchFile;
import com.melverix.filemanager.threads.ThreadUnZipFiles;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Main extends SherlockActivity implements OnItemLongClickListener,
		OnItemClickListener {

	/**
	 * MAIN_MENU is the group id for every item added in this class. The APP_ values are item ids
	 * in the application action mode, so APP_OPEN shares the value 0 with MAIN_MENU without
	 * clashing, because the two belong to different Menu objects.
	 */
	private static final int MAIN_MENU = 0, SUB_MENU = 1, APP_OPEN = 0,
			APP_PLAYSTORE = 1, APP_BACKUP = 2, APP_UNINSTALL = 3,
			APP_SHARE = 4, APP_INFO = 5, APP_SELECTALL = 6;

	/**
	 * These values equal the order argument given to each application action item when it is
	 * added: Share 0, Play Store 1, Backup 2, Uninstall 3, Open 4, Info 5.
	 */
	private static final int INDEX_APP_SHARE = 0, INDEX_APP_PLAYSTORE = 1,
			INDEX_APP_BACKUP = 2, INDEX_APP_UNINSTALL = 3, INDEX_APP_OPEN = 4,
			INDEX_APP_INFO = 5, INDEX_APP_SELECTALL = 6;

	/**
	 * These values match the order argument of the main-menu items that are added: Back 1, Search
	 * 2, Paste 3, Sort 4, New Folder 5, Refresh 6, Add to Bookmark 7, Settings 9.
	 */
	private static final int INDEX_MAIN_BACK = 1, INDEX_MAIN_SEARCH = 2,
			INDEX_MAIN_PASTE = 3, INDEX_MAIN_SORT = 4, INDEX_MAIN_NEWFOLDER = 5,
			INDEX_MAIN_REFRESH = 6, INDEX_MAIN_BOOKMARK = 7,
			INDEX_MAIN_SELECTALL = 8, INDEX_MAIN_SETTING = 9;

	/**
	 * These values match the order arguments used for the file action mode items, from Rename at 0
	 * to Select All at 8.
	 */
	private static final int INDEX_RENAME = 0, INDEX_CUT = 1, INDEX_COPY = 2,
			INDEX_DELETE = 3, INDEX_SHARE = 4, INDEX_COMPRESS = 5,
			INDEX_GETINFO = 6, INDEX_LABEL = 7, INDEX_SELECTALL = 8;

	// Main menu item ids
	private static final int NEW_FOLDER = 1, REFRESH = 2, BOOKMARK = 3,
			SELECT_ALL = 4, HELP = 5, PASTE = 6, SORT = 8, SEARCH = 9,
			BACK = 10, SETTINGS = 12;

	// Action mode item ids
	private static final int RENAME = 12, CUT = 13, COPY = 14, DELETE = 15,
			COMPRESS = 16, GET_INFO = 17, LABEL_SUB = 18, SELECTALL_SUB = 19,
			SHARE = 20;

	/**
	 * API level compared against DEVICE_VERSION before the overflow-menu reflection in onCreate
	 * runs.
	 */
	public static final int DEVICE_HONEYCOMB = 11;

	// Dialog ids
	private static final int DIALOG_CONTEXT_MENU = 1,
			DIALOG_FILE_PROPERTIES = 2, DIALOG_RENAME = 3, DIALOG_ERROR = 4,
			CREATE_FOLDER = 6;

	/**
	 * Static, and null while nothing is selected. The first selected file creates it and
	 * clearSelectedFilesArray empties it and sets it back to null, so readers must check for null,
	 * as Delete does.
	 */
	public static ArrayList<File> selectedFiles;
	/**
	 * The files held for Paste. Cut and Copy fill it before their action mode ends, so it outlives
	 * the selection and a later folder change, and Paste can run in another folder.
	 */
	public static ArrayList<File> selecteFilesToCopy = new ArrayList<File>();

	private SQLiteAdapter sqlAdapter;

	private int CountSelectedFile;
	private SlidingMenu slidingMenu;
	private ArrayAdapter<String> menuAdapter;
	private ApplicationAdapter applicationAdapter;

	/**
	 * Kept from onCreateOptionsMenu so that Paste and New Folder can be added or removed later. It
	 * stays null until the menu is first built, which is why RemoveNewFolder and AddNewFolderIcon
	 * check it.
	 */
	private Menu mMainMenu;
	private ContextMenuDialog contextMenuDialog;
	private ListView listFiles;
	private ListView mLstSlidingMenu;
	private FileAdapter fileAdapter;
	private SlidingMenuAdapter slidingMenuAdapter;

	private ThreadResponseHandler threadResponseHandler;

	/**
	 * The file action mode, started by the first long press. Finishing it runs
	 * ActionModeCallBackListner.onDestroyActionMode, which resets the whole file selection.
	 */
	private ActionMode actionMode;
	private ActionMode applicationActionMode;
	private Context context;
	/**
	 * The file that was last long-pressed. Rename and Get Info act on this one file, not on
	 * selectedFiles.
	 */
	private File selectedFile;

	/**
	 * The app list that listOfSelectedApp positions index into. It is started empty in onCreate,
	 * replaced through setCompleteApplicationList and reordered in place by
	 * ThreadSortApplications.
	 */
	private ArrayList<ApplicationInformation> applicationInformations;
	public boolean flag = false;
	/**
	 * Built from listOfSelectedApp each time Backup, Uninstall or Share is chosen, and cleared by
	 * clearSelectedApplictionItemList.
	 */
	private ArrayList<ApplicationInformation> selectedApplicationsList;
	public static final int DEVICE_VERSION = android.os.Build.VERSION.SDK_INT;
	/**
	 * Listens for package removal while the activity lives. It is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver br;
	/**
	 * The sorted copy that ThreadSortApplications fills on its worker thread and then gives to the
	 * application adapter.
	 */
	private ArrayList<ApplicationInformation> appListForAdapter = new ArrayList<ApplicationInformation>();

	/**
	 * The rows of the side menu: the fixed items first, in the order of items, and then one row
	 * per bookmark. A click or long-click position indexes this list, and a non-null item path
	 * marks a row as a bookmark.
	 */
	private ArrayList<SlidingMenuItemSetters> setters;

	/**
	 * The order matters: Util.selectedPos 0 maps to the sort key "name", 1 to "date", and any
	 * other value to "size".
	 */
	private String[] sortFilesOptions = { "Name", "Last Modified", "Size" };

	// for exit Button
	private int exitButtonCount = 0;

	// Flag for multi select
	private boolean isMultiSelectModeOn = false;

	/**
	 * isSelectedAll switches the Select All item between its two titles. onDestroyActionMode
	 * resets it so that each new file action mode starts with Select All.
	 */
	private boolean isSelectedAll = false, isCopied = false;

	/**
	 * Parallel to imageIcon. The side-menu click handler finds the fixed rows by comparing these
	 * names, ignoring case, so a renamed entry here must be renamed there too.
	 */
	private String[] items = { "Applications", "Backups", "Camera",
			"Internal Memory", "Music", "Movies", "SD Card", "Color Filter",
			"Bookmarks",

	};

	/**
	 * colorNames and colorCodes are parallel and are indexed by the same position from the label
	 * dialog. Index 0 ("None") removes a label instead of storing one.
	 */
	private String colorNames[] = { "None", "Red", "Green", "Blue", "Orange",
			"Black", "Pink", };
	/**
	 * For example, choosing the third row, Green, gives index 2, and the label dialog then stores
	 * colorCodes[2], "#38b023", for each selected path.
	 */
	private String colorCodes[] = { "#123456", "#b83232", "#38b023", "#49489e",
			"#f6914f", "#171717", "#f67ef8" };

	/**
	 * isAppMultiselectModeOn is true while the application action mode is shown. A plain tap on an
	 * app toggles its selection only when this is set; otherwise the tap does nothing.
	 */
	private boolean isAppMultiselectModeOn = false;

	/**
	 * The colour index applied by the label dialog. On OK it is overwritten with
	 * Util.positionForSetColor before use.
	 */
	private int colorID = 0;

	// For Application Management

	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";

	/**
	 * The extra key passed to the settings details screen on API 8. Older levels use
	 * APP_PKG_NAME_21 instead.
	 */
	private static final String APP_PKG_NAME_22 = "pkg";

	/**
	 * Positions into applicationInformations, in selection order. Open, Play Store and Info use
	 * only the entry at index 0.
	 */
	private ArrayList<Integer> listOfSelectedApp;

	/**
	 * Must be at least as long as items, because onCreate indexes both arrays with the same loop
	 * counter and bound.
	 */
	private int imageIcon[] = { R.drawable.ic_apps, R.drawable.ic_action_backup,
			R.drawable.ic_camera, R.drawable.ic_memory, R.drawable.ic_music,
			R.drawable.ic_movies, R.drawable.ic_card, R.drawable.blank,
			R.drawable.bookmarksn };

	// for list of Application from Device

	public void setCompleteApplicationList(
			ArrayList<ApplicationInformation> applictionList) {
		// A new list makes the selected positions point at different apps. Finishing the mode runs
		// onDestroyActionMode, which clears the adapter's marks, and the next long press clears
		// listOfSelectedApp.
		this.applicationInformations = applictionList;
		// The selected positions belonged to the old list.
		if (isAppMultiselectModeOn)
			applicationActionMode.finish();
	}

	/**
	 * Written both by setFilesForListAdapter and by ThreadSortFiles on its background thread; the
	 * sort's onPostExecute then passes it to fileAdapter.
	 */
	private File[] filesListForAdapter;

	/**
	 * The package-removed broadcast carries a package: data URI, and an IntentFilter only matches
	 * intents that carry data when it declares that scheme, so without this the receiver would
	 * never fire.
	 */
	private static final String SCHEME = "package";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The stack is static and would otherwise keep the history of an earlier instance of this
		// activity. flagforbackButton starts true, so the first Back drops the top entry, as the
		// Back case expects.
		Util.stackForCurrentFile.clear();
		Util.flagforbackButton = true;

		Log.d("test ", "size of stack  in on create :"
				+ Util.stackForCurrentFile.size());

		// Reloads the app list whenever a package is removed, so apps uninstalled through
		// APP_UNINSTALL leave the list once the system finishes.
		br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("test", "remove");
				new ThreadApplicationList(Main.this, applicationAdapter)
						.execute();
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme(SCHEME);
		registerReceiver(br, filter);
		// initialize has to run first: it sets the context field that LoadData uses for its
		// progress dialog, and it creates fileAdapter and sqlAdapter, which are used below.
		initialize();

		// Shows a progress dialog, reads the mount table in the background and then loads the
		// default folder, so the first listing appears only after that task ends.
		new LoadData(context).execute();

		setters = new ArrayList<SlidingMenuItemSetters>();
		// Adds the fixed rows without a path. The click handler treats a null path as "fixed
		// shortcut".
		for (int i = 0, len = items.length; i < len; i++) {

			SlidingMenuItemSetters set = new SlidingMenuItemSetters();
			set.setItemName(items[i]);
			set.setImage_Resource_id(imageIcon[i]);
			setters.add(set);
		}

		// Appends the stored bookmarks after the fixed rows, each with its path set, so both
		// side-menu listeners treat them as bookmarks.
		ArrayList<BookmarksSetters> list = sqlAdapter.queueAll();

		Log.d("test", "BookmarkSize " + list.size());

		if (list.size() != 0) {
			for (int i = 0, len = list.size(); i < len; i++) {
				SlidingMenuItemSetters set = new SlidingMenuItemSetters();
				set.setItemName(list.get(i).getName());
				set.setItemPath(list.get(i).getPath());
				set.setImage_Resource_id(R.drawable.blank);
				Log.d("test", "Name " + list.get(i).getName() + " Path "
						+ list.get(i).getPath());
				setters.add(set);
			}
		}

		// Started empty so that the ApplicationAdapter built on the first Applications click has a
		// list before ThreadApplicationList fills it.
		applicationInformations = new ArrayList<ApplicationInformation>();
		// Force Over Flow For ActionBar Icon
		if (DEVICE_VERSION >= DEVICE_HONEYCOMB) {
			try {
				ViewConfiguration config = ViewConfiguration.get(this);
				Field menuKeyField = ViewConfiguration.class
						.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {
				// Ignore
			}
		}
		setTitle("File Manager");

		// SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.menu);
		mLstSlidingMenu = (ListView) findViewById(R.id.lstSlidingMenu);
		slidingMenuAdapter = new SlidingMenuAdapter(this, setters, fileAdapter);
		mLstSlidingMenu.setAdapter(slidingMenuAdapter);
		mLstSlidingMenu.setOnItemClickListener(new SlidingMenuOnItemClickListner());
		mLstSlidingMenu
				.setOnItemLongClickListener(new SlidingMenuOnItemLongClickListner());

	}

	/**
	 * Closes the side menu, shows the file adapter under the title "<colorName> Label" and ends
	 * any application action mode along with its selected list.
	 */
	public void finishSlidingMenu(String colorName) {

		slidingMenu.showContent();
		setTitle(colorName + " Label");
		listFiles.setAdapter(fileAdapter);
		if (applicationActionMode != null) {

			applicationActionMode.finish();// hide ActionBar
			clearSelectedApplictionItemList();// Clear Array of Pakge Name
		}

	}

	@Override
	protected void onResume() {
		Log.d("test", "on Resume called........");
		super.onResume();
	}

	/**
	 * Sets up what the rest of the activity depends on: the context field, the list view and its
	 * listeners, the response handler, the database adapter and the colour-label map. At this
	 * point fileAdapter is built with filesListForAdapter, which is still null.
	 */
	private void initialize() {
		context = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listFiles = (ListView) findViewById(R.id.listFiles);
		// Each new activity starts with nothing to paste, even though the field is static.
		selecteFilesToCopy = new ArrayList<File>();

		// Set Custom Adapter
		fileAdapter = new FileAdapter(this, filesListForAdapter);
		listFiles.setAdapter(fileAdapter);

		// Initialize ListView
		listFiles.setOnItemClickListener(this);
		listFiles.setOnItemLongClickListener(this);

		// Built on the UI thread, so a Handler created without a Looper argument handles its
		// messages on that thread, where the background tasks' results can touch views.
		threadResponseHandler = new ThreadResponseHandler();

		sqlAdapter = new SQLiteAdapter(this);
		// Loads every stored label once at start-up. The label dialog reloads the map after each
		// change so that the adapter draws the new colours.
		SetterColorLabel.setColorMap(sqlAdapter.getAllColorLabels());

	}

	/**
	 * Stores the array for later sorts and asks the adapter to redraw.
	 */
	public void setFilesForListAdapter(File[] listsFiles) {
		this.filesListForAdapter = listsFiles;
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the main menu once. The order argument, not the order of the add calls, decides
	 * placement. Paste is not added here; Cut and Copy add it with order 3, between Search and
	 * Sort.
	 */
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Show Menu Items

		mMainMenu = menu;

		// Setting Back Button
		mMainMenu.add(MAIN_MENU, BACK, 1, "Back")
				.setIcon(R.drawable.ic_action_arrow_left)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Setting Search
		mMainMenu.add(MAIN_MENU, SEARCH, 2, "Search")
				.setIcon(R.drawable.ic_action_search)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		mMainMenu.add(MAIN_MENU, SORT, 4, "Sort")
				.setIcon(R.drawable.ic_action_sort)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		mMainMenu.add(MAIN_MENU, NEW_FOLDER, 5, "New Folder")
				.setIcon(R.drawable.ic_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		mMainMenu.add(MAIN_MENU, REFRESH, 6, "Refresh")
				.setIcon(R.drawable.ic_action_refresh)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		mMainMenu.add(MAIN_MENU, BOOKMARK, 7, "Add to Bookmark")
				.setIcon(R.drawable.ic_action_add_bookmark)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		mMainMenu.add(MAIN_MENU, SETTINGS, 9, "Settings");

		return true;
	}

	/**
	 * Takes New Folder off the action bar while a colour filter is shown (Util.newFolderFlag).
	 */
	public void RemoveNewFolder() {
		if (mMainMenu != null) {
			mMainMenu.removeItem(NEW_FOLDER);
		}
	}

	/**
	 * Puts New Folder back, as onCreateOptionsMenu adds it, when a folder is loaded again.
	 */
	public void AddNewFolderIcon() {
		// The findItem check keeps repeated calls from adding a second New Folder item.
		if (mMainMenu != null && mMainMenu.findItem(NEW_FOLDER) == null) {
			mMainMenu.add(MAIN_MENU, NEW_FOLDER, 5, "New Folder")
					.setIcon(R.drawable.ic_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case NEW_FOLDER:
			// The title doubles as a view-mode flag: while it reads "Applications", New Folder
			// does nothing.
			if (!(getTitle().toString().equalsIgnoreCase("Applications"))) {
				this.showDialog(CREATE_FOLDER);
			}
			break;

		case PASTE:

			// The command was stored by the Cut or Copy action, and it decides which background
			// task the paste starts.
			switch (FileUtil.getFileCommand()) {

			case IConstants.FILE_COMMAND_COPY:

				Log.d("test", "in paste size of selected file to copy...."
						+ selecteFilesToCopy.size());
				int counter = 0;
				// With nothing held, the break leaves only the inner switch, so Paste becomes a
				// no-op.
				if (selecteFilesToCopy == null
						|| selecteFilesToCopy.size() == 0) {
					break;
				}

				int len = selecteFilesToCopy.size();

				// Counts the held files whose names already exist in the current folder. For
				// example, copying a.txt and b.txt into a folder that already has a.txt gives
				// counter 1, so the overwrite dialog is shown instead of copying at once.
				for (int i = 0; i < len; i++) {
					if (FileUtil.isFileAlreadyPresent(
							selecteFilesToCopy.get(i), Util.getCurrentFile())) {
						counter++;
					}
				}

				// if a file is already present, ask before overwriting

				Log.d("test", "Already " + counter);
				if (counter > 0) {
					new DialogFileAlreadyExists(Main.this, IConstants.FILE_COMMAND_COPY,
							threadResponseHandler).show();
				} else {
					new ThreadCopyFiles(this, threadResponseHandler).execute();
				}

				break;

			case IConstants.FILE_COMMAND_CUT:

				// Cut starts moving at once, with no check for existing names.
				new ThreadCutFiles(this, threadResponseHandler).execute();

				break;

			default:
				break;
			}

			break;

		case SORT:
			// use create dialog fo sort
			final Dialog mdialog = new Dialog(context);
			mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mdialog.setContentView(R.layout.dialog_sort);
			// Resets the chosen row to Name. The Ascending and Descending buttons read
			// Util.selectedPos when pressed.
			Util.selectedPos = 0;// for initially checking
			Log.d("test", "ini poston of sort" + Util.selectedPos);
			ListView lstView = (ListView) mdialog
					.findViewById(R.id.dialog_sort_list_view);
			AdapterSortBy sb = new AdapterSortBy(context, sortFilesOptions);
			lstView.setAdapter(sb);

			Button dialogBtnAsc = (Button) mdialog
					.findViewById(R.id.btn_dialog_sort_Ascending);
			Button dialogBtnDesc = (Button) mdialog
					.findViewById(R.id.btn_dialog_sort_Descending);

			dialogBtnAsc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					mdialog.dismiss();
					Log.d("test", "on ok poston of sort" + Util.selectedPos);
					String sort = "name";
					// Maps the chosen row to a sort key and saves the key and the ascending
					// direction, so the choice persists in preferences. For example, row 1 saves
					// "date" with ascending true.
					if (Util.selectedPos == 0) {

						sort = "name";

						new ShaerdPref(context).SetSortBy(sort);
						new ShaerdPref(context).setAsec(true);
					} else if (Util.selectedPos == 1) {

						sort = "date";
						new ShaerdPref(context).SetSortBy(sort);
						new ShaerdPref(context).setAsec(true);
					} else {
						sort = "size";
						new ShaerdPref(context).SetSortBy(sort);
						new ShaerdPref(context).setAsec(true);
					}

					Log.d("test", "call to sort array... :" + sort);
					// Util.flagApplicationSort decides whether the list being sorted is the app
					// list or the current folder.
					if (Util.flagApplicationSort) {
						// Sorting For Application
						Log.d("test", "sorting for application...");
						new ThreadSortApplications(context, sort, true)
								.execute();
					} else {
						new ThreadSortFiles(context, sort, true).execute();
					}

				}
			});

			dialogBtnDesc.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					mdialog.dismiss();
					String sort = "name";
					// The same mapping as Ascending, except that the saved direction is false.
					if (Util.selectedPos == 0) {
						sort = "name";
						new ShaerdPref(context).SetSortBy(sort);
						new ShaerdPref(context).setAsec(false);
					} else if (Util.selectedPos == 1) {
						sort = "date";
						new ShaerdPref(context).SetSortBy(sort);
						new ShaerdPref(context).setAsec(false);
					} else {
						sort = "size";
						new ShaerdPref(context).SetSortBy(sort);
						new ShaerdPref(context).setAsec(false);
					}

					// if sort for Application
					if (Util.flagApplicationSort) {
						Log.d("test ", "in app desc");
						new ThreadSortApplications(context, sort, false)
								.execute();
					} else {
						new ThreadSortFiles(context, sort, false).execute();
					}

				}
			});

			mdialog.show();
			break;

		case REFRESH:

			// refresh for application
			if ((getTitle().toString().equalsIgnoreCase("Applications"))) {
				// Refresh ListView
				new ThreadApplicationList(context, applicationAdapter)
						.execute();
			} else {
				// Refresh ListView
				new ThreadLoadFiles(fileAdapter, this, false)
						.execute(Util.getCurrentFile());
			}

			break;

		case SEARCH:
			if (!(getTitle().toString().equalsIgnoreCase("Applications"))) {
				new DialogSearchFile(this, threadResponseHandler).show();
			}
			break;

		// The home button toggles the side menu, since onCreate turned on the up arrow.
		case android.R.id.home:
			slidingMenu.toggle();
			break;

		case BACK:
			Log.d("test", "Current class........."
					+ String.valueOf(listFiles.getAdapter().getClass()));

			// if application list is showing currently
			if (listFiles.getAdapter().getClass().toString()
					.equals("class com.melverix.filemanager.application.ApplicationAdapter")) {
				// Showing Application
				listFiles.setAdapter(fileAdapter);
				fileAdapter.notifyDataSetChanged();
				Util.flagApplicationSort = false;
				setTitle(Util.currentFile.getAbsolutePath());
			} else {

				// At the file system root there is nowhere to go back to, so the history is also
				// emptied.
				if (Util.currentFile.getAbsolutePath().equalsIgnoreCase("/")) {

					Toast.makeText(context, "You can not back any more", 100)
							.show();
					Util.stackForCurrentFile.clear();

				} else if (Util.currentFile.getName().equalsIgnoreCase("mnt")) {
					Log.d("test", "again want to back");
					File toBack = Util.currentFile.getParentFile();
					if (toBack != null) {
						Util.currentFile = toBack;
						new ThreadLoadFiles(fileAdapter, this, true)
								.execute(toBack);
						setTitle(Util.currentFile.getAbsolutePath());
					}

					Log.d("test",
							"Currrent file name in mnt back:"
									+ Util.currentFile.getAbsolutePath());
				} else if (Util.currentFile.getName().equalsIgnoreCase(
						Environment.getExternalStorageDirectory().getName())) {
					Log.d("test", "sdcard back");

					File toBack = Util.currentFile.getParentFile();
					if (toBack != null) {
						Util.currentFile = toBack;
						new ThreadLoadFiles(fileAdapter, this, true)
								.execute(toBack);
						setTitle(Util.currentFile.getAbsolutePath());
					}

					Log.d("test",
							"Currrent file name in sdcard back:"
									+ Util.currentFile.getName());
				} else {
					Log.d("test", "normal Back");

					Log.d("test ", "curren file :" + Util.currentFile.getName());
					// If the stack is empty, Back does nothing here.
					if (!(Util.stackForCurrentFile.isEmpty())) {

						Log.d("test", "size of Stack In Back Button Before pop "
								+ Util.stackForCurrentFile.size());

						// Traced on a stack [A, B, C] while C is shown: pop C, pop B, show B and
						// push B again, leaving [A, B]. The next Back pops B and A, shows A and
						// leaves [A]. With one entry left, the size check skips the discard, so A
						// is popped, shown again and pushed back.
						if ((Util.flagforbackButton == true)
								&& (Util.stackForCurrentFile.size() > 1)) {
							CurrentFile cFile = Util.stackForCurrentFile.pop();

							Log.d("test ",
									"size of List  : "
											+ cFile.getCurrentfiles().size());

							Log.d("test ",
									"Size of Stack After Pop first File  : "
											+ Util.stackForCurrentFile.size());
							Util.flagforbackButton = false;

						}

						// The top entry is the folder shown, so the flag makes Back throw it away
						// first, then pop the one below it and show its saved listing directly
						// through fileAdapter.setFiles, without reloading from disk.
						CurrentFile cFile = Util.stackForCurrentFile.pop();

						// Copies the saved listing into an array, because fileAdapter.setFiles
						// takes a File array.
						File[] backDirArray = new File[cFile.getCurrentfiles()
								.size()];

						Log.d("test",
								"Size of files"
										+ cFile.getCurrentfiles().size());
						Log.d("test", "size of Stackafter pop one : "
								+ Util.stackForCurrentFile.size());

						for (int l = 0; l < cFile.getCurrentfiles().size(); l++) {
							Log.d("test",
									"name of file :"
											+ cFile.getCurrentfiles().get(l)
													.getName());
							backDirArray[l] = cFile.getCurrentfiles().get(l);
						}
						setTitle(cFile.getPath());
						// Util.currentFile must follow the shown listing, because Paste, Refresh,
						// Bookmark and the handler's reloads all act on it.
						Util.currentFile = new File(cFile.getPath());
						Log.d("test ", "size of bac dir:" + backDirArray.length);
						fileAdapter.setFiles(backDirArray);
						Log.d("test", "adapter updated");

						// the folder shown goes back on top, as after a load
						Util.stackForCurrentFile.push(cFile);
						Util.flagforbackButton = true;
					}
				}
			}

			break;

		case BOOKMARK:
			String path = Util.currentFile.getPath().toString();
			// isBookmarked stops the same path from being stored twice. A new bookmark is added to
			// the database and to the side menu at once, without a restart.
			if (!sqlAdapter.isBookmarked(path)) {
				sqlAdapter.insert(path, Util.currentFile.getName());
				SlidingMenuItemSetters set = new SlidingMenuItemSetters();
				set.setItemName(Util.currentFile.getName());
				set.setItemPath(Util.currentFile.getPath().toString());
				set.setImage_Resource_id(R.drawable.blank);
				slidingMenuAdapter.addItem(set);
				Toast.makeText(this, "Bookmark has been added",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Already Bookmarked", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case SETTINGS:
			// call to setting activity
			startActivity(new Intent(this, ActivitySetting.class));
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up as a double press. The first press shows a toast and starts a
		// 1000 ms timer that resets exitButtonCount to 0; a second press inside that window sees a
		// count of 1 and exits.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (exitButtonCount == 1) {
				// clear Stack
				Util.stackForCurrentFile.clear();
				Log.d("test",
						"at exit is empty:"
								+ Util.stackForCurrentFile.isEmpty());

				Log.d("test", "test"
						+ new ShaerdPref(this).getIsLastVisitedFolderShow());
				// If the preference asks for it, the folder shown at exit is saved, so a later
				// start can open there.
				if (new ShaerdPref(this).getIsLastVisitedFolderShow() == true) {
					new ShaerdPref(this).SetPathOfLastVisitedFolder(Util.currentFile.getPath());
					Log.d("test", "path stored");
				} else {
					Log.d("test", "path not stored");
				}
				finish();
			} else {
				new CountDownTimer(1000, 100) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						exitButtonCount = 0;

					}
				}.start();
				showToast("Press Twice to Exit");

			}

			exitButtonCount++;

		}
		int i = event.getKeyCode();
		Log.d("tets", "key press" + i);
		// Returns false for every key, Back included.
		return false;

	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

	}

	/**
	 * this method is override over method of Activity Class, which creates a
	 * dialog when called
	 * 
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// With showDialog, each id is created only once and then reused; onPrepareDialog runs
		// before every showing to bind the dialog to the current selectedFile. An id not listed
		// here returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_FILE_PROPERTIES:
			DialogFilePropertites filePropertiesDialog = new DialogFilePropertites(
					this);
			dialog = filePropertiesDialog;
			filePropertiesDialog.setHeaderIcon(R.drawable.ic_info);
			filePropertiesDialog.setHeaderTitle("File Details");
			break;

		case DIALOG_RENAME:
			DialogFileRename renameDialog = new DialogFileRename(this,
					threadResponseHandler);
			renameDialog.setHeaderIcon(R.drawable.rename);
			renameDialog.setHeaderTitle("Rename");
			dialog = renameDialog;
			break;

		case DIALOG_ERROR:
			DialogError error = new DialogError(this);
			dialog = error;
			break;

		case CREATE_FOLDER:
			DialogNewFolder newFolderDialog = new DialogNewFolder(
					this, threadResponseHandler);
			dialog = newFolderDialog;
			break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// A header title is set only when a file has been long-pressed.
		if (id == DIALOG_CONTEXT_MENU) {
			if (selectedFile != null)
				contextMenuDialog.setHeaderTitle(selectedFile.getName());
		}
		if (id == DIALOG_FILE_PROPERTIES) {
			((DialogFilePropertites) dialog).setFile(selectedFile);
		}
		if (id == DIALOG_RENAME) {
			((DialogFileRename) dialog).setFile(selectedFile);
		}

	}

	private void selectedItemsCountInActionBar() {
		// The count comes from the adapter's marks, not from selectedFiles.
		actionMode.setTitle(((FileAdapter) listFiles.getAdapter())
				.selectedItemCount() + " Selected");
	}

	/**
	 * Toggles one app position both in the adapter's marks and in listOfSelectedApp, creating the
	 * list on first use. For example, with positions [3, 5], toggling 3 leaves [5] and toggling 7
	 * gives [5, 7].
	 */
	private void addselectedAppIndexInArrayList(int posi) {

		((ApplicationAdapter) listFiles.getAdapter()).toggleSelected(posi);

		if (listOfSelectedApp == null) {
			listOfSelectedApp = new ArrayList<Integer>();
			listOfSelectedApp.add(posi);

		} else if (listOfSelectedApp.contains(posi)) {
			Log.d("test", "already contain posi");
			for (int i = 0; i < listOfSelectedApp.size(); i++) {
				if (posi == listOfSelectedApp.get(i)) {
					Log.d("test", "index match" + i);
					listOfSelectedApp.remove(i);
				} else {
					Log.d("tes", "posi not match" + i);
				}
			}

		} else {
			listOfSelectedApp.add(posi);

		}
		applicationAdapter.notifyDataSetChanged();
		Log.d("test", "size of selected:" + listOfSelectedApp.size());

	}

	/**
	 * Sets the list to null rather than only emptying it, so the next Backup, Uninstall or Share
	 * builds a fresh one.
	 */
	private void clearSelectedApplictionItemList() {
		if (selectedApplicationsList != null) {
			selectedApplicationsList.clear();
			selectedApplicationsList = null;
		}
	}

	/**
	 * Toggles one row in the adapter's marks and in selectedFiles, which compares files with
	 * File.equals, that is by path. A row without a file changes only the adapter's mark.
	 */
	private void addItemToSelectedItemList(Integer position, FileView fileView) {

		((FileAdapter) listFiles.getAdapter()).toggleSelected(position);

		if (selectedFiles != null) {
			if (fileView.getFile() != null) {
				if (selectedFiles.contains(fileView.getFile())) {
					selectedFiles.remove(fileView.getFile());
				} else {
					selectedFiles.add(fileView.getFile());
				}
			}
		} else {
			if (fileView.getFile() != null) {
				selectedFiles = new ArrayList<File>();
				selectedFiles.add(fileView.getFile());
			}
		}

		((FileAdapter) listFiles.getAdapter()).notifyDataSetChanged();

		listFiles.invalidate();

		// Updates the "N Selected" title after each toggle.
		selectedItemsCountInActionBar();

	}

	/**
	 * Static, so it also empties the selection seen through Main.selectedFiles. clear() empties
	 * the list object itself, not only this reference.
	 */
	public static void clearSelectedFilesArray() {
		if (selectedFiles != null) {
			Log.d("test", "in clear selected files.............."
					+ selecteFilesToCopy.size());
			selectedFiles.clear();
			selectedFiles = null;
		}
	}

	/**
	 * Clears only the adapter's row marks; selectedFiles is left as it is.
	 */
	public void invalidateFileAdapter() {
		((FileAdapter) listFiles.getAdapter()).clearSelectedItems();
		((FileAdapter) listFiles.getAdapter()).notifyDataSetChanged();
		listFiles.invalidate();
	}

	/**
	 * Handles a long press on an item of the list view and starts the
	 * multi select action mode.
	 * 
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// Long press starts multi-select. In the app list it opens the application action mode
		// with the pressed app as the first selection. In the file list it records selectedFile,
		// opens the file action mode on first use and toggles the row.
		Log.d("test", "In item long clik");
		if (arg0.getAdapter().getClass().getName()
				.equalsIgnoreCase("com.melverix.filemanager.application.ApplicationAdapter")) {
			Log.d("test", "Application");
			if (!isAppMultiselectModeOn) {

				isAppMultiselectModeOn = true;
				applicationActionMode = startActionMode(new ApplicationActionModeCallBakListner());
				// Positions left over from an earlier mode are dropped before the first new
				// selection is added.
				if (listOfSelectedApp != null) {
					listOfSelectedApp.clear();
				}
				addselectedAppIndexInArrayList(position);
				Log.d("test", "position:" + position);

			} else {
				addselectedAppIndexInArrayList(position);
			}

		} else {
			FileView fileView = (FileView) view;
			if (fileView.getFile() != null) {
				selectedFile = ((FileView) view).getFile();
			}

			if (!isMultiSelectModeOn) {
				actionMode = startActionMode(new ActionModeCallBackListner()); // show
																				// ActionBar
				isMultiSelectModeOn = true;
				addItemToSelectedItemList(position, fileView);
				// Share stays off for the whole mode when the first long-pressed item is a folder;
				// it is removed only when the mode starts.
				if (selectedFile.isDirectory()) {
					Log.d("test", "remove......");
					actionMode.getMenu().removeItem(SHARE);
					actionMode.invalidate();
				}

			} else {
				addItemToSelectedItemList(position, fileView);
			}
		}

		return true;

	}

	public static void showInstalledAppDetails(Context context,
			String packageName) {

		// From API 9 the platform's application-details settings action takes a package: URI. On
		// older levels the settings details activity is named directly and the package name is
		// passed in an extra whose key depends on the level.
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= 9) { // 2.3 and above
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", packageName, null);
			intent.setData(uri);
		} else { // below 2.3
			final String appPkgName = (apiLevel == 8 ? Main.APP_PKG_NAME_22
					: Main.APP_PKG_NAME_21);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName(Main.APP_DETAILS_PACKAGE_NAME,
					Main.APP_DETAILS_CLASS_NAME);
			intent.putExtra(appPkgName, packageName);
		}
		context.startActivity(intent);

	}

	/**
	 * The settings package and class targeted on API levels below 9.
	 */
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";

	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long) this call back listener will
	 * call when user tries to click any of the file listed in list view
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// A tap in app multi-select toggles the app and then fits the menu to the count. In the
		// file view a tap opens folders, offers to extract zip files and opens other files, or
		// toggles the selection while the file action mode is on.
		Log.d("test",
				"itemClickPosition " + position + " Adapter "
						+ arg0.getAdapter().getClass().getName());
		if (arg0.getAdapter().getClass().getName()
				.equalsIgnoreCase("com.melverix.filemanager.application.ApplicationAdapter")) {
			Log.d("test", "Application");
			if (isAppMultiselectModeOn) {

				addselectedAppIndexInArrayList(position);
				int selectedCount = ((ApplicationAdapter) listFiles.getAdapter())
						.selectedItemCount();
				Log.d("test", "Long click");

				// The last app was deselected, so the mode ends, and the selected-app list goes
				// with it.
				if (selectedCount == 0) {
					applicationActionMode.finish();
					clearSelectedApplictionItemList();
				}
				// With exactly one app selected, the single-app actions Open, Play Store and Info
				// come back, if an earlier multi-selection had removed them.
				if (selectedCount == 1) {

					if (applicationActionMode.getMenu().findItem(APP_OPEN) == null) {

						applicationActionMode
								.getMenu()
								.add(MAIN_MENU, APP_OPEN, 4, "Open")
								.setIcon(R.drawable.ic_action_launch);

						applicationActionMode
								.getMenu()
								.add(MAIN_MENU, APP_PLAYSTORE, 1,
										"Play Store")
								.setIcon(R.drawable.ic_action_google_play);

						applicationActionMode.getMenu().add(MAIN_MENU, APP_INFO, 5, "App Info")
								.setIcon(R.drawable.ic_info);
						applicationActionMode.invalidate();
					}
					applicationActionMode
							.setTitle("Selected "
									+ ((ApplicationAdapter) listFiles
											.getAdapter()).selectedItemCount());
				}
				// With two or more apps selected, only actions that work on every selected app are
				// kept: for example, selecting a second app removes Open, and deselecting it adds
				// Open back.
				if (selectedCount != 0 && selectedCount != 1) {
					applicationActionMode.getMenu().removeItem(APP_OPEN);
					applicationActionMode.getMenu().removeItem(APP_PLAYSTORE);
					applicationActionMode.getMenu().removeItem(APP_INFO);

					applicationActionMode.invalidate();
					applicationActionMode
							.setTitle("Selected "
									+ ((ApplicationAdapter) listFiles
											.getAdapter()).selectedItemCount());
				}

			}

		} else { // for other than application view

			FileView fileView = (FileView) view;
			if (!isMultiSelectModeOn) {
				// At the file system root or in "mnt", files are ignored, and folders named data,
				// cache, root or secure are refused. Any other folder is loaded, though
				// Util.currentFile is not assigned in this branch before the title is read.
				if ((Util.currentFile.getName().equalsIgnoreCase("mnt"))
						|| (Util.currentFile.getAbsolutePath()
								.equalsIgnoreCase("/"))) {
					// folders data, cache, root and secure are not accessible
					if (!fileView.isDirectory()) {

					} else if ((fileView.getFile().getName()
							.equalsIgnoreCase("data"))
							|| (fileView.getFile().getName()
									.equalsIgnoreCase("cache"))
							|| (fileView.getFile().getName()
									.equalsIgnoreCase("root"))
							|| (fileView.getFile().getName()
									.equalsIgnoreCase("secure"))) {
						showToast("folder cannot open");
					} else {
						new ThreadLoadFiles(fileAdapter, this, true).execute(fileView.getFile());
						setTitle(Util.currentFile.getAbsolutePath());
					}

				} else {
					// Elsewhere, a folder becomes Util.currentFile before its load starts, so the
					// title and later actions refer to it.
					if (fileView.isDirectory()) {
						Util.currentFile = fileView.getFile();
						new ThreadLoadFiles(fileAdapter, this, true).execute(fileView.getFile());
						setTitle(Util.currentFile.getAbsolutePath());
					} else if (Util.GetMimeType(fileView.getFile().getName())
							== IConstants.MIME_TYPE_ZIP) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								context);
						alertDialog.setTitle("Extract");
						alertDialog.setMessage("Do you want to extract "
								+ fileView.getFile().getName() + " ?");
						alertDialog.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// ThreadUnZipFiles takes a list, so the single tapped
										// archive is wrapped in one.
										ArrayList<File> fileToUnzip = new ArrayList<File>();
										fileToUnzip.add(fileView.getFile());
										new ThreadUnZipFiles(Main.this,
												fileToUnzip,
												threadResponseHandler).execute();
									}
								});

						alertDialog.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
					} else {
						// What to do when file is clicked
						boolean flag = FileUtil.openFileWithApplication(
								fileView.getFile(), context);
						Log.d("test", "is open:" + flag);
						if (!flag) {
							Log.d("test",
									"we have to open from other application");
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);

							intent.setDataAndType(
									Uri.parse("file://"
											+ fileView.getFile()
													.getAbsolutePath()), "*/*");
							startActivity(intent);

						}
					}
				}
			} else {
				// when in selected mode use Actionbar

				addItemToSelectedItemList(position, fileView);// append
																// selected
																// item in
																// list

				int selectedCount = ((FileAdapter) listFiles.getAdapter())
						.selectedItemCount();
				// Deselecting the last file ends the mode; onDestroyActionMode then also clears
				// the selection.
				if (selectedCount == 0) {
					actionMode.finish();
					clearSelectedFilesArray();
				}
				// Rename and Get Info act on one file, so they are shown only while exactly one
				// file is selected and come back when the count drops to one.
				if (selectedCount == 1) {

					if (actionMode.getMenu().findItem(RENAME) == null) {
						actionMode.getMenu().add(MAIN_MENU, RENAME, 0, "Rename")
								.setIcon(R.drawable.ic_rename);
						actionMode.getMenu().add(MAIN_MENU, GET_INFO, 6, "Get Info")
								.setIcon(R.drawable.ic_info);
						actionMode.invalidate();
					}
				}
				if (selectedCount != 0 && selectedCount != 1) {
					actionMode.getMenu().removeItem(GET_INFO);
					actionMode.getMenu().removeItem(RENAME);
					actionMode.invalidate();
				}
			}

		}
	}

	/**
	 * The file action mode. Every action is added when the mode starts; the tap handler later
	 * removes or restores Rename, Get Info and Share as the selection changes.
	 */
	private final class ActionModeCallBackListner implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode,
				com.actionbarsherlock.view.Menu menu) {
			menu.add(MAIN_MENU, RENAME, 0, "Rename")
					.setIcon(R.drawable.ic_rename)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// Set Cut Icon
			menu.add(MAIN_MENU, CUT, 1, "Cut")
					.setIcon(R.drawable.ic_cut).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// Set Copy Icon
			menu.add(MAIN_MENU, COPY, 2, "Copy")
					.setIcon(R.drawable.ic_copy)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// Set Delete Icon
			menu.add(MAIN_MENU, DELETE, 3, "Delete")
					.setIcon(R.drawable.ic_delete)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			// Set Share Icon
			menu.add(MAIN_MENU, SHARE, 4, "Share")
					.setIcon(R.drawable.ic_action_share)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			// Set Compress Icon
			menu.add(MAIN_MENU, COMPRESS, 5, "Compress")
					.setIcon(R.drawable.ic_compress)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			// Get Info
			menu.add(MAIN_MENU, GET_INFO, 6, "Get Info")
					.setIcon(R.drawable.ic_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			// set Label
			menu.add(MAIN_MENU, LABEL_SUB, 7, "Color Label")
					.setIcon(R.drawable.bookmarksn)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			menu.add(MAIN_MENU, SELECTALL_SUB, 8, "Select All")
					.setIcon(R.drawable.checkmark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode,
				com.actionbarsherlock.view.Menu menu) {
			// Returning false tells the mode that nothing changed; menu changes made elsewhere
			// call invalidate themselves.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			case RENAME:

				// The rename dialog acts on selectedFile, the last long-pressed file.
				if(selectedFile != null){
					showDialog(DIALOG_RENAME);
				}
				
				break;
			case CUT:

				// Paste reads this command to choose ThreadCutFiles.
				FileUtil.setFileCommand(IConstants.FILE_COMMAND_CUT);
				// Like Copy, the files to move are kept apart from the selection until Paste.
				selecteFilesToCopy = new ArrayList<File>(selectedFiles);
				// Finishing the mode runs onDestroyActionMode, which empties and drops
				// selectedFiles. That is why the list is copied on the line above, before this
				// call.
				actionMode.finish();
				// Paste appears once in the main menu only after Cut or Copy and stays until a
				// paste succeeds.
				if (mMainMenu.findItem(PASTE) == null)
					mMainMenu.add(MAIN_MENU, PASTE, 3, "Paste")
						.setIcon(R.drawable.ic_paste).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

				break;
			case COPY:

				// Replaces any earlier clipboard. The files must be copied before
				// actionMode.finish() below, because finishing empties the selectedFiles list
				// object.
				selecteFilesToCopy.clear();
				int len = selectedFiles.size();
				for (int i = 0; i < len; i++) {
					selecteFilesToCopy.add(selectedFiles.get(i));
				}

				Log.d("test", "size of selected file to copy"
						+ selecteFilesToCopy.size());

				FileUtil.setFileCommand(IConstants.FILE_COMMAND_COPY);
				actionMode.finish();
				if (mMainMenu.findItem(PASTE) == null)
					mMainMenu.add(MAIN_MENU, PASTE, 3, "Paste")
						.setIcon(R.drawable.ic_paste).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

				break;
			case DELETE:

				// The mode is left open here. ThreadResponseHandler finishes it when the delete
				// reports back, so selectedFiles is not emptied while the delete is pending.
				if (selectedFiles != null) {
					FileUtil.setSelectedFilesArray(selectedFiles);
					new DialogFileDelete(Main.this, threadResponseHandler).show();
				}

				break;
			case GET_INFO:
				if(selectedFile != null){
					showDialog(DIALOG_FILE_PROPERTIES);
				}
				
				break;

			case SHARE:
				// Shares every selected file as generic binary data in a single send-multiple
				// intent, with one file URI per file.
				ArrayList<Uri> uris = new ArrayList<Uri>();
				int l = selectedFiles.size();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("application/octet-stream");
				for (int i = 0; i < l; i++) {
					uris.add(Uri.fromFile(selectedFiles.get(i)));
				}
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

				startActivity(intent);

				break;
			case SELECTALL_SUB:

				// A second press of Select All clears every mark and selection and ends the mode.
				if (isSelectedAll) {
					item.setTitle("Select All");
					isSelectedAll = false;
					((FileAdapter) listFiles.getAdapter()).clearSelectedItems();
					((FileAdapter) listFiles.getAdapter())
							.notifyDataSetChanged();
					clearSelectedFilesArray();
					listFiles.invalidate();
					mode.finish();
				} else {

					File[] f = ((FileAdapter) listFiles.getAdapter())
							.getFilesFromAdapter();
					// The selection is rebuilt from the adapter's full file array, so files
					// selected earlier are not added twice.
					clearSelectedFilesArray();
					selectedFiles = new ArrayList<File>();
					int length = f.length;
					for (int i = 0; i < length; i++) {
						selectedFiles.add(f[i]);
					}
					((FileAdapter) listFiles.getAdapter()).selectAllItems();
					((FileAdapter) listFiles.getAdapter())
							.notifyDataSetChanged();
					listFiles.invalidate();
					selectedItemsCountInActionBar();
					isSelectedAll = true;
					item.setTitle("Unselect All");
				}
				break;

			case LABEL_SUB:
				final Dialog mDialog = new Dialog(context);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.setContentView(R.layout.dialog_set_color);
				// Resets the chosen row to 0, which is None. The OK button reads
				// Util.positionForSetColor, so pressing OK without choosing another row removes
				// the labels.
				Util.positionForSetColor = 0;// for initially checking
				Log.d("test", "ini poston of color" + Util.positionForSetColor);
				ListView lstView = (ListView) mDialog
						.findViewById(R.id.dialog_set_color_list_view);
				AdapterSetLabelColor setLabelColorAdapt = new AdapterSetLabelColor(
						context, colorCodes, colorNames);
				lstView.setAdapter(setLabelColorAdapt);
				Button dBtnOk = (Button) mDialog
						.findViewById(R.id.btn_dialog_Ok);
				Button dBtnCancel = (Button) mDialog
						.findViewById(R.id.btn_dialog_cancel);

				lstView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int arg2, long arg3) {
						colorID = arg2;

					}
				});

				dBtnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Log.d("test", "on ok poston of color"
								+ Util.positionForSetColor);
						// The index used is Util.positionForSetColor, which replaces any colorID
						// set by a list tap.
						colorID = Util.positionForSetColor;

						// For each selected path, index 0 deletes any stored label, and any other
						// index inserts or updates colorCodes[colorID]. For example, Blue at index
						// 3 stores colorCodes[3] for each path.
						for (int i = 0; i < Main.selectedFiles.size(); i++) {

							if (colorID == 0) {
								if (sqlAdapter.isColorLabelAvailable(Main.selectedFiles.get(i).getPath())) {
									sqlAdapter.deleteColorLabel(Main.selectedFiles.get(i).getPath());
								}

								// When Util.flagColorLabel is set, the label view for
								// Util.initialcolorpos is reloaded and the flag is cleared, so
								// this reload starts at most once per OK.
								if (Util.flagColorLabel) {
									new ThreadColorLabelLoad(context, fileAdapter)
											.execute(colorCodes[Util.initialcolorpos], colorNames[Util.initialcolorpos]);
									Util.flagColorLabel = false;
								}

							} else {
								if (!sqlAdapter.isColorLabelAvailable(Main.selectedFiles.get(i).getPath())) {
									sqlAdapter.insertColorData(Main.selectedFiles.get(i).getPath(), colorCodes[colorID]);

								} else {
									sqlAdapter.updateColorLabel(Main.selectedFiles.get(i).getPath(), colorCodes[colorID]);
								}

								if (Util.flagColorLabel) {
									new ThreadColorLabelLoad(context, fileAdapter)
									.execute(colorCodes[Util.initialcolorpos], colorNames[Util.initialcolorpos]);
									Util.flagColorLabel = false;
								}
							}

						}
						// Reloads the colour map from the database so that the file rows draw the
						// new labels.
						SetterColorLabel.setColorMap(sqlAdapter.getAllColorLabels());
						Toast.makeText(Main.this, "Color Label Applied",
								Toast.LENGTH_SHORT).show();

						actionMode.finish();
						clearSelectedFilesArray();

					}
				});

				dBtnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						actionMode.finish();
						clearSelectedFilesArray();
					}
				});

				mDialog.show();

				break;

			case COMPRESS:

				// The zip-name dialog starts compression, and the handler ends the mode when the
				// zip reports back.
				final DialogZipFileName dialogZipFileName = new DialogZipFileName(
						Main.this, threadResponseHandler);
				dialogZipFileName.show();
				break;
			default:
				break;

			}

			return true;

		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			Log.d("test", "DEstroyes");
			// Ending the mode, whether by an action, the close button or code, always resets the
			// multi-select flag, the select-all state, selectedFiles and the adapter's marks.
			isMultiSelectModeOn = false;
			// Ending the file action mode clears the selection, so the next mode starts empty.
			isSelectedAll = false;
			clearSelectedFilesArray();
			fileAdapter.clearSelectedItems();
			fileAdapter.notifyDataSetChanged();
			listFiles.invalidate();
		}

	}

	/**
	 * The application action mode. Its actions read positions from listOfSelectedApp and look up
	 * apps in applicationInformations.
	 */
	private final class ApplicationActionModeCallBakListner implements
			ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, com.actionbarsherlock.view.Menu menu) {

			menu.add(MAIN_MENU, APP_OPEN, 4, "Open").setIcon(R.drawable.ic_action_launch).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			menu.add(MAIN_MENU, APP_PLAYSTORE, 1, "Play Store").setIcon(R.drawable.ic_action_google_play).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			menu.add(MAIN_MENU, APP_BACKUP, 2, "Backup").setIcon(R.drawable.ic_action_backup).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			menu.add(MAIN_MENU, APP_UNINSTALL, 3, "Uninstall").setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			menu.add(MAIN_MENU, APP_SHARE, 0, "Share").setIcon(R.drawable.ic_action_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			menu.add(MAIN_MENU, APP_INFO, 5, "Info").setIcon(R.drawable.ic_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, com.actionbarsherlock.view.Menu menu) {

			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			switch (item.getItemId()) {

			case APP_OPEN:
				Intent appInfo = new Intent();
				PackageManager pm = getPackageManager();
				// Launches the first selected app, adding the launcher category to its launch
				// intent. An app without a launcher activity has none and is not started.
				appInfo = pm.getLaunchIntentForPackage(applicationInformations
						.get(listOfSelectedApp.get(0)).getPackageName());
				if (appInfo != null) {
					appInfo.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(appInfo);
				}
				applicationActionMode.finish();
				clearSelectedApplictionItemList();
				break;

			// Opens the store page through a market: URI. If no activity handles that scheme,
			// ActivityNotFoundException falls back to the store's web address in a browser.
			case APP_PLAYSTORE:

				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ applicationInformations.get(
											listOfSelectedApp.get(0))
											.getPackageName())));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ applicationInformations.get(
											listOfSelectedApp.get(0))
											.getPackageName())));
				}
				applicationActionMode.finish();
				clearSelectedApplictionItemList();
				break;

			case APP_BACKUP:

				// Collects the selected apps and backs them up in the background. The mode stays
				// open until the APP_COMMAND_BACKUP message finishes it.
				selectedApplicationsList = new ArrayList<ApplicationInformation>();
				for (int k = 0; k < listOfSelectedApp.size(); k++) {
					selectedApplicationsList
							.add(applicationInformations.get(listOfSelectedApp
									.get(k)));
					Log.d("test",
							"Application for Basckup:"
									+ applicationInformations
											.get(listOfSelectedApp.get(k)).appName);
				}
				new ThreadApplicationBackup(Main.this, threadResponseHandler,
						selectedApplicationsList).execute();
				break;

			case APP_UNINSTALL:

				selectedApplicationsList = new ArrayList<ApplicationInformation>();
				for (int k = 0; k < listOfSelectedApp.size(); k++) {
					selectedApplicationsList
							.add(applicationInformations.get(listOfSelectedApp
									.get(k)));
				}
				if (selectedApplicationsList.size() != 0) {
					int size = selectedApplicationsList.size();
					for (int i = 0; i < size; i++) {
						// Reads the package name from the app's APK file with
						// getPackageArchiveInfo, then asks the system to uninstall it. One
						// uninstall screen starts per selected app, each with request code 0.
						PackageInfo pi = getPackageManager()
								.getPackageArchiveInfo(
										selectedApplicationsList.get(i)
												.getApkPath(), 0);

						Uri packageUri = Uri.fromParts("package",
								pi.packageName, null);

						Intent uninstallIntent = new Intent(
								Intent.ACTION_DELETE, packageUri);

						startActivityForResult(uninstallIntent, 0);

					}

					// Finishing the mode only clears the marks. The list itself is refreshed by
					// the package-removed receiver once an app is actually gone.
					applicationActionMode.finish();
				} else {
					Toast.makeText(Main.this, "No Application to uninstall",
							100).show();

				}
				break;

			case APP_SHARE:

				ArrayList<Uri> uris = new ArrayList<Uri>();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("application/octet-stream");
				// Shares the APK file of each selected app as binary data in one intent. The mode
				// stays open afterwards.
				selectedApplicationsList = new ArrayList<ApplicationInformation>();
				for (int k = 0; k < listOfSelectedApp.size(); k++) {
					selectedApplicationsList
							.add(applicationInformations.get(listOfSelectedApp
									.get(k)));

					Log.d("test",
							"Application for sharing:"
									+ applicationInformations
											.get(listOfSelectedApp.get(k)).appName);
				}
				for (int j = 0; j < listOfSelectedApp.size(); j++) {
					File file = new File(
							selectedApplicationsList.get(j).apkPath);
					uris.add(Uri.fromFile(file));
				}

				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				startActivity(intent);
				break;

			case APP_INFO:

				// Opens the system details screen for the first selected app.
				showInstalledAppDetails(Main.this,

				applicationInformations.get(listOfSelectedApp.get(0))
						.getPackageName());
				applicationActionMode.finish();
				clearSelectedApplictionItemList();
				break;

			case APP_SELECTALL:
				Toast.makeText(getApplicationContext(), "Select All ", 100).show();
				break;

			default:
				break;
			}

			return true;

		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {

			isAppMultiselectModeOn = false;
			// Only the adapter's marks are cleared here; listOfSelectedApp keeps its positions
			// until the next long press clears them.
			applicationAdapter.clearApplicationSelected();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of the uninstall screens are only logged here; the list update comes from the
		// package-removed receiver.
		Log.d("test", "Request code" + requestCode);
	}

	/**
	 * msg.what identifies the finished background operation and arg1 == 1 means success. Delete,
	 * rename and zip end the file action mode whether they succeed or not.
	 */
	class ThreadResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// msg.what names the finished operation, arg1 == 1 means success
			switch (msg.what) {
			// A failed delete shows the error dialog. Either way the file action mode ends, which
			// clears the selection.
			case IConstants.FILE_COMMAND_DELETE:

				// Every success branch here reloads Util.currentFile and then pops one stack
				// entry, except cut, search and backup. Keep the reload and the pop together when
				// adding a case, or Back will walk a different history.
				if (msg.arg1 == 1) {

					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					Util.stackForCurrentFile.pop();

				} else {
					showDialog(DIALOG_ERROR);
				}
				actionMode.finish();

				break;

			case IConstants.FILE_COMMAND_RENAME:

				if (msg.arg1 == 1) {

					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					Util.stackForCurrentFile.pop();

				} else {
					showDialog(DIALOG_ERROR);
				}
				actionMode.finish();

				break;

			case IConstants.FILE_COMMAND_COPY:

				if (msg.arg1 == 1) {

					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					Util.stackForCurrentFile.pop();

					Log.d("test", "Copied");
					// Paste leaves the main menu only after a successful copy, so a failed paste
					// can be retried.
					mMainMenu.removeItem(PASTE);
				} else {

					showDialog(DIALOG_ERROR);
				}
				break;

			case IConstants.FILE_COMMAND_CUT:
				if (msg.arg1 == 1) {
					// Cut reloads the folder but does not pop a stack entry, unlike the other
					// successful operations here.
					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					mMainMenu.removeItem(PASTE);
				} else {

					showDialog(DIALOG_ERROR);
				}
				break;

			case IConstants.FILE_COMMAND_NEW_FOLDER:

				// Success is tested against IConstants.SUCESS here, where the other cases compare
				// arg1 with 1.
				if (msg.arg1 == IConstants.SUCESS) {

					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					Util.stackForCurrentFile.pop();

				} else {
					showDialog(DIALOG_ERROR);
				}
				break;

			case IConstants.FILE_COMMAND_ZIP:
				if (msg.arg1 == 1) {
					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					Util.stackForCurrentFile.pop();

					Log.d("test", "Zipped");

				} else {
					showDialog(DIALOG_ERROR);
				}
				actionMode.finish();
				break;

			case IConstants.FILE_COMMAND_UNZIP:

				// A failed unzip shows neither a dialog nor a toast.
				if (msg.arg1 == 1) {
					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(Util.currentFile);
					Util.stackForCurrentFile.pop();

					Log.d("test", "UnZipped");

				}
				break;

			case IConstants.FILE_COMMAND_SEARCH:

				if (msg.arg1 == 1) {

					// Shows the search results from the static ThreadSearchFile.adapterFiles,
					// without changing Util.currentFile or the stack.
					fileAdapter.setFiles(ThreadSearchFile.adapterFiles);
				} else {

					showToast("No Result Found");
				}
				break;

			case IConstants.APP_COMMAND_BACKUP:
				if (msg.arg1 == 1) {

					showToast("Backed up Succesfully");
				} else {
					showToast("Need External Storage");
				}
				// The app backup ends its action mode whether it succeeded or not.
				applicationActionMode.finish();
				clearSelectedApplictionItemList();
				break;

			default:
				break;

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the package receiver set up in onCreate.
		if (br != null)
			unregisterReceiver(br);
	}

	/**
	 * Start-up task: shows a progress dialog, reads the mount table in the background and then
	 * loads the default directory.
	 */
	class LoadData extends AsyncTask<Object, Object, Object> {

		private ProgressDialog progressDialog;
		Context context;

		public LoadData(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading Data...");
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				Process proc = Runtime.getRuntime().exec("mount");
				InputStream is = proc.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				String line;
				String mount = new String();
				BufferedReader br = new BufferedReader(isr);
				while ((line = br.readLine()) != null) {
					if (line.contains("secure"))
						continue;
					if (line.contains("asec"))
						continue;

					if (line.contains("fat")) {
						String columns[] = line.split(" ");
						if (columns != null && columns.length > 1) {
							mount = mount.concat("*" + columns[1] + "\n");
						}
					} else if (line.contains("fuse")) {
						String columns[] = line.split(" ");
						if (columns != null && columns.length > 1) {
							mount = mount.concat(columns[1] + "\n");
						}
					}
				}
				br.close();
				proc.destroy();
				Log.i("test", "Storage " + mount);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			progressDialog.dismiss();

			// The first listing is loaded only after the mount scan, from the directory Util picks
			// as the default.
			new ThreadLoadFiles(fileAdapter, context, true)
					.execute(Util.getDefaultDirectoryToShow(Main.this));
		}
	}

	/**
	 * Side-menu clicks. Each fixed row is matched by its name together with a null path; any row
	 * with a path is a bookmark and is handled by the last branch. Every branch that loads
	 * something closes the side menu.
	 */
	class SlidingMenuOnItemClickListner implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
			Log.d("test", "Menu " + setters.get(pos).getItemName() + " Path "
					+ setters.get(pos).getItemPath());

			// clear all selected files
			if (actionMode != null) {
				// Any running file selection is dropped first, whichever row was clicked.
				actionMode.finish();
				clearSelectedFilesArray();
			}
			if (!setters.get(pos).getItemName()
					.equalsIgnoreCase("Applications")) {

				// Every row other than Applications returns the list to the file adapter and ends
				// any app selection.
				listFiles.setAdapter(fileAdapter);
				clearSelectedFilesArray(); // clear selected Files array
				clearSelectedApplictionItemList();// clear from application
													// list
				if (applicationActionMode != null) {
					applicationActionMode.finish();// hide ActionBar
				}

			}
			if ((setters.get(pos).getItemName()
					.equalsIgnoreCase("Applications"))
					&& (setters.get(pos).getItemPath() == null)) {

				// Create Application Adapter when user try to click on
				// Application list

				applicationAdapter = new ApplicationAdapter(Main.this,
						applicationInformations);

				listFiles.setAdapter(applicationAdapter);
				setTitle("Applications");

				new ThreadApplicationList(context, applicationAdapter)
						.execute();
				slidingMenu.showContent();
				// for color label
				if (actionMode != null) {
					actionMode.finish();
				}
			}

			if ((setters.get(pos).getItemName().equalsIgnoreCase("Camera"))
					&& (setters.get(pos).getItemPath() == null)) {

				// Loads the DCIM folder on external storage without checking that the storage is
				// mounted.
				new ThreadLoadFiles(fileAdapter, Main.this, true)
						.execute(new File(Environment
								.getExternalStorageDirectory(), "DCIM"));
				slidingMenu.showContent();

				Log.d("test", "Size of selected to copy:"
						+ Main.selecteFilesToCopy);

			}
			if ((setters.get(pos).getItemName().equalsIgnoreCase("SD Card"))
					&& (setters.get(pos).getItemPath() == null)) {

				// Loads the external storage root only when it is mounted; otherwise a toast is
				// shown.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File f = Environment.getExternalStorageDirectory();
					Log.d("test", "Len " + f.listFiles().length);

					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(f);
					slidingMenu.showContent();
				} else {
					showToast("No SD Card Found");
				}
				Log.d("test", "Size of selected to copy:"
						+ Main.selecteFilesToCopy);
			}
			if ((setters.get(pos).getItemName()
					.equalsIgnoreCase("Internal Memory"))
					&& (setters.get(pos).getItemPath() == null)) {

				Log.d("test", "Len " + new File("/"));

				new ThreadLoadFiles(fileAdapter, Main.this, true)
						.execute(new File("/"));
				slidingMenu.showContent();
				Log.d("test", "Size of selected to copy:"
						+ Main.selecteFilesToCopy);
			}
			if ((setters.get(pos).getItemName().equalsIgnoreCase("Music")
					&& (setters.get(pos).getItemPath() == null))) {

				Log.d("test", "in music sixe of slected file to copy:"
						+ Main.selecteFilesToCopy.size());

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File f = Environment.getExternalStorageDirectory();

					// Creates the Music folder, one level deep, if it is missing, so the load
					// always has a folder to list.
					File musicDir = new File(f + "/Music");
					if (!musicDir.exists()) {
						musicDir.mkdir();
					}
					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(musicDir);
					slidingMenu.showContent();
				} else {
					showToast("No SD Card Found");
				}

			}
			if ((setters.get(pos).getItemName().equalsIgnoreCase("Movies")
					&& (setters.get(pos).getItemPath() == null))) {

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File f = Environment.getExternalStorageDirectory();

					// Same pattern as Music, for the Movies folder.
					File musicDir = new File(f + "/Movies");
					if (!musicDir.exists()) {
						musicDir.mkdir();
					}
					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(new File(f, "Movies"));
					slidingMenu.showContent();
				} else {
					showToast("No SD Card Found");
				}

			}

			if ((setters.get(pos).getItemName().equalsIgnoreCase("Backups")
					&& (setters.get(pos).getItemPath() == null))) {

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File f = Environment.getExternalStorageDirectory();

					// Same pattern for Backups.
					File musicDir = new File(f + "/Backups");
					if (!musicDir.exists()) {
						musicDir.mkdir();
					}
					new ThreadLoadFiles(fileAdapter, Main.this, true)
							.execute(new File(f, "Backups"));
					slidingMenu.showContent();
				} else {
					showToast("No SD Card Found");
				}

			}

			// Bookmark rows load their stored path.
			if (setters.get(pos).getItemPath() != null) {

				Log.d("test", "posi" + pos);
				Log.d("test",
						"Path Not Null " + setters.get(pos).getItemPath());
				new ThreadLoadFiles(fileAdapter, Main.this, true)
						.execute(new File(setters.get(pos).getItemPath()));
				slidingMenu.showContent();

			} else if (setters.get(pos).getItemName()
					.equalsIgnoreCase("color filter")
					&& setters.get(pos).getItemPath() == null) {

				// The Color Filter row takes no action in this handler apart from logging.
				Log.d("test", "Color Filter");
			}
		}
	}

	/**
	 * Long press on a side-menu row. Only bookmark rows, those with a path, offer deletion, and
	 * they return true so the press is consumed. Fixed rows return false.
	 */
	class SlidingMenuOnItemLongClickListner implements
			OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View v,
				final int pos, long id) {
			boolean flag = false;
			if (setters.get(pos).getItemPath() != null) {
				flag = true;

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						Main.this);
				alertDialog
						.setTitle("Delete Bookmark")
						.setMessage(
								"Do you want to Delete "
										+ setters.get(pos).getItemName()
										+ " From Bookmark?")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Deletes the bookmark from the database by path and from
										// setters by the position captured at the long press, then
										// redraws the side menu.
										sqlAdapter
												.delete(setters.get(pos)
														.getItemPath());
										setters.remove(pos);
										slidingMenuAdapter
												.notifyDataSetChanged();
										slidingMenu.showContent();
										showToast("Bookmark Deleted");

									}

								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										slidingMenu.showContent();

									}
								});
				alertDialog.show();
			}
			return flag;
		}
	}

	/**
	 * Sorts the current folder in the background and gives the sorted array to fileAdapter on the
	 * UI thread, keeping filesListForAdapter in step.
	 */
	public class ThreadSortFiles extends
			AsyncTask<Object, Object, Object> {

		File[] directoryList;
		List<File> directoryListing;

		private ProgressDialog progressDialog;

		private Context context;
		private String sortType;
		private boolean flag;

		public ThreadSortFiles(Context context, String sortType, boolean flag) {
			this.context = context;
			this.sortType = sortType;
			this.flag=flag;

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {

			// The spinner stays up until onPostExecute.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Sorting...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {
			Log.d("test", "sortType " + sortType+" flag "+flag);
			Log.d("test",
					"current filesin thread sort "
							+ Util.getCurrentFile().listFiles());
			// Lists what a load lists: without hidden and unreadable files unless they are shown.
			final boolean showHidden = new ShaerdPref(context).getIsShowHiddenFiles();
			File[] sortTypeSortFiles=Util.sortFiles(Util.getCurrentFile()
					.listFiles(new FileFilter() {
						public boolean accept(File file) {
							return showHidden || (!file.isHidden() && file.canRead());
						}
					}),sortType,flag);
			
			Log.d("test","file coming from sort..."+sortTypeSortFiles.length);
			if(sortTypeSortFiles!=null){
				filesListForAdapter=sortTypeSortFiles;
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Object result) {

			// Runs on the UI thread, so the adapter is updated there rather than from
			// doInBackground.
			progressDialog.dismiss();
			Log.d("test", "call to settin file............");
			fileAdapter.setFiles(filesListForAdapter);

		}

	}
	/**
	 * Sorts the app list in the background, then gives the new order to applicationAdapter.
	 */
	public class ThreadSortApplications extends
	AsyncTask<Object, Object, Object> {

		File[] directoryList;
		List<File> directoryListing;

		private ProgressDialog progressDialog;

		private Context context;
		private String sortType;
		private boolean flag;

		public ThreadSortApplications(Context context, String sortType, boolean flag) {
			this.context = context;
			this.sortType = sortType;
			this.flag=flag;

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Sorting...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {
			Log.d("test", "sortType " + sortType+" flag "+flag);
			Log.d("test",
					"current filesin thread sort "
							+ Util.getCurrentFile().listFiles());
			
			
			// The local array shadows the field, so Main.this is needed to reach the activity's
			// list. The sorted array is built before the lists are cleared.
			ApplicationInformation[] applicationInformations=Util.sortApplication(Main.this.applicationInformations, sortType, flag);
			
			Log.d("test","size of aap..:"+applicationInformations.length);
			// Both lists are refilled in the new order, so positions in applicationInformations
			// match what the adapter will show.
			appListForAdapter.clear();
			Main.this.applicationInformations.clear();
			for(int i=0;i<applicationInformations.length;i++){
				appListForAdapter.add(applicationInformations[i]);
				Main.this.applicationInformations.add(applicationInformations[i]);
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Object result) {

			progressDialog.dismiss();
			Log.d("test", "call to settin file............");
			// Runs on the UI thread, where the adapter is given the sorted list; finishing the app
			// mode below then drops marks that referred to the old order.
			applicationAdapter.setApplicationList(appListForAdapter);
			// The selected positions belonged to the old order.
			if (isAppMultiselectModeOn)
				applicationActionMode.finish();
			Log.d("test","sorting done");

		}

	}

}
