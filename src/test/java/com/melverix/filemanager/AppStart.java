/*
 * Prints rather than asserts: it mounts external storage, creates sample files, builds Main and
 * waits for loading. It then prints the title, file rows and menu entries, taps one menu entry and
 * prints everything again. A /storage/emulated/0 link is created only when /storage is absent, and
 * the finally block removes only what this run made.
 */
package com.melverix.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverix.filemanager.slidingmenu.SlidingMenuItemSetters;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (README): Robolectric builds Main as Android would, on mounted external storage that
 * holds a few sample files and a DCIM folder, with the device's storage root /storage present,
 * and prints what the screen shows. Run it alone: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File ext = Environment.getExternalStorageDirectory();
		MainTestBase.dir(ext, "DCIM");
		MainTestBase.file(ext, "notes.txt", "Shopping: milk, bread");
		MainTestBase.file(ext, "report.pdf", "%PDF-1.4");
		MainTestBase.file(MainTestBase.dir(ext, "Music"), "song.mp3", "ID3");
		// As on a device, /storage/emulated/0 is the external storage. Made for this run only
		// where this machine has no /storage.
		File storage = new File("/storage");
		// Recorded before anything is created, so cleanup never deletes a /storage that was
		// already there.
		boolean madeStorage = !storage.exists();
		File emulated = new File(storage, "emulated");
		if (madeStorage) {
			emulated.mkdirs();
			Files.createSymbolicLink(new File(emulated, "0").toPath(), ext.toPath());
		}
		try {
			// setup drives Main through create, start and resume, as a launch would.
			Main main = Robolectric.buildActivity(Main.class).setup().get();
			settle();
			show(main);

			System.out.println("-- the user taps \"SD Card\" in the sliding menu --");
			ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
			// Position 6 is the entry the message names; a change to the menu order makes this tap
			// a different entry.
			menu.performItemClick(null, 6, 6);
			settle();
			show(main);
		} finally {
			if (madeStorage) {
				// The link goes first, then emulated and storage, since File.delete fails on a
				// folder that is not empty.
				new File(emulated, "0").delete();
				emulated.delete();
				storage.delete();
			}
		}
	}

	/** Waits for the background loads and hands their results to the UI thread. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of 100 ms, about two seconds in all; each round runs whatever the
		// background threads posted to the main looper.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void show(Main main) {
		System.out.println("Title: " + main.getTitle());
		ListView rows = (ListView) main.findViewById(R.id.listFiles);
		System.out.println("Rows (" + rows.getAdapter().getCount() + "):");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = rows.getAdapter().getView(i, null, rows);
			StringBuilder line = new StringBuilder("  ");
			for (TextView text : MainTestBase.find(row, TextView.class))
				line.append(text.getText()).append("  ");
			System.out.println(line);
		}
		ListView menu = (ListView) main.findViewById(R.id.lstSlidingMenu);
		StringBuilder entries = new StringBuilder("Sliding menu:");
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			entries.append(" [").append(((SlidingMenuItemSetters) menu.getAdapter().getItem(i))
					.getItemName()).append("]");
		System.out.println(entries);
	}
}
