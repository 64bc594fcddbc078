/*
 * Checks the file action mode that a long-press opens: its selection count, select-all toggling,
 * and each job on the selection, namely rename, copy or cut with paste, delete, share, compress,
 * get info and colour labels. Tests select rows with longPress and tap, run the job with act, and
 * answer its dialog with fillDialog or confirm. They then check the disk, the rows of the folder
 * Main shows, toasts, the latest alert dialog and the static Main.selectedFiles. ERROR is the
 * message of the failure dialog several tests expect.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.melverix.filemanager.database.SQLiteAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SelectionJobsTest extends MainTestBase {
	private static final String ERROR = "Can not perform selected operation...";

	private String modeTitle() {
		// Read by reflection from Main's actionMode field; this throws NullPointerException when
		// no mode is open.
		return actionMode("actionMode").getTitle().toString();
	}

	@Test
	public void multiSelectCountsAndSelectsAll() throws Exception {
		file(work, "a.txt", "a");
		file(work, "b.txt", "b");
		file(work, "c.txt", "c");
		start(work);

		longPress("a.txt");
		assertEquals("1 Selected", modeTitle());
		// While the mode is on, a tap toggles a row: b.txt takes the count from 1 to 2, and a
		// second tap takes it back to 1.
		tap("b.txt");
		assertEquals("2 Selected", modeTitle());
		tap("b.txt");
		assertEquals("1 Selected", modeTitle());

		// Select-all toggles. With 1 of 3 selected it selects all 3; pressed again it clears
		// selectedFiles to null and ends multi-select.
		act(SELECTALL_SUB);
		assertEquals("3 Selected", modeTitle());
		assertEquals(3, Main.selectedFiles.size());
		act(SELECTALL_SUB);
		assertNull(Main.selectedFiles);
		assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(main, "isMultiSelectModeOn"));
	}

	@Test
	public void renameGivesTheFileItsNewName() throws Exception {
		file(work, "a.txt", "a");
		start(work);

		longPress("a.txt");
		act(RENAME);
		fillDialog("c.txt");

		assertEquals("a", read(new File(work, "c.txt")));
		assertEquals(Arrays.asList("c.txt"), rows());
	}

	@Test
	public void pasteAfterCopyAsksThenOverwritesAndCopiesTheRest() throws Exception {
		file(work, "a.txt", "new");
		file(work, "b.txt", "b");
		File dest = dir(work, "dest");
		file(dest, "a.txt", "old");
		start(work);

		longPress("a.txt");
		tap("b.txt");
		act(COPY);
		tap("dest");
		pick(PASTE);
		// confirm answers the overwrite question for a.txt; b.txt has no clash and is copied
		// without one. Afterwards Main shows dest, the source keeps its files, and the Paste item
		// is gone.
		confirm();

		assertEquals("new", read(new File(dest, "a.txt")));
		assertEquals("b", read(new File(dest, "b.txt")));
		assertTrue(new File(work, "a.txt").exists());
		assertEquals(Arrays.asList("a.txt", "b.txt"), rows());
		assertNull(mainMenu().findItem(PASTE));
	}

	@Test
	public void pasteAfterCutMovesTheFile() throws Exception {
		file(work, "a.txt", "a");
		dir(work, "dest");
		start(work);

		longPress("a.txt");
		act(CUT);
		tap("dest");
		pick(PASTE);

		assertEquals("a", read(new File(work, "dest/a.txt")));
		assertFalse(new File(work, "a.txt").exists());
		// The rows are dest's contents, because Main stays in the folder the paste went to.
		assertEquals(Arrays.asList("a.txt"), rows());
	}

	@Test
	public void pasteAfterCutMovesTheFilesEvenAfterTheSlidingMenuWasUsed() throws Exception {
		file(work, "plan.txt", "p");
		file(work, "list.txt", "l");
		File dest = dir(ext, "dest");
		start(work);

		longPress("plan.txt");
		tap("list.txt");
		act(CUT);
		// The sliding menu's SD Card entry moves to the storage root; the pending cut must survive
		// that jump. The rows come out by name, list.txt before plan.txt.
		slide("SD Card");
		tap("dest");
		pick(PASTE);

		assertEquals("p", read(new File(dest, "plan.txt")));
		assertEquals("l", read(new File(dest, "list.txt")));
		assertEquals(Arrays.asList("list.txt", "plan.txt"), rows());
	}

	@Test
	public void pastingAFolderIntoItsOwnSubfolderFailsAndCopiesNothing() throws Exception {
		File sub = dir(dir(work, "docs"), "sub");
		start(work);

		longPress("docs");
		act(COPY);
		tap("docs");
		tap("sub");
		pick(PASTE);
		// Copying docs into its own subfolder is expected to fail with the ERROR dialog.
		assertEquals(ERROR, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		pick(BACK);
		pick(BACK);
		longPress("docs");
		act(CUT);
		tap("docs");
		tap("sub");
		pick(PASTE);
		// A cut into the same subfolder copies nothing, and Paste stays offered afterwards.
		assertEquals(0, sub.list().length);
		assertNotNull(mainMenu().findItem(PASTE));
	}

	@Test
	public void eachActionModeStartsWithOnlyItsOwnSelection() throws Exception {
		file(work, "keep.txt", "k");
		file(work, "other.txt", "o");
		file(work, "spare.txt", "s");
		start(work);

		longPress("keep.txt");
		// The mode is finished by hand; the next long-press must select other.txt alone, so
		// keep.txt survives the delete.
		actionMode("actionMode").finish();
		longPress("other.txt");
		act(DELETE);
		confirm();
		assertEquals(Arrays.asList("keep.txt", "spare.txt"), rows());

		longPress("spare.txt");
		act(RENAME);
		fillDialog("spare2.txt");
		longPress("spare2.txt");
		act(DELETE);
		confirm();
		assertEquals(Arrays.asList("keep.txt"), rows());

		longPress("keep.txt");
		// This select-all plus COPY ends the mode.
		act(SELECTALL_SUB);
		act(COPY);
		longPress("keep.txt");
		// keep.txt is the only row, so the long-press already selects every row. The first
		// select-all of this new mode is still expected to leave [keep.txt] rather than clear it:
		// the toggle starts fresh with each mode.
		act(SELECTALL_SUB);
		assertEquals(Arrays.asList(new File(work, "keep.txt")), Main.selectedFiles);
	}

	@Test
	public void deleteAfterConfirmRemovesFilesAndFolders() throws Exception {
		file(work, "a.txt", "a");
		file(dir(work, "docs"), "x.txt", "x");
		file(work, "keep.txt", "k");
		start(work);

		longPress("a.txt");
		tap("docs");
		act(DELETE);
		confirm();

		assertFalse(new File(work, "a.txt").exists());
		// Deleting a folder removes it together with the x.txt inside.
		assertFalse(new File(work, "docs").exists());
		assertEquals(Arrays.asList("keep.txt"), rows());
	}

	@Test
	public void shareSendsEveryFileUri() throws Exception {
		File a = file(work, "a.txt", "a");
		File b = file(work, "b.txt", "b");
		start(work);

		longPress("a.txt");
		tap("b.txt");
		act(SHARE);

		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// The URIs are expected in selection order: a, then b.
		assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	private List<String> entries(File zip) throws Exception {
		List<String> names = new ArrayList<String>();
		ZipFile z = new ZipFile(zip);
		for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = z.entries(); e.hasMoreElements();)
			names.add(e.nextElement().getName());
		z.close();
		// Sorted, so the assertions do not depend on the order of entries in the zip.
		Collections.sort(names);
		return names;
	}

	@Test
	public void compressSeveralFilesMakesOneZip() throws Exception {
		file(work, "a.txt", "a");
		file(work, "b.txt", "b");
		start(work);

		longPress("a.txt");
		tap("b.txt");
		act(COMPRESS);
		fillDialog("both");

		// The typed name gets .zip added, and both files sit at the top level of the archive.
		assertEquals(Arrays.asList("a.txt", "b.txt"), entries(new File(work, "both.zip")));
		assertEquals(Arrays.asList("a.txt", "b.txt", "both.zip"), rows());
	}

	@Test
	public void compressingUnderATakenNameFailsAndKeepsWhatIsThere() throws Exception {
		file(work, "a.txt", "a");
		file(work, "b.txt", "b");
		file(dir(work, "photos"), "p.txt", "p");
		file(work, "single.zip", "old");
		start(work);

		longPress("a.txt");
		tap("b.txt");
		act(COMPRESS);
		fillDialog("photos");
		// With the folder photos already taken, the job is expected to fail and photos/p.txt to
		// keep its content.
		assertEquals("p", read(new File(work, "photos/p.txt")));
		assertEquals(ERROR, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Clears the latest alert dialog, so the next ERROR check cannot pass on this failure's
		// dialog.
		ShadowAlertDialog.reset();

		longPress("a.txt");
		act(COMPRESS);
		fillDialog("single");
		// single.zip already exists, so compressing a.txt as single fails and the old text stays.
		assertEquals("old", read(new File(work, "single.zip")));
		assertEquals(ERROR, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void compressOneFileOrOneFolder() throws Exception {
		file(work, "a.txt", "a");
		file(dir(dir(work, "docs"), "sub"), "x.txt", "x");
		start(work);

		longPress("a.txt");
		act(COMPRESS);
		fillDialog("single");
		assertEquals(Arrays.asList("a.txt"), entries(new File(work, "single.zip")));

		longPress("docs");
		act(COMPRESS);
		fillDialog("folder");
		assertEquals(Arrays.asList("sub/", "sub/x.txt"), entries(new File(work, "folder.zip")));
	}

	@Test
	public void getInfoShowsPathSizeContentsAndDate() throws Exception {
		File docs = dir(work, "docs");
		file(docs, "x.txt", "x");
		file(docs, "y.txt", "y");
		start(work);

		longPress("docs");
		act(GET_INFO);

		List<String> lines = new ArrayList<String>();
		for (TextView t : find(dialog().getWindow().getDecorView(), TextView.class))
			lines.add(t.getText().toString());
		assertTrue(lines.toString(), lines.contains("Path: " + docs.getAbsolutePath()));
		// Two one-byte files are expected to show as 0 KB.
		assertTrue(lines.toString(), lines.contains("Size: 0 KB"));
		assertTrue(lines.toString(), lines.contains("Contains: 2 files"));
		// The date line is expected as the second-to-last TextView in the dialog tree.
		assertTrue(lines.toString(), lines.get(lines.size() - 2).startsWith("Last Modified: "));
	}

	private void chooseLabel(int position) {
		// Position 1 in the colour list applies #b83232, and position 0 removes the label; OK then
		// applies the choice.
		act(LABEL_SUB);
		ListView colours = (ListView) dialog().findViewById(R.id.dialog_set_color_list_view);
		colours.getAdapter().getView(position, null, colours).performClick();
		idle();
		dialog().findViewById(R.id.btn_dialog_Ok).performClick();
		idle();
	}

	private int strip(String name) {
		FileView row = (FileView) rowView(name);
		// The label strip is the background of the row's first child. The ColorDrawable cast fails
		// if any other drawable is set.
		return ((ColorDrawable) row.getChildAt(0).getBackground()).getColor();
	}

	@Test
	public void colourLabelIsStoredShownAndRemoved() throws Exception {
		File a = file(work, "a.txt", "a");
		start(work);

		longPress("a.txt");
		chooseLabel(1);
		assertEquals("Color Label Applied", ShadowToast.getTextOfLatestToast());
		assertEquals("#b83232", new SQLiteAdapter(app).getAllColorLabels().get(a.getPath()));
		assertEquals(Color.parseColor("#b83232"), strip("a.txt"));

		longPress("a.txt");
		chooseLabel(0);
		assertTrue(new SQLiteAdapter(app).getAllColorLabels().isEmpty());
		// After removal the strip's colour is 0, meaning fully transparent.
		assertEquals(0, strip("a.txt"));
	}

	@Test
	public void colourFilterListsLabelledFilesAndHidesNewFolderUntilAFolderLoads() throws Exception {
		File a = file(work, "a.txt", "a");
		file(work, "b.txt", "b");
		new SQLiteAdapter(app).insertColorData(a.getPath(), "#b83232");
		start(work);

		ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
		// The colour boxes sit in the sliding menu entry at position 7. Clicking red lists only
		// files labelled #b83232 under the title Red Label.
		menu.getAdapter().getView(7, null, menu).findViewById(R.id.txtColorBoxRed).performClick();
		idle();

		assertEquals("Red Label", main.getTitle().toString());
		assertEquals(Arrays.asList("a.txt"), rows());
		assertNull(mainMenu().findItem(NEW_FOLDER));

		slide("SD Card");
		assertTrue(mainMenu().findItem(NEW_FOLDER) != null);
	}
}
