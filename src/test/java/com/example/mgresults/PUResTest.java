/*
 * Tests PURes, which shows any hall ticket's results. It covers rows fetched from the local
 * ResultsServer, the toast and the return for an unknown ticket, the message when the server is
 * down, and stored studentData when offline.
 */
package com.example.mgresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TableLayout;

import java.util.ArrayList;

import mg.ug.result.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PUResTest {

	/**
	 * StudentTest.stop sets its server field to null, so the call here after the one inside a test
	 * does nothing.
	 */
	@After
	public void stop() {
		new StudentTest().stop();
	}

	@Test
	public void showsAnotherStudentsResults() throws Exception {
		StudentTest.serve("");
		PURes pures = Robolectric.buildActivity(PURes.class, StudentTest.hallTicket(PURes.class, "123456789014")).setup().get();
		assertEquals("LATHA", StudentTest.text(pures, R.id.studentName));
		assertEquals("123456789014", StudentTest.text(pures, R.id.hallTicketNumber));
		// Row 0 of each table is the header, so index 1 is the first subject.
		assertEquals("History|35|66|P|", StudentTest.row(pures, R.id.table1, 1));
		assertEquals("Politics|35|21|F|", StudentTest.row(pures, R.id.table2, 1));
		assertEquals("Sociology|35|52|P|", StudentTest.row(pures, R.id.table2, 2));
		assertEquals("66", StudentTest.text(pures, R.id.total11));
		assertEquals("73", StudentTest.text(pures, R.id.total22));
		assertEquals("PASS", StudentTest.text(pures, R.id.result11));
		assertEquals("FAIL", StudentTest.text(pures, R.id.result22));
		// This hall ticket has no third-year rows, so that section is hidden.
		assertEquals(View.GONE, pures.findViewById(R.id.Year3Layout).getVisibility());
	}

	@Test
	public void unknownHallTicketOrNoServerIsShown() throws Exception {
		StudentTest.serve("");
		PURes pures = Robolectric.buildActivity(PURes.class, StudentTest.hallTicket(PURes.class, "999999999999")).setup().get();
		// The server answers an empty array for a ticket that is not in results.tsv.
		assertEquals("Please Enter Valid HallTicket Number", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(pures).getNextStartedActivity().getComponent().getClassName());
		// With the server stopped the request fails, and the screen reports this in the save view.
		stop();
		pures = Robolectric.buildActivity(PURes.class, StudentTest.hallTicket(PURes.class, "123456789014")).setup().get();
		assertEquals("Could not load Results", StudentTest.text(pures, R.id.save));
	}

	@Test
	public void offlineLoadDataShowsStoredResults() {
		HomeActivityTest.offline();
		HomeActivityTest.prefs().edit().putString("studentData", StudentTest.DATA).commit();
		PURes pures = Robolectric.buildActivity(PURes.class).setup().get();
		assertEquals("No Internet Connection", StudentTest.text(pures, R.id.save));
		ArrayList<View> button = new ArrayList<View>();
		pures.getWindow().getDecorView().findViewsWithText(button, "Load Data", View.FIND_VIEWS_WITH_TEXT);
		// The button is clicked twice, yet table1 keeps three rows (the header plus two first-year
		// subjects), so a second load is expected not to append the rows again.
		button.get(0).performClick();
		button.get(0).performClick();
		StudentTest.assertShowsData(pures);
		assertEquals(3, ((TableLayout) pures.findViewById(R.id.table1)).getChildCount());
	}
}
