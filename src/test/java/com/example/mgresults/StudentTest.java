package com.example.mgresults;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import mg.ug.result.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentTest {

	static final String DATA = "[{\"Htno\":\"123456789012\",\"Sname\":\"ASHA\",\"Course\":\"B.Sc\",\"Year\":\"1st Year\",\"Subject\":\"Maths\",\"Passmarks\":\"35\",\"Securedmarks\":\"71\",\"SubjectResult\":\"P\",\"Result\":\"PASS\",\"FinalTotal\":\"139\"},"
			+ "{\"Htno\":\"123456789012\",\"Sname\":\"ASHA\",\"Course\":\"B.Sc\",\"Year\":\"1st Year\",\"Subject\":\"Physics\",\"Passmarks\":\"35\",\"Securedmarks\":\"68\",\"SubjectResult\":\"P\",\"Result\":\"PASS\",\"FinalTotal\":\"139\"},"
			+ "{\"Htno\":\"123456789012\",\"Sname\":\"ASHA\",\"Course\":\"B.Sc\",\"Year\":\"2nd Year\",\"Subject\":\"Chemistry\",\"Passmarks\":\"35\",\"Securedmarks\":\"20\",\"SubjectResult\":\"F\",\"Result\":\"FAIL\",\"FinalTotal\":\"20\"}]";

	@Before
	public void offline() {
		HomeActivityTest.offline();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The cells of a table's row, the header being row 0. */
	static String row(Activity a, int table, int index) {
		TableRow row = (TableRow) ((TableLayout) a.findViewById(table)).getChildAt(index);
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			cells.append(((TextView) row.getChildAt(i)).getText()).append('|');
		}
		return cells.toString();
	}

	/** What a screen shows of DATA. */
	static void assertShowsData(Activity a) {
		assertEquals("B.Sc", text(a, R.id.course));
		assertEquals("ASHA", text(a, R.id.studentName));
		assertEquals("123456789012", text(a, R.id.hallTicketNumber));
		assertEquals("Subject|T/P|Marks|Res|", row(a, R.id.table1, 0));
		assertEquals("Maths|35|71|P|", row(a, R.id.table1, 1));
		assertEquals("Physics|35|68|P|", row(a, R.id.table1, 2));
		assertEquals("Chemistry|35|20|F|", row(a, R.id.table2, 1));
		assertEquals("139", text(a, R.id.total11));
		assertEquals("PASS", text(a, R.id.result11));
		assertEquals("FAIL", text(a, R.id.result22));
		assertEquals(View.VISIBLE, a.findViewById(R.id.Year2Layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.Year3Layout).getVisibility());
	}

	@Test
	public void offlineShowsStoredResults() {
		HomeActivityTest.prefs().edit().putString("studentData", DATA).commit();
		Student student = Robolectric.buildActivity(Student.class).setup().get();
		assertEquals("Offline Data", text(student, R.id.save));
		assertShowsData(student);
	}

	@Test
	public void yearHeaderFoldsAndOpensItsTable() {
		for (Activity a : new Activity[] { Robolectric.buildActivity(Student.class).setup().get(), Robolectric.buildActivity(PURes.class).setup().get() }) {
			View header = (View) a.findViewById(R.id.year2).getParent();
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
