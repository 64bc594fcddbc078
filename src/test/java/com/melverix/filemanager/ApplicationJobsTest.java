/*
 * Exercises the Applications screen through MainTestBase helpers. Packages are installed into
 * Robolectric's ShadowPackageManager, each with a copy of target/sample.apk as its APK, so
 * listing, backup and share read a real file. One test covers what is listed, sorting, refresh,
 * and the reload after a removal broadcast. The other drives each action of the application action
 * mode and checks the intent or toast it produces.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;

import com.actionbarsherlock.view.ActionMode;
import com.melverix.filemanager.application.ApplicationAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ApplicationJobsTest extends MainTestBase {

	/**
	 * This package name is reused for the install, the removal broadcast and the expected intent
	 * data.
	 */
	private static final String NOTES = "com.example.notes";

	/** Installs an application whose APK is a copy of the sample APK that the build makes. */
	private File install(String packageName, String label, int flags) throws Exception {
		File apk = new File(app.getFilesDir(), packageName + ".apk");
		// Files.copy fails if the target exists, so each package name can be installed only once
		// per test; the sample APK must already be built.
		Files.copy(new File("target/sample.apk").toPath(), apk.toPath());
		ApplicationInfo info = new ApplicationInfo();
		info.packageName = info.processName = packageName;
		info.nonLocalizedLabel = label;
		// Both source paths point at the copy, which the backup check compares byte for byte.
		info.sourceDir = info.publicSourceDir = apk.getPath();
		info.flags = flags;
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = packageName;
		pkg.applicationInfo = info;
		packages().installPackage(pkg);
		packages().setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
		return apk;
	}

	/** As on a device, the file manager itself is an installed application with an icon. */
	@Before
	public void iconForThisApp() {
		// Runs before each test, so this app's own entry has an icon before any start call.
		packages().setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.BLUE));
	}

	private ShadowPackageManager packages() {
		return shadowOf(app.getPackageManager());
	}

	@Test
	public void applicationsListsNonSystemAppsThenSortsRefreshesAndReloads() throws Exception {
		install(NOTES, "Notes", 0);
		install("com.example.core", "Core", ApplicationInfo.FLAG_SYSTEM);
		start(work);

		slide("Applications");
		assertEquals("Applications", main.getTitle().toString());
		// Core is missing because it carries FLAG_SYSTEM; File Manager is this app's own entry.
		assertEquals(Arrays.asList("File Manager", "Notes"), rows());

		longPress("Notes");
		// The sort also drops the long-press selection and leaves multiselect mode off.
		sort(0, false);
		assertEquals(Arrays.asList("Notes", "File Manager"), rows());
		assertEquals(0, ((ApplicationAdapter) list().getAdapter()).selectedItemCount());
		assertFalse((Boolean) ReflectionHelpers.getField(main, "isAppMultiselectModeOn"));

		install("com.example.maps", "Maps", 0);
		// A processName that differs from the package name must not keep Maps out of the list.
		packages().getInternalMutablePackageInfo("com.example.maps").applicationInfo.processName = "com.example.maps:ui";
		pick(REFRESH);
		assertTrue(rows().contains("Maps"));

		packages().removePackage(NOTES);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + NOTES)));
		// idle lets the broadcast reach its receiver and the list reload.
		idle();
		assertEquals(Arrays.asList("File Manager", "Maps"), rows());
	}

	/**
	 * Each action starts from a fresh long press on Notes, which opens the action mode that the
	 * item is picked from.
	 */
	private void appAction(int id) {
		longPress("Notes");
		ActionMode mode = actionMode("applicationActionMode");
		pick(mode.getMenu(), id);
	}

	private Intent started() {
		// Returns and consumes the next started intent, or null when none is left.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void appActionsOpenStoreBackupUninstallShareAndInfo() throws Exception {
		File apk = install(NOTES, "Notes", 0);
		ComponentName launcher = new ComponentName(NOTES, NOTES + ".Start");
		packages().addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// A MAIN/LAUNCHER activity gives APP_OPEN something to launch; Sync, installed later
		// without one, starts nothing.
		packages().addIntentFilterForActivity(launcher, filter);
		start(work);
		slide("Applications");

		appAction(APP_OPEN);
		assertEquals(launcher, started().getComponent());

		appAction(APP_PLAYSTORE);
		assertEquals(Uri.parse("market://details?id=" + NOTES), started().getData());

		appAction(APP_BACKUP);
		assertEquals("Backed up Succesfully", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(Files.readAllBytes(apk.toPath()),
				Files.readAllBytes(new File(ext, "Backups/Notes.apk").toPath()));
		FileUtil.Delete(new File(ext, "Backups"));
		// A plain file named Backups blocks the folder, so the second backup must fail.
		file(ext, "Backups", "not a folder");
		appAction(APP_BACKUP);
		assertNotEquals("Backed up Succesfully", ShadowToast.getTextOfLatestToast());

		appAction(APP_UNINSTALL);
		Intent delete = started();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:" + NOTES), delete.getData());

		appAction(APP_SHARE);
		Intent send = started();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Arrays.asList(Uri.fromFile(apk)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		actionMode("applicationActionMode").finish();

		appAction(APP_INFO);
		Intent info = started();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals(Uri.parse("package:" + NOTES), info.getData());

		install("com.example.sync", "Sync", 0);
		pick(REFRESH);
		longPress("Sync");
		pick(actionMode("applicationActionMode").getMenu(), APP_OPEN);
		assertNull(started());
	}
}
