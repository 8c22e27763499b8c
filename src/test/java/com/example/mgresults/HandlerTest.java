/*
 * Checks under Robolectric that the Handler screen shows the "error" extra it was started with,
 * word for word and in red, and that its back action starts MainActivity.
 */
package com.example.mgresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import mg.ug.result.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlerTest {

	@Test
	public void showsErrorInRedAndBackOpensSearch() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Handler.class).putExtra("error", "java.net.ConnectException: refused");
		Handler handler = Robolectric.buildActivity(Handler.class, intent).setup().get();
		TextView error = (TextView) handler.findViewById(R.id.error);
		assertEquals("java.net.ConnectException: refused", error.getText().toString());
		assertEquals(Color.RED, error.getCurrentTextColor());
		// back is called with a null View because no click happens here, so Handler.back must not
		// use its argument.
		handler.back(null);
		assertEquals(MainActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
	}
}
