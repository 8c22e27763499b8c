/*
 * Drives the registration screen under Robolectric. Each test builds a fresh HomeActivity, types
 * into its three fields and clicks register. It then checks the errors set on the fields, the
 * toast, the values kept in the default shared preferences and the Student intent that gets
 * started. A stored "flag" makes the screen forward at once. The offline and prefs helpers are
 * shared with the other screen tests.
 */
package com.example.mgresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import mg.ug.result.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Removing the active network from the shadow ConnectivityManager makes the app see no
	 * connection, so call this before building the activity that checks the network.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() runs the activity through create, start and resume before the fields are filled, so
	 * the click acts on a laid-out screen.
	 */
	private HomeActivity register(String htno, String mobile, String email) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((EditText) home.findViewById(R.id.accountNumber)).setText(htno);
		((EditText) home.findViewById(R.id.mobileNumber)).setText(mobile);
		((EditText) home.findViewById(R.id.emailId)).setText(email);
		home.findViewById(R.id.register).performClick();
		return home;
	}

	@Test
	public void registrationStoresValuesAndOpensStudent() {
		// The spaces around the hall ticket are expected to be trimmed before it is stored and
		// passed on.
		HomeActivity home = register(" 123456789012 ", "9876543210", "student@example.com");
		SharedPreferences p = prefs();
		assertTrue(p.getBoolean("flag", false));
		assertEquals("123456789012", p.getString("hNumber", null));
		assertEquals("9876543210", p.getString("mNumber", null));
		assertEquals("student@example.com", p.getString("emailId", null));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Student.class.getName(), next.getComponent().getClassName());
		assertEquals("123456789012", next.getStringExtra("hallTicketNumber"));
		assertEquals("9876543210", next.getStringExtra("mNumber"));
		assertEquals("student@example.com", next.getStringExtra("emailId"));
		assertTrue(next.getBooleanExtra("flag", false));
		assertTrue(home.isFinishing());
	}

	@Test
	public void invalidFieldsBlockRegistration() {
		HomeActivity home = register("", "9876543210", "student@example.com");
		assertEquals("Please enter 12 digits Hall Ticket Number", ((EditText) home.findViewById(R.id.accountNumber)).getError().toString());
		assertNull(shadowOf(home).getNextStartedActivity());

		// With two bad fields at once, both the mobile and the email errors are expected, so
		// validation must mark every field and not stop at the first.
		home = register("123456789012", "98", "student@");
		assertEquals("Invalid EmailID!", ((EditText) home.findViewById(R.id.emailId)).getError().toString());
		assertEquals("Please enter Valid 10 Digit Mobile Number", ((EditText) home.findViewById(R.id.mobileNumber)).getError().toString());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(prefs().getBoolean("flag", false));

		// Each case is one digit short, first an 11-digit hall ticket and then a 9-digit mobile
		// number, and neither may register.
		for (String[] fields : new String[][] { { "12345678901", "9876543210" }, { "123456789012", "987654321" } }) {
			home = register(fields[0], fields[1], "student@example.com");
			assertNull(shadowOf(home).getNextStartedActivity());
			assertFalse(prefs().getBoolean("flag", false));
		}
	}

	@Test
	public void offlineRegistrationShowsToast() {
		// The fields are valid, so only the missing network can block registration.
		offline();
		HomeActivity home = register("123456789012", "9876543210", "student@example.com");
		assertEquals("Please connect Internet", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void storedFlagForwardsToStudent() {
		// commit() writes before the activity is built, so its start-up read sees the flag and
		// forwards without any typing.
		prefs().edit().putBoolean("flag", true).putString("hNumber", "123456789012").putString("mNumber", "9876543210").putString("emailId", "student@example.com").commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Student.class.getName(), next.getComponent().getClassName());
		assertEquals("123456789012", next.getStringExtra("hallTicketNumber"));
		assertTrue(home.isFinishing());
	}
}
