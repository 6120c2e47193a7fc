/*
 * Looks up the stats when the query is made, so a package installed later is not seen, and an
 * unknown name gives the observer null stats. The observer is called on the new thread while the
 * caller returns at once.
 */
package org.robolectric.shadows;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's package sizes: answers getPackageSizeInfo with the stats that the test installed, a
 * little later on another thread, as a phone's binder thread does while the caller goes on, instead
 * of posting the answer to the main looper. It sits in this package to read the installed stats.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowPackageSizeInfo extends ShadowApplicationPackageManager {

	@Implementation
	@Override
	protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
		PackageStats stats = packageStatsMap.get(packageName);
		new Thread(() -> {
			try {
				Thread.sleep(20);
				((IPackageStatsObserver) observer).onGetStatsCompleted(stats, true);
			} catch (InterruptedException | RemoteException e) {
				// Thrown on the worker thread, so it ends that thread and never reaches the
				// caller.
				throw new IllegalStateException(e);
			}
		}).start();
	}
}
