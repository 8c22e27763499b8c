/*
 * Looks up one hall ticket number. On a click it hides the keyboard, checks the network and
 * requires a non-empty field. It then starts PURes with the trimmed number and closes itself. The
 * back button returns to HomeActivity.
 */
package com.example.mgresults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mg.ug.result.R;

public class MainActivity extends Activity implements OnClickListener {

	EditText htno;
	Button submit;
	TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		htno = (EditText) findViewById(R.id.accountNumber);
		submit = (Button) findViewById(R.id.register);
		tv = (TextView) findViewById(R.id.tv);
		submit.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void back(View v) {
		Intent back = new Intent(MainActivity.this, HomeActivity.class);
		startActivity(back);
		finish();
	}

	@Override
	public void onClick(View v) {
		try {
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard before the status text changes, so the message stays visible.
			mgr.hideSoftInputFromWindow(htno.getWindowToken(), 0);
			ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nf = cn.getActiveNetworkInfo();
			if (nf != null && nf.isConnected()) {
				// These checks reject only an empty field. Whitespace such as "   " passes and is
				// sent as "" after trimming.
				if (htno.getText().toString().isEmpty()
						|| htno.getText().toString().length() == 0
						|| htno.getText().toString().equals("")
						|| htno.getText().toString() == null) {
					htno.setError("Please Enter HallTicket Number");
				} else {
					Intent intent = new Intent(MainActivity.this,
							PURes.class);
					intent.putExtra("hallTicketNumber", htno.getText().toString()
							.trim());
					// The mNumber and emailId keys match those HomeActivity sends, but here they
					// always carry "0".
					intent.putExtra("mNumber", "0");
					intent.putExtra("emailId", "0");
					tv.setText("");
					// The status text is set just before the activity finishes, so it shows only
					// briefly.
					tv.setText("Connecting please wait ...");
					tv.setTextColor(Color.RED);
					startActivity(intent);
					finish();
				}
			} else {
				tv.setText("");
				// When offline, no activity is started and this screen stays open.
				tv.setText("Please Connect Internet...");
				tv.setTextColor(Color.RED);
			}
		} catch (Exception e) {
			// Any exception during the click is shown as a long toast starting with "ONCLICK" and
			// is not thrown further.
			Toast.makeText(getApplicationContext(), "ONCLICK" + e.toString(),
					Toast.LENGTH_LONG).show();
		}
	}
}
