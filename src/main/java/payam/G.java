/*
 * Sets up process-wide state at startup and posts notifications from a shared list. onCreate fills
 * the static context, preferences and vibrator that WebService and the receivers use, so they
 * depend on it having run. WebService.parseJson fills notifications, then sendNotification posts
 * one notification per entry and records each id in preferences so later polls skip it.
 */
package payam;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import ir.telvovio.besharatnia.showMSG;

import java.io.File;
import java.util.ArrayList;

public class G extends Application {

    /**
     * Bound to the looper of the thread that first loads G. WebService posts its parsing and
     * callbacks here so they run on that thread.
     */
    public static Handler handler = new Handler();
    public static SharedPreferences preferences;
    public static Vibrator vibrator;
    /**
     * Computed when the class loads, before onCreate runs.
     */
    public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String DIR_APP = DIR_SDCARD + "/example";
    public static ArrayList<StructNotification> notifications = new ArrayList<StructNotification>();
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Any existing file at this path is deleted before mkdirs creates the directory tree.
        File file = new File(DIR_APP);
        if (file.exists()) {
            file.delete();
        }
        file.mkdirs();
    }

    /**
     * Walks the list that WebService last filled. An empty list posts nothing.
     */
    public static void sendNotification(int icon, Context context) {
        for (StructNotification notificate : notifications) {
            Intent NotifyIntent = new Intent(context, showMSG.class);
            NotifyIntent.putExtra("txt", notificate.desc);
            NotifyIntent.putExtra("url", notificate.url);
            NotifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotifyIntent.putExtra("TITLE", notificate.title);
            NotifyIntent.putExtra("DESC", notificate.desc);
            NotifyIntent.putExtra("IMAGE_URL", notificate.imageUrl);
            NotifyIntent.putExtra("NOTI_URL", notificate.url);
            NotifyIntent.putExtra("BTN_TEXT", notificate.buttonText);
            // The notification id is used as the request code, so each entry gets its own
            // PendingIntent. With flags 0, an existing matching PendingIntent keeps its old
            // extras.
            PendingIntent pIntent = PendingIntent.getActivity(context, notificate.id, NotifyIntent, 0);

            Notification n = new NotificationCompat.Builder(context).setContentTitle(Html.fromHtml(notificate.title)).setContentText(Html.fromHtml(notificate.desc)).setSmallIcon(icon).setContentIntent(pIntent).setAutoCancel(false).build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting the same id again replaces that notification instead of adding another.
            notificationManager.notify(notificate.id, n);

            SharedPreferences.Editor editor = preferences.edit();
            // The value is stored under "ID"+id, and parseJson compares against it to skip entries
            // already shown.
            editor.putInt("ID" + notificate.id, notificate.id);
            editor.commit();
        }
    }
}
