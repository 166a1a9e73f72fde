/*
 * Broadcast receiver for the daily alarm; each broadcast only starts MyAlarmService, which does
 * the work.
 */
package ir.telvovio.besharatnia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Splash's daily alarm and starts MyAlarmService.
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, MyAlarmService.class));
	}
}
