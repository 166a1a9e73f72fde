/*
 * Handles each alarm broadcast. It stores the sf.getUnixTime value under "lastalarm", then asks
 * AndroidAppRequestManager for a notification when sf.hasConnection is true.
 */
package notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent arg1) {
		Log.d("DEBUG", "Alarm Received : " + sf.getUnixTime());
		sf.SettingManager_WriteString(context, "lastalarm", sf.getUnixTime() + "");
		if(sf.hasConnection(context)){
			AndroidAppRequestManager.GetNewNotification(context);
		}
	}
}
