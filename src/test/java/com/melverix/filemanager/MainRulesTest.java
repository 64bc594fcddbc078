/*
 * Drives a real Main through MainTestBase's helpers to check Back navigation, the choices offered
 * on paste, and the error dialog after a failed rename. Each test builds folders under work before
 * start(work). It then asserts on the title, which holds the shown folder's absolute path, and on
 * the list rows, toasts, dialogs and files on disk.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Back stack, the paste choices and the handler's error path. */
public class MainRulesTest extends MainTestBase {

	@Test
	public void backWalksTheHistoryStopsAtItsStartAndLeavesTheShownFolderCurrent() {
		// dir returns the folder it made, so nesting the calls builds work/docs/deep in one line.
		dir(dir(work, "docs"), "deep");
		start(work);
		tap("docs");
		tap("deep");

		// From deep, Back is expected to show docs and also make docs Util's current file, so
		// later operations act on the folder in view.
		pick(BACK);
		File docs = new File(work, "docs");
		assertEquals(docs.getAbsolutePath(), main.getTitle().toString());
		assertEquals(docs, Util.getCurrentFile());
		pick(BACK);
		// The first of these two Backs returns to work. The second has no earlier history and is
		// expected to stay on work, after which New Folder still creates inside it.
		pick(BACK);
		assertEquals(work.getAbsolutePath(), main.getTitle().toString());
		assertEquals(Arrays.asList("docs"), rows());

		pick(NEW_FOLDER);
		fillDialog("made");
		assertTrue(new File(work, "made").isDirectory());
	}

	@Test
	public void backAfterABackOrAnOperationStillGoesOneLevelUp() {
		File trip = dir(work, "Trip");
		File photos = dir(trip, "Photos");
		dir(photos, "2023");
		dir(photos, "2024");
		start(work);
		tap("Trip");
		tap("Photos");
		tap("2024");

		pick(BACK);
		// The folder is opened after a Back, yet the next Back must return to Photos, not to 2024.
		tap("2023");
		pick(BACK);
		assertEquals(photos.getAbsolutePath(), main.getTitle().toString());

		pick(NEW_FOLDER);
		fillDialog("Album");
		// The New Folder operation must not add a history step: Back goes from Photos to Trip,
		// then to work.
		pick(BACK);
		assertEquals(trip.getAbsolutePath(), main.getTitle().toString());
		pick(BACK);
		assertEquals(work.getAbsolutePath(), main.getTitle().toString());
	}

	@Test
	public void backFromApplicationsShowsFilesAndSortSortsThem() throws Exception {
		file(work, "a", "1234567890");
		file(work, "b", "1");
		file(work, "c", "12345");
		start(work);
		slide("Applications");

		pick(BACK);
		assertEquals(work.getAbsolutePath(), main.getTitle().toString());
		// Option 2 is Size, descending: a (10 bytes), c (5), b (1).
		sort(2, false);
		assertEquals(Arrays.asList("a", "c", "b"), rows());
	}

	@Test
	public void pasteWithoutClashCopiesTreesAndNoOrOwnFolderKeepFiles() throws Exception {
		file(dir(work, "docs"), "x.txt", "x");
		file(work, "a.txt", "new");
		File dest = dir(work, "dest");
		file(dest, "a.txt", "old");
		start(work);

		longPress("docs");
		act(COPY);
		tap("dest");
		// A copied folder with no name clash is pasted without a question, contents included.
		pick(PASTE);
		assertEquals("x", read(new File(dest, "docs/x.txt")));

		pick(BACK);
		longPress("a.txt");
		act(COPY);
		tap("dest");
		pick(PASTE);
		// dest already holds a.txt, so Paste asks first; the negative button cancels, shows the
		// toast and leaves "old".
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		idle();
		assertEquals("File Operation Cancelled...", ShadowToast.getTextOfLatestToast());
		assertEquals("old", read(new File(dest, "a.txt")));

		pick(BACK);
		// Pasting a.txt back into its own folder and confirming is expected to leave its content
		// unchanged.
		pick(PASTE);
		confirm();
		assertEquals("new", read(new File(work, "a.txt")));
	}

	@Test
	public void failedRenameShowsTheErrorDialogAndEndsSelection() throws Exception {
		file(work, "a.txt", "a");
		start(work);

		longPress("a.txt");
		act(RENAME);
		// The subfolder missing does not exist, so the rename is expected to fail.
		fillDialog("missing/b.txt");

		assertEquals("Can not perform selected operation...",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(new File(work, "a.txt").exists());
		assertEquals(false, org.robolectric.util.ReflectionHelpers.getField(main, "isMultiSelectModeOn"));
	}
}
