/*
 * Runs the main screen and then the running-apps screen on the standard phone and prints them.
 * Phone.standard has to come before launch, because the screen reads the battery broadcast and the
 * process list as it starts.
 */
package com.ar.lanlelin.tools.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, the host that stands for the phone, and prints what
 * its screens show. Surefire's default run leaves it out; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Phone.standard();
		Activity main = Phone.launch();
		// Runs a second of main-looper time so that work the screen posts with a delay, such as
		// the time-left recompute, is done before printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("==== Main screen");
		print(main.findViewById(android.R.id.content));

		// The button acts on a touch down followed by an up, not on a click; the up starts
		// RunningApps, whose intent is read back below.
		Phone.touch(main.findViewById(R.id.imageview_optimize_now), MotionEvent.ACTION_DOWN);
		Phone.touch(main.findViewById(R.id.imageview_optimize_now), MotionEvent.ACTION_UP);
		Activity running = Phone.start(shadowOf(main).getNextStartedActivity());
		System.out.println("\n==== Running apps");
		ListView list = running.findViewById(R.id.listView1);
		for (int i = 0; i < list.getChildCount(); i++) {
			RunningApps.ViewHolder row = (RunningApps.ViewHolder) list.getChildAt(i).getTag();
			System.out.println(row.tvprocessname.getText() + " |" + row.textmemory.getText());
		}
	}

	private static void print(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
		if (!text.isEmpty()) {
			System.out.println(text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
