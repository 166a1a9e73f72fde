/*
 * When the network changes and a connection is present, it requests a new notification and sets
 * the alarm again. The request is started twice: once through InternetConnection and once
 * directly.
 */
package notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkStateChanged extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent arg1) {
		Log.d("NEYWORK STATE CHANGE", "Internet State Changed");
		// Any exception is caught and printed, so a failure does not leave onReceive.
		try {
			if(sf.hasConnection(context)){
				Log.d("NEYWORK STATE CHANGE", "Internet Is Connected");
				InternetConnection.onInternetConnected(context);
				AndroidAppRequestManager.SetAlarmManager(context); // set this alarm since there is internet.
				AndroidAppRequestManager.GetNewNotification(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
