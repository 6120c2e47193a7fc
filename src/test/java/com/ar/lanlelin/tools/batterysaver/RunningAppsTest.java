/*
 * Checks the running-apps screen on Phone.standard's processes, reached the way a user reaches it,
 * through Optimize Now on the main screen. Rows are read from the ListView's current children
 * through their ViewHolder tags, so each row must carry a name, a cache size and an icon.
 */
package com.ar.lanlelin.tools.batterysaver;

import static com.ar.lanlelin.tools.batterysaver.Phone.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunningAppsTest {

	private Activity main;

	@Before
	public void phone() {
		Phone.standard();
	}

	/** Opens the running-apps screen the user's way: Optimize Now on the main screen. */
	private Activity open() throws Exception {
		main = Phone.launch();
		View optimize = main.findViewById(R.id.imageview_optimize_now);
		Phone.touch(optimize, MotionEvent.ACTION_DOWN);
		Phone.touch(optimize, MotionEvent.ACTION_UP);
		// The intent the main screen started names RunningApps, so start can load the class by
		// that name.
		return Phone.start(shadowOf(main).getNextStartedActivity());
	}

	private static List<String> rows(Activity running) {
		ListView list = running.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			RunningApps.ViewHolder row = (RunningApps.ViewHolder) list.getChildAt(i).getTag();
			assertNotNull(row.icons.getDrawable());
			rows.add(row.tvprocessname.getText() + " " + row.textmemory.getText().toString().trim());
		}
		return rows;
	}

	@Test
	public void listsRunningAppsWithACache() throws Exception {
		// Clock has no cache and system_daemon has no installed app, so only Mail and Notes show.
		// 2,500,000 bytes reads as 2.50 Mb and 500,000 as 500.00 Kb.
		assertEquals(Arrays.asList("Mail 2.50 Mb", "Notes 500.00 Kb"), rows(open()));
	}

	@Test
	public void cacheOfAMillionBytesOrMoreIsInMb() throws Exception {
		// These are added after Phone.standard's four processes, so they come after Mail and
		// Notes. 1,000,000 is the smallest size shown in Mb; 999,000 stays 999.00 Kb, divided by
		// 1000.
		Phone.process("com.example.maps", "Maps", 1000000);
		Phone.process("com.example.chat", "Chat", 999000);
		List<String> rows = rows(open());
		assertEquals(Arrays.asList("Maps 1.00 Mb", "Chat 999.00 Kb"), rows.subList(2, 4));
	}

	@Test
	public void usageOpensTheBatteryUsageSummary() throws Exception {
		Activity running = open();
		// Handled like Optimize Now: the pressed image shows on the down, and the up restores it
		// and starts the usage summary.
		Phone.touch(running.findViewById(R.id.imageview_Usage), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.usage_pressed, imageOf(running, R.id.imageview_Usage));
		Phone.touch(running.findViewById(R.id.imageview_Usage), MotionEvent.ACTION_UP);
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(running).getNextStartedActivity().getAction());
		assertEquals(R.drawable.usage, imageOf(running, R.id.imageview_Usage));
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		Activity running = open();
		// Both halves of the key are sent, as on a phone, before finishing is checked.
		running.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		running.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(running.isFinishing());
	}

	@Test
	public void eachScreenHoldsABanner() throws Exception {
		Activity running = open();
		// An AdView must be the first child of each screen's adView container.
		for (Activity screen : new Activity[] { main, running }) {
			assertTrue(((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		}
	}
}
