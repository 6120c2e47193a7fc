/*
 * Lists the running processes that have an installed package and a nonzero cache, showing each
 * app's label, cache size and icon, with a banner ad, an interstitial and a button that opens the
 * system battery usage screen. onCreate calls fillarray, which asks the package manager for each
 * process's package size through a reflected call and a PkgSizeObserver callback, then waits on
 * that observer's latch. The observer leaves its result in the activity fields cachesizeflage,
 * megabytes and cacheSizeText, and fillarray reads them to decide whether to append a row.
 * ImageAdapter then reads the three parallel row lists by position, up to the row count fixed in
 * onCreate.
 */
package com.ar.lanlelin.tools.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.library.showadsinapps.ShowInterstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Serves as its own touch listener for the usage button and as the list's item click listener.
 * Both are registered in onCreate.
 */
public class RunningApps extends Activity implements AdapterView.OnItemClickListener,
		View.OnTouchListener {

	private ListView listview;
	private int count;
	private int count2;
	private int count3;
	/**
	 * items, itemsS and itemsD are parallel lists: index i of each describes the same process.
	 * fillarray appends to all three together or to none, which keeps their lengths equal.
	 */
	ArrayList<String> items = new ArrayList<String>();
	ArrayList<String> itemsS = new ArrayList<String>();
	ArrayList listrun = new ArrayList();
	ArrayList<Drawable> itemsD = new ArrayList<Drawable>();
	private boolean[] thumbnailsselection;
	ActivityManager am1;
	List<ActivityManager.RunningAppProcessInfo> processes;
	PackageManager pm;
	String pName;
	ActivityManager localActivityManager;
	int j;
	long cachesize;
	String showpercentage;
	/**
	 * Written by PkgSizeObserver and read by fillarray once the observer's latch has been
	 * released. It is true only when the last reported cache size was above zero.
	 */
	boolean cachesizeflage = false;
	ActivityManager.MemoryInfo memoryInfo;
	float f;
	String cacheSizeText;
	long l;
	Object[] aobj;
	int UID;
	PackageStats packagestats;
	Drawable ico;
	RunningProcessMem runningapp;

	ImageView bUsage;
	private int initial_memory;
	float send;
	float received;
	float total;
	Debug.MemoryInfo amemoryinfo[];
	/**
	 * Chooses the "Mb" or "Kb" suffix for the cacheSizeText value set in the same callback.
	 */
	boolean megabytes = false;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.running_list);

		// The AdView is built in code and added to the LinearLayout with id adView, so the layout
		// holds only an empty container.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banner));

		LinearLayout l = findViewById(R.id.adView);
		l.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		// Prepares the interstitial early so that onBackPressed can show it.
		ShowInterstitial.getInstance(RunningApps.this, RunningApps.this,
				getResources().getString(R.string.interstitial), null, false);

		// fillarray must run before count is read and before the adapter is set, because getCount
		// returns count.
		fillarray();

		// count is a snapshot. The adapter will not see rows added to the lists after this point.
		count = items.size();
		count2 = itemsS.size();
		count3 = itemsD.size();
		thumbnailsselection = new boolean[count];

		listview = findViewById(R.id.listView1);

		bUsage = findViewById(R.id.imageview_Usage);
		bUsage.setOnTouchListener(this);

		runningapp = new RunningProcessMem();

		listview.setAdapter(new ImageAdapter(this, pm));

		listview.setOnItemClickListener(this);
	}

	private void fillarray() {

		// pm is kept in a field and later passed to the adapter.
		pm = getPackageManager();
		am1 = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		processes = am1.getRunningAppProcesses();

		// A null or empty process list leaves all three lists empty, so count is 0 and the list
		// shows no rows.
		if (processes != null) {
			if (processes.size() > 0) {

				for (int k = 0; k < processes.size(); k++) {
					ActivityManager.RunningAppProcessInfo asi = null;
					String packageName = processes.get(k).processName;
					asi = processes.get(k);
				
					RunningProcessMem runningapp = new RunningProcessMem();

					runningapp.setPid(asi.pid);
					Log.e("packageName-->", " hello" + packageName);
					System.out.print("totalpackage" + packageName);
					try {
						// throws NameNotFoundException for processes without an installed package
						pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

						// getPackageSizeInfo is reached by reflection because it is not part of
						// the public PackageManager API. If the method is absent, the
						// NoSuchMethodException below skips this process. The answer may come on
						// another thread, so the flag is read only once it has come.
						Method mthd = pm.getClass().getMethod(
								"getPackageSizeInfo", String.class,
								IPackageStatsObserver.class);
						PkgSizeObserver observer = new PkgSizeObserver();
						mthd.invoke(pm, packageName, observer);
						// Each package gets a new observer and latch. await returns only after
						// onGetStatsCompleted counts down, so the flag and text read below belong
						// to this package and not to an earlier one.
						observer.done.await();
						pName = (String) pm.getApplicationLabel(pm
								.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
						// When the cache size was zero or less, the process is skipped and none of
						// the three lists changes.
						if (cachesizeflage) {
							items.add("" + pName);
							ico = pm.getApplicationIcon(processes.get(k).processName);
							// The unit suffix follows megabytes, which PkgSizeObserver sets
							// together with cacheSizeText.
							if (megabytes)
								itemsS.add(" " + cacheSizeText + " Mb ");
							if (!megabytes)
								itemsS.add(" " + cacheSizeText + " Kb");
							itemsD.add(ico);
						}

					} catch (PackageManager.NameNotFoundException nnfe) {
						Log.e("ERROR", "Unable to find icon for package '"
								+ packageName + "': " + nnfe.getMessage());
					} catch (NoSuchMethodException e) {

						e.printStackTrace();
					} catch (IllegalAccessException e) {

						e.printStackTrace();
					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (InvocationTargetException e) {

						e.printStackTrace();
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

				}
			}
		}
	}

	String formateFileSize(long size) {
		return Formatter.formatFileSize(this, size);

	}

	/**************** Start Image Adapter Class ********************************/

	public class ImageAdapter extends BaseAdapter implements View.OnClickListener {

		private Context mContext;

		private LayoutInflater mInflater;

		private Drawable mStdImg;
		PackageManager packageManager;

		public ImageAdapter(Context c, PackageManager packageManager) {
			mContext = c;
			this.packageManager = packageManager;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A row is inflated only when no view is recycled. Its child views are cached in a
			// ViewHolder stored as the tag, so reused rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.row_photo, null);
				holder.textmemory = convertView
						.findViewById(R.id.thumbImage);
				holder.icons = convertView
						.findViewById(R.id.imageView_icons);
				holder.tvprocessname = convertView
						.findViewById(R.id.TextView_names);

				// Layout params heights are in pixels, so the icon height does not scale with
				// screen density.
				holder.icons.getLayoutParams().height = 70;
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The text view's id is overwritten with the row position. The holder keeps the
			// reference, so later access goes through the holder and not the layout id.
			holder.textmemory.setId(position);
			holder.textmemory.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					v.getId();
				}
			});

			holder.tvprocessname.setText(String.valueOf(items.get(position)));
			// The font is loaded from assets on every getView call. Roboto.ttf must exist in the
			// app's assets, or createFromAsset throws.
			Typeface font = Typeface.createFromAsset(getAssets(),
					"Roboto.ttf");
			holder.tvprocessname.setTypeface(font);
			holder.tvprocessname.setTextColor(Color.WHITE);

			holder.textmemory.setText(String.valueOf(itemsS.get(position)));

			holder.textmemory.setTextColor(Color.WHITE);

			holder.textmemory.setTypeface(font);
			holder.icons.setImageDrawable(itemsD.get(position));

			holder.id = position;

			return convertView;
		}

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.imageview_Usage) {
				Toast.makeText(getApplicationContext(),
						"usage", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Holds the child views of one row so a recycled row can be refilled without lookups.
	 */
	class ViewHolder {
		TextView textmemory;
		TextView tvprocessname;
		ImageView icons;
		int id;
	}

	/************ End Image Adapter Class ****************/

	public class PkgSizeObserver extends IPackageStatsObserver.Stub {

		float cachesize;
		int i = 0;
		long codesize;
		long datasize;
		long totalsize;
		Iterator itr1 = items.iterator();
		Iterator itr2 = itemsS.iterator();
		Iterator itr3 = itemsD.iterator();
		String element = "";
		/**
		 * The count of one matches the single callback that one getPackageSizeInfo call delivers.
		 */
		CountDownLatch done = new CountDownLatch(1);

		public PkgSizeObserver() {
		}

		/**
		 * Scales cacheSize by powers of 1000, not 1024. For example, 2,500,000 bytes gives "2.50"
		 * with megabytes true (Mb), and 500,000 gives "500.00" with megabytes false (Kb). String.format
		 * uses the default locale, so the decimal separator may be a comma. A size of zero or less
		 * clears cachesizeflage, and no row is added.
		 */
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
				throws RemoteException {

			// The long cacheSize is widened to float, so the later divisions give fractions
			// instead of truncating.
			cachesize = pStats.cacheSize;

			if (cachesize > 0) {

				if ((cachesize / 1000000) >= 1) {
					cacheSizeText = String.format("%.02f", cachesize / 1000000);
					megabytes = true;
				} else {
					cacheSizeText = String.format("%.02f", cachesize / 1000);
					megabytes = false;
				}

				cachesizeflage = true;

			} else
				cachesizeflage = false;

			// The countDown comes after all the fields are written. Actions before countDown
			// happen-before await returns, so fillarray sees the new values even when this runs on
			// another thread.
			done.countDown();
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}

	
	/**
	 * Down shows the pressed image. Up restores the normal image and opens the system power usage
	 * summary. Returning true for every event consumes the touch, so no click listener on this
	 * view would fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch (id) {
		
		case R.id.imageview_Usage:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				bUsage.setImageResource(R.drawable.usage_pressed);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				bUsage.setImageResource(R.drawable.usage);
				
				Intent intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				startActivity(intentBatteryUsage);
			}
			
			break;
		}
		return true;
	}
	
	/**
	 * super.onBackPressed finishes the activity first, and then the interstitial prepared in
	 * onCreate is shown.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ShowInterstitial.showAd();
	}
	
}
