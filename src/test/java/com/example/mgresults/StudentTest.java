/*
 * Tests the Student screen, which shows the registered hall ticket's results and the server's
 * notes, and holds helpers that the other screen tests share. serve writes the notes to a
 * temporary file, starts ResultsServer on a free port and stores its address in the "server"
 * preference. The @After method stop shuts the server down again. text and row read views by id,
 * and assertShowsData checks a screen against DATA.
 */
package com.example.mgresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import mg.ug.result.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class StudentTest {

	/** Three of the stand-in's rows for hall ticket 123456789012, as stored studentData. */
	static final String DATA = "[{\"Htno\":\"123456789012\",\"Sname\":\"ASHA\",\"Course\":\"B.Sc\",\"Year\":\"1st Year\",\"Subject\":\"Mathematics\",\"Passmarks\":\"35\",\"Securedmarks\":\"71\",\"SubjectResult\":\"P\",\"Result\":\"PASS\",\"FinalTotal\":\"139\"},"
			+ "{\"Htno\":\"123456789012\",\"Sname\":\"ASHA\",\"Course\":\"B.Sc\",\"Year\":\"1st Year\",\"Subject\":\"Physics\",\"Passmarks\":\"35\",\"Securedmarks\":\"68\",\"SubjectResult\":\"P\",\"Result\":\"PASS\",\"FinalTotal\":\"139\"},"
			+ "{\"Htno\":\"123456789012\",\"Sname\":\"ASHA\",\"Course\":\"B.Sc\",\"Year\":\"2nd Year\",\"Subject\":\"Chemistry\",\"Passmarks\":\"35\",\"Securedmarks\":\"64\",\"SubjectResult\":\"P\",\"Result\":\"PASS\",\"FinalTotal\":\"146\"}]";

	/**
	 * The field is static so that the helpers and PUResTest reach the one running server, and it
	 * is null when no server runs.
	 */
	static HttpServer server;

	/** Starts the stand-in results server with the given notes and points the setting at it. */
	static void serve(String notes) throws IOException {
		// A fresh file on each call lets each test choose isActive, isResultsActive and info,
		// while results.tsv is shared by all of them.
		Path file = Files.createTempFile("notes", ".properties");
		Files.writeString(file, notes);
		// Port 0 lets the system pick a free port, which is read back on the next line to build
		// the server URL.
		server = ResultsServer.start(0, Paths.get("stubs/results.tsv"), file);
		HomeActivityTest.prefs().edit().putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
	}

	@After
	public void stop() {
		if (server != null) {
			// stop(0) shuts down without waiting, and clearing the field turns a repeated call
			// into a no-op.
			server.stop(0);
			server = null;
		}
	}

	static Intent hallTicket(Class<?> screen, String htno) {
		// These are the extra names the screens read: a hall ticket plus a fixed mobile number and
		// email.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("hallTicketNumber", htno).putExtra("mNumber", "9876543210").putExtra("emailId", "student@example.com");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The cells of a table's row, the header being row 0. */
	static String row(Activity a, int table, int index) {
		// Each cell is taken as a TextView and followed by '|', so a four-cell row reads
		// "a|b|c|d|".
		TableRow row = (TableRow) ((TableLayout) a.findViewById(table)).getChildAt(index);
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			cells.append(((TextView) row.getChildAt(i)).getText()).append('|');
		}
		return cells.toString();
	}

	/** What a screen shows of DATA, which the stand-in answers for 123456789012 too. */
	static void assertShowsData(Activity a) {
		assertEquals("B.Sc", text(a, R.id.course));
		assertEquals("ASHA", text(a, R.id.studentName));
		assertEquals("123456789012", text(a, R.id.hallTicketNumber));
		assertEquals("Subject|T/P|Marks|Res|", row(a, R.id.table1, 0));
		assertEquals("Mathematics|35|71|P|", row(a, R.id.table1, 1));
		assertEquals("Physics|35|68|P|", row(a, R.id.table1, 2));
		assertEquals("Chemistry|35|64|P|", row(a, R.id.table2, 1));
		// The year-two total is 146 even though its only row in DATA scores 64, so the totals
		// follow FinalTotal rather than a sum of the rows.
		assertEquals("139", text(a, R.id.total11));
		assertEquals("146", text(a, R.id.total22));
		assertEquals("PASS", text(a, R.id.result11));
		assertEquals(View.VISIBLE, a.findViewById(R.id.Year2Layout).getVisibility());
	}

	@Test
	public void showsResultsAndNotesFromServer() throws Exception {
		// In this properties text, newlines separate the three notes that the server returns as
		// JSON.
		serve("isActive=True\nisResultsActive=True\ninfo=Results are out.");
		Student student = Robolectric.buildActivity(Student.class, hallTicket(Student.class, "123456789012")).setup().get();
		TextView updates = (TextView) student.findViewById(R.id.updates);
		assertEquals("Results are out.", updates.getText().toString());
		assertEquals(Color.RED, updates.getCurrentTextColor());
		assertEquals(View.VISIBLE, student.findViewById(R.id.oth).getVisibility());
		assertShowsData(student);
		// The server holds more rows for this ticket than DATA does, including the third-year
		// Electronics row.
		assertEquals("Electronics|35|77|P|", row(student, R.id.table3, 1));
		assertEquals("77", text(student, R.id.total33));
		assertEquals("PASS", text(student, R.id.result33));
		// All five rows the server answered are expected to be saved as studentData for offline
		// use.
		assertEquals(5, new JSONArray(HomeActivityTest.prefs().getString("studentData", "")).length());
	}

	@Test
	public void notesWithoutResultsHideLookUp() throws Exception {
		serve("isActive=True\nisResultsActive=False\ninfo=Results soon.");
		Student student = Robolectric.buildActivity(Student.class, hallTicket(Student.class, "123456789012")).setup().get();
		assertEquals("Results soon.", text(student, R.id.updates));
		// With isResultsActive False the note still shows, but oth and the first-year section are
		// hidden.
		assertEquals(View.GONE, student.findViewById(R.id.oth).getVisibility());
		assertEquals(View.GONE, student.findViewById(R.id.Year1Layout).getVisibility());
	}

	@Test
	public void unknownHallTicketClearsRegistration() throws Exception {
		serve("isActive=False\nisResultsActive=True\ninfo=");
		// The flag is set first so that the test can see the registration being cleared.
		HomeActivityTest.prefs().edit().putBoolean("flag", true).commit();
		Student student = Robolectric.buildActivity(Student.class, hallTicket(Student.class, "999999999999")).setup().get();
		assertEquals("Please enter Valid Hall Ticket Number", ShadowToast.getTextOfLatestToast());
		// The default is true, so only a stored false passes.
		assertFalse(HomeActivityTest.prefs().getBoolean("flag", true));
		assertEquals(HomeActivity.class.getName(), shadowOf(student).getNextStartedActivity().getComponent().getClassName());
		assertTrue(student.isFinishing());
	}

	@Test
	public void offlineShowsStoredResults() {
		HomeActivityTest.offline();
		HomeActivityTest.prefs().edit().putString("studentData", DATA).commit();
		// Offline and with no extras, the screen is expected to fill itself from studentData.
		Student student = Robolectric.buildActivity(Student.class).setup().get();
		assertEquals("Offline Data", text(student, R.id.save));
		assertShowsData(student);
		assertEquals(View.GONE, student.findViewById(R.id.Year3Layout).getVisibility());
	}

	@Test
	public void yearHeaderFoldsAndOpensItsTable() {
		HomeActivityTest.offline();
		for (Activity a : new Activity[] { Robolectric.buildActivity(Student.class).setup().get(), Robolectric.buildActivity(PURes.class).setup().get() }) {
			// The clickable header is the parent of the year2 label.
			View header = (View) a.findViewById(R.id.year2).getParent();
			// The first click folds the year-two table and swaps the up arrow for the down one,
			// and the second click restores both.
			header.performClick();
			assertEquals(View.GONE, a.findViewById(R.id.table2).getVisibility());
			assertEquals(View.GONE, a.findViewById(R.id.up2).getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.down2).getVisibility());
			header.performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.table2).getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.up2).getVisibility());
			assertEquals(View.GONE, a.findViewById(R.id.down2).getVisibility());
		}
	}
}
