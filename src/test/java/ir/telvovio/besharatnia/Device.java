/*
 * Static test helpers that play the device. They switch the reported network, drive the main
 * looper while waiting for background work, read posted notifications, serve a local HTTPS
 * endpoint and collect visible screen text. Tests and AppStart call them in place of real device
 * behaviour.
 */
package ir.telvovio.besharatnia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device's part in tests and in AppStart: network, main looper, notifications, a local server. */
final class Device {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void connect(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On gives a connected Wi-Fi network. Off clears the active network, so
        // getActiveNetworkInfo returns null and sf.hasConnection reports offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until done holds, for at most five seconds of real time. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Rounds of 50 ms; each idles the main looper so callbacks posted from other threads run.
        // A supplier that is never true, such as () -> false, turns this into a fixed wait.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met in the last round still returns true.
        return done.getAsBoolean();
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String title(Notification n) {
        // String.valueOf turns a missing extra into the text "null" rather than a null reference.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static Intent opens(Notification n) {
        // The intent saved in the notification's PendingIntent, that is, the screen a tap would
        // open.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Serves handler over HTTPS on port 443, where stubs/hosts points the app's hosts, with the stand-in's certificate. */
    static HttpServer serve(HttpHandler handler) throws Exception {
        // The PKCS12 store supplies the server's key and certificate; the same password unlocks
        // both the store and the key.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("stubs/tls.p12"), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", handler);
        // The handler runs on the server's own thread, not the test thread, so callers poll with
        // waitFor.
        server.start();
        return server;
    }

    static void texts(View v, StringBuilder out) {
        // Hidden views are skipped together with all their children.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each non-empty text is appended in depth-first order, so a title above a button
            // gives " [Title] [OK]".
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
