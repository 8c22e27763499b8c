/*
 * Shows one student's exam results, split by year into three collapsible tables. onCreate binds
 * the views, hides the three year sections and adds a header row to each table. If a network is
 * connected, it calls result(), which passes the hall ticket number, mobile number and email from
 * the launching Intent to AsyncCaller and waits for the JSON array it returns. Each array element
 * is one subject row, and its "Year" value picks the table it goes into. loadData rebuilds the
 * same tables from a JSON array saved in default SharedPreferences, and the showTable methods
 * expand or collapse each table.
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
import android.view.MenuInflater;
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
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import mg.ug.result.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PURes extends Activity {

	/**
	 * Each table has an up and a down arrow: up is shown while the table is expanded and down
	 * while it is collapsed, as set by the showTable methods.
	 */
	ImageView up1,up2,up3,down1,down2,down3;
	/**
	 * total11/22/33 and result11/22/33 receive the per-year FinalTotal and Result values, while
	 * hallTicketNumber, studentName and course are overwritten by every JSON row.
	 */
	TextView total1,result1,resultA1,resultB1,resultC1,subNameA1,subNameB1,subNameC1,
	securedMarksA1,securedMarksB1,securedMarksC1,year1,year2,year3,
	hallTicketNumber,studentName,course,total11,total22,total33,result11,result22,result33;
	ActionBar.LayoutParams params;
	TextView horizontal1;
	TextView yearText1;
	TextView save;
	/**
	 * Both preference fields are assigned only when loadData runs, so they stay null until then.
	 */
	SharedPreferences appSharedPrefs;
	SharedPreferences.Editor prefsEditor;
	TableLayout table1,table2,table3;
	LinearLayout year1Layout,year2Layout,year3Layout;
	ScrollingView scroll1;
	TextView res;
	
	/**
	 * Counts back presses: the first press moves it from 0 to 1, and the next press sees 1, resets
	 * it to 0 and calls finish(); super.onBackPressed() runs on every press before this check.
	 */
	int count = 0;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if(count == 1)
		{
			count=0;
			finish();
		}
		else
			count++;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below, otherwise each lookup
		// returns null.
		setContentView(R.layout.ug_students_result1);
		
		save = (TextView) findViewById(R.id.save);
		course = (TextView) findViewById(R.id.course);
		studentName = (TextView) findViewById(R.id.studentName);
		hallTicketNumber = (TextView) findViewById(R.id.hallTicketNumber);
		total11 = (TextView) findViewById(R.id.total11);
		total22 = (TextView) findViewById(R.id.total22);
		total33 = (TextView) findViewById(R.id.total33);
		
		table1 = (TableLayout) findViewById(R.id.table1);
		table2 = (TableLayout) findViewById(R.id.table2);
		table3 = (TableLayout) findViewById(R.id.table3);
		
		result11 = (TextView) findViewById(R.id.result11);
		result22 = (TextView) findViewById(R.id.result22);
		result33 = (TextView) findViewById(R.id.result33);
		
		year1Layout = (LinearLayout) findViewById(R.id.Year1Layout);
		year2Layout = (LinearLayout) findViewById(R.id.Year2Layout);
		year3Layout = (LinearLayout) findViewById(R.id.Year3Layout);
		
		year1 = (TextView) findViewById(R.id.year1);
		year2 = (TextView) findViewById(R.id.year2);
		year3 = (TextView) findViewById(R.id.year3);
		
		total1 = (TextView) findViewById(R.id.total1);
		result1 = (TextView) findViewById(R.id.result1);
		
		up1 = (ImageView) findViewById(R.id.up1);
		down1 = (ImageView) findViewById(R.id.down1);
		
		up2 = (ImageView) findViewById(R.id.up2);
		down2 = (ImageView) findViewById(R.id.down2);
		
		up3 = (ImageView) findViewById(R.id.up3);
		down3 = (ImageView) findViewById(R.id.down3);
		

		horizontal1 = (TextView)findViewById(R.id.horizontal1);
		
		// Year sections stay hidden until a JSON row for that year arrives; result() and loadData
		// make them visible.
		year1Layout.setVisibility(View.GONE);
		year2Layout.setVisibility(View.GONE);
		year3Layout.setVisibility(View.GONE);
		

		// Header rows are added here so each one is child 0 of its table; loadData relies on this
		// when it removes everything from index 1 onward.
		initTable1();
		initTable2();
		initTable3();
		
		// Method for checking Network Connectivity
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before isConnected().
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) 
		{
			result();
		}
		else 
		{
			// With no connection no request is made, and the tables keep only their header rows.
			save.setText("No Internet Connection");
			save.setTextColor(Color.RED);
			save.setTextSize(20);
		}
		
	}
	
	public void home(View v)
	{
		// Finishing after startActivity removes this screen, so Back from the home screen does not
		// return here.
		Intent home = new Intent(this,HomeActivity.class);
		startActivity(home);
		this.finish();
	}
	/** Back button */
	public void back(View v) 
	{  
		// Goes to MainActivity and finishes this screen; exit() below does the same.
		Intent back=new Intent(this,MainActivity.class);
		startActivity(back);
		finish();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		// Only delegates to the default handling; no item is handled here.
		return super.onMenuItemSelected(featureId, item);
	}

	/** Inflating menu during its creation */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		// Returning true after inflating makes the options menu appear.
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	public void exit(View v) 
	{
		Intent inn2 = new Intent(this,MainActivity.class);
		startActivity(inn2);
		this.finish();
	}

	/**
	 * Toggles table1 between GONE and VISIBLE and swaps the arrow icons to match; when expanding,
	 * requestChildFocus asks the parent to focus the table, which a scrolling parent uses to bring
	 * it into view.
	 */
	public void showTable1(View v) 
	{
		
		if(table1.getVisibility() == View.GONE)
		{
			table1.setVisibility(View.VISIBLE);
			up1.setVisibility(View.VISIBLE);
			down1.setVisibility(View.GONE);
			table1.getParent().requestChildFocus(table1, table1);
		}
		else
		{
			table1.setVisibility(View.GONE);
			up1.setVisibility(View.GONE);
			down1.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Same toggle as showTable1, applied to table2 and its arrows.
	 */
	public void showTable2(View v) 
	{
		if(table2.getVisibility() == View.GONE)
		{
			table2.setVisibility(View.VISIBLE);
			up2.setVisibility(View.VISIBLE);
			down2.setVisibility(View.GONE);
			table2.getParent().requestChildFocus(table2, table2);
		}
		else
		{
			table2.setVisibility(View.GONE);
			up2.setVisibility(View.GONE);
			down2.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Same toggle as showTable1, applied to table3 and its arrows.
	 */
	public void showTable3(View v) 
	{
		if(table3.getVisibility() == View.GONE)
		{
			table3.setVisibility(View.VISIBLE);
			up3.setVisibility(View.VISIBLE);
			down3.setVisibility(View.GONE);
			table3.getParent().requestChildFocus(table3, table3);
		}
		else
		{
			table3.setVisibility(View.GONE);
			up3.setVisibility(View.GONE);
			down3.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fetches the result JSON for the extras in the Intent and fills the three year tables; any
	 * failure along the way ends in the catch below.
	 */
	private void result()
	{
		
		try
		{
			Intent in = getIntent();
			// A missing extra arrives as null, and String.valueOf in AsyncCaller turns it into the
			// text "null" in the query.
			String hNumber = in.getStringExtra("hallTicketNumber");
			String mNumber = in.getStringExtra("mNumber");
			String email = in.getStringExtra("emailId");
			
			AsyncCaller caller = new AsyncCaller();
	    	// execute runs doInBackground on a worker thread and get() waits for its return value,
	    	// so the parsing below always sees the complete response.
	    	String output = caller.execute(hNumber,mNumber,email).get();
	  
	    // If the task returns null, or a status code text such as "500", this parse throws and
	    // control goes to the catch, which shows "Could not load Results".
	    JSONArray ja = new JSONArray(output);
	    
	    // An empty array such as "[]" means the server found no rows; the user is sent back to
	    // MainActivity with a toast.
	    if(ja.equals("") || ja.length()==0 || ja==null)
	    {
	    	Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Valid HallTicket Number", Toast.LENGTH_LONG);
	 		toast.setGravity(Gravity.CENTER, 0, 0);
	 		toast.show();
	 		Intent inn = new Intent(PURes.this,MainActivity.class);
	 		startActivity(inn);
	 		this.finish();
	    }
	    else
	    {
	        // Collects the Year value of every row in array order, including rows that match no
	        // table.
	        ArrayList<String> list= new ArrayList<String>();
	        
	        // Each overall result stays null unless at least one row for that year appears.
	        String overallResult1=null;
	        String overallResult2=null;
	        String overallResult3=null;
	 
	        // Each element is one subject; Htno and Sname are overwritten on every pass, so the
	        // last row's values are the ones shown.
	        for(int i=0;i<ja.length();i++)
	        {
	            JSONObject jo =ja.getJSONObject(i);
	 
	            String year =  jo.getString("Year");
	            
	            hallTicketNumber.setText("");
	            hallTicketNumber.setText(jo.getString("Htno"));
	            studentName.setText("");
	            studentName.setText(jo.getString("Sname"));
	            
	            // Result and FinalTotal are overwritten by each first-year row, so the last
	            // first-year row decides the shown total and overall result.
	            if(year.equals("1st Year"))
	            {
	            	year1Layout.setVisibility(View.VISIBLE);
	            	String sub=jo.getString("Subject");
	        		String pmarks=jo.getString("Passmarks");
	        		String marks=jo.getString("Securedmarks");
	        		String result = jo.getString("SubjectResult");
	        		overallResult1 = jo.getString("Result");
	        		total11.setText("");
	        		total11.setText(jo.getString("FinalTotal"));
	        		// Stripe parity uses the index in the whole array, not within the year. For
	        		// example, if rows 0 and 2 are first-year and row 1 is second-year, both
	        		// first-year rows get j = 0 and the same colour.
	        		int j = i %2;
	            	// The four cells follow the header order: Subject, Passmarks under T/P,
	            	// Securedmarks under Marks, and SubjectResult under Res.
	            	TableRow row = new TableRow(this);
	 	    		TextView tv1 = new TextView(this);
	 	    		tv1.setText(sub);
	 	    		tv1.setTextColor(Color.BLACK);
	 	    		tv1.setGravity(Gravity.START);
	 	    		row.addView(tv1);
	 	    		
	 	    		TextView tv11 = new TextView(this);
	 	    		tv11.setText(pmarks);
	 	    		tv11.setTextColor(Color.BLACK);
	 	    		tv11.setGravity(Gravity.CENTER);
	 	    		row.addView(tv11);
	 	    		
	 	    		TextView tv111 = new TextView(this);
	 	    		tv111.setText(marks);
	 	    		tv111.setTextColor(Color.BLACK);
	 	    		tv111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv111);
	 	    		
	 	    		TextView tv1111 = new TextView(this);
	 	    		tv1111.setText(result);
	 	    		tv1111.setTextColor(Color.BLACK);
	 	    		tv1111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv1111);
	 	    		
	 	    		// Even j gets the first background colour and odd j the second.
	 	    		if (j== 0) 
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#fbfbfb"));
	                 }
	 	    		else
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#f3f3f3"));
	                 }
	 	    		table1.addView(row);
	            }
	            
	            // The three year tests are independent; a row whose Year matches none of them,
	            // such as "4th Year", draws nothing but still updates the name and hall ticket
	            // fields.
	            if(year.equals("2nd Year"))
	            {
	            	year2Layout.setVisibility(View.VISIBLE);
	            	String sub=jo.getString("Subject");
	        		String pmarks=jo.getString("Passmarks");
	        		String marks=jo.getString("Securedmarks");
	        		String result = jo.getString("SubjectResult");
	        		overallResult2 = jo.getString("Result");
	        		total22.setText("");
	        		total22.setText(jo.getString("FinalTotal"));
	        		int j = i %2;
	            	TableRow row = new TableRow(this);
	 	    		TextView tv1 = new TextView(this);
	 	    		tv1.setText(sub);
	 	    		tv1.setTextColor(Color.BLACK);
	 	    		tv1.setGravity(Gravity.START);
	 	    		row.addView(tv1);
	 	    		
	 	    		TextView tv11 = new TextView(this);
	 	    		tv11.setText(pmarks);
	 	    		tv11.setTextColor(Color.BLACK);
	 	    		tv11.setGravity(Gravity.CENTER);
	 	    		row.addView(tv11);
	 	    		
	 	    		TextView tv111 = new TextView(this);
	 	    		tv111.setText(marks);
	 	    		tv111.setTextColor(Color.BLACK);
	 	    		tv111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv111);
	 	    		
	 	    		TextView tv1111 = new TextView(this);
	 	    		tv1111.setText(result);
	 	    		tv1111.setTextColor(Color.BLACK);
	 	    		tv1111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv1111);
	 	    		
	 	    		if (j== 0) 
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#fbfbfb"));
	                 }
	 	    		else
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#f3f3f3"));
	                 }
	 	    		table2.addView(row);
	            }
	            
	            // Third-year rows are handled the same way into table3, with their own total and
	            // overall result.
	            if(year.equals("3rd Year"))
	            {
	            	year3Layout.setVisibility(View.VISIBLE);
	            	String sub=jo.getString("Subject");
	        		String pmarks=jo.getString("Passmarks");
	        		String marks=jo.getString("Securedmarks");
	        		String result = jo.getString("SubjectResult");
	        		overallResult3 = jo.getString("Result");
	        		total33.setText("");
	        		total33.setText(jo.getString("FinalTotal"));
	        		int j = i %2;
	            	TableRow row = new TableRow(this);
	 	    		TextView tv1 = new TextView(this);
	 	    		tv1.setText(sub);
	 	    		tv1.setTextColor(Color.BLACK);
	 	    		tv1.setGravity(Gravity.START);
	 	    		row.addView(tv1);
	 	    		
	 	    		TextView tv11 = new TextView(this);
	 	    		tv11.setText(pmarks);
	 	    		tv11.setTextColor(Color.BLACK);
	 	    		tv11.setGravity(Gravity.CENTER);
	 	    		row.addView(tv11);
	 	    		
	 	    		TextView tv111 = new TextView(this);
	 	    		tv111.setText(marks);
	 	    		tv111.setTextColor(Color.BLACK);
	 	    		tv111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv111);
	 	    		
	 	    		TextView tv1111 = new TextView(this);
	 	    		tv1111.setText(result);
	 	    		tv1111.setTextColor(Color.BLACK);
	 	    		tv1111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv1111);
	 	    		
	 	    		if (j== 0) 
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#fbfbfb"));
	                 }
	 	    		else
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#f3f3f3"));
	                 }
	 	    		table3.addView(row);
	            }
	           
	            list.add(year);
	        }
	 
	        // The overall results are written once after the loop, so each shows the value from
	        // the last row of its year.
	        result11.setText("");
        	result11.setText(overallResult1);
        	
        	result22.setText("");
        	result22.setText(overallResult2);
        	
        	result33.setText("");
        	result33.setText(overallResult3);
	    }
		}
		catch (Exception e) 
		{
			// A failed request or an unreadable answer leaves the tables empty; say so
			save.setText("Could not load Results");
			save.setTextColor(Color.RED);
		}
		
	}
	
	/**
	 * Builds table1's header row; making all four columns stretchable lets them share the table's
	 * width. The data rows must use the same four-cell order.
	 */
	private void initTable1()
	{
		TableRow row = new TableRow(this);

		TextView tv0 = new TextView(this);
		tv0.setText("Subject");
		tv0.setTextSize(17);
		tv0.setTextColor(Color.BLACK);
		tv0.setGravity(Gravity.CENTER);
		row.addView(tv0);

		TextView tv01 = new TextView(this);
		tv01.setText("T/P");
		tv01.setTextSize(17);
		tv01.setTextColor(Color.BLACK);
		tv01.setGravity(Gravity.CENTER);
		row.addView(tv01);

		TextView tv1 = new TextView(this);
		tv1.setText("Marks");
		tv1.setTextSize(17);
		tv1.setTextColor(Color.BLACK);
		tv1.setGravity(Gravity.CENTER);
		row.addView(tv1);

		TextView tv2 = new TextView(this);
		tv2.setText("Res");
		tv2.setTextSize(17);
		tv2.setTextColor(Color.BLACK);
		tv2.setGravity(Gravity.CENTER);
		row.addView(tv2);
		
		// The header gets its own background so it stands apart from the two alternating row
		// colours.
		row.setBackgroundColor(Color.parseColor("#e2e2e2"));
		table1.setColumnStretchable(0, true);
		table1.setColumnStretchable(1, true);
		table1.setColumnStretchable(2, true);
		table1.setColumnStretchable(3, true);

		table1.addView(row);
	}

	/**
	 * Same header setup as initTable1, applied to table2.
	 */
	void initTable2() 
	{
		TableRow row = new TableRow(this);

		TextView tv0 = new TextView(this);
		tv0.setText("Subject");
		tv0.setTextSize(17);
		tv0.setTextColor(Color.BLACK);
		tv0.setGravity(Gravity.CENTER);
		row.addView(tv0);

		TextView tv01 = new TextView(this);
		tv01.setText("T/P");
		tv01.setTextSize(17);
		tv01.setTextColor(Color.BLACK);
		tv01.setGravity(Gravity.CENTER);
		row.addView(tv01);

		TextView tv1 = new TextView(this);
		tv1.setText("Marks");
		tv1.setTextSize(17);
		tv1.setTextColor(Color.BLACK);
		tv1.setGravity(Gravity.CENTER);
		row.addView(tv1);

		TextView tv2 = new TextView(this);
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
	 * Same header setup as initTable1, applied to table3.
	 */
	void initTable3() 
	{
		TableRow row = new TableRow(this);

		TextView tv0 = new TextView(this);
		tv0.setText("Subject");
		tv0.setTextSize(17);
		tv0.setTextColor(Color.BLACK);
		tv0.setGravity(Gravity.CENTER);
		row.addView(tv0);

		TextView tv01 = new TextView(this);
		tv01.setText("T/P");
		tv01.setTextSize(17);
		tv01.setTextColor(Color.BLACK);
		tv01.setGravity(Gravity.CENTER);
		row.addView(tv01);

		TextView tv1 = new TextView(this);
		tv1.setText("Marks");
		tv1.setTextSize(17);
		tv1.setTextColor(Color.BLACK);
		tv1.setGravity(Gravity.CENTER);
		row.addView(tv1);

		TextView tv2 = new TextView(this);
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
	/**
	 * Rebuilds the tables from the JSON saved under "studentData", without using the network;
	 * unlike result(), it also fills the course field.
	 */
	public void loadData(View v)
	{
		appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		prefsEditor = appSharedPrefs.edit();
		// With nothing saved, the default "" fails to parse as an array, so the catch runs and the
		// tables are left as they were.
		String sdata = appSharedPrefs.getString("studentData", "");
		
		try
		{
			// Parsing comes before removing rows, so a malformed saved string leaves the current
			// tables untouched.
			JSONArray ja = new JSONArray(sdata);
			// Rows of an earlier fetch or load go first; each table keeps its header row
			table1.removeViews(1, table1.getChildCount() - 1);
			// removeViews(1, childCount - 1) removes every data row: a header plus 5 rows gives
			// childCount 6 and removeViews(1, 5), while a header alone gives a count of 0 and
			// removes nothing.
			table2.removeViews(1, table2.getChildCount() - 1);
			table3.removeViews(1, table3.getChildCount() - 1);
			
			ArrayList<String> list= new ArrayList<String>();
	        
	        String overallResult1=null;
	        String overallResult2=null;
	        String overallResult3=null;
	        
	        for(int i=0;i<ja.length();i++)
	        {
	            JSONObject jo =ja.getJSONObject(i);
	 
	            String year =  jo.getString("Year");
	            
	            course.setText("");
	            // Course is read from every row, so a row without the "Course" key throws and
	            // stops the load at that row.
	            course.setText(jo.getString("Course"));
	            hallTicketNumber.setText("");
	            hallTicketNumber.setText(jo.getString("Htno"));
	            studentName.setText("");
	            studentName.setText(jo.getString("Sname"));
	            
	            if(year.equals("1st Year"))
	            {
	            	year1Layout.setVisibility(View.VISIBLE);
	            	String sub=jo.getString("Subject");
	        		String pmarks=jo.getString("Passmarks");
	        		String marks=jo.getString("Securedmarks");
	        		String result = jo.getString("SubjectResult");
	        		overallResult1 = jo.getString("Result");
	        		total11.setText("");
	        		total11.setText(jo.getString("FinalTotal"));
	        		// As in result(), stripe parity follows the index in the whole array.
	        		int j = i %2;
	            	TableRow row = new TableRow(this);
	 	    		TextView tv1 = new TextView(this);
	 	    		tv1.setText(sub);
	 	    		tv1.setTextColor(Color.BLACK);
	 	    		tv1.setGravity(Gravity.START);
	 	    		row.addView(tv1);
	 	    		
	 	    		TextView tv11 = new TextView(this);
	 	    		tv11.setText(pmarks);
	 	    		tv11.setTextColor(Color.BLACK);
	 	    		tv11.setGravity(Gravity.CENTER);
	 	    		row.addView(tv11);
	 	    		
	 	    		TextView tv111 = new TextView(this);
	 	    		tv111.setText(marks);
	 	    		tv111.setTextColor(Color.BLACK);
	 	    		tv111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv111);
	 	    		
	 	    		TextView tv1111 = new TextView(this);
	 	    		tv1111.setText(result);
	 	    		tv1111.setTextColor(Color.BLACK);
	 	    		tv1111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv1111);
	 	    		
	 	    		if (j== 0) 
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#fbfbfb"));
	                 }
	 	    		else
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#f3f3f3"));
	                 }
	 	    		// The row is added to table1, whose header row was kept when the old rows were
	 	    		// cleared.
	 	    		table1.addView(row);
	            }
	            
	            if(year.equals("2nd Year"))
	            {
	            	year2Layout.setVisibility(View.VISIBLE);
	            	String sub=jo.getString("Subject");
	        		String pmarks=jo.getString("Passmarks");
	        		String marks=jo.getString("Securedmarks");
	        		String result = jo.getString("SubjectResult");
	        		overallResult2 = jo.getString("Result");
	        		total22.setText("");
	        		total22.setText(jo.getString("FinalTotal"));
	        		int j = i %2;
	            	TableRow row = new TableRow(this);
	 	    		TextView tv1 = new TextView(this);
	 	    		tv1.setText(sub);
	 	    		tv1.setTextColor(Color.BLACK);
	 	    		tv1.setGravity(Gravity.START);
	 	    		row.addView(tv1);
	 	    		
	 	    		TextView tv11 = new TextView(this);
	 	    		tv11.setText(pmarks);
	 	    		tv11.setTextColor(Color.BLACK);
	 	    		tv11.setGravity(Gravity.CENTER);
	 	    		row.addView(tv11);
	 	    		
	 	    		TextView tv111 = new TextView(this);
	 	    		tv111.setText(marks);
	 	    		tv111.setTextColor(Color.BLACK);
	 	    		tv111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv111);
	 	    		
	 	    		TextView tv1111 = new TextView(this);
	 	    		tv1111.setText(result);
	 	    		tv1111.setTextColor(Color.BLACK);
	 	    		tv1111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv1111);
	 	    		
	 	    		if (j== 0) 
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#fbfbfb"));
	                 }
	 	    		else
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#f3f3f3"));
	                 }
	 	    		// Second-year rows go to table2 with the same cell order and striping.
	 	    		table2.addView(row);
	            }
	            
	            if(year.equals("3rd Year"))
	            {
	            	year3Layout.setVisibility(View.VISIBLE);
	            	String sub=jo.getString("Subject");
	        		String pmarks=jo.getString("Passmarks");
	        		String marks=jo.getString("Securedmarks");
	        		String result = jo.getString("SubjectResult");
	        		overallResult3 = jo.getString("Result");
	        		total33.setText("");
	        		total33.setText(jo.getString("FinalTotal"));
	        		int j = i %2;
	            	TableRow row = new TableRow(this);
	 	    		TextView tv1 = new TextView(this);
	 	    		tv1.setText(sub);
	 	    		tv1.setTextColor(Color.BLACK);
	 	    		tv1.setGravity(Gravity.START);
	 	    		row.addView(tv1);
	 	    		
	 	    		TextView tv11 = new TextView(this);
	 	    		tv11.setText(pmarks);
	 	    		tv11.setTextColor(Color.BLACK);
	 	    		tv11.setGravity(Gravity.CENTER);
	 	    		row.addView(tv11);
	 	    		
	 	    		TextView tv111 = new TextView(this);
	 	    		tv111.setText(marks);
	 	    		tv111.setTextColor(Color.BLACK);
	 	    		tv111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv111);
	 	    		
	 	    		TextView tv1111 = new TextView(this);
	 	    		tv1111.setText(result);
	 	    		tv1111.setTextColor(Color.BLACK);
	 	    		tv1111.setGravity(Gravity.CENTER);
	 	    		row.addView(tv1111);
	 	    		
	 	    		if (j== 0) 
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#fbfbfb"));
	                 }
	 	    		else
	 	    		{
	 	    			row.setBackgroundColor(Color.parseColor("#f3f3f3"));
	                 }
	 	    		// Third-year rows go to table3 with the same cell order and striping.
	 	    		table3.addView(row);
	            }
	           
	            list.add(year);
	        }
	 
	        // Overall results are set only after every row has been read; an exception mid-loop
	        // skips these lines but keeps the rows already added.
	        result11.setText("");
        	result11.setText(overallResult1);
        	
        	result22.setText("");
        	result22.setText(overallResult2);
        	
        	result33.setText("");
        	result33.setText(overallResult3);
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	/**
	 * Takes the hall ticket number, mobile number and email, in that order, and returns the
	 * response body, the HTTP status code as text, or null when an exception occurs.
	 */
	class AsyncCaller extends AsyncTask<String,Void,String> 
	{ 
		@Override
		protected String doInBackground(String... htn) 
		{
			String output = null;
			StringBuilder builder;
			
			try
			{
				builder = new StringBuilder();
				// The base address comes from the "server" preference, with a built-in default
				// when that key is unset.
				String server = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("server", "http://203.0.113.10");
				// query values are URL-encoded so characters such as '&' or '+' reach the server unchanged
				URL url = new URL(server + "/Host/api/MG/GET?id="+URLEncoder.encode(String.valueOf(htn[0]), "UTF-8")
						+"&mob="+URLEncoder.encode(String.valueOf(htn[1]), "UTF-8")
						+"&email="+URLEncoder.encode(String.valueOf(htn[2]), "UTF-8"));
				
				// openConnection does not send anything yet; the first getResponseCode() call
				// below performs the request.
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// On any status other than 200, the task opens MainActivity, finishes this screen
				// and returns the code as text, for example "404", which result() then fails to
				// parse as an array.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					Log.w(getClass().getSimpleName(),"Error " + conn.getResponseCode() + " for URL " + url);
					Intent inn = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(inn);
					finish();
					return String.valueOf(conn.getResponseCode());
				}
				else
				{
					// readLine strips line breaks, so a multi-line body is joined without them;
					// JSON parsing still works because newlines there are only whitespace.
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					while ((output = br.readLine()) != null)
					{
			            builder.append(output);
					}
					br.close();
					
				}
			}
			catch(ProtocolException e)
			{
				// ProtocolException is a subclass of IOException, so Java requires its catch to
				// come before the IOException catch.
				Log.w("ProtocalException",e.toString());
				e.printStackTrace();
				return null;
			}
			catch(IOException e)
			{
				e.printStackTrace();
				Log.w("IOException", e.toString());
				return null;
			}
			catch(Exception e)
			{
				Log.w("Exception",e.toString());
				return null;
			}
			
			// Only the success path reaches this point, because every other path has already
			// returned, so builder is always set here.
			return builder.toString();
		}
		
	} 
}
