/*
 * Drives Main's file browsing through MainTestBase helpers against real folders. It covers startup
 * with a saved home folder, opening folders and going back, viewing files by type, unzipping, new
 * folders, refresh, sorting, search, bookmarks and the sliding menu places. Each test checks what
 * the list, title, toasts, dialogs, started intents or stored preferences show afterwards.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melverix.filemanager.database.SQLiteAdapter;
import com.melverix.filemanager.pref.ShaerdPref;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowseJobsTest extends MainTestBase {

	@Test
	public void startListsHomeFolderByNameWithSlidingMenuAndBookmarks() throws Exception {
		File dcim = dir(ext, "DCIM");
		// b.txt is older than a.txt, so the expected a, b order shows that the first load sorts by
		// name, not by time.
		file(dcim, "b.txt", "b").setLastModified(1000000000L);
		file(dcim, "a.txt", "a").setLastModified(2000000000L);
		new ShaerdPref(app).setPositionOfTheHomeFolder(1); // Camera
		// One bookmark added before launch makes the menu count 10, one more than the 9 left after
		// the bookmark test deletes its entry.
		new SQLiteAdapter(app).insert(work.getPath(), "work");

		// Built here rather than with start, so the saved home folder decides the first folder
		// shown.
		main = org.robolectric.Robolectric.buildActivity(Main.class).setup().get();
		idle();

		assertEquals(dcim.getAbsolutePath(), main.getTitle().toString());
		assertEquals(Arrays.asList("a.txt", "b.txt"), rows());
		ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
		assertEquals(10, menu.getCount());
	}

	@Test
	public void browseOpensFolderAndBackReturns() throws Exception {
		file(dir(work, "docs"), "x.txt", "x");
		start(work);

		tap("docs");
		assertEquals(new File(work, "docs").getAbsolutePath(), main.getTitle().toString());
		assertEquals(Arrays.asList("x.txt"), rows());

		pick(BACK);
		assertEquals(work.getAbsolutePath(), main.getTitle().toString());
		assertEquals(Arrays.asList("docs"), rows());

		// Internal Memory opens the root folder /, where BACK has no parent to go to.
		slide("Internal Memory");
		pick(BACK);
		assertEquals("You can not back any more", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingFileViewsItWithTypeFromExtension() throws Exception {
		file(work, "report.pdf", "%PDF");
		file(work, "tool.apk", "PK");
		file(work, "letter.doc", "D");
		start(work);

		tap("report.pdf");
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The data URI carries the absolute path of the tapped file.
		assertEquals(new File(work, "report.pdf").getAbsolutePath(), view.getData().getPath());

		tap("tool.apk");
		assertEquals("application/vnd.android.package-archive",
				shadowOf(main).getNextStartedActivity().getType());

		tap("letter.doc");
		assertEquals("application/msword", shadowOf(main).getNextStartedActivity().getType());
	}

	private void zip(String name) throws Exception {
		// The archive has one entry under inner/, so extraction must create that folder.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(work, name)));
		zip.putNextEntry(new ZipEntry("inner/note.txt"));
		zip.write("hello".getBytes("UTF-8"));
		zip.close();
	}

	@Test
	public void tappingZipExtractsIntoFolderNamedAfterIt() throws Exception {
		zip("pack.zip");
		start(work);

		tap("pack.zip");
		// Extraction waits for the confirm dialog.
		confirm();

		assertTrue(new File(work, "pack/inner/note.txt").isFile());
		// The archive stays next to the new folder.
		assertEquals(Arrays.asList("pack", "pack.zip"), rows());
	}

	@Test
	public void upperCaseZipExtractsIntoFolderNamedAfterIt() throws Exception {
		zip("SCANS.ZIP");
		start(work);

		tap("SCANS.ZIP");
		confirm();

		// The extension is dropped even in upper case, leaving SCANS as the folder name.
		assertTrue(new File(work, "SCANS/inner/note.txt").isFile());
	}

	@Test
	public void aBrokenZipIsReportedAsFailed() throws Exception {
		zip("pack.zip");
		File broken = new File(work, "pack.zip");
		byte[] bytes = java.nio.file.Files.readAllBytes(broken.toPath());
		// Cutting the archive to its first 50 bytes leaves it unreadable.
		java.nio.file.Files.write(broken.toPath(), Arrays.copyOf(bytes, 50));
		start(work);
		// -1 marks that no message has arrived yet, so 0 proves a failure report arrived rather
		// than none at all.
		final int[] result = { -1 };

		new com.melverix.filemanager.threads.ThreadUnZipFiles(main,
				new java.util.ArrayList<File>(Arrays.asList(broken)), new android.os.Handler() {
					public void handleMessage(android.os.Message msg) {
						result[0] = msg.arg1;
					}
				}).execute();
		idle();

		assertEquals(0, result[0]);
	}

	@Test
	public void newFolderIsMadeAndExistingNameShowsError() {
		start(work);

		pick(NEW_FOLDER);
		fillDialog("photos");
		assertTrue(new File(work, "photos").isDirectory());
		assertEquals(Arrays.asList("photos"), rows());

		pick(NEW_FOLDER);
		fillDialog("photos");
		// A second folder with the same name is refused with an alert, not a toast.
		assertEquals("Can not perform selected operation...",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void refreshShowsNewFiles() throws Exception {
		start(work);
		// The file is created after the first load, so only the refresh can list it.
		file(work, "late.txt", "x");

		pick(REFRESH);

		assertEquals(Arrays.asList("late.txt"), rows());
	}

	@Test
	public void sortBySizeDescendingIsSavedAndUsedByLaterLoads() throws Exception {
		file(work, "a", "1234567890");
		file(work, "b", "1");
		file(work, "c", "12345");
		start(work);

		sort(2, false);

		// Sizes are 10, 1 and 5 bytes, so descending size gives a, c, b.
		assertEquals(Arrays.asList("a", "c", "b"), rows());
		assertEquals("size", new ShaerdPref(app).getSortBy());
		// The refresh reloads with the saved size order, not the default one.
		pick(REFRESH);
		assertEquals(Arrays.asList("a", "c", "b"), rows());
	}

	@Test
	public void sortListsWhatALoadListsWithoutHiddenFiles() throws Exception {
		file(work, ".secret", "s");
		file(work, "a.txt", "a");
		start(work);
		assertEquals(Arrays.asList("a.txt"), rows());

		sort(0, false);

		// The re-sort must not bring back the hidden .secret file.
		assertEquals(Arrays.asList("a.txt"), rows());
	}

	@Test
	public void sortingAFolderThatIsGoneShowsItEmpty() throws Exception {
		File gone = dir(work, "gone");
		file(gone, "a.txt", "a");
		start(gone);
		new File(gone, "a.txt").delete();
		gone.delete();

		// The folder vanished after loading; the sort shows an empty list rather than failing.
		sort(0, true);

		assertEquals(Arrays.asList(), rows());
	}

	@Test
	public void searchListsMatchesOrSaysWhy() throws Exception {
		file(dir(work, "a"), "note1.txt", "x");
		file(dir(ext, "other"), "Note2.md", "x");
		file(work, "plain.txt", "x");
		file(work, "a(1).txt", "x");
		start(work);

		pick(SEARCH);
		fillDialog("(1)");
		// Only a(1).txt matches, so the brackets are taken as plain characters.
		assertEquals(Arrays.asList("a(1).txt"), rows());

		pick(SEARCH);
		fillDialog("note");
		// The default search reaches beyond the current folder and ignores case, finding Note2.md
		// under ext/other; the names are sorted because the result order is not fixed.
		assertEquals(Arrays.asList("Note2.md", "note1.txt"), sorted(rows()));

		pick(SEARCH);
		find(dialog().getWindow().getDecorView(), RadioButton.class).get(1).setChecked(true);
		// The second radio button narrows the search to the current folder tree, dropping
		// Note2.md.
		fillDialog("note");
		assertEquals(Arrays.asList("note1.txt"), rows());

		pick(SEARCH);
		fillDialog("zzz");
		assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());

		pick(SEARCH);
		fillDialog(" ");
		assertEquals("enter file Name", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookmarkIsAddedOpenedAndDeleted() throws Exception {
		dir(work, "docs");
		start(work);

		pick(BOOKMARK);
		assertEquals("Bookmark has been added", ShadowToast.getTextOfLatestToast());
		pick(BOOKMARK);
		assertEquals("Already Bookmarked", ShadowToast.getTextOfLatestToast());

		tap("docs");
		// The bookmark is named after the folder, so it appears as "work" in the menu.
		slide("work");
		assertEquals(work.getAbsolutePath(), main.getTitle().toString());

		ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
		// Position 9 is the first entry after the 9 fixed ones, which is the bookmark just added.
		menu.getOnItemLongClickListener().onItemLongClick(menu, null, 9, 9);
		confirm();
		assertEquals(9, menu.getCount());
		assertTrue(new SQLiteAdapter(app).queueAll().isEmpty());
	}

	@Test
	public void slidingMenuPlacesOpenTheirFolders() {
		dir(ext, "DCIM");
		start(work);

		String[][] places = { { "Camera", new File(ext, "DCIM").getAbsolutePath() },
				{ "SD Card", ext.getAbsolutePath() }, { "Internal Memory", "/" },
				{ "Music", new File(ext, "Music").getAbsolutePath() },
				{ "Movies", new File(ext, "Movies").getAbsolutePath() },
				{ "Backups", new File(ext, "Backups").getAbsolutePath() } };
		ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
		for (String[] place : places) {
			// The home button opens the menu, and picking a place closes it again.
			shadowOf(main).clickMenuItem(android.R.id.home);
			assertTrue(menu.isShown());
			slide(place[0]);
			assertFalse(menu.isShown());
			// place[0] names the failing entry in the assertion message.
			assertEquals(place[0], place[1], main.getTitle().toString());
			assertEquals(place[0], place[1], Util.getCurrentFile().getAbsolutePath());
		}
	}

	static java.util.List<String> sorted(java.util.List<String> names) {
		// Sorts in place and returns the same list.
		java.util.Collections.sort(names);
		return names;
	}
}
