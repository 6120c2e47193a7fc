/*
 * Checks the main screen against the host phone. Each test starts from Phone.standard's phone
 * (57%, discharging, good health, mobile data on) with MainActivity launched, then changes the
 * phone or taps a view and reads back texts, drawable resource ids, system settings and statics.
 * Phone.battery delivers its sticky broadcast before it returns, so asserts can follow at once.
 * The time-left tests start from quiet(), whose 13 H 18 M at 57% is the base the other estimates
 * differ from. The static drain counters are reset after each test.
 */
package com.ar.lanlelin.tools.batterysaver;

import static com.ar.lanlelin.tools.batterysaver.Phone.imageOf;
import static com.ar.lanlelin.tools.batterysaver.Phone.textOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
	private static final int GOOD = BatteryManager.BATTERY_HEALTH_GOOD;

	private final ContentResolver settings = Phone.context().getContentResolver();
	private final AudioManager audio = Phone.context().getSystemService(AudioManager.class);
	private final LocationManager location = Phone.context().getSystemService(LocationManager.class);
	private Activity main;

	@Before
	public void open() throws Exception {
		Phone.standard();
		main = Phone.launch();
	}

	/**
	 * counter and heavyapp are static and outlive the activity, so the 6 and 60 set by
	 * drainCountersWeighByBand would otherwise still weigh on the next test's estimate.
	 */
	@After
	public void clearCounters() {
		MainActivity.counter = MainActivity.heavyapp = 0;
	}

	/** Leaves only the base of the estimate: every feature off, airplane mode read as off. */
	private void quiet() {
		// Each of these settings moves the estimate, so every expected time in the estimate tests
		// is measured from this state; adding a setting here shifts them all.
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Phone.mobileData(false);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		Settings.System.putInt(settings, Settings.System.AIRPLANE_MODE_ON, 0);
	}

	private String estimateAt(int level) {
		// Sends a full-scale, discharging, unplugged broadcast at the given level; Phone.battery
		// idles the looper, so the text read back already reflects it.
		Phone.battery(true, level, 100, DISCHARGING, GOOD, 0);
		return textOf(main, R.id.textView_time_left);
	}

	private void tap(int id) {
		main.findViewById(id).performClick();
	}

	private void ringerBroadcast(int mode) {
		// Sends the ringer-changed broadcast without touching AudioManager, so an image that
		// changes afterwards follows the broadcast's extra, not the manager's mode.
		Phone.context().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
				.putExtra(AudioManager.EXTRA_RINGER_MODE, mode));
		Phone.idle();
	}

	@Test
	public void showsTheBatteryStateOfTheBroadcast() {
		// Every value comes from Phone.standard. 57 of 100 gives 57% and battery_level_7, 287
		// tenths of a degree shows as 28 with the tenth dropped, and 4123 mV shows as 4.123.
		assertEquals("57%", textOf(main, R.id.textView_battery_info));
		assertEquals("Status:  DisCharging", textOf(main, R.id.textView_Status));
		assertEquals("Health:  Good", textOf(main, R.id.textView_health));
		assertEquals("Temp: 28 \u2103", textOf(main, R.id.textView_tempreture));
		assertEquals("Voltage: 4.123  V", textOf(main, R.id.textView_voltage));
		assertEquals("Battery Level", textOf(main, R.id.textView_text_battery).trim());
		assertEquals(R.drawable.battery_level_7, imageOf(main, R.id.imageView_battery_percentage));
	}

	@Test
	public void pluggedInFollowsTheCharger() {
		// Any non-zero plugged value, here AC, reads as Yes; 0 reads as No.
		Phone.battery(true, 57, 100, BatteryManager.BATTERY_STATUS_CHARGING, GOOD, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("Plugged In:  Yes", textOf(main, R.id.textView_plugged_In));
		Phone.battery(true, 57, 100, DISCHARGING, GOOD, 0);
		assertEquals("Plugged In:  No", textOf(main, R.id.textView_plugged_In));
	}

	@Test
	public void timeLeftIsRecomputedOneSecondAfterStart() {
		quiet();
		// The estimate is checked only after a second of looper time, when the screen's delayed
		// recompute has run; that recompute must leave airplane mode at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Time Left 13 H 18 M", textOf(main, R.id.textView_time_left));
		assertEquals(0, Settings.System.getInt(settings, Settings.System.AIRPLANE_MODE_ON, 0));
	}

	@Test
	public void wifiSwitchTurnsWifiOnAndOff() throws Exception {
		WifiManager wifi = Phone.context().getSystemService(WifiManager.class);
		quiet();
		// From the quiet base of 13 H 18 M, turning Wi-Fi on lowers the estimate by 50 minutes, to
		// 12 H 28 M.
		tap(R.id.imageView_wifi);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_pressed, imageOf(main, R.id.imageView_wifi));
		assertEquals("Time Left 12 H 28 M", textOf(main, R.id.textView_time_left));
		tap(R.id.imageView_wifi);
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi, imageOf(main, R.id.imageView_wifi));

		// A network that is only connecting still counts as on: the relaunched screen reads it at
		// start and shows the pressed image.
		shadowOf(Phone.context().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTING));
		main = Phone.launch();
		assertEquals(R.drawable.wifi_pressed, imageOf(main, R.id.imageView_wifi));
	}

	@Test
	public void bluetoothSwitchEnablesTheAdapter() {
		quiet();
		// Turning Bluetooth on costs 30 minutes against the quiet base, so 13 H 18 M becomes 12 H
		// 48 M.
		tap(R.id.imageView_bluetooth);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooth_pressed, imageOf(main, R.id.imageView_bluetooth));
		assertEquals("Time Left 12 H 48 M", textOf(main, R.id.textView_time_left));
		tap(R.id.imageView_bluetooth);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooth, imageOf(main, R.id.imageView_bluetooth));
	}

	@Test
	public void bluetoothSwitchDoesNothingWithoutAnAdapter() throws Exception {
		// The screen is relaunched so that it starts with no adapter; the tap must then leave the
		// image off without throwing.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		main = Phone.launch();
		tap(R.id.imageView_bluetooth);
		assertEquals(R.drawable.bluetooth, imageOf(main, R.id.imageView_bluetooth));
	}

	@Test
	public void mobileDataSwitchShowsTheAskedState() throws Exception {
		// Phone.standard turns data on, so the switch starts pressed. Only the image is checked
		// here, not the telephony setting.
		assertEquals(R.drawable.data_module_pressed, imageOf(main, R.id.imageView_mobioledata));
		tap(R.id.imageView_mobioledata);
		assertEquals(R.drawable.data_module, imageOf(main, R.id.imageView_mobioledata));

		TelephonyManager telephony = Phone.context().getSystemService(TelephonyManager.class);
		// With no TelephonyManager for the default data subscription, the relaunched screen shows
		// data off.
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), null);
		main = Phone.launch();
		assertEquals(R.drawable.data_module, imageOf(main, R.id.imageView_mobioledata));
	}

	@Test
	public void ringerSwitchGoesSilentAndBack() {
		assertEquals(R.drawable.ringermode_pressed, imageOf(main, R.id.imageView_ringer));
		// The ringer switch toggles only between normal and silent; its pressed image stands for
		// normal.
		tap(R.id.imageView_ringer);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		tap(R.id.imageView_ringer);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(R.drawable.ringermode_pressed, imageOf(main, R.id.imageView_ringer));
		ringerBroadcast(AudioManager.RINGER_MODE_SILENT);
		assertEquals(R.drawable.ringer, imageOf(main, R.id.imageView_ringer));
	}

	@Test
	public void vibrationSwitchGoesToVibrateAndBackToNormal() {
		assertEquals(R.drawable.vibration, imageOf(main, R.id.imageView_vibration_mode));
		// The vibration switch goes from normal to vibrate, and from any other mode to normal:
		// silent, set directly below, also goes to normal, not to vibrate.
		tap(R.id.imageView_vibration_mode);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(R.drawable.vibration_pressed, imageOf(main, R.id.imageView_vibration_mode));
		tap(R.id.imageView_vibration_mode);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		tap(R.id.imageView_vibration_mode);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(R.drawable.vibration, imageOf(main, R.id.imageView_vibration_mode));
		ringerBroadcast(AudioManager.RINGER_MODE_VIBRATE);
		assertEquals(R.drawable.vibration_pressed, imageOf(main, R.id.imageView_vibration_mode));
	}

	@Test
	public void gpsOpensLocationSettingsAndFollowsTheProviders() {
		// The tap only opens location settings. The image changes when a PROVIDERS_CHANGED
		// broadcast makes the screen read the providers again; GPS is on by default here.
		tap(R.id.imageView_gps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		Phone.context().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
		Phone.idle();
		assertEquals(R.drawable.gps_pressed, imageOf(main, R.id.imageView_gps));
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Phone.context().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
		Phone.idle();
		assertEquals(R.drawable.gps, imageOf(main, R.id.imageView_gps));
	}

	@Test
	public void rotationSwitchFlipsAutoRotation() {
		// Each tap flips ACCELEROMETER_ROTATION between 0 and 1, and the image flips with it.
		tap(R.id.imageView_rotation);
		assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.rotation_pressed, imageOf(main, R.id.imageView_rotation));
		tap(R.id.imageView_rotation);
		assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.rotation, imageOf(main, R.id.imageView_rotation));
	}

	@Test
	public void brightnessCyclesThroughFourStatesAndWraps() {
		// The screen starts in automatic mode, so the first tap gives normal (192), then
		// automatic, high (255), low (0) and normal again. In the manual states the window
		// brightness is the value over 255, for example 192/255 ≈ 0.75.
		int[][] states = { { 192, R.drawable.brightness_normal }, { -1, R.drawable.brightness_automatic },
				{ 255, R.drawable.brightness_high }, { 0, R.drawable.brightness_low }, { 192, R.drawable.brightness_normal } };
		for (int[] state : states) {
			tap(R.id.imageView_brightness);
			assertEquals(state[1], imageOf(main, R.id.imageView_brightness));
			assertEquals(state[0] < 0 ? 1 : 0, MainActivity.AutoBrightnessCheck(main));
			if (state[0] >= 0) {
				assertEquals(state[0], ((MainActivity) main).BrightnessCheck());
				assertEquals(state[0] / 255f, main.getWindow().getAttributes().screenBrightness, 0.01f);
			}
		}
	}

	@Test
	public void focusMapsStoredManualBrightness() {
		// Each case is the stored value, the value after focus and the image. On focus a stored
		// manual value snaps to one of three levels: 70 goes to 192, 20 goes to 0, and 255 stays
		// 255.
		int[][] cases = { { 70, 192, R.drawable.brightness_normal }, { 20, 0, R.drawable.brightness_low },
				{ 255, 255, R.drawable.brightness_high } };
		for (int[] c : cases) {
			Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, c[0]);
			// Called directly, as the window does when it gains focus, so the mapping runs again
			// after each stored value.
			main.onWindowFocusChanged(true);
			assertEquals(c[1], ((MainActivity) main).BrightnessCheck());
			assertEquals(c[2], imageOf(main, R.id.imageView_brightness));
		}
	}

	@Test
	public void optimizeNowOpensRunningApps() {
		// A touch down swaps in the pressed image; the up restores it and starts RunningApps.
		Phone.touch(main.findViewById(R.id.imageview_optimize_now), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.optimize_pressed, imageOf(main, R.id.imageview_optimize_now));
		Phone.touch(main.findViewById(R.id.imageview_optimize_now), MotionEvent.ACTION_UP);
		assertEquals(RunningApps.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.optimize_now, imageOf(main, R.id.imageview_optimize_now));
	}

	@Test
	public void backAsksBeforeExiting() {
		// Back opens a confirming dialog instead of closing. Idling after each button lets the
		// dismissal and the finish take effect before the checks.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void closingTheMainScreenReleasesItsReceivers() {
		// The main screen from @Before is registered in both counts, so equal counts mean that a
		// second MainActivity, run from create to destroy, unregisters every receiver it
		// registered.
		int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void publicStatusCallsAnswerFromThePhone() {
		// The defaults read here are Robolectric's, plus Phone.standard's mobile data.
		// BrightnessCheck returns the stored 128 as it is, without the three-level snapping that
		// focus applies.
		assertEquals("No", MainActivity.isPhonePluggedIn(main));
		assertArrayEquals(new String[] { "12", "33" }, MainActivity.splitAtPoint("12.33"));
		assertEquals(1, MainActivity.AutoBrightnessCheck(main));
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 128);
		assertEquals(128, ((MainActivity) main).BrightnessCheck());
		assertFalse(MainActivity.WifiStatus(main).isConnectedOrConnecting());
		assertFalse(MainActivity.BluetoothStatus().isEnabled());
		assertTrue(MainActivity.GPSStatus(main).isProviderEnabled(LocationManager.GPS_PROVIDER));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, MainActivity.SoundModeStatus(main).getRingerMode());
		assertTrue(MainActivity.isMobileDataEnable(main));
		Settings.System.putInt(settings, Settings.System.AIRPLANE_MODE_ON, 1);
		assertTrue(((MainActivity) main).AirPlaneModeStatus(main));
	}

	@Test
	public void batteryImageFollowsTheBandOfTheLevelOverTheScale() {
		// Each case is level, scale and image. The percent is level*100/scale in integer
		// arithmetic, so 50 of 200 is 25%. The images come in bands of 0, 1-10, 11-20 and so on up
		// to 91-100, so 25% gives battery_level_4.
		int[][] cases = { { 0, 100, R.drawable.battery_level_1 }, { 1, 100, R.drawable.battery_level_2 },
				{ 10, 100, R.drawable.battery_level_2 }, { 11, 100, R.drawable.battery_level_3 },
				{ 91, 100, R.drawable.battery_level_11 }, { 100, 100, R.drawable.battery_level_11 },
				{ 50, 200, R.drawable.battery_level_4 } };
		for (int[] c : cases) {
			Phone.battery(true, c[0], c[1], DISCHARGING, GOOD, 0);
			assertEquals(c[0] * 100 / c[1] + "%", textOf(main, R.id.textView_battery_info));
			assertEquals(c[2], imageOf(main, R.id.imageView_battery_percentage));
		}
	}

	@Test
	public void statusAndHealthBranches() {
		String[] statuses = { "Charging", "Full", "Unknown" };
		// NOT_CHARGING has no label of its own and shows as Unknown. An unknown health shows as
		// Unknown health and is matched with contains, since only the name is checked.
		int[] statusCodes = { BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL,
				BatteryManager.BATTERY_STATUS_NOT_CHARGING };
		for (int i = 0; i < statuses.length; i++) {
			Phone.battery(true, 57, 100, statusCodes[i], GOOD, 0);
			assertEquals("Status:  " + statuses[i], textOf(main, R.id.textView_Status));
		}
		String[] healths = { "OverHeat", "OverVoltage", "Dead", "Cold", "Unknown health" };
		int[] healthCodes = { BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE,
				BatteryManager.BATTERY_HEALTH_DEAD, BatteryManager.BATTERY_HEALTH_COLD,
				BatteryManager.BATTERY_HEALTH_UNKNOWN };
		for (int i = 0; i < healths.length; i++) {
			Phone.battery(true, 57, 100, DISCHARGING, healthCodes[i], 0);
			assertTrue(textOf(main, R.id.textView_health).contains(healths[i]));
		}
	}

	@Test
	public void absentBatteryLeavesTheViewsAndTheLevelAtZero() {
		// A broadcast with present set to false leaves the views at Phone.standard's 57%
		// discharging values, and lastlevel stays 0.
		Phone.battery(false, 90, 100, BatteryManager.BATTERY_STATUS_FULL, GOOD, 0);
		assertEquals(0, MainActivity.lastlevel);
		assertEquals("57%", textOf(main, R.id.textView_battery_info));
		assertEquals("Status:  DisCharging", textOf(main, R.id.textView_Status));
		assertEquals(R.drawable.battery_level_7, imageOf(main, R.id.imageView_battery_percentage));
	}

	@Test
	public void estimateBandsInHoursAndMinutes() {
		quiet();
		// From the quiet base, 21% gives 4 H 54 M but 20% only 2 H 40 M, so 20 falls in a lower
		// band. Automatic brightness at 10% then gives 1 H 23 M.
		assertEquals("Time Left 4 H 54 M", estimateAt(21));
		assertEquals("Time Left 2 H 40 M", estimateAt(20));
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		assertEquals("Time Left 1 H 23 M", estimateAt(10));
	}

	@Test
	public void drainCountersWeighByBand() {
		quiet();
		// With 60 heavy apps and a counter of 6, 57% comes to 12 H 18 M, an hour below the quiet
		// 13 H 18 M. The lower bands shrink to 1 H 48 M at 15% and 34 minutes at 5%.
		MainActivity.heavyapp = 60;
		MainActivity.counter = 6;
		assertEquals("Time Left 12 H 18 M", estimateAt(57));
		assertEquals("Time Left 1 H 48 M", estimateAt(15));
		assertEquals("Time Left 0 H 34 M", estimateAt(5));
	}
}
