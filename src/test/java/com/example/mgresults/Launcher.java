package com.example.mgresults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ResultsServer;

/**
 * The start: does the phone launcher's part under Robolectric. It starts the stand-in results
 * server, points the "server" setting at it, starts the manifest's launcher activity and prints the
 * texts of the screen that opens. The test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		// Runs this class through JUnitCore so it can start from a plain main. It prints each
		// failure's trace and exits 1 if any test failed, else 0.
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Port 0 takes a free port. The file paths are relative to the working directory, so this
		// must run from the project root.
		HttpServer server = ResultsServer.start(0, Paths.get("stubs/results.tsv"), Paths.get("stubs/notes.properties"));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		print(Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// An empty TextView prints its hint in brackets, so empty input fields still show up.
			// Views print depth-first in child order.
			System.out.println(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
