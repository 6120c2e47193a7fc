package org.robolectric.shadows;

import android.content.pm.IPackageStatsObserver;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's package sizes: answers getPackageSizeInfo at once with the stats that the test
 * installed, as a phone's binder thread would while the caller waits, instead of posting the
 * answer to the main looper. It sits in this package to read the installed stats.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowPackageSizeInfo extends ShadowApplicationPackageManager {

	@Implementation
	@Override
	protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
		try {
			((IPackageStatsObserver) observer).onGetStatsCompleted(packageStatsMap.get(packageName), true);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}
}
