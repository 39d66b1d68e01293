/*
 * Robolectric tests of the uninstaller page: the uninstall icon on each row and the long-press
 * dialog. Setup installs a game with a launcher activity and a service with none, so the dialog's
 * open action succeeds for one and fails for the other.
 */
package com.dorvolia.defaultappmanager;

import static com.dorvolia.defaultappmanager.FakeApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;
import com.dorvolia.defaultappmanager.ui.dialog.OpenAndUnistallDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UninstallerTest {

	private CategoryHomeActivity home;
	private ListView apps;

	@Before
	public void installTwoApps() throws Exception {
		IntentFilter launcher = filter(Intent.ACTION_MAIN, null, null);
		// MAIN with the LAUNCHER category gives the game something to open; the service gets no
		// filter at all.
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		install("org.example.game", "Example Game", launcher);
		install("org.example.service", "Example Service");
		home = start();
		apps = page(home, 2);
	}

	/**
	 * Finds a row by its label, since the tests do not rely on the order of installed
	 * applications; a label that is not listed fails the test.
	 */
	private int position(String label) {
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			if (label.equals(text(row(apps, i), R.id.unistaller_app_name))) {
				return i;
			}
		}
		throw new AssertionError(label + " is not listed");
	}

	/** Long-presses the app's row and opens the dialog that the press asks for. */
	private OpenAndUnistallDialog longPress(String label) {
		int i = position(label);
		// Calls the page's listener directly, with the row's position as both position and id.
		apps.getOnItemLongClickListener().onItemLongClick(apps, row(apps, i), i, i);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(OpenAndUnistallDialog.class.getName(), intent.getComponent().getClassName());
		// The dialog is an activity, built from the intent that the press started.
		return Robolectric.buildActivity(OpenAndUnistallDialog.class, intent).setup().get();
	}

	@Test
	public void rowButtonAsksTheSystemToUninstall() {
		CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = false;
		row(apps, position("Example Service")).findViewById(R.id.uninstall_icon_imageView).performClick();
		Intent sent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, sent.getAction());
		assertEquals("package:org.example.service", sent.getDataString());
		// The icon sets the flag, so the category page reads the defaults again after the
		// uninstall.
		assertTrue(CategoryHomeActivity.CategoryHomeFragment.shouldRefersh);
	}

	@Test
	public void dialogOpensTheAppOrUninstallsIt() {
		OpenAndUnistallDialog dialog = longPress("Example Game");
		assertEquals("Example Game", dialog.getTitle().toString());
		dialog.findViewById(R.id.openApplication_textView).performClick();
		Intent launched = shadowOf(dialog).getNextStartedActivity();
		assertEquals("org.example.game", launched.getComponent().getPackageName());
		// A successful open also closes the dialog.
		assertTrue(dialog.isFinishing());

		// A second long press gives a fresh dialog for the uninstall action.
		dialog = longPress("Example Game");
		dialog.findViewById(R.id.uninstallApplication_textView).performClick();
		Intent sent = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, sent.getAction());
		assertEquals("package:org.example.game", sent.getDataString());
	}

	@Test
	public void dialogToastsWhenTheAppHasNoLauncher() {
		OpenAndUnistallDialog dialog = longPress("Example Service");
		dialog.findViewById(R.id.openApplication_textView).performClick();
		assertEquals("Couldn't launch the application.", ShadowToast.getTextOfLatestToast());
		// A failed launch leaves the dialog open.
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void dialogClosesWhenTheAppIsGone() {
		Intent intent = new Intent().putExtra("packageName", "org.example.removed");
		// A package that is not installed closes the dialog as soon as it is set up.
		assertTrue(Robolectric.buildActivity(OpenAndUnistallDialog.class, intent).setup().get().isFinishing());
	}

}
