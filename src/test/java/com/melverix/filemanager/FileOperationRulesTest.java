/*
 * Checks FileUtil and ZipUtility on real folders inside a fresh TemporaryFolder, which JUnit
 * creates before each test and deletes after it. tree builds src holding a.txt, sub/b.txt and an
 * empty folder, covering a plain file, a nested file and an empty directory. Tests assert the
 * boolean results and then the disk state, including that failed operations leave sources and
 * existing targets untouched.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverix.filemanager.zip.ZipUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FileUtil's Copy, Cut, Delete and Rename, and ZipUtility, on real folders. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File tree() throws IOException {
		File src = folder.newFolder("src");
		MainTestBase.file(src, "a.txt", "a");
		MainTestBase.file(MainTestBase.dir(src, "sub"), "b.txt", "b");
		MainTestBase.dir(src, "empty");
		return src;
	}

	@Test
	public void copyTakesFilesAndTreesButNeverOverwritesOrCopiesIntoAFile() throws Exception {
		File src = tree();
		File dest = folder.newFolder("dest");

		// Copy puts the whole tree under dest/src, empty folder included.
		assertTrue(FileUtil.Copy(src, dest));
		assertEquals("b", MainTestBase.read(new File(dest, "src/sub/b.txt")));
		assertTrue(new File(dest, "src/empty").isDirectory());

		MainTestBase.file(src, "a.txt", "changed");
		// dest/src/a.txt already exists, so the copy is refused and the old content "a" stays.
		assertFalse(FileUtil.Copy(new File(src, "a.txt"), new File(dest, "src")));
		assertEquals("a", MainTestBase.read(new File(dest, "src/a.txt")));
		// A file as the destination is refused, and so is a missing source.
		assertFalse(FileUtil.Copy(new File(src, "a.txt"), new File(dest, "src/a.txt")));
		assertFalse(FileUtil.Copy(new File(src, "none"), dest));
	}

	@Test
	public void aTreeWithAnEntryThatCannotBeCopiedIsReportedAndNotMoved() throws Exception {
		File src = tree();
		// A symlink to a missing target cannot be copied, so Cut returns false and leaves the
		// source tree in place.
		Files.createSymbolicLink(new File(src, "gone").toPath(), new File(folder.getRoot(), "none").toPath());
		File dest = folder.newFolder("dest");

		assertFalse(FileUtil.Cut(src, dest));
		assertEquals("b", MainTestBase.read(new File(src, "sub/b.txt")));
		assertTrue(new File(src, "a.txt").exists());
	}

	@Test
	public void recursiveListingNamesEachMatchOnce() throws Exception {
		File src = tree();
		MainTestBase.file(new File(src, "sub"), "c.txt", "c");
		java.util.List<File> found = FileUtil.listFiles(src, new java.io.FileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(".txt");
			}
		}, true);
		// a.txt, sub/b.txt and sub/c.txt give three matches, each listed once.
		assertEquals(3, found.size());
	}

	@Test
	public void cutMovesAndKeepsTheSourceWhenTheCopyIsRefused() throws Exception {
		File src = tree();
		File dest = folder.newFolder("dest");

		assertTrue(FileUtil.Cut(new File(src, "sub"), dest));
		assertFalse(new File(src, "sub").exists());
		assertEquals("b", MainTestBase.read(new File(dest, "sub/b.txt")));

		MainTestBase.file(dest, "a.txt", "other");
		// An existing dest/a.txt makes the copy be refused, and the source file survives.
		assertFalse(FileUtil.Cut(new File(src, "a.txt"), dest));
		assertTrue(new File(src, "a.txt").exists());
	}

	@Test
	public void deleteRemovesWholeTreesAndFailsOnMissingFiles() throws Exception {
		File src = tree();
		assertTrue(FileUtil.Delete(src));
		assertFalse(src.exists());
		// Deleting something that is already gone reports false.
		assertFalse(FileUtil.Delete(src));
	}

	@Test
	public void renameStaysInTheSameFolderAndFailsOnMissingFiles() throws Exception {
		File src = tree();
		// Rename takes only the new name; the file stays in src with its content.
		assertTrue(FileUtil.Rename(new File(src, "a.txt"), "c.txt"));
		assertEquals("a", MainTestBase.read(new File(src, "c.txt")));
		// a.txt no longer exists after the first rename.
		assertFalse(FileUtil.Rename(new File(src, "a.txt"), "d.txt"));
	}

	@Test
	public void zipHoldsTheFolderContentsAndUnzipRebuildsThem() throws Exception {
		File src = tree();
		File zip = new File(folder.getRoot(), "src.zip");
		ZipUtility.zipDirectory(src, zip);

		// out is not created beforehand; unzip creates it while extracting.
		File out = new File(folder.getRoot(), "out");
		ZipUtility.unzip(zip, out);
		// a.txt sits directly in out, not in out/src, since the archive holds the contents of src.
		assertEquals("a", MainTestBase.read(new File(out, "a.txt")));
		assertEquals("b", MainTestBase.read(new File(out, "sub/b.txt")));
		assertTrue(new File(out, "empty").isDirectory());
	}

	@Test
	public void unpackZipMakesNestedFoldersAndKeepsEntriesInsideTheFolder() throws Exception {
		File out = folder.newFolder("out");
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(out, "a.zip")));
		z.putNextEntry(new ZipEntry("../outside/escaped.txt"));
		z.write(1);
		z.putNextEntry(new ZipEntry("inner/deep/note.txt"));
		z.write(2);
		z.close();

		// unpackZip takes the folder with a trailing slash plus the archive name, and still
		// returns true after skipping the escaping entry.
		assertTrue(FileUtil.unpackZip(out.getPath() + "/", "a.zip"));
		assertTrue(new File(out, "inner/deep/note.txt").isFile());
		assertFalse(new File(folder.getRoot(), "outside/escaped.txt").exists());
	}

	@Test
	public void unzipSkipsEntriesThatLeaveTheTargetFolder() throws Exception {
		File zip = new File(folder.getRoot(), "bad.zip");
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip));
		z.putNextEntry(new ZipEntry("../escaped.txt"));
		z.write(1);
		z.putNextEntry(new ZipEntry("inside.txt"));
		z.write(2);
		z.close();

		File out = new File(folder.getRoot(), "out");
		ZipUtility.unzip(zip, out);
		assertTrue(new File(out, "inside.txt").exists());
		assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
		// A size of one byte shows that inside.txt holds only its own data and nothing from the
		// skipped entry.
		assertEquals(1, Files.size(new File(out, "inside.txt").toPath()));
	}
}
