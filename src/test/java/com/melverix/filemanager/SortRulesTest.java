/*
 * Calls Util.sortFiles and Util.sortApplication directly, with no activity: once on real files in
 * a JUnit temporary folder, and once on ApplicationInformation objects. The file helper writes a
 * given number of zero bytes and sets the last-modified time, so each test fixes one key. Orders
 * are compared as name lists to check direction and ties.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melverix.filemanager.application.ApplicationInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Util.sortFiles and Util.sortApplication: keys, directions and ties. */
@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file(String name, int size, long modified) throws Exception {
		File f = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
		// All times used are whole seconds in milliseconds, so file systems that keep only seconds
		// still hold them exactly.
		f.setLastModified(modified);
		return f;
	}

	private static List<String> names(File[] files) {
		List<String> names = new ArrayList<String>();
		for (File f : files)
			names.add(f.getName());
		return names;
	}

	@Test
	public void nameSortIgnoresCase() throws Exception {
		File[] files = { file("b", 1, 1000), file("A", 1, 1000), file("c", 1, 1000) };
		// Case is ignored, so A comes first, and descending is the exact reverse.
		assertEquals(Arrays.asList("A", "b", "c"), names(Util.sortFiles(files, "name", true)));
		assertEquals(Arrays.asList("c", "b", "A"), names(Util.sortFiles(files, "name", false)));
	}

	@Test
	public void sizeSortKeepsFilesOfEqualSize() throws Exception {
		File[] files = { file("x", 5, 1000), file("y", 1, 1000), file("w", 5, 1000) };
		// x and w are both 5 bytes and tie by name (w before x); descending reverses the whole
		// order. The key Size with a capital also sorts by size.
		assertEquals(Arrays.asList("y", "w", "x"), names(Util.sortFiles(files, "size", true)));
		assertEquals(Arrays.asList("x", "w", "y"), names(Util.sortFiles(files, "Size", false)));
	}

	@Test
	public void dateSortKeepsFilesOfEqualTimeAndTakesAnyOtherKey() throws Exception {
		File[] files = { file("new", 1, 3000000), file("old", 1, 1000000), file("twin", 1, 3000000) };
		// new and twin share 3000000 and tie by name; descending is the full reverse. An unknown
		// key such as other falls back to date order.
		assertEquals(Arrays.asList("old", "new", "twin"), names(Util.sortFiles(files, "date", true)));
		assertEquals(Arrays.asList("twin", "new", "old"), names(Util.sortFiles(files, "date", false)));
		assertEquals(Arrays.asList("old", "new", "twin"), names(Util.sortFiles(files, "other", true)));
	}

	@Test
	public void emptyListComesBackAsIs() {
		File[] none = new File[0];
		// The very same empty array comes back, not a copy.
		assertSame(none, Util.sortFiles(none, "size", true));
	}

	private static ApplicationInformation app(String name, long size, long date) {
		ApplicationInformation info = new ApplicationInformation();
		info.setAppName(name);
		info.setSize(size);
		info.setDate(date);
		return info;
	}

	private static List<String> appNames(ApplicationInformation[] apps) {
		List<String> names = new ArrayList<String>();
		for (ApplicationInformation a : apps)
			names.add(a.getAppName());
		return names;
	}

	@Test
	public void applicationsSortByNameSizeWithNameTiesAndDate() {
		ArrayList<ApplicationInformation> apps = new ArrayList<ApplicationInformation>(Arrays.asList(
				app("maps", 20, 300), app("Notes", 20, 100), app("clock", 10, 200)));
		// Application names compare with case: Notes sorts before clock, unlike file names.
		assertEquals(Arrays.asList("Notes", "clock", "maps"), appNames(Util.sortApplication(apps, "name", true)));
		assertEquals(Arrays.asList("maps", "clock", "Notes"), appNames(Util.sortApplication(apps, "name", false)));
		// Notes and maps both have size 20; Notes comes first by its name.
		assertEquals(Arrays.asList("clock", "Notes", "maps"), appNames(Util.sortApplication(apps, "size", true)));
		assertEquals(Arrays.asList("maps", "Notes", "clock"), appNames(Util.sortApplication(apps, "size", false)));
		// Dates 100, 200 and 300 give Notes, clock, maps.
		assertEquals(Arrays.asList("Notes", "clock", "maps"), appNames(Util.sortApplication(apps, "date", true)));
		assertEquals(Arrays.asList("maps", "clock", "Notes"), appNames(Util.sortApplication(apps, "date", false)));
	}
}
