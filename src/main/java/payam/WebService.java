/*
 * Polls a URL on a timer and hands the body to a listener through G.handler. Callers set listener,
 * url, interval and timeOut through chained setters, then call connect. connect starts a thread
 * that schedules the repeating task and replaces the class-wide running timer. Each tick checks
 * connectivity, issues a GET and reads the body for a non-error status. parseJson then refills
 * G.notifications with entries whose ids are not yet recorded, before OnDataReceived runs. IO
 * failures reach OnFailed with a short fixed label.
 */
package payam;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {
    private String url;
    private OnDataReceivedListener listener;
    /**
     * The delay between polls in milliseconds. It is passed to scheduleAtFixedRate, which throws
     * IllegalArgumentException for a value of zero or less.
     */
    private long interval;
    /**
     * Used for both the connect and read timeouts, in milliseconds. A value of 0 means no timeout.
     */
    private int timeOut;
    // The timer that polls now: the next connect() cancels it, so timers never pile up.
    private static Timer running;

    /**
     * Each setter returns this so the calls can be chained before connect.
     */
    public WebService listener(OnDataReceivedListener listener) {
        this.listener = listener;
        return this;
    }

    public WebService url(String url) {
        this.url = url;
        return this;
    }

    public WebService interval(long interval) {
        this.interval = interval;
        return this;
    }

    public WebService timeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    private void readData() {
        // The timer is created on a new thread. That thread ends right after scheduling, while the
        // timer's own thread keeps polling.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Timer timer = new Timer();
                // The first run comes one second after scheduling, then one every interval. At
                // fixed rate, runs that were delayed are made up in quick succession.
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        try {
                            if (checkConnectivity()) {
                                URL httpUrl = new URL(url);
                                final HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
                                connection.setConnectTimeout(timeOut);
                                connection.setReadTimeout(timeOut);
                                connection.setDoInput(true);
                                connection.connect();

                                int responseCode = connection.getResponseCode();
                                // Only these five codes are dropped without a callback. Others
                                // such as 200 or 302 are read as data. A code like 503 makes
                                // getInputStream throw, which lands in the IOException branch and
                                // calls OnFailed.
                                if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 401 || responseCode == 500) {
                                    connection.disconnect();

                                } else {
                                    final String data = convertStreamToString(connection.getInputStream());
                                    if (listener != null) {
                                        // Parsing and the callback run on the thread of G.handler,
                                        // so G.notifications is modified only there. The
                                        // connection is closed after the callback.
                                        G.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                parseJson(data);
                                                listener.OnDataReceived(data);
                                                connection.disconnect();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (ClientProtocolException exception) {
                            // ClientProtocolException extends IOException, so it must be caught
                            // first. Both branches report a fixed label instead of the exception
                            // message.
                            if (listener != null) {
                                G.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.OnFailed("Client Protocol Exception");
                                    }
                                });
                            }
                        } catch (IOException exception) {
                            if (listener != null) {
                                G.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.OnFailed("IO Exception");
                                    }
                                });
                            }
                        }
                    }
                }, 1000, interval);
                // Swaps in the new timer under the class lock and cancels the previous one. The
                // new timer is already scheduled at this point.
                synchronized (WebService.class) {
                    if (running != null) {
                        running.cancel();
                    }
                    running = timer;
                }
            }
        });
        thread.start();
    }

    public void connect() {
        readData();
    }

    /**
     * Clears the list first, so it afterwards holds only unseen entries from this reply. A parse
     * error partway through keeps the entries read before it.
     */
    private void parseJson(String data) {
        try {
            G.notifications.clear();
            if (data != null) {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    StructNotification notification = new StructNotification();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    notification.id = jsonObject.getInt("notification_id");
                    // An id already stored under "ID"+id by sendNotification is skipped. For
                    // example, id 7 with ID7=7 is skipped, and id 0 always matches the default 0,
                    // so it is skipped too.
                    if (notification.id == G.preferences.getInt("ID" + notification.id, 0)) {
                        Log.i("LOG", "Notification is Already Shown!");
                    } else {
                        notification.title = jsonObject.getString("notification_title");
                        notification.desc = jsonObject.getString("notification_desc");
                        notification.imageUrl = jsonObject.getString("image_url");
                        notification.url = jsonObject.getString("notification_url");
                        notification.buttonText = jsonObject.getString("button_text");
                        G.notifications.add(notification);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the lines without their line breaks, decoding with the platform default charset.
     * Returns null if reading fails.
     */
    private String convertStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no
     * network the tick does nothing.
     */
    private boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) G.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Both callbacks are invoked through G.handler, not on the timer thread.
     */
    public interface OnDataReceivedListener {
        void OnDataReceived(String data);

        void OnFailed(String exception);
    }
}
