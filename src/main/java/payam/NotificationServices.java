/*
 * A started service that polls the same way as InternetReceiver. onStart builds a listener and
 * starts a WebService poll every eight hours with a two-minute timeout, then posts and vibrates
 * for unseen entries. onBind returns null, so clients cannot bind to it.
 */
package payam;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import ir.daldara.ayatalkorsi.R;

public class NotificationServices extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        WebService.OnDataReceivedListener response = new WebService.OnDataReceivedListener() {
            @Override
            public void OnFailed(String exception) {
                Log.e("LOG", "Receiving Data is Broken Because : " + exception);
            }

            @Override
            public void OnDataReceived(String data) {
                // Unlike the listener in InternetReceiver, this one checks for null data first.
                // WebService passes the result of reading the stream, which is null when that read
                // fails.
                if (data != null) {
                    Log.i("LOG", "Data is Received");
                    G.sendNotification(R.drawable.pen, G.context);// replace your icon instead of R.drawable.pen
                    if (!G.notifications.isEmpty()) {
                        // Vibrates only when at least one unseen entry was posted.
                        G.vibrator.vibrate(66);
                    }
                }
            }
        };
        WebService webService = new WebService();
        webService.listener(response)// add your custom response instance.
                .timeOut(1000 * 60 * 2)
                .url("https://noti.feed.example/index.php/").interval(1000 * 60 * 60 * 8)
                .connect();
        super.onStart(intent, startId);
    }
}
