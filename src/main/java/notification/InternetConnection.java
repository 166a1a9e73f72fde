/*
 * Forwards a connectivity event to GetNewNotification, which checks the connection itself before
 * requesting.
 */
package notification;

import android.content.Context;

public class InternetConnection {

	public static void onInternetConnected(Context context){
		AndroidAppRequestManager.GetNewNotification(context);
	}
}
