/*
 * Checks that each of the four main screens puts a Settings item into the options menu it builds.
 */
package com.example.mgresults;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.PopupMenu;

import mg.ug.result.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void optionsMenuHasSettings() {
		// The network is turned off so that Student and PURes take their no-network path when they
		// are built.
		HomeActivityTest.offline();
		for (Class<? extends Activity> screen : new Class[] { HomeActivity.class, MainActivity.class, Student.class, PURes.class }) {
			Activity a = Robolectric.buildActivity(screen).setup().get();
			// The PopupMenu supplies an empty Menu that is passed straight to onCreateOptionsMenu.
			PopupMenu popup = new PopupMenu(a, a.getWindow().getDecorView());
			a.onCreateOptionsMenu(popup.getMenu());
			assertNotNull(popup.getMenu().findItem(R.id.action_settings));
		}
	}
}
