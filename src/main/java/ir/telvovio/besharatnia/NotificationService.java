/*
 * Posts a notification when the size of the list from AdminDatabase.get_import differs from the
 * count saved under LastID in the private data preferences. It then saves the new size so the same
 * count does not notify again. The notification shows the first list element's text, and tapping
 * it opens showMSG with that element's url and text as extras. Start is a plain method, and the
 * caller must supply a Context.
 */
package ir.telvovio.besharatnia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import ir.daldara.ayatalkorsi.R;

import java.util.List;

import server.AdminDatabase;
import server.AdminMessageHandler;

public class NotificationService {
    String TEXT;
    private List<AdminMessageHandler> voteList;
    SharedPreferences data;
    String URL;
    String TAG="devlog : ";
    public void Start(Context context) {

        // Any exception, such as one from the database or from an empty list, is printed and
        // dropped. LastID then stays unchanged, so a later call tries again.
        try {
            System.out.println(TAG + "start");
            AdminDatabase AD = new AdminDatabase(context);
            AD.open();
            voteList = AD.get_import();

            data = context.getSharedPreferences("data",
                    Context.MODE_PRIVATE);

            int voteSize = voteList.size();
            System.out.println(TAG+"vote size "+voteSize);
            System.out.println(TAG+"data size "+data.getInt("LastID", 0));

            // For example, LastID 3 with 5 stored rows posts a notification and sets LastID to 5,
            // and a later call with 5 rows does nothing. A size that drops, say to 4, also
            // notifies, because only inequality is checked.
            if (data.getInt("LastID", 0) != voteSize) {

                // Element 0 is always the one shown, whatever the size difference is.
                TEXT = voteList.get(0).getTEXT();
                URL= voteList.get(0).getINTENT();


                Intent notificationIntent = new Intent(context, showMSG.class);
                notificationIntent.putExtra("url",URL);
                notificationIntent.putExtra("txt",TEXT);
                PendingIntent contentIntent = PendingIntent.getActivity(
                        context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager nm = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder;

                Resources res = context.getResources();
                builder = new NotificationCompat.Builder(context);


                builder.setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(res,
                                        R.drawable.ic_launcher))
                        .setTicker("پیام جدید دریافت شد")
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentTitle(
                                context.getResources().getString(R.string.app_name))
                        .setContentText(TEXT);


                Notification n = builder.getNotification();
                // DEFAULT_ALL adds the default sound, vibration and lights.
                n.defaults |= Notification.DEFAULT_ALL;
                // Id 0 makes each new notification replace the previous one.
                nm.notify(0, n);
                SharedPreferences.Editor editor = data.edit();
                editor.putInt("LastID",voteSize);
                // commit writes the preference synchronously before Start returns.
                editor.commit();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
