/*
 * Covers the settings screen, exit on a double Back press, thumbnail loading in recycled rows, and
 * ApplicationListActivity's layout. Settings are built as their own activity from the intent Main
 * starts. They write ShaerdPref, which Main is expected to read again on Refresh or on its next
 * start.
 */
package com.melverix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverix.filemanager.application.ApplicationListActivity;
import com.melverix.filemanager.pref.ShaerdPref;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsExitJobsTest extends MainTestBase {

	@Test
	public void settingsSaveChoicesAndRefuseHomeFolderWhileLastFolderIsRemembered() throws Exception {
		file(work, ".secret", "s");
		file(work, "plain.txt", "p");
		start(work);
		// Hidden files are off at first, so .secret is not listed.
		assertEquals(java.util.Arrays.asList("plain.txt"), rows());

		pick(SETTINGS);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class, intent).setup().get();

		settings.findViewById(R.id.relayHomefolder).performClick();
		// start() switched "remember last folder" on, so choosing a home folder is refused with a
		// toast.
		assertEquals("Please uncheck the remember last folder", ShadowToast.getTextOfLatestToast());

		// This click switches the remembered folder off; the home folder dialog then opens, row 3
		// is picked and Cancel closes it, with position 3 kept and shown as Music.
		settings.findViewById(R.id.relayChkLastFolderReSett).performClick();
		assertFalse(new ShaerdPref(app).getIsLastVisitedFolderShow());
		settings.findViewById(R.id.relayHomefolder).performClick();
		ListView folders = (ListView) dialog().findViewById(R.id.listViewSethomefolderDial);
		folders.getAdapter().getView(3, null, folders).performClick();
		dialog().findViewById(R.id.txtCanceDialogHome).performClick();
		assertEquals(3, new ShaerdPref(app).getPositonOfSelectedHomeFolder());
		assertEquals("Music", ((TextView) settings.findViewById(R.id.homefoldername)).getText());

		settings.findViewById(R.id.relayChkHiddenFiles).performClick();
		// With hidden files switched on, Refresh lists .secret first.
		pick(REFRESH);
		assertEquals(java.util.Arrays.asList(".secret", "plain.txt"), rows());
	}

	private void pressBack() {
		// Both events are sent: the Activity acts on Back at the key-up that follows a tracked
		// key-down.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceExitsAndTheNextStartOpensTheLastFolder() throws Exception {
		dir(work, "docs");
		start(work);
		tap("docs");

		pressBack();
		assertEquals("Press Twice to Exit", ShadowToast.getTextOfLatestToast());
		pressBack();
		assertTrue(main.isFinishing());

		// A fresh Main built without start() must open docs, the folder saved on exit.
		main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		assertEquals(new File(work, "docs").getAbsolutePath(), main.getTitle().toString());
	}

	@Test
	public void backPressesMoreThanASecondApartDoNotExit() {
		start(work);

		pressBack();
		// Moving the clock 1100 ms past the first press puts the second press outside the
		// one-second window, so it counts as a first press again. The reset makes the assertion
		// see a new toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		ShadowToast.reset();
		pressBack();

		assertFalse(main.isFinishing());
		assertEquals("Press Twice to Exit", ShadowToast.getTextOfLatestToast());
	}

	private static void copyArt(String drawable, File to) throws Exception {
		// A relative path, so the test must run with the project root as working directory.
		Files.copy(new File("src/main/res/drawable/" + drawable + ".png").toPath(), to.toPath());
	}

	@Test
	public void imageRowsGetTheirThumbnailEvenWhenRecycled() throws Exception {
		copyArt("ic_apps", new File(work, "a.png"));
		copyArt("ic_cut", new File(work, "b.png"));
		start(work);

		FileView row = (FileView) list().getAdapter().getView(0, null, list());
		// The row made for a.png is rebound to b.png before a's thumbnail arrives; the icon must
		// end up showing b's picture, not a's late result.
		list().getAdapter().getView(1, row, list());
		ImageView icon = (ImageView) row.getChildAt(1);
		int cut = Color.parseColor("#e53935");
		// The test polls for up to 100 × 50 ms = 5 s, then waits 200 ms more, so a late a.png
		// result would replace the picture and fail the test.
		for (int i = 0; i < 100 && centre(icon) != cut; i++) {
			Thread.sleep(50);
			idle();
		}
		Thread.sleep(200);
		idle();
		assertEquals(cut, centre(icon));
	}

	@Test
	public void aRowReboundToAFileWithoutThumbnailKeepsItsIcon() throws Exception {
		copyArt("ic_apps", new File(work, "a.png"));
		file(work, "b.txt", "b");
		start(work);

		FileView row = (FileView) list().getAdapter().getView(0, null, list());
		list().getAdapter().getView(1, row, list());
		Thread.sleep(500);
		idle();

		// The rebound row must keep b.txt's grey icon and must not receive a.png's thumbnail.
		assertEquals(Color.parseColor("#9e9e9e"), centre((ImageView) row.getChildAt(1)));

		FileView made = new FileView(main, new File(work, "a.png"));
		assertEquals(new File(work, "a.png"), made.getFile());
	}

	private static int centre(ImageView icon) {
		return icon.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24) : 0;
	}

	@Test
	public void applicationListActivityInflatesItsLayout() {
		ApplicationListActivity activity = Robolectric.buildActivity(ApplicationListActivity.class)
				.setup().get();
		// After setup the content root is expected to hold exactly one inflated view.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
