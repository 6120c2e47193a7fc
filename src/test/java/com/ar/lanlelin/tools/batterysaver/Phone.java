/*
 * Keeps the host phone's state and performs the user's actions. standard() resets the process list
 * and sets the baseline battery, mobile data and processes, and launch() and start() bring a
 * screen up to window focus. The state lives in the Robolectric application, its shadowed services
 * and the static process list, so standard() must run before launch in each test.
 */
package com.ar.lanlelin.tools.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone's part on the host: the state a device would have, and what its user does. */
final class Phone {

	/**
	 * Kept across calls because setProcesses replaces the whole list; its size also gives each new
	 * process the next pid from 1000.
	 */
	private static final List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();

	private Phone() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A sticky battery broadcast at 28.7 degrees and 4.123 V. */
	static void battery(boolean present, int level, int scale, int status, int health, int plugged) {
		// Sticky, so a screen launched afterwards still receives it when it registers. Temperature
		// is in tenths of a degree and voltage in millivolts.
		context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PRESENT, present)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_HEALTH, health)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 287)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		// Runs the main looper so that registered receivers have handled the broadcast before this
		// returns.
		idle();
	}

	static void mobileData(boolean enabled) {
		TelephonyManager telephony = context().getSystemService(TelephonyManager.class);
		// Maps the default data subscription to this manager so that per-subscription lookups find
		// it; mobileData(false) keeps the mapping and only turns data off.
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		shadowOf(telephony).setDataEnabled(enabled);
	}

	/** A running process, of an installed app with its icon and cache when label is not null. */
	static void process(String name, String label, long cacheSize) {
		// Without a label no package is installed, so the process has no app, icon or size, as
		// with system_daemon in standard().
		if (label != null) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.applicationInfo.nonLocalizedLabel = label;
			info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
			PackageStats stats = new PackageStats(name);
			stats.cacheSize = cacheSize;
			shadowOf(context().getPackageManager()).addPackage(info, stats);
			shadowOf(context().getPackageManager()).setApplicationIcon(name, new ColorDrawable(0xff43a047));
		}
		processes.add(new RunningAppProcessInfo(name, 1000 + processes.size(), new String[] { name }));
		shadowOf(context().getSystemService(ActivityManager.class)).setProcesses(processes);
	}

	/** The launcher's phone: 57% and discharging, mobile data on, three apps and a bare process. */
	static void standard() {
		// Clears the processes an earlier test added, so pids restart at 1000.
		processes.clear();
		battery(true, 57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_GOOD, 0);
		mobileData(true);
		process("com.example.mail", "Mail", 2500000);
		process("com.example.notes", "Notes", 500000);
		process("com.example.clock", "Clock", 0);
		process("system_daemon", null, 0);
	}

	/** Starts what the manifest names for the launcher. */
	static Activity launch() throws ClassNotFoundException {
		return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
	}

	/** Starts an activity as the phone does, up to the focus of its window. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup creates, starts and resumes the activity. The focus step matters because the main
		// screen rereads brightness when its window gains focus.
		return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
	}

	/** A finger going down on a view or coming up from it. */
	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are the same and the touch is at 0,0; the view gets the
		// event directly, not through its window.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	static int imageOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
