/*
 * Registers a student once and then sends them straight on to Student on every later launch. The
 * form checks the hall ticket, mobile number and email, stores them in default SharedPreferences
 * with "flag" set to true, and then calls callingWebservice. callingWebservice reads those saved
 * values back, passes them as extras to Student, and closes this screen. onCreate checks "flag"
 * first, so the form is shown only until a save succeeds.
 */
package com.example.mgresults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mg.ug.result.R;

public class HomeActivity extends Activity implements OnClickListener {

	EditText htno, mobileNumber, emailId;
	TextView res;
	Button submit;
	String val;
	String mobV;
	String emailV;
	String acntV;
	/**
	 * onCreate, callingWebservice and onClick share this preferences object and its editor, and
	 * onClick writes through the editor.
	 */
	SharedPreferences apppreferences1;
	SharedPreferences.Editor edit;
	Boolean flag;
	int i;
	String em;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apppreferences1 = PreferenceManager.getDefaultSharedPreferences(this);
		edit = apppreferences1.edit();
		// When true, the layout is never set and the widget fields stay null; the activity hands
		// off at once.
		flag = apppreferences1.getBoolean("flag", false);
		if (flag) {
			callingWebservice();
		} else {
			setContentView(R.layout.log);
			htno = (EditText) findViewById(R.id.accountNumber);
			mobileNumber = (EditText) findViewById(R.id.mobileNumber);
			emailId = (EditText) findViewById(R.id.emailId);
			submit = (Button) findViewById(R.id.register);
			submit.setOnClickListener(this);

			em = emailId.getText().toString();
		}

	}

	/**
	 * Gets the values from preferences rather than from the form, so it works both right after a
	 * save and on a later launch.
	 */
	public void callingWebservice() {
		apppreferences1 = PreferenceManager.getDefaultSharedPreferences(this);
		edit = apppreferences1.edit();

		// Each of these reads gives null if nothing has been saved yet.
		String ht = apppreferences1.getString("hNumber", null);
		String mn = apppreferences1.getString("mNumber", null);
		String em = apppreferences1.getString("emailId", null);
		Boolean f = apppreferences1.getBoolean("flag", false);
		Intent intent = new Intent(HomeActivity.this, Student.class);

		// The value is stored under "hNumber" but sent under "hallTicketNumber".
		intent.putExtra("hallTicketNumber", ht);
		intent.putExtra("mNumber", mn);
		intent.putExtra("emailId", em);
		intent.putExtra("flag", f);
		startActivity(intent);
		// Finishing removes the form from the back stack, so pressing back in Student does not
		// return here.
		finish();

	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// The connection is checked first; when offline, no field is checked or saved and only a
		// centred toast appears.
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected()) {
				// A hall ticket shorter than 12 characters after trimming gets an error; the save
				// below is blocked for it too.
				if (htno.getText().toString().isEmpty()
						|| htno.getText().toString().length() == 0
						|| htno.getText().toString().equals("")
						|| htno.getText().toString() == null
						|| htno.getText().toString().trim().length()<12) {
					
				htno.setError("Please enter 12 Digit HallTicket Number");
				htno.setTextColor(Color.RED);
			} 
				
				
			
				// Likewise a mobile number under 10 characters marks the field and blocks the save
				// below.
				if (mobileNumber.getText().toString().isEmpty()
						|| mobileNumber.getText().toString().length() == 0
						|| mobileNumber.getText().toString().equals("")
						|| mobileNumber.getText().toString() == null||
						mobileNumber.getText().toString().trim().length()<10) {
					
					
					mobileNumber.setError("Please enter Valid 10 Digit Mobile Number");
					mobileNumber.setTextColor(Color.RED);
				} 
				// Example: an empty email gets "Please enter EmailID!" here, then fails
				// isValidEmail below, so it ends up showing "Invalid EmailID!".
				if (emailId.getText().toString().isEmpty()
						|| emailId.getText().toString().length() == 0
						|| emailId.getText().toString().equals("")
						|| emailId.getText().toString() == null) {

					emailId.setError(Html
							.fromHtml("<font color='red'>Please enter EmailID!</font>"));
				} if
				(!isValidEmail(emailId.getText().toString().trim()))
				{
					// An invalid email ends the chain, so nothing is saved; the hall ticket and
					// mobile checks above have already marked those fields.
					emailId.setError(Html
							.fromHtml("<font color='red'>Invalid EmailID!</font>"));
				}
				 
				 else if(htno.getText().toString().trim().length()<12)
					{
						// This replaces the hall-ticket message set earlier with this wording, and
						// it also stops the save.
						htno.setError("Please enter 12 digits Hall Ticket Number");

					}
				 else if(mobileNumber.getText().toString().trim().length()<10)
					{
						// the mobile number's error is set above; nothing is saved
					}
				 else {
					Log.w("HALLELSE",htno.getText().toString().trim());
					// Saving values into SharedPreferences
					edit.putBoolean("flag", true);
					edit.putString("hNumber", htno.getText().toString().trim());
					edit.putString("mNumber", mobileNumber.getText().toString().trim());
					edit.putString("emailId", emailId.getText().toString().trim());

					// Save your preferences
					edit.commit();
					// commit runs first and blocks until the write is done, so callingWebservice
					// reads the new values back from preferences.
					callingWebservice();
				}

		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Please connect Internet", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}
	/**
	 * A null string fails the check; any other string must match the platform's EMAIL_ADDRESS
	 * pattern in full.
	 */
	private boolean isValidEmail(String trim) {
		if(trim==null){
			return false;
		}
		else{
			return (Patterns.EMAIL_ADDRESS.matcher(trim).matches());
		}
		
	}

}
