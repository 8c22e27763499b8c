/*
 * Shows one student's exam marks in three per-year tables, fetched from a server when online or
 * rebuilt from a saved copy when offline. onCreate looks up the views, hides every year section,
 * adds a header row to each table, then checks connectivity. When online, result() waits for a
 * status notice from Async and, if results are enabled, waits for the student's records from
 * AsyncCaller. It then builds the table rows and stores the raw JSON under "studentData" in the
 * default shared preferences. When offline, loadData() rebuilds the same rows from that stored
 * text. The server base address for both requests comes from the "server" preference.
 */
package com.example.mgresults;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ScrollingView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import mg.ug.result.R;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose view fields are filled once in onCreate and then written to by result(),
 * loadData() and the show/hide handlers, so those fields must be looked up before either data path
 * runs.
 */
public class Student extends Activity {

	TableLayout table1;
	TableLayout table2;
	TableLayout table3;
	ImageView up1;
	ImageView down1;
	ImageView up2;
	ImageView down2;
	ImageView up3;
	ImageView down3;
	TextView course;
	TextView studentName;
	TextView hallTicketNumber;
	TableRow row1;
	TableRow row2;
	TableRow row3;
	TextView subNameA1;
	TextView subNameB1;
	TextView subNameC1;
	TextView securedMarksA1;
	TextView securedMarksB1;
	TextView securedMarksC1;
	TextView result1;
	TextView result11;
	TextView result22;
	TextView result33;
	TextView resultA1;
	TextView resultB1;
	TextView resultC1;
	TextView yearText1;
	TextView year1;
	TextView year2;
	TextView year3;
	TextView total11;
	TextView total22;
	TextView total33;
	TextView total1;
	TextView horizontal1;
	
	ActionBar.LayoutParams params;
	TextView res;
	TextView save;
	LinearLayout year1Layout;
	LinearLayout year2Layout;
	LinearLayout year3Layout;
	TextView updates;
	LinearLayout oth;
	
	/**
	 * Back-press counter read and reset only by onBackPressed; it alternates between 0 and 1.
	 */
	int count = 0;
	
	ScrollingView scroll1;
	SharedPreferences appSharedPreference;
    SharedPreferences.Editor preferenceEdit;
	
    /**
     * super.onBackPressed() runs on every press; the counter goes 0 to 1 on the first press, and
     * on the next press it is reset to 0 and finish() is called.
     */
    @Override
    public void onBackPressed() {
	    super.onBackPressed();
	    if(count==1){
	    	count=0;
	    	finish();
	    }else{
	    	count++;
	    }
	}
    
	/**
	 * Order matters: the layout must be set before any findViewById call, and all views plus the
	 * header rows must exist before result() or loadData() writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.student_result);

		save=(TextView)findViewById(R.id.save);
		
		// Course, student name, hall ticket number,total
		course = (TextView) findViewById(R.id.course);
		studentName = (TextView) findViewById(R.id.studentName);
		hallTicketNumber = (TextView) findViewById(R.id.hallTicketNumber);
		total11 = (TextView) findViewById(R.id.total11);
		total22 = (TextView) findViewById(R.id.total22);
		total33 = (TextView) findViewById(R.id.total33);
		

		// Tables
		table1 = (TableLayout) findViewById(R.id.table1);
		table2 = (TableLayout) findViewById(R.id.table2);
		table3 = (TableLayout) findViewById(R.id.table3);

		// Overall Results---years
		result11 = (TextView) findViewById(R.id.result11);
		result22 = (TextView) findViewById(R.id.result22);
		result33 = (TextView) findViewById(R.id.result33);
		year1Layout=(LinearLayout)findViewById(R.id.Year1Layout);
		year2Layout=(LinearLayout)findViewById(R.id.Year2Layout);
		year3Layout=(LinearLayout)findViewById(R.id.Year3Layout);
		
		year1 = (TextView) findViewById(R.id.year1);
		year2 = (TextView) findViewById(R.id.year2);
		year3 = (TextView) findViewById(R.id.year3);
		

		//Total----Sum of the marks of total subjects
		total1=(TextView)findViewById(R.id.total1);
		result1=(TextView)findViewById(R.id.result1);
		// Images
		up1 = (ImageView) findViewById(R.id.up1);
		down1 = (ImageView) findViewById(R.id.down1);
		up2 = (ImageView) findViewById(R.id.up2);
		down2 = (ImageView) findViewById(R.id.down2);
		up3 = (ImageView) findViewById(R.id.up3);
		down3 = (ImageView) findViewById(R.id.down3);
		
		horizontal1=(TextView)findViewById(R.id.horizontal1);
		
		// Each year section starts hidden and only a record for that year makes it visible, so a
		// student with only first-year records sees a single section.
		year1Layout.setVisibility(View.GONE);
		year2Layout.setVisibility(View.GONE);
		year3Layout.setVisibility(View.GONE);
		// Header rows are added before any data rows so each header stays as row 0 of its table.
		initTable1();
		initTable2();
		initTable3();

		updates = (TextView) findViewById(R.id.updates);
		oth = (LinearLayout) findViewById(R.id.oth);
		
		
		// getActiveNetworkInfo() returns null when no network is active, which the null check
		// below treats the same as a disconnected network.
		ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
     	NetworkInfo nf=cn.getActiveNetworkInfo();
     	
     	if(nf != null && nf.isConnected()==true )
     	{	
     		result();
     	}
     	else
     	{
     		Toast toast=Toast.makeText(getApplicationContext(), "No Internet",Toast.LENGTH_LONG);
             toast.setGravity(Gravity.CENTER, 0, 0);
             toast.show();
             // The offline label is set before loadData(), so it shows even when nothing was saved
             // and the tables stay empty.
             save.setText("Offline Data");
             save.setTextColor(Color.RED);
             save.setTextSize(20);
     		loadData();
     	}
	}

	/**
	 * Adds a header row whose four cells (Subject, T/P, Marks, Res) line up with the four cells
	 * each data row adds in result() and loadData().
	 */
	private void initTable1() {
		
		TableRow row=new TableRow(this);
		
		TextView tv0=new TextView(this);
		tv0.setText("Subject");
		tv0.setTextSize(17);
		tv0.setTextColor(Color.BLACK);
		tv0.setGravity(Gravity.CENTER);
		row.addView(tv0);
		
		TextView tv01=new TextView(this);
		tv01.setText("T/P");
		tv01.setTextSize(17);
		tv01.setTextColor(Color.BLACK);
		tv01.setGravity(Gravity.CENTER);
		row.addView(tv01);
		
		
		TextView tv1=new TextView(this);
		tv1.setText("Marks");
		tv1.setTextSize(17);
		tv1.setTextColor(Color.BLACK);
		tv1.setGravity(Gravity.CENTER);
		row.addView(tv1);
		
		TextView tv2=new TextView(this);
		tv2.setText("Res");
		tv2.setTextSize(17);
		tv2.setTextColor(Color.BLACK);
		tv2.setGravity(Gravity.CENTER);
		row.addView(tv2);
		row.setBackgroundColor(Color.parseColor("#e2e2e2"));
		
		// All four columns are made stretchable so the table fills the screen width with the spare
		// space shared among them.
		table1.setColumnStretchable(0, true);
		table1.setColumnStretchable(1, true);
		table1.setColumnStretchable(2, true);
		table1.setColumnStretchable(3, true);
		table1.addView(row);
		
	}
	
	/**
	 * Same header row as initTable1, for the second-year table; the three methods must keep the
	 * same column order.
	 */
	private void initTable2() {
		TableRow row=new TableRow(this);
		
		
		TextView tv0=new TextView(this);
		tv0.setText("Subject");
		tv0.setTextSize(17);
		tv0.setTextColor(Color.BLACK);
		tv0.setGravity(Gravity.CENTER);
		row.addView(tv0);
		
		TextView tv01=new TextView(this);
		tv01.setText("T/P");
		tv01.setTextSize(17);
		tv01.setTextColor(Color.BLACK);
		tv01.setGravity(Gravity.CENTER);
		row.addView(tv01);
		
		
		TextView tv1=new TextView(this);
		tv1.setText("Marks");
		tv1.setTextSize(17);
		tv1.setTextColor(Color.BLACK);
		tv1.setGravity(Gravity.CENTER);
		row.addView(tv1);
		
		TextView tv2=new TextView(this);
		tv2.setText("Res");
		tv2.setTextSize(17);
		tv2.setTextColor(Color.BLACK);
		tv2.setGravity(Gravity.CENTER);
		row.addView(tv2);
		row.setBackgroundColor(Color.parseColor("#e2e2e2"));
		
		
		table2.setColumnStretchable(0, true);
		table2.setColumnStretchable(1, true);
		table2.setColumnStretchable(2, true);
		table2.setColumnStretchable(3, true);
		table2.addView(row);
		
	}
	
	/**
	 * Same header row as initTable1, for the third-year table.
	 */
	private void initTable3() {
		
		TableRow row=new TableRow(this);
		
		
		TextView tv0=new TextView(this);
		tv0.setText("Subject");
		tv0.setTextSize(17);
		tv0.setTextColor(Color.BLACK);
		tv0.setGravity(Gravity.CENTER);
		row.addView(tv0);
		
		TextView tv01=new TextView(this);
		tv01.setText("T/P");
		tv01.setTextSize(17);
		tv01.setTextColor(Color.BLACK);
		tv01.setGravity(Gravity.CENTER);
		row.addView(tv01);
		
		
		
		TextView tv1=new TextView(this);
		tv1.setText("Marks");
		tv1.setTextSize(17);
		tv1.setTextColor(Color.BLACK);
		tv1.setGravity(Gravity.CENTER);
		row.addView(tv1);
		
		TextView tv2=new TextView(this);
		tv2.setText("Res");
		tv2.setTextSize(17);
		tv2.setTextColor(Color.BLACK);
		tv2.setGravity(Gravity.CENTER);
		row.addView(tv2);
		row.setBackgroundColor(Color.parseColor("#e2e2e2"));
		
		
		table3.setColumnStretchable(0, true);
		table3.setColumnStretchable(1, true);
		table3.setColumnStretchable(2, true);
		table3.setColumnStretchable(3, true);
		table3.addView(row);
		
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Returning true makes the inflated menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Has the public single-View signature that a layout onClick attribute needs; it just closes
	 * this screen.
	 */
	public void exit(View v) {
		finish();
	}

	/**
	 * Toggles the first-year table; the up arrow shows while the table is open and the down arrow
	 * while it is closed, so exactly one arrow is visible after each call.
	 */
	public void showTable1(View v) {
		if (table1.getVisibility() == View.GONE) {
			table1.setVisibility(View.VISIBLE);
			up1.setVisibility(View.VISIBLE);
			down1.setVisibility(View.GONE);
			// Asks the parent to give the just-opened table focus, which a scrolling parent uses
			// to bring it into view.
			table1.getParent().requestChildFocus(table1, table1);
		} else {
			table1.setVisibility(View.GONE);
			up1.setVisibility(View.GONE);
			down1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same toggle as showTable1 for the second-year table and its arrows.
	 */
	public void showTable2(View v) {
		if (table2.getVisibility() == View.GONE) {
			table2.setVisibility(View.VISIBLE);
			up2.setVisibility(View.VISIBLE);
			down2.setVisibility(View.GONE);
			table2.getParent().requestChildFocus(table2, table2);
		} else {
			table2.setVisibility(View.GONE);
			up2.setVisibility(View.GONE);
			down2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same toggle as showTable1 for the third-year table and its arrows.
	 */
	public void showTable3(View v) {
		if (table3.getVisibility() == View.GONE) {
			table3.setVisibility(View.VISIBLE);
			up3.setVisibility(View.VISIBLE);
			down3.setVisibility(View.GONE);
			table3.getParent().requestChildFocus(table3, table3);
		} else {
			table3.setVisibility(View.GONE);
			up3.setVisibility(View.GONE);
			down3.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Opens the search screen and finishes this one so Back does not return to the old results.
	 */
	public void othersResults(View v)
    {
	    Intent search=new Intent(this,MainActivity.class);
	    startActivity(search);	
	    finish();
    }

	/**
	 * Runs both requests one after the other; get() blocks the caller until each background task
	 * returns its text. Any failure at any step (network, a missing JSON key, non-JSON text) lands
	 * in the single catch at the end.
	 */
	private void result() {
		try{
			
		// The hall ticket number, mobile number and email come from the launching Intent and are
		// passed to AsyncCaller in that order.
		Intent in = getIntent();
		String hNumber = in.getStringExtra("hallTicketNumber");
		String mNumber = in.getStringExtra("mNumber");
		String email = in.getStringExtra("emailId");
		boolean flag = in.getBooleanExtra("flag", false);
		
		
		// The notice JSON must have isActive, isResultsActive and info keys; getString throws if
		// any is missing, skipping straight to the catch.
		String status=new Async().execute().get();
		
		JSONObject jObject=new JSONObject(status);
		String isActive=jObject.getString("isActive");
		String isResultsActive=jObject.getString("isResultsActive");
		String info=jObject.getString("info");
		
		
		
		// An active notice shows its info text in red and hides the other-results section; the
		// next check can show that section again.
		if(isActive.equalsIgnoreCase("True")){
		  updates.setText(info);
		  updates.setTextColor(Color.RED);
		  updates.setTextSize(15);
		  oth.setVisibility(View.GONE);
		  }
		// Only when results are enabled is the student request made, so a disabled flag leaves the
		// tables with just their headers.
		if(isResultsActive.equalsIgnoreCase("True")){
		  oth.setVisibility(View.VISIBLE);
		
		// If AsyncCaller got a non-200 reply it returns the status code as text, e.g. "404", which
		// is not a JSON array, so the constructor throws and control goes to the catch.
		String output=new AsyncCaller().execute(hNumber,mNumber,email).get();
		JSONArray ja=new JSONArray(output);
		// An empty array means no records for that hall ticket; the saved "flag" preference is
		// reset to false and the user is sent back to the home screen.
		if(ja.equals("") || ja.length()==0 || ja==null)
		{
		     Toast toast=Toast.makeText(getApplicationContext(), "Please enter Valid Hall Ticket Number",Toast.LENGTH_LONG);
	         toast.setGravity(Gravity.CENTER, 0, 0);
	         toast.show();
	         SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(this).edit();   
			 editor.putBoolean("flag", false);
			 editor.commit();
			 Intent inn=new Intent(this,HomeActivity.class);
			 startActivity(inn);
			 finish();
		}
			
		else
		{
		// Collects each record's year in server order.
		ArrayList<String> list = new ArrayList<String>();
		// Each year's overall result is overwritten by every record of that year, so the last such
		// record decides what is shown.
		String overallResult1=null,overallResult2=null,overallResult3=null;
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo=ja.getJSONObject(i);
			// Each array element is one subject row; course, hall ticket and name are rewritten on
			// every pass, so the last record's values remain.
			String year = jo.getString("Year");
			course.setText("");
			course.setText(jo.getString("Course"));
			hallTicketNumber.setText("");
			hallTicketNumber.setText(jo.getString("Htno"));
			studentName.setText("");
			studentName.setText(jo.getString("Sname"));
			
			// Years are matched ignoring case against three fixed labels; a record with any other
			// year only updates the header fields and the list.
			if (year.equalsIgnoreCase("1st Year")){
				year1Layout.setVisibility(View.VISIBLE);
				String sub = jo.getString("Subject");
				String marks = jo.getString("Securedmarks");
				String result = jo.getString("SubjectResult");
				String pmarks = jo.getString("Passmarks");
				overallResult1 = jo.getString("Result");
				
				// Row shading uses the overall array index, not a count within the year; e.g.
				// years 1,1,2,2,2 give second-year rows indexes 2,3,4, shaded light, darker,
				// light.
				int j=i%2;
				
				row1 = new TableRow(this);
				
				
				TextView sub1 = new TextView(this);
				sub1.setText(sub);
				sub1.setTextColor(Color.BLACK);
				sub1.setGravity(Gravity.START);
				row1.addView(sub1);
				
				TextView tp1 = new TextView(this);
				tp1.setText(pmarks);
				tp1.setTextColor(Color.BLACK);
				tp1.setGravity(Gravity.CENTER);
				row1.addView(tp1);
				
				TextView marks1 = new TextView(this);
				marks1.setText(marks);
				marks1.setTextColor(Color.BLACK);
				marks1.setGravity(Gravity.CENTER);
				row1.addView(marks1);
				
				TextView result1 = new TextView(this);
				result1.setText(result);
				result1.setTextColor(Color.BLACK);
				result1.setGravity(Gravity.CENTER);
				row1.addView(result1);
				
				if(j==0){
					row1.setBackgroundColor(Color.parseColor("#fbfbfb"));
				}else{
					row1.setBackgroundColor(Color.TRANSPARENT);
					row1.setBackgroundColor(Color.parseColor("#f3f3f3"));
				}
				table1.addView(row1);
				
				// FinalTotal is rewritten for every record of the year, so the last one's total is
				// shown.
				total11.setText("");
				total11.setText(jo.getString("FinalTotal"));
			}

			if (year.equalsIgnoreCase("2nd Year")){
				year2Layout.setVisibility(View.VISIBLE);
				String sub = jo.getString("Subject");
				String pmarks = jo.getString("Passmarks");
				String marks = jo.getString("Securedmarks");
				String result = jo.getString("SubjectResult");
				overallResult2 = jo.getString("Result");
				
				int j=i%2;
				
				row2 = new TableRow(this);
				
				TextView sub2 = new TextView(this);
				sub2.setText(sub);
				sub2.setTextColor(Color.BLACK);
				sub2.setGravity(Gravity.START);
				row2.addView(sub2);
				
				TextView tp2 = new TextView(this);
				tp2.setText(pmarks);
				tp2.setTextColor(Color.BLACK);
				tp2.setGravity(Gravity.CENTER);
				row2.addView(tp2);
				
				TextView marks2 = new TextView(this);
				marks2.setText(marks);
				marks2.setTextColor(Color.BLACK);
				marks2.setGravity(Gravity.CENTER);
				row2.addView(marks2);
				
				TextView result2 = new TextView(this);
				result2.setText(result);
				result2.setTextColor(Color.BLACK);
				result2.setGravity(Gravity.CENTER);
				row2.addView(result2);
				
				if(j==0){
					row2.setBackgroundColor(Color.parseColor("#fbfbfb"));
				}else{
					row2.setBackgroundColor(Color.parseColor("#f3f3f3"));
				}
				
				table2.addView(row2);
				
				total22.setText("");
				total22.setText(jo.getString("FinalTotal"));
			}

			if (year.equalsIgnoreCase("3rd Year")) {
				year3Layout.setVisibility(View.VISIBLE);
				String sub = jo.getString("Subject");
				String pmarks = jo.getString("Passmarks");
				String marks = jo.getString("Securedmarks");
				String result = jo.getString("SubjectResult");
				overallResult3 = jo.getString("Result");
				
				int j=i%2;
				
				row3 = new TableRow(this);
				
				
				TextView sub3 = new TextView(this);
				sub3.setText(sub);
				sub3.setTextColor(Color.BLACK);
				sub3.setGravity(Gravity.START);
				row3.addView(sub3);
				
				TextView tp3 = new TextView(this);
				tp3.setText(pmarks);
				tp3.setTextColor(Color.BLACK);
				tp3.setGravity(Gravity.CENTER);
				row3.addView(tp3);
				
				TextView marks3 = new TextView(this);
				marks3.setText(marks);
				marks3.setTextColor(Color.BLACK);
				marks3.setGravity(Gravity.CENTER);
				row3.addView(marks3);
				
				TextView result3 = new TextView(this);
				result3.setText(result);
				result3.setTextColor(Color.BLACK);
				result3.setGravity(Gravity.CENTER);
				row3.addView(result3);
				
				if(j==0){
					row3.setBackgroundColor(Color.parseColor("#fbfbfb"));
				}else{
					row3.setBackgroundColor(Color.parseColor("#f3f3f3"));
				}
				
				table3.addView(row3);
				
				total33.setText("");
				total33.setText(jo.getString("FinalTotal"));
			}
			
			list.add(year);
		}
		
		// An overall result stays null when no record had that year; that year's section is also
		// still hidden in that case.
		result11.setText("");
		result11.setText(overallResult1);
		result22.setText("");
		result22.setText(overallResult2);
		result33.setText("");
		result33.setText(overallResult3);
		
		
		// The raw response text is stored, not the built rows, so loadData() can rebuild the
		// tables later; put after remove on the same key leaves the new value, and commit() writes
		// synchronously.
		appSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferenceEdit = appSharedPreference.edit();
		preferenceEdit.remove("studentData");
		preferenceEdit.putString("studentData", output);
		preferenceEdit.commit();
			
		}
		}
			
		}catch(Exception e){
			// A failed request or an unreadable answer leaves the tables empty; say so
			save.setText("Could not load Results");
			save.setTextColor(Color.RED);
		}
	}
	
	/**
	 * Rebuilds the tables from the saved JSON with the same per-year logic as result(). With
	 * nothing saved, the default "" is not valid JSON, so the constructor throws and the empty
	 * catch leaves only the headers. An empty saved array just runs no iterations, with no toast
	 * or redirect.
	 */
	public void loadData(){
		   
		  appSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		  preferenceEdit = appSharedPreference.edit();
		  
		  String sdata =appSharedPreference.getString("studentData", "");
		  try 
		  {
			JSONArray ja=new JSONArray(sdata);
			ArrayList<String> list = new ArrayList<String>();
			String overallResult1=null,overallResult2=null,overallResult3=null;
			// Same per-record handling as in result(): header fields and per-year totals and
			// results keep the last matching record's values.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo=ja.getJSONObject(i);
				String year = jo.getString("Year");
				course.setText("");
				course.setText(jo.getString("Course"));
				hallTicketNumber.setText("");
				hallTicketNumber.setText(jo.getString("Htno"));
				studentName.setText("");
				studentName.setText(jo.getString("Sname"));
				
				if (year.equalsIgnoreCase("1st Year")){
					year1Layout.setVisibility(View.VISIBLE);
					String sub = jo.getString("Subject");
					String pmarks = jo.getString("Passmarks");
					String marks = jo.getString("Securedmarks");
					String result = jo.getString("SubjectResult");
					overallResult1 = jo.getString("Result");
					
					// Same shading rule as in result(), based on the overall index i.
					int j=i%2;
					
					row1 = new TableRow(this);
					
					
					TextView sub1 = new TextView(this);
					sub1.setText(sub);
					sub1.setTextColor(Color.BLACK);
					sub1.setGravity(Gravity.START);
					row1.addView(sub1);
					
					TextView tp1 = new TextView(this);
					tp1.setText(pmarks);
					tp1.setTextColor(Color.BLACK);
					tp1.setGravity(Gravity.CENTER);
					row1.addView(tp1);
					
					TextView marks1 = new TextView(this);
					marks1.setText(marks);
					marks1.setTextColor(Color.BLACK);
					marks1.setGravity(Gravity.CENTER);
					row1.addView(marks1);
					
					TextView result1 = new TextView(this);
					result1.setText(result);
					result1.setTextColor(Color.BLACK);
					result1.setGravity(Gravity.CENTER);
					row1.addView(result1);
					
					if(j==0){
						row1.setBackgroundColor(Color.parseColor("#fbfbfb"));
					}else{
						row1.setBackgroundColor(Color.TRANSPARENT);
						row1.setBackgroundColor(Color.parseColor("#f3f3f3"));
					}
					table1.addView(row1);
					
					total11.setText("");
					total11.setText(jo.getString("FinalTotal"));
				}

				if (year.equalsIgnoreCase("2nd Year")){
					year2Layout.setVisibility(View.VISIBLE);
					String sub = jo.getString("Subject");
					String pmarks = jo.getString("Passmarks");
					String marks = jo.getString("Securedmarks");
					String result = jo.getString("SubjectResult");
					overallResult2 = jo.getString("Result");
					
					int j=i%2;
					
					row2 = new TableRow(this);	
					
					TextView sub2 = new TextView(this);
					sub2.setText(sub);
					sub2.setTextColor(Color.BLACK);
					sub2.setGravity(Gravity.START);
					row2.addView(sub2);
					
					TextView tp2 = new TextView(this);
					tp2.setText(pmarks);
					tp2.setTextColor(Color.BLACK);
					tp2.setGravity(Gravity.CENTER);
					row2.addView(tp2);
					
					TextView marks2 = new TextView(this);
					marks2.setText(marks);
					marks2.setTextColor(Color.BLACK);
					marks2.setGravity(Gravity.CENTER);
					row2.addView(marks2);
					
					TextView result2 = new TextView(this);
					result2.setText(result);
					result2.setTextColor(Color.BLACK);
					result2.setGravity(Gravity.CENTER);
					row2.addView(result2);
					
					if(j==0){
						row2.setBackgroundColor(Color.parseColor("#fbfbfb"));
					}else{
						row2.setBackgroundColor(Color.parseColor("#f3f3f3"));
					}
					
					table2.addView(row2);
					
					total22.setText("");
					total22.setText(jo.getString("FinalTotal"));
				}

				if (year.equalsIgnoreCase("3rd Year")) {
					year3Layout.setVisibility(View.VISIBLE);
					String sub = jo.getString("Subject");
					String pmarks = jo.getString("Passmarks");
					String marks = jo.getString("Securedmarks");
					String result = jo.getString("SubjectResult");
					overallResult3 = jo.getString("Result");
					
					int j=i%2;
					
					row3 = new TableRow(this);
					
					
					TextView sub3 = new TextView(this);
					sub3.setText(sub);
					sub3.setTextColor(Color.BLACK);
					sub3.setGravity(Gravity.START);
					row3.addView(sub3);
					
					TextView tp3 = new TextView(this);
					tp3.setText(pmarks);
					tp3.setTextColor(Color.BLACK);
					tp3.setGravity(Gravity.CENTER);
					row3.addView(tp3);
					
					TextView marks3 = new TextView(this);
					marks3.setText(marks);
					marks3.setTextColor(Color.BLACK);
					marks3.setGravity(Gravity.CENTER);
					row3.addView(marks3);
					
					TextView result3 = new TextView(this);
					result3.setText(result);
					result3.setTextColor(Color.BLACK);
					result3.setGravity(Gravity.CENTER);
					row3.addView(result3);
					
					if(j==0){
						row3.setBackgroundColor(Color.parseColor("#fbfbfb"));
					}else{
						row3.setBackgroundColor(Color.parseColor("#f3f3f3"));
					}
					
					table3.addView(row3);
					
					total33.setText("");
					total33.setText(jo.getString("FinalTotal"));
				}	
				
				list.add(year);
			}
			
			// Null for years with no saved record, matching the online path.
			result11.setText("");
			result11.setText(overallResult1);
			result22.setText("");
			result22.setText(overallResult2);
			result33.setText("");
			result33.setText(overallResult3);
		  }catch(Exception e){}
	}
	
	
	/**
	 * Background GET for one student's records; expects exactly three arguments: hall ticket
	 * number, mobile number and email.
	 */
	class AsyncCaller extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... htn) {
			StringBuilder builder = null;
			try{
				builder=new StringBuilder();
				// The server base is read from the "server" preference each time, with a built-in
				// default when it is unset.
				String server = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("server", "http://203.0.113.7");
				// Query values are encoded so that characters such as '&' or '+' reach the server unchanged
				URL url = new URL(server + "/Host/api/MG/GET?id=" + URLEncoder.encode(String.valueOf(htn[0]), "UTF-8")
						+"&mob="+URLEncoder.encode(String.valueOf(htn[1]), "UTF-8")
						+"&email="+URLEncoder.encode(String.valueOf(htn[2]), "UTF-8"));
				// String.valueOf turns a missing (null) extra into the text "null", so such a
				// value is sent as that literal word rather than failing.
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				
				// The 5000 ms connect timeout must be set before getResponseCode(), which is what
				// opens the connection.
				conn.setConnectTimeout(5000); 
				// On a non-200 reply, this opens the home screen, finishes this activity and
				// returns the status code as text, which result() cannot parse as an array.
				if(conn.getResponseCode()!=HttpURLConnection.HTTP_OK)
				   {
					  Log.w(this.getClass().getSimpleName(),"Error "+conn.getResponseCode()+" for URL "+url);
					  Intent inn=new Intent(getApplicationContext(),HomeActivity.class);
					  startActivity(inn);
					  finish();
					  return String.valueOf(conn.getResponseCode());
				   }

					BufferedReader br = new BufferedReader(new InputStreamReader(
								conn.getInputStream()));
					String output;
					
					// readLine strips line breaks, so the lines are joined without them; JSON
					// parsing does not depend on them.
					while ((output = br.readLine()) != null) 
					{
						builder.append(output);
					}
					br.close();
				}catch(ConnectTimeoutException e){
					Log.w("Connection Timed Out Exception", e.toString());
				} 
					catch(SocketException e)
					{
						// A socket error opens the Handler screen with the error text and finishes
						// this activity; the method still returns whatever was read so far.
						Intent ss=new Intent(getApplicationContext(),Handler.class);
						ss.putExtra("error", e.toString());
						startActivity(ss);
						finish();
						Log.w("Socket Exception",e.toString());
					}
				catch(ProtocolException e)
				{
					e.printStackTrace();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				catch(Exception e){}
			// After any caught error this returns the partial or empty text; an empty string then
			// makes the JSONArray constructor in result() throw.
			return builder.toString();
		}

		
	}
	
	/**
	 * Background GET for the status notice read first by result(); it takes no arguments and sets
	 * no connect timeout.
	 */
	class Async extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				StringBuilder builder = null;
				
					
				try{
					
					
					builder=new StringBuilder();
					
					String server = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("server", "http://203.0.113.7");
					// The same "server" preference as AsyncCaller supplies the base address, so
					// both requests go to one host.
					URL url = new URL(server + "/host/api/MGNotes/");
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// On a non-200 reply this opens MainActivity and finishes, returning the
					// status code text, which fails to parse as a JSON object in result().
					if(conn.getResponseCode()!=HttpURLConnection.HTTP_OK)
					{
						Intent inn1=new Intent(getApplicationContext(),MainActivity.class);
						startActivity(inn1);
						finish();	  
						return String.valueOf(conn.getResponseCode());
					}
						BufferedReader br = new BufferedReader(new InputStreamReader(
								conn.getInputStream()));
						String output;
						while ((output = br.readLine()) != null) 
						{
							builder.append(output);
						}
						br.close();
			    }
			
						
					catch(ProtocolException e)
					{
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
					catch(Exception e){}
				// Returns the joined response lines, or an empty string after a caught error;
				// either way result() then tries to parse it as a JSON object.
				return builder.toString();
			}
		
	}
}
