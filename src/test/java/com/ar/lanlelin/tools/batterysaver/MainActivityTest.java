package com.ar.lanlelin.tools.batterysaver;

import static com.ar.lanlelin.tools.batterysaver.Phone.imageOf;
import static com.ar.lanlelin.tools.batterysaver.Phone.textOf;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.BatteryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Activity main;

	@Before
	public void open() throws Exception {
		Phone.standard();
		main = Phone.launch();
	}

	@Test
	public void showsTheBatteryStateOfTheBroadcast() {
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
		Phone.battery(true, 57, 100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD,
				BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("Plugged In:  Yes", textOf(main, R.id.textView_plugged_In));
		Phone.battery(true, 57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_GOOD, 0);
		assertEquals("Plugged In:  No", textOf(main, R.id.textView_plugged_In));
	}
}
