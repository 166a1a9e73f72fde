/*
 * On each broadcast, starts a WebService poll of the feed every eight hours with a two-minute
 * timeout. It posts the parsed notifications and vibrates for 66 ms when any exist.
 */
package payam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ir.daldara.ayatalkorsi.R;

public class InternetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WebService.OnDataReceivedListener response = new WebService.OnDataReceivedListener() {
            @Override
            public void OnFailed(String exception) {
                Log.e("LOG", "Receiving Data is Broken Because : " + exception);
            }

            @Override
            public void OnDataReceived(String data) {
                // Runs on G.handler after parseJson has refilled G.notifications, so the list
                // already holds only unseen entries.
                G.sendNotification(R.drawable.pen, G.context); // replace your icon instead of R.drawable.pen
                if (!G.notifications.isEmpty()) {
                    G.vibrator.vibrate(66);
                }
            }

        };
        WebService webService = new WebService();
        // Each connect() starts a new timer and cancels the previous one, so repeated broadcasts
        // restart the schedule instead of adding polls.
        webService.listener(response).timeOut(1000 * 60 * 2).url("https://noti.feed.example/index.php/").interval(1000 * 60 * 60 * 8).connect();
    }
}
