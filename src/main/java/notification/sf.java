/*
 * Static helpers for the notification client: Unix time in seconds, string settings in the default
 * shared preferences, a connectivity check and a vibration call.
 */
package notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Small helpers of the website notification client: time, settings, network and vibration.
 */
public class sf {

	public static long getUnixTime() {
		// Integer division truncates to whole seconds, so 1500 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	public static void SettingManager_WriteString(Context context, String key, String value) {
		// commit writes synchronously, so a read right after sees the value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/** A key never written reads "0". */
	public static String SettingManager_ReadString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "0");
	}

	public static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network yields null info, which counts as offline.
		return info != null && info.isConnected();
	}

	public static void vibrate(Context context, long ms) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}
}
