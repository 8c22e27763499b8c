/*
 * Tests the hall ticket search screen. A trimmed hall ticket opens PURes, an empty field or no
 * network keeps the user on this screen, and back returns to HomeActivity.
 */
package com.example.mgresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import mg.ug.result.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Types into the accountNumber field and clicks the button with id register, which on this
	 * screen is expected to start the search.
	 */
	private MainActivity search(String htno) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.accountNumber)).setText(htno);
		main.findViewById(R.id.register).performClick();
		return main;
	}

	@Test
	public void hallTicketOpensPUResWithoutMobileAndEmail() {
		Intent next = shadowOf(search(" 123456789013 ")).getNextStartedActivity();
		assertEquals(PURes.class.getName(), next.getComponent().getClassName());
		assertEquals("123456789013", next.getStringExtra("hallTicketNumber"));
		// The search screen asks for no mobile number or email, so both extras are expected as the
		// string "0".
		assertEquals("0", next.getStringExtra("mNumber"));
		assertEquals("0", next.getStringExtra("emailId"));
	}

	@Test
	public void emptyFieldOrOfflineStaysHere() {
		MainActivity main = search("");
		assertEquals("Please Enter HallTicket Number", ((EditText) main.findViewById(R.id.accountNumber)).getError().toString());
		assertNull(shadowOf(main).getNextStartedActivity());

		HomeActivityTest.offline();
		main = search("123456789013");
		// When offline, the message is expected in the tv TextView rather than in a toast.
		assertEquals("Please Connect Internet...", StudentTest.text(main, R.id.tv));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backReturnsHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A null View is passed because back is called directly.
		main.back(null);
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
