/*
 * Shows the battery's level, status, health, temperature, voltage and an estimated time left, next
 * to tap-to-toggle icons for Wi-Fi, Bluetooth, mobile data, ringer, vibration, GPS, auto-rotation
 * and brightness. onCreate binds the views through Initialize, registers a battery receiver whose
 * callback runs getBatteryPercentage and then showinfo, and calls the check methods to set each
 * icon from the current system state. getBatteryPercentage stores the percentage in lastlevel.
 * showTimeLeft combines lastlevel with the toggle fields isWifiOn and adapter, and with live
 * system queries, to build the estimate that most onClick branches recompute after changing a
 * setting. The GPS, ringer and vibration receivers are only built inside their check methods, so
 * those calls must come before registration, and onDestroy unregisters the four registered
 * receivers.
 */
package com.ar.lanlelin.tools.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.library.showadsinapps.ShowInterstitial;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class MainActivity extends Activity implements OnClickListener,
		OnTouchListener {
	/**
	 * Percentage from the latest battery broadcast. Because it is static and reset only inside
	 * getBatteryPercentage, an estimate made before the first broadcast uses 0 or the value left
	 * by an earlier instance of the activity.
	 */
	static int lastlevel;
	/**
	 * EXTRA_SCALE from the latest battery broadcast, or -1 when the extra is absent.
	 */
	int scale;
	String[] parts;
	/**
	 * Public counters that showTimeLeft subtracts from the estimate, weighted by the battery
	 * band.
	 */
	public static int heavyappcounter = 0, timedrain = 0,heavyapp=0,counter=0;
	/**
	 * Running estimate built by showTimeLeft. Dividing it by minutesPerHour gives hours, so it
	 * counts minutes.
	 */
	double bat;
	/**
	 * Text of the whole hours and rounded minutes taken from the formatted estimate in
	 * showTimeLeft.
	 */
	String Hour, Min;
	static AudioManager am, aManager,am1;
	double hoursLeft;
	double minutesPerHour = 60;
	static LocationManager manager;
	static NetworkInfo mWifi;
	/**
	 * True when Bluetooth was last seen or set enabled. checkbluetoothstatus, onWindowFocusChanged
	 * and the Bluetooth tap write it, and showTimeLeft subtracts Bluetooth drain when it is set,
	 * without querying the adapter again.
	 */
	boolean adapter;
	BluetoothAdapter bluetoothadapter;
	TextView tvvoltage, tvtimeleft, tvbatterypercentage, tvtextbattery,
			tvpluggedin, show, tvHealthView, tvtempreture, tvStatus,tvbatteryinfo;
	ImageView imageviewbatterylevel, ivwifi, ivbluetooth, ivmobiledata,
			ivautorotation, ivringermode, ivgps,ivbrightness,ivvibrationmode,ivoptimizenow;
	static ConnectivityManager connManager;
	Object[] args;
	double plugged;
	/**
	 * Minutes left after whole hours are carried out in showTimeLeft's roll-over branch.
	 */
	private int remainderMinutes;
	ApplicationInfo applicationInfo;
	ArrayList<String> myStringArray1;
	String show2;
	/**
	 * Written to shared preferences under "unpluggedvalue" on each battery broadcast where a
	 * battery is present.
	 */
	int unplugged;
	int rawlevel;
	int counterwifi=1;
	public ContentResolver cResolver;
	/**
	 * counterbrightness picks the next step of the four-step brightness cycle in onClick and wraps
	 * from 4 back to 0. countervibration grows by one on each vibration tap.
	 */
	int counterbrightness;int countervibration;
	private int brightness;
	Camera camera;
	/**
	 * checkrotation mirrors the accelerometer rotation setting as last read or written. The
	 * rotation tap uses it to decide which way to switch.
	 */
	boolean checkrotation;boolean vibration;
	String batterylevelinfo;
	boolean isEnabled;int counterairplane=0;
	int countertorch=0;
	/**
	 * Set from the connectivity state in checkwifistatus and flipped by the Wi-Fi tap.
	 * showTimeLeft and onWindowFocusChanged read this field instead of querying Wi-Fi again.
	 */
	boolean isWifiOn=false;//Wifi present in on or off
	AdView adView;
	/**
	 * False only while the ringer is silent, so vibrate counts as normal. The ringer tap uses it
	 * to choose the next mode.
	 */
	boolean isModeNormal = true;
	
	static long mlLastTime;
	static BluetoothAdapter bluetooth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the banner container and Initialize look up views by id,
		// or findViewById returns null.
		setContentView(R.layout.activity_main);
		 adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(getResources().getString(R.string.banner));

	     // The banner is created in code and placed inside this container from the layout.
	     LinearLayout l = findViewById(R.id.adView);
	    
	     l.addView(adView);

	     // Initiate a generic request to load it with an ad

	     final AdRequest request = new AdRequest.Builder().build();
	     adView.loadAd(request);
	     //Intertitial  
	     ShowInterstitial.getInstance(this, this, getResources().getString(R.string.interstitial), null, false);
		
		// Initialization
		Initialize();
		//Portrait
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Each battery broadcast refreshes the status, health, temperature, voltage, level image
		// and estimate, then the summary text in showinfo. The order matters because showinfo
		// prints batterylevelinfo, which getBatteryPercentage sets.
		mBatInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			    IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			    getBatteryPercentage(intent, iFilter,context);
			    showinfo();
				}
			};
		
	// Battery-changed is a sticky broadcast, so the receiver is also handed the last known battery
	// state right after registering and the labels fill without waiting for a change. It is
	// registered on the application context, so onDestroy must unregister it there.
	getApplicationContext().registerReceiver(mBatInfoReceiver,
			new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	
	// These checks use the views bound in Initialize, so they must run after it.
	checkwifistatus();
	checkbluetoothstatus();
	// checkgpsstatus only builds mReceivergps and does not set the GPS icon. The icon keeps its
	// layout image until a providers-changed broadcast arrives, and the call has to come before
	// the registration below.
	checkgpsstatus();
	getApplicationContext().registerReceiver(mReceivergps,
			new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
		// checkringermode creates mReciverringer and also sets am1, which the ringer tap in
		// onClick uses.
		checkringermode();
		getApplicationContext().registerReceiver(mReciverringer,
				new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		checkbrightness();
		checkvibrationstatus();
// The ringer and vibration receivers listen for the same ringer-mode action, so one mode change
// updates both icons.
getApplicationContext().registerReceiver(mReceivervibration,
new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		checkrotation();
		checkmobiledata();
		
		// Recomputes the estimate one second after creation, on a handler tied to the thread that
		// runs onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("Adapter Value = "+ adapter);
				showTimeLeft(MainActivity.this);
			}
		}, 1000);
		
		
		}

	/**
	 * Sets the mobile-data icon from mobiledata(); a failed lookup counts as off and shows the
	 * plain icon.
	 */
	private void checkmobiledata() {
		if(!mobiledata())
		{
		ivmobiledata.setImageResource(R.drawable.data_module);
		}
		else
		{
			ivmobiledata.setImageResource(R.drawable.data_module_pressed);	
		}
		
	}

	/* Getting status of mobiledata */
	 
	private Boolean mobiledata() {
		// Stays false if the reflective lookup or invocation throws.
		Boolean b = false;
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			// Resolves the runtime class of the manager instance. getDeclaredMethod only finds
			// methods declared on that exact class, not inherited ones.
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			b = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// The Boolean goes back boxed, and callers unbox it in their conditions.
		return b;

	}

	/**
	 * Reads ACCELEROMETER_ROTATION with 0 as the default, so a missing value counts as rotation
	 * off. The checkrotation flag it sets drives the rotation tap.
	 */
	private void checkrotation() {//Check rotation of the screen 
		
		boolean orientationenabled = Settings.System.getInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		if (orientationenabled) {
			
			ivautorotation.setImageResource(R.drawable.rotation_pressed);
			checkrotation = true;
			
		}
		else
		{
				
			ivautorotation.setImageResource(R.drawable.rotation);
				checkrotation = false;
		}
	}			
	
	
	/**
	 * Runs right after getBatteryPercentage in the battery receiver, so batterylevelinfo already
	 * holds the new "NN%" text. info is cleared at the start of each broadcast.
	 */
	private void showinfo() {
		tvbatterypercentage.setTextColor(Color.MAGENTA);
		tvbatterypercentage.setText(info+"\n");
			tvbatteryinfo.setTextColor(Color.BLACK);//battery info summary
			// The font is loaded from the app's assets on every call, and each label sets it
			// again.
			Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
		    tvStatus.setTypeface(myTypeface1);
		    tvtextbattery.setText("       Battery Level");
		    tvtextbattery.setTextColor(Color.WHITE);
		    tvtextbattery.setTypeface(myTypeface1);
		    tvbatteryinfo.setText(batterylevelinfo);	
	}

	
	/**
	 * Builds mReceivervibration and sets the vibration icon once from the current ringer mode.
	 * onCreate registers the receiver only after this call.
	 */
	private void checkvibrationstatus() {
		AudioManager am;
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mReceivervibration = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {

					// A missing extra gives -1, which is not RINGER_MODE_NORMAL, so it takes the
					// pressed-icon branch.
					int ringerMode = intent.getIntExtra(
							AudioManager.EXTRA_RINGER_MODE, -1);

					if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
						ivvibrationmode.setImageResource(R.drawable.vibration);
					} else
						ivvibrationmode.setImageResource(R.drawable.vibration_pressed);

				}

				// This check runs after the branch above. Silent first gets the pressed icon and
				// then is set back to the plain one, so in the receiver only vibrate ends pressed.
				if (intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1) == AudioManager.RINGER_MODE_SILENT) {
					ivvibrationmode.setImageResource(R.drawable.vibration);
				}

			}
		};

		// At start-up silent and vibrate both end on the pressed icon and normal on the plain one.
		// A mode not listed leaves the icon as the layout set it.
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			
			ivvibrationmode.setImageResource(R.drawable.vibration_pressed);
			// falls through
		case AudioManager.RINGER_MODE_VIBRATE:
		{Log.i("MyApp", "Vibrate mode");
			ivvibrationmode.setImageResource(R.drawable.vibration_pressed);
			break;}
		case AudioManager.RINGER_MODE_NORMAL: {
			Log.i("MyApp", "Normal mode");
			ivvibrationmode.setImageResource(R.drawable.vibration);
			break;
		}
		}
				}

	/**
	 * Assigns mReceivergps, which onCreate registers for provider changes. Each broadcast asks the
	 * location service whether the GPS provider is enabled.
	 */
	private void checkgpsstatus() {
		mReceivergps = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final LocationManager manager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
				boolean enabled = manager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);

				if (enabled) {
					ivgps.setImageResource(R.drawable.gps_pressed);
				} else {
					ivgps.setImageResource(R.drawable.gps);
					
				}
				intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION);
			}
		};
	}
	
	private void checkbrightness() {
		
		
	    // A missing brightness mode counts as automatic. In manual mode, only the exact values
	    // 70, 20 and 255 are acted on, and any other value leaves the icon as it is.
	    if( AutoBrightnessCheck(MainActivity.this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
	         WindowManager.LayoutParams lp = getWindow().getAttributes();
	         // screenBrightness on the window's layout parameters affects only this window. The
	         // putInt calls change the system setting itself.
	         lp.screenBrightness = 0.5f;
	         getWindow().setAttributes(lp);
	         ivbrightness.setImageResource(R.drawable.brightness_automatic);
	         Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	 }
	    else
	    {
	    	// Mapping for a manual brightness of exactly 70: the window is set to 0.75 and the
	    	// system value to 192. On the next check 192 matches none of 70, 20 or 255, so the
	    	// icon is then left as it is.
	    	if (BrightnessCheck() == 70) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.75f;
				getWindow().setAttributes(lp);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, 192);
				ivbrightness.setImageResource(R.drawable.brightness_normal);

			}
		
		  
			// BrightnessCheck is read again for each test, after the previous block may have
			// written a new value. 70 becomes 192 and 20 becomes 0, so one value never triggers
			// two blocks.
			if (BrightnessCheck() == 20)
			
				 {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					ivbrightness.setImageResource(R.drawable.brightness_low);
					lp.screenBrightness = 0.0f;
					getWindow().setAttributes(lp);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 0);

				}
			// 255 is written back unchanged, so it is the only one of the three values that
			// matches again on every later check.
			if (BrightnessCheck() == 255)
				{
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.screenBrightness = 1f;
					ivbrightness.setImageResource(R.drawable.brightness_high);
					getWindow().setAttributes(lp);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 255);

				}
	    	
	    }
		
	}

	/**
	 * In the receiver silent gives the plain ringer icon, and every other mode, including vibrate
	 * and a missing extra (-1), gives the pressed icon.
	 */
	private void checkringermode() {
		mReciverringer = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
					int ringerMode = intent.getIntExtra(
							AudioManager.EXTRA_RINGER_MODE, -1);

					if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
						ivringermode.setImageResource(R.drawable.ringer);

					} else {

						ivringermode.setImageResource(R.drawable.ringermode_pressed);
					}
				}
			}
		};
		// am1 is static and is first set here. The ringer tap in onClick calls it, so this method
		// must run before any ringer tap.
		am1 = (AudioManager) this.getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);
		if (am1.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			isModeNormal = false;
			ivringermode.setImageResource(R.drawable.ringer);

		} else {
			isModeNormal = true; // Normal Mode
			ivringermode.setImageResource(R.drawable.ringermode_pressed);

		}
	}	
	/**
	 * A null default adapter, meaning the device has no Bluetooth, leaves the icon and the adapter
	 * flag unchanged, so adapter stays false.
	 */
	private void checkbluetoothstatus() {
		bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
		if(bluetoothadapter!=null)
		{
			if (bluetoothadapter.isEnabled()) {
				
				ivbluetooth.setImageResource(R.drawable.bluetooth_pressed);
				adapter=true;
				System.out.println( "I am in bluetooth_pressed");
			} else {
				
				ivbluetooth.setImageResource(R.drawable.bluetooth);
				adapter=false;
				System.out.println("I am in bluetooth");
			}
					
		}
		
	}	
	
	
	
	/**
	 * Uses the Wi-Fi connectivity state rather than the radio state, so Wi-Fi that is switched on
	 * but neither connected nor connecting counts as off.
	 */
	private void checkwifistatus() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifistatus = mWifi.isConnectedOrConnecting();
		isWifiOn = wifistatus;
		if (wifistatus) {
			ivwifi.setImageResource(R.drawable.wifi_pressed);
			
		} else {
			ivwifi.setImageResource(R.drawable.wifi);
		}

	}

	
	private void checkApplicationsRunning()
	{
	}
	
	/**
	 * Runs both when the window gains focus and when it loses it. Bluetooth and mobile data are
	 * read live here, but the Wi-Fi icon follows the isWifiOn field, so a Wi-Fi change made in
	 * system settings is not seen here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		

		super.onWindowFocusChanged(hasFocus);
		if (bluetoothadapter != null && bluetoothadapter.isEnabled()) {
			adapter = true;
			ivbluetooth.setImageResource(R.drawable.bluetooth_pressed);
		} else {
			adapter = false;
			ivbluetooth.setImageResource(R.drawable.bluetooth);
		}
		// Both branches recompute the estimate, so every focus change refreshes it whatever the
		// mobile-data state is.
		if (!mobiledata()) {
			ivmobiledata.setImageResource(R.drawable.data_module);
			showTimeLeft(MainActivity.this);
		} else {
			ivmobiledata.setImageResource(R.drawable.data_module_pressed);
			showTimeLeft(MainActivity.this);
		}

		// Wifi
		if (isWifiOn) {
			ivwifi.setImageResource(R.drawable.wifi_pressed);
		} else {
			ivwifi.setImageResource(R.drawable.wifi);
		}

		// Brightness

		    if( AutoBrightnessCheck(MainActivity.this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
		         WindowManager.LayoutParams lp = getWindow().getAttributes();
		         lp.screenBrightness = 0.5f;
			         getWindow().setAttributes(lp);
		         ivbrightness.setImageResource(R.drawable.brightness_automatic);
		         Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		 }
		    else
		    {
		    	if (BrightnessCheck() == 70) {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.screenBrightness = 0.75f;
					getWindow().setAttributes(lp);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 192);
					ivbrightness.setImageResource(R.drawable.brightness_normal);

				}
			
			  
				if (BrightnessCheck() == 20)
				
					 {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						ivbrightness.setImageResource(R.drawable.brightness_low);
						lp.screenBrightness = 0.0f;
						getWindow().setAttributes(lp);
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE,
								Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS, 0);

					}
				if (BrightnessCheck() == 255)
					{
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.screenBrightness = 1f;
						ivbrightness.setImageResource(R.drawable.brightness_high);
						getWindow().setAttributes(lp);
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE,
								Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						Settings.System.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS, 255);

					}
		    	
		    }
		
		
	}

		/**
		 * Binds every label and icon and makes this activity the click listener of the toggle
		 * icons and the touch listener of the optimize image. It must run after setContentView and
		 * before any check method or receiver touches a view.
		 */
		private void Initialize() {
		
		tvbatterypercentage = findViewById(R.id.textView_battery_show);//this get the information about the batterypercentage
		tvtextbattery = findViewById(R.id.textView_text_battery);//this gets the information about the battery
		tvpluggedin = findViewById(R.id.textView_plugged_In);
		tvvoltage = findViewById(R.id.textView_voltage);
		tvtempreture = findViewById(R.id.textView_tempreture);
		tvHealthView = findViewById(R.id.textView_health);
		tvtimeleft = findViewById(R.id.textView_time_left);
		tvStatus = findViewById(R.id.textView_Status);
		myStringArray1 = new ArrayList<String>();
		imageviewbatterylevel = findViewById(R.id.imageView_battery_percentage);//this gives the info about the batterypercentage
		ivwifi = findViewById(R.id.imageView_wifi);
		ivwifi.setOnClickListener(this); // When clicked the event will happen
		ivbluetooth = findViewById(R.id.imageView_bluetooth);
		ivbluetooth.setOnClickListener(this); // When clicked the event will
												// happen
		ivmobiledata = findViewById(R.id.imageView_mobioledata);
		ivmobiledata.setOnClickListener(this); // When clicked the event will
												// happen
		ivringermode = findViewById(R.id.imageView_ringer);
		ivringermode.setOnClickListener(this);
		ivgps = findViewById(R.id.imageView_gps);
		ivgps.setOnClickListener(this); //When clicked the event will happen
		ivautorotation = findViewById(R.id.imageView_rotation);
		ivautorotation.setOnClickListener(this);
		tvbatteryinfo = findViewById(R.id.textView_battery_info);//BatteryInfo summary
		ivoptimizenow = findViewById(R.id.imageview_optimize_now);
		ivoptimizenow.setOnTouchListener(this);
		ivvibrationmode = findViewById(R.id.imageView_vibration_mode);
		ivvibrationmode.setOnClickListener(this);
		ivbrightness = findViewById(R.id.imageView_brightness);
		ivbrightness.setOnClickListener(this);
		}

	/**
	 * Estimates the time left from lastlevel and the current toggles, then writes it to
	 * tvtimeleft. The base is 14 units per percent, or 8 per percent at 20% and below. Each active
	 * feature then adds or subtracts a fixed amount, with a smaller amount when the level is 10%
	 * or less. Dividing by minutesPerHour gives hours.
	 */
	private void showTimeLeft(Context context){
		// Reset on each call before the division at the end.
		minutesPerHour = 60;
		bat = 14 * lastlevel;
		// The base drops sharply at 20%: level 21 gives 14 * 21 = 294, and level 20 gives 8 * 20 =
		// 160.
		if (lastlevel <= 20) {
			bat = 8 * lastlevel;
		}
		
		// Auto brightness and, above 10%, airplane mode are the only toggles that add time. Every
		// other active toggle subtracts.
		if (AutoBrightnessCheck(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) { // Auto brightness
			if (lastlevel <= 10) {
				bat += 2.5;
			} else {
				bat += 90;
			}
		}

		
		if (isWifiOn) {
			if (lastlevel <= 10) {
				bat -= 3.5;
			} else {

				bat -= 50;
			}  
		}
		// Uses the adapter flag, so after a Bluetooth tap the estimate follows the requested state
		// even though the adapter switches on or off asynchronously.
		if (adapter) {
			if (lastlevel <= 10) {
				bat -= 2.5;
			} else {

				bat -= 30;
			}
			System.out.println("I am Minus the Bluetooth value"+ adapter);
		} else {  System.out.println("I am not Minus the Bluetooth value"+ adapter);
			

			}

		// GPS, mobile data, airplane mode and ringer mode are queried live on every call, unlike
		// Wi-Fi and Bluetooth.
		if (GPSStatus(context).isProviderEnabled(
				android.location.LocationManager.GPS_PROVIDER)) {
			if (lastlevel <= 10) {
				bat -= 3.5;
			} else {
				bat -= 107;
			}
		}
		
		if (mobiledata()) {
			if (lastlevel <= 10) {
				bat -= 2.5;
			} else {
				bat -= 90;
			}
		}

		// Airplane mode adds 150 above 10% but subtracts 2.5 at 10% or below.
		if (AirPlaneModeStatus(context)) {
			if (lastlevel <= 10) {
				bat -= 2.5;
			} else {
				bat +=150;
			}
		}//Sound mode
		// Only the normal ringer mode costs time; vibrate and silent subtract nothing.
		if(SoundModeStatus(context).getRingerMode()==AudioManager.RINGER_MODE_NORMAL)
		{
			if (lastlevel <= 10) {
				bat -= 2;
			} else {
				bat -= 37;
			}
		}
		// The counter bands split at 20 and 10, while the base split is at 20 inclusive. Level 20
		// takes the base of 8 per percent but the single-weight timedrain and heavyapp band. Level
		// 15 with counter 3 and heavyappcounter 1 subtracts 3 * 2 + 1 * 2 = 8.
		if(lastlevel>=20)
		{
			bat -=timedrain;
			bat -= heavyapp;
		}
		if(lastlevel>=10 && lastlevel<20)
		{
			bat -= counter*2;
			bat -= heavyappcounter*2;
			
		}
		if(lastlevel<10)
		{
			bat-=  counter;
			bat-=heavyappcounter;
		}
		hoursLeft = bat / minutesPerHour;
		// Locale.US makes sure the decimal separator is '.', which splitAtPoint() splits on. Two digits
		// after the point always come out. Example: level 50 with auto brightness and Wi-Fi on and
		// nothing else gives 700 + 90 - 50 = 740, and 740 / 60 = 12.333, so "12.33" reads as 12 H
		// 20 M.
		String[] parts = splitAtPoint(String.format(Locale.US, "%.2f", hoursLeft));
		Hour = parts[0];
		// The two fraction digits are hundredths of an hour, rounded here to whole minutes.
		Min = String.valueOf(Math.round(Integer.parseInt(parts[1]) * 60 / 100f));
		// With a negative estimate, for example -30 minutes, the formatted text is "-0.50", so
		// Hour is "-0", which parses to 0, and Min is "30".
		int mi = Integer.parseInt(Min);
		int Ho = Integer.parseInt(Hour);
		// Plugged state is read fresh from the sticky battery intent in isPhonePluggedIn, not from
		// the last broadcast.
		tvpluggedin.setText("Plugged In:  " + isPhonePluggedIn(context));

		// Whole minutes stay below 60 after the rounding above; 60 or more would roll into hours.
		if (mi >= 60) {
			int Ho1 = mi / 60;
			
			remainderMinutes = mi % 60;
			int Ho2 = Ho + Ho1;

			String Hour1 = Ho2 + " H";
			tvtimeleft.setText("Time Left " + Hour1 + " " + remainderMinutes + " M");
			tvpluggedin.setTextColor(Color.WHITE);
			tvtimeleft.setTextColor(Color.WHITE);
			Typeface myTypeface1 = Typeface.createFromAsset(getAssets(),"Roboto.ttf");
			tvHealthView.setTypeface(myTypeface1);
		} else {
			String Hour1 = Hour + " H";
			tvtimeleft.setText("Time Left " + Hour1 + " " + Min + " M");
			tvpluggedin.setTextColor(Color.WHITE);
			tvtimeleft.setTextColor(Color.WHITE);
			Typeface myTypeface1 = Typeface.createFromAsset(getAssets(),"Roboto.ttf");
			tvHealthView.setTypeface(myTypeface1);
		}
   }

	BroadcastReceiver batteryLevel;
	   /**
	    * Cleared at the start of each battery broadcast and printed by showinfo above the level
	    * summary.
	    */
	   String info = "";    
	   boolean check = false;
	   /**
	    * Press shows the pressed image, and release opens RunningApps and restores the normal
	    * image. Returning true consumes ACTION_DOWN, which the view needs in order to get the
	    * matching ACTION_UP.
	    */
	   public boolean onTouch(View view, MotionEvent event) {
			
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ivoptimizenow.setImageResource(R.drawable.optimize_pressed);
			
			}
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
				
				Intent intent = new Intent(MainActivity.this,RunningApps.class);
				startActivity(intent);
				ivoptimizenow.setImageResource(R.drawable.optimize_now);
			}
				return true;
		    	
			}

	/**
	 * The back key shows the interstitial and then a confirmation dialog instead of leaving at
	 * once. Returning true stops the default back handling. "Yes" releases the interstitial and
	 * finishes, and "No" only closes the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
	    boolean returnValue;
	    if(keyCode==KeyEvent.KEYCODE_BACK)
	    {
	    	// The interstitial is shown before the dialog is built, so it appears on each back
	    	// press, even if the user then chooses "No".
	    	ShowInterstitial.showAd();
	    	final AlertDialog Exit = new AlertDialog.Builder(this).create();
	  		Exit.setTitle("Fast Battery Optimizer");
				Exit.setIcon(R.drawable.ic_launcher);
				Exit.setMessage("Do you really want to exit?");
				
						
						Exit.setButton("Yes", new DialogInterface.OnClickListener() 
						{
				      public void onClick(DialogInterface dialog, int which) {
				      ShowInterstitial.destroyAd();
				      finish();
				      }
				    });
						Exit.setButton2("No", new DialogInterface.OnClickListener() 
						{
					      public void onClick(DialogInterface dialog, int which) {
					      dialog.cancel();
					      }
					    });
				Exit.show();
			  returnValue=true;
	   }
	    else
	    {
	        returnValue = super.onKeyDown(keyCode, event);
	    }
	    
	    return returnValue;
	}

	private void getBatteryPercentage(Intent intent, IntentFilter iFilter, Context context) {
    	boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
		info ="";
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		    rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		// The extra is in tenths of a degree Celsius, and integer division drops the fraction: 287
		// shows as 28.
		int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)/ 10;
		// Millivolts to volts as a float: 4123 shows as 4.123.
		float voltage1 = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0) / 1000.0f;
		Log.i("BatteryLevel", intent.getExtras().toString());// To get all information about the battery.
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Reset first, so a missing battery, a missing level (-1) or a non-positive scale all
		// leave 0.
		lastlevel = 0;
			
			/*Condition in order to get the information about the Battery level in percentage*/
			if(present)
			{
			// Scales the raw level to a percentage with integer division: raw 90 of scale 200
			// gives 45, and raw 199 of scale 200 gives 99.
			if (rawlevel >= 0 && scale > 0) {
				lastlevel = (rawlevel * 100) / scale;
			}
			// Only set when a battery is present; otherwise showinfo prints the text from the
			// previous broadcast.
			batterylevelinfo = lastlevel + "%";
			
			/*Condition in order to get the information about the Battery is connected to charging*/
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				 
				tvStatus.setText("Status:  Charging");
			     tvStatus.setTextColor(Color.WHITE);
			     Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				 tvStatus.setTypeface(myTypeface1);}
				 
			else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) 
			{  
				   tvStatus.setText("Status:  DisCharging");
				   tvStatus.setTextColor(Color.WHITE);
				   Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				   tvStatus.setTypeface(myTypeface1);
			          
			}  
			   else if (status == BatteryManager.BATTERY_STATUS_FULL) 
			   {
				        tvStatus.setText("Status:  Full");
				        tvStatus.setTextColor(Color.WHITE);
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvStatus.setTypeface(myTypeface1);
				        }

				else {
					
					 tvStatus.setText("Status:  Unknown");
					 tvStatus.setTextColor(Color.WHITE);
					 Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
					 tvStatus.setTypeface(myTypeface1);
					      }
			// A health value not listed below leaves the health label as it was.
			if (health == BatteryManager.BATTERY_HEALTH_GOOD) {	
				        tvHealthView.setText("Health:  Good");
				        tvHealthView.setTextColor(Color.WHITE);
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvHealthView.setTypeface(myTypeface1);    
				        }
			
			else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
				        tvHealthView.setText("Health::  OverHeat");
				        tvHealthView.setTextColor(Color.WHITE);    
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvHealthView.setTypeface(myTypeface1);     
			               } 
			else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
				        tvHealthView.setText("Health:  OverVoltage");
				        tvHealthView.setTextColor(Color.WHITE);
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvHealthView.setTypeface(myTypeface1);    
			} 
			else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
				        tvHealthView.setText("Health:  Dead");
				        tvHealthView.setTextColor(Color.WHITE);
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvHealthView.setTypeface(myTypeface1);     
			                }
			else if (health == BatteryManager.BATTERY_HEALTH_COLD) {
				        tvHealthView.setText("Health:  Cold");
				        tvHealthView.setTextColor(Color.WHITE);
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvHealthView.setTypeface(myTypeface1);     
			              }
			else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
				        tvHealthView.setText("Health  Unknown health:");
				        tvHealthView.setTextColor(Color.WHITE);
				        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
				        tvHealthView.setTypeface(myTypeface1);     
			                   }

			
			tvtempreture.setText("Temp: " + temp + " " + "\u2103"); 
			tvtempreture.setTextColor(Color.WHITE);
		     Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
		    tvtempreture.setTypeface(myTypeface1);
			tvvoltage.setText("Voltage: " + voltage1 + " " + " V");
			tvvoltage.setTextColor(Color.WHITE);
			 Typeface myTypeface11 = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
		    tvvoltage.setTypeface(myTypeface11);
			// Picks one of eleven level images: 0 gives level_1, 1–10 gives level_2, and each
			// further band of ten moves up one image up to 91–100 with level_11. A value above 100
			// changes nothing.
			if (lastlevel == 0) {
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_1);
			}
			if (lastlevel > 0 && lastlevel <= 10) {
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_2);
			}
			if (lastlevel > 10 && lastlevel <= 20) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_3);
			}
			if (lastlevel > 20 && lastlevel <= 30) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_4);
			}
			if (lastlevel > 30 && lastlevel <= 40) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_5);
			}
			if (lastlevel > 40 && lastlevel <= 50) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_6);
			}
			if (lastlevel > 50 && lastlevel <= 60) {
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_7);
			}
			if (lastlevel > 60 && lastlevel <= 70) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_8);
			}
			if (lastlevel > 70 && lastlevel <= 80) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_9);
			}
			if (lastlevel > 80 && lastlevel <= 90) {
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_10);
			}
			if (lastlevel > 90 && lastlevel <= 100) {
				
				imageviewbatterylevel.setImageResource(R.drawable.battery_level_11);
			}
			// Recomputed here because lastlevel has just changed. The icons read by the estimate
			// do not depend on this broadcast.
			showTimeLeft(context);
			
			// The value is written to private preferences and committed synchronously on each
			// broadcast where a battery is present.
			SharedPreferences pre = getApplicationContext().getSharedPreferences("unpluggedpreference",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
		    editor.putInt("unpluggedvalue", unplugged);
		    editor.commit();
		    	
			}
		
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());
		
		
			// Replaces the percentage label only while check is set.
			if (check) {
				tvbatterypercentage.setText("Battery not present!!!");
			}
			
	}

	/**
	 * Registering a null receiver for the sticky battery broadcast returns the current battery
	 * intent without subscribing. The result is "Yes" when the status is charging or the plug type
	 * is USB or AC. A wireless charger reporting "full" gives "No".
	 */
	public static String isPhonePluggedIn(Context context) 
	{
		boolean charging = false;
		String isPlugged="No";
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean batteryCharge = status == BatteryManager.BATTERY_STATUS_CHARGING;

		int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

		if (batteryCharge)
			charging = true;
		if (usbCharge)
			charging = true;
		if (acCharge)
			charging = true;
		if (charging)
			isPlugged = "Yes";
		return isPlugged;
	}

	/**
	 * Fetches the audio service, stores it in the static am and aManager fields and returns it.
	 * The vibration tap in onClick reassigns am on its own.
	 */
	public static AudioManager SoundModeStatus(Context context) {
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		aManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		return aManager;
	}

	


	/**
	 * Each toggle icon is dispatched by view id. Most branches change a system setting, update the
	 * icon right away and then recompute the estimate.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView_mobioledata:

			System.out.println("Value = " + mobiledata());
			
			if (!mobiledata()) {
				
				
				ivmobiledata.setImageResource(R.drawable.data_module_pressed);
				ConnectivityManager conman = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				try {

					// Change the Mobile Data status
					// Android Reflection
					Class conmanClass = Class.forName(conman.getClass().getName());
					// Takes the hidden mService field of the connectivity manager and calls
					// setMobileDataEnabled(true) on its runtime class by reflection. The icon was
					// already switched above, so on any reflective failure the trace is printed
					// and the icon keeps the new image.
					Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");

					iConnectivityManagerField.setAccessible(true);
					Object iConnectivityManager = iConnectivityManagerField.get(conman);
					Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
					Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
					setMobileDataEnabledMethod.setAccessible(true);
					setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
					// Waits 250 ms before re-reading the mobile-data state and recomputing, so the
					// estimate reflects the change just requested.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							System.out.println("Value= true = "
									+ String.valueOf(mobiledata()));
							showTimeLeft(MainActivity.this);
						}
					}, 250);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			} else {
				// Same reflective path as above, passing false to switch mobile data off.
				ivmobiledata.setImageResource(R.drawable.data_module);
				ConnectivityManager conman = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				try {
					Class conmanClass = Class.forName(conman.getClass().getName());
					Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
					iConnectivityManagerField.setAccessible(true);
					Object iConnectivityManager = iConnectivityManagerField.get(conman);
					Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
					Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
					setMobileDataEnabledMethod.setAccessible(true);
					setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							System.out.println("Value= false = "+ String.valueOf(mobiledata()));
							showTimeLeft(MainActivity.this);
							
						}
					}, 250);

				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			}

			break;

		case R.id.imageView_wifi:

			WifiManager wifimanager = (WifiManager) getSystemService(WIFI_SERVICE); //wifi is enable or disable
			// When off, !isWifiOn is true, and the icon is chosen from the old value before the
			// flip, so it shows the pressed image. The field is flipped without waiting for Wi-Fi
			// to actually change.
			if (!isWifiOn) {
				wifimanager.setWifiEnabled(!isWifiOn);
				ivwifi.setImageResource(isWifiOn ? (R.drawable.wifi) : (R.drawable.wifi_pressed));
				isWifiOn = !isWifiOn;
			} else {// Setting the Status of the WIFI
				wifimanager.setWifiEnabled(false);
				ivwifi.setImageResource(R.drawable.wifi);
				isWifiOn = !isWifiOn;
			}
			showTimeLeft(MainActivity.this);	
			break;
	
		case R.id.imageView_vibration_mode:
			// Silent shows the pressed icon, then falls into the vibrate case. Silent and vibrate
			// both switch to normal with the plain icon, and normal switches to vibrate with the
			// pressed icon.
			am = (AudioManager) this.getBaseContext().getSystemService(AUDIO_SERVICE);
			switch (am.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				ivvibrationmode.setImageResource(R.drawable.vibration_pressed);
				showTimeLeft(MainActivity.this);
				// falls through
			case AudioManager.RINGER_MODE_VIBRATE:

		if (countervibration % 2 ==0) {
			ivvibrationmode.setImageResource(R.drawable.vibration);
			am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		else
		 {
				// Do Ringer mode = normal

			ivvibrationmode.setImageResource(R.drawable.vibration);
			am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

				}
				break;
			case AudioManager.RINGER_MODE_NORMAL:

				if (countervibration % 2 ==0) {
					
					ivvibrationmode.setImageResource(R.drawable.vibration_pressed);
					am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

				} else {
					ivvibrationmode.setImageResource(R.drawable.vibration_pressed);
					am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					
				}
				break;
			}
			// Counts every vibration tap, whatever mode was switched to.
			countervibration++;
			
			break;	
			
		case R.id.imageView_gps:

			// GPS cannot be switched here, so the tap opens the system location settings. The icon
			// changes later through mReceivergps, and the estimate computed now still sees the old
			// provider state.
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			this.startActivity(intent);
			showTimeLeft(MainActivity.this);
          break;
		
		case R.id.imageView_ringer:
			// isModeNormal is true for normal and vibrate, so either one switches to silent, and
			// silent switches back to normal. am1 comes from checkringermode.
			if(isModeNormal)
		
		{	am1.setRingerMode(isModeNormal ? (AudioManager.RINGER_MODE_SILENT)
        : (AudioManager.RINGER_MODE_NORMAL));
		ivringermode.setImageResource(isModeNormal ? (R.drawable.ringer)
        : (R.drawable.ringermode_pressed));
		isModeNormal = !isModeNormal;
		showTimeLeft(MainActivity.this);
		}
		else
		{
			am1.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			ivringermode.setImageResource(R.drawable.ringermode_pressed);
			isModeNormal = !isModeNormal;
			showTimeLeft(MainActivity.this);
		}
			
			break;
		case R.id.imageView_bluetooth:
			// Does nothing on a device without a Bluetooth adapter. The adapter flag is set before
			// enable() or disable() returns, so the icon and estimate follow the requested state.
			if (bluetoothadapter != null)
	        {
	            if (bluetoothadapter.isEnabled())
	            {adapter=false;
	                bluetoothadapter.disable();
	                ivbluetooth.setImageResource(R.drawable.bluetooth);
	                showTimeLeft(MainActivity.this);
	                System.out.println("Bluetooth is off");
	            }
	            else
	            {adapter=true;
	                bluetoothadapter.enable();
	                ivbluetooth.setImageResource(R.drawable.bluetooth_pressed);
	                showTimeLeft(MainActivity.this);
	               System.out.println("Bluetooth is on");
	            }

	            bluetooth = BluetoothAdapter.getDefaultAdapter();
	        
			}
			break;
		case R.id.imageView_brightness:
			// Cycles on each tap through normal (192), automatic, high (255) and low (0). The
			// counter starts at 0 regardless of the current setting, so the first tap always
			// selects normal.
			if(counterbrightness==0)
			{
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.75f;
				getWindow().setAttributes(lp);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, 192);
				ivbrightness.setImageResource(R.drawable.brightness_normal);
				
				
			}
			else if(counterbrightness==1)
			{
				WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.screenBrightness = 0.5f;
		        getWindow().setAttributes(lp);
		        ivbrightness.setImageResource(R.drawable.brightness_automatic);
		        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				
			}
			else if(counterbrightness==2)
			{
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 1f;
				ivbrightness.setImageResource(R.drawable.brightness_high);
				getWindow().setAttributes(lp);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, 255);
				
			}
			else if (counterbrightness==3)
			{
				
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				ivbrightness.setImageResource(R.drawable.brightness_low);
				lp.screenBrightness = 0.0f;
				getWindow().setAttributes(lp);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, 0);
			}
			counterbrightness++;
			if(counterbrightness==4)
			{
				counterbrightness=0;
			}
			break;
		case R.id.imageView_rotation:
			
		// The setting is written only when it still matches what checkrotation expects, but the
		// flag flips on every tap. If rotation was switched off elsewhere while checkrotation is
		// true, the first tap only clears the flag, and the second tap writes 1.
		if (checkrotation) {//Orientation is on
		int orientationenabled =Settings.System.getInt(this.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
			if (orientationenabled == 1) {
				ivautorotation.setImageResource(R.drawable.rotation);
				Settings.System.putInt(getContentResolver(), 
				Settings.System.ACCELEROMETER_ROTATION, 
			     0);}
			checkrotation = !checkrotation;
		}
		else if (!checkrotation) {
			
			int orientationdisabled =Settings.System.getInt(this.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
			if (orientationdisabled == 0) {
				ivautorotation.setImageResource(R.drawable.rotation_pressed);
				Settings.System.putInt(getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 
				     1);}
			     checkrotation = !checkrotation;
		}
			break;

		}
	}
	/**
	 * Reads AIRPLANE_MODE_ON, treating a missing value as off, and writes the same value back.
	 */
	public boolean AirPlaneModeStatus(Context context) {
		boolean isAirPlaneModeOn;
		isAirPlaneModeOn = Settings.System.getInt(this.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		Settings.System.putInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, isAirPlaneModeOn ? 1 : 0);
		return isAirPlaneModeOn;

	}

	/**
	 * Created in onCreate. The GPS, vibration and ringer receivers are created by their check
	 * methods, and all four are registered on the application context.
	 */
	BroadcastReceiver mBatInfoReceiver;

	BroadcastReceiver mReceivergps;

	BroadcastReceiver mReceivervibration;

	BroadcastReceiver mReciverringer;

	BroadcastReceiver mReceiverroatation;

	BroadcastReceiver mReceiverBluetooth;

	BroadcastReceiver mReceiverwifi;
	
	/**
	 * Returns the parts before and after the first two points. Input without a point yields a
	 * one-element array, so reading parts[1] throws ArrayIndexOutOfBoundsException; showTimeLeft
	 * always passes a "%.2f" string, which has one point.
	 */
	public static String[] splitAtPoint(String s) {
		String[] parts = s.split(Pattern.quote("."));
		String part1 = parts[0];
		String part2 = parts[1];
		return new String[] { part1, part2 };
	}
	

	/**
	 * Returns the location service and also keeps it in the static manager field.
	 */
	public static LocationManager GPSStatus(Context context) {
		manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return manager;
	}

	/**
	 * Returns the default adapter, which is null on a device without Bluetooth, and stores it in
	 * the static bluetooth field.
	 */
	public static BluetoothAdapter BluetoothStatus() {
		bluetooth = BluetoothAdapter.getDefaultAdapter();
		return bluetooth;
	}

	/**
	 * Returns the system SCREEN_BRIGHTNESS value, or 0 when the setting is missing; the exception
	 * is printed, not thrown.
	 */
	public int BrightnessCheck() {

		int curBrightnessValue = 0;
		try {
			curBrightnessValue = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			System.out.print(curBrightnessValue);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		return curBrightnessValue;
	}
	static int  bright;
	/**
	 * A missing mode counts as automatic because SCREEN_BRIGHTNESS_MODE_AUTOMATIC is the default.
	 * The result is also kept in the static bright field.
	 */
	public static int AutoBrightnessCheck(Context context) {
		
		bright = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		return bright;

	}

	/**
	 * Fetches the connectivity service and the Wi-Fi network info, keeps both in static fields and
	 * returns the info.
	 */
	public static NetworkInfo WifiStatus(Context context) {
		
		connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	 mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi;
	}

	/**
	 * A static form of mobiledata() that takes a Context and returns a primitive. Any reflective
	 * failure is swallowed and reported as disabled.
	 */
	public static boolean isMobileDataEnable(Context context) {
		boolean mobileDataEnabled = false; // Assume disabled
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			mobileDataEnabled = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			// Some problem accessible private API
		}
		return mobileDataEnabled;
	}

	@Override
	protected void onStart() {
	   super.onStart();
	   
		// Starts an analytics session for each visible period; onStop ends it, so the two calls
		// stay paired.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	   FlurryAgent.setUseHttps(true);
	   FlurryAgent.onPageView();
	   
	}
	@Override
	protected void onStop() {
	   super.onStop();
	   FlurryAgent.onEndSession(getApplicationContext());
	}

	/**
	 * Releases the four receivers that onCreate registered on the application context.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each unregister matches a registration in onCreate. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		getApplicationContext().unregisterReceiver(mBatInfoReceiver);
		getApplicationContext().unregisterReceiver(mReceivergps);
		getApplicationContext().unregisterReceiver(mReciverringer);
		getApplicationContext().unregisterReceiver(mReceivervibration);
	}
}
