/*
 * Shows the text from the intent's "error" extra in red on the details layout. The back button
 * opens MainActivity and closes this screen; home only closes it.
 */
package com.example.mgresults;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import mg.ug.result.R;

public class Handler extends Activity {
	TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.details);
			tv = (TextView) findViewById(R.id.error);

			Intent ii = getIntent();
			String er = ii.getStringExtra("error");
			tv.setText(er);
			tv.setTextColor(Color.RED);
		} catch (Exception e) {
			// Any failure while setting up the view is only logged, so the activity still opens.
			Log.w("HANDLERCLASS", e.toString());
		}
	}

	public void back(View v) {
		Intent ii = new Intent(Handler.this, MainActivity.class);
		startActivity(ii);
		finish();
	}

	public void home(View v) {
		finish();
	}
}
