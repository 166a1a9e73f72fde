/*
 * Holds the notification id, icon, repeat interval and endpoint used by the notification package.
 * The interval 1000*60*60 is one hour in milliseconds.
 */
package notification;

import ir.daldara.ayatalkorsi.R;

public class config {
	public static int NOTIFICATIONID_WEBSITENOTIFICATION = 100;
	protected static int NewWebsiteNotificationIcon = R.drawable.notification;

	protected static long[] WebsiteNotificationVibratePattern = { 200, 100, 200, 100 };

	public static long ALARMMANAGER_INTERVAL = 1000 * 60 * 60;

	public static String websiteurl = "https://notification.service.example/api.php";
}
