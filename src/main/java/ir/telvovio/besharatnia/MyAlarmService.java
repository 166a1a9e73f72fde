/*
 * Posts a reminder notification only when the current hour and minute exactly match the times
 * stored under hor and min (defaults 21 and 30). The title and text come from the titl and text
 * string arrays at one random index. Tapping the notification opens NotifiApp. The service checks
 * the time only at the moment it is started, so whatever starts it must do so within the matching
 * minute.
 */
package ir.telvovio.besharatnia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import ir.daldara.ayatalkorsi.R;

import java.util.Calendar;
import java.util.Random;

public class MyAlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStart(intent, startId);
        // START_NOT_STICKY keeps the system from recreating the service after it is killed. Each
        // check depends on a new start.
        return Service.START_NOT_STICKY;
    }

    /**
     * The legacy onStart entry point delegates to handleStart, just as onStartCommand does.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        handleStart(intent, startId);
    }

    private void handleStart(Intent intent, int startId) {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.d("service++++=", "service is run...");
        int h = prefs.getInt("hor", 21);
        int m = prefs.getInt("min", 30);


        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);

        int minutes = c.get(Calendar.MINUTE);

        // With the defaults, a start at 21:30 posts a notification. A start at 21:31 does nothing
        // and logs nothing, and a start at 20:30 reaches the else branch and logs.
        if (h == hour) {
            if (m == minutes) {

                String[] name = getResources().getStringArray(R.array.titl);
                String[] txt = getResources().getStringArray(R.array.text);
                Random rand = new Random();
                // One index n picks both the title and the text, so the two arrays are paired by
                // position. titl needs at least as many entries as text.
                int n = rand.nextInt(txt.length);


                Intent intent1 = new Intent(getApplicationContext(), NotifiApp.class);


                PendingIntent cointent = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager nmanager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);

                NotificationCompat.Builder builderr;


                builderr = new NotificationCompat.Builder(getApplicationContext());
                builderr.setContentIntent(cointent)
                        .setSmallIcon(R.drawable.notioff)
                        .setTicker("پیام جدید")
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentTitle(name[n])
                        .setContentText(txt[n]);


                Notification noti = builderr.getNotification();
                // The fixed id 2560 makes each new notification replace the previous one instead
                // of stacking.
                nmanager.notify(2560, noti);

            }
        } else {
            Log.d("service++++=", "hour is NOT ok : " + c.get(Calendar.HOUR) + " : " + h);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
