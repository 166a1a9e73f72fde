/*
 * Tests of the notification feed client against a local HTTPS server that answers with the same
 * two-item feed. Each item must become one notification opening showMSG, and items already shown
 * must not be posted or vibrated again. Overlapping starts must make a single request, and an
 * error status must post nothing.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import payam.InternetReceiver;
import payam.NotificationServices;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Two items, ids 7 and 8, each with a title, description, empty image_url, target url and
     * button text; the tests expect them in this order.
     */
    static final String FEED = "[{\"notification_id\":7,\"notification_title\":\"خبر\",\"notification_desc\":\"متن خبر\","
            + "\"image_url\":\"\",\"notification_url\":\"http://localhost/7\",\"button_text\":\"ببین\"},"
            + "{\"notification_id\":8,\"notification_title\":\"یادآوری\",\"notification_desc\":\"متن یادآوری\","
            + "\"image_url\":\"\",\"notification_url\":\"http://localhost/8\",\"button_text\":\"ببین\"}]";

    /**
     * Counts answered requests; it is atomic because the handler runs on the server's thread while
     * the test reads it.
     */
    final AtomicInteger asked = new AtomicInteger();
    HttpServer server;

    /**
     * The body is the same feed whatever the status, so the 500 case checks that the client reads
     * the status and not only the body. The count rises after the exchange closes, so a wait on it
     * means the reply was sent.
     */
    private void serve(int status) throws Exception {
        server = Device.serve(exchange -> {
            byte[] bytes = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            asked.incrementAndGet();
        });
        Device.connect(true);
    }

    @After
    public void stop() {
        // Frees port 443 for the next test.
        server.stop(0);
    }

    @Test
    public void eachItemBecomesANotification() throws Exception {
        serve(200);
        Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);
        // The service fetches off the main thread, so the test waits until both notifications are
        // posted.
        assertTrue(Device.waitFor(() -> Device.notifications().size() == 2));
        for (int i = 0; i < 2; i++) {
            Notification n = Device.notifications().get(i);
            Intent msg = Device.opens(n);
            assertEquals(showMSG.class.getName(), msg.getComponent().getClassName());
            String desc = msg.getStringExtra("txt");
            // Index 0 is id 7 and index 1 is id 8, as in FEED; the description is both the
            // notification text and the txt extra.
            assertEquals(i == 0 ? "متن خبر" : "متن یادآوری", desc);
            assertEquals(desc, Device.text(n));
            assertEquals(i == 0 ? "خبر" : "یادآوری", Device.title(n));
            assertEquals("http://localhost/" + (7 + i), msg.getStringExtra("url"));
        }
    }

    @Test
    public void shownItemsAreNotPostedAgain() throws Exception {
        serve(200);
        Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);
        assertTrue(Device.waitFor(() -> Device.notifications().size() == 2));
        ((NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Resets vibration state, so only a vibration from the second poll could fail the final
        // check.
        ShadowVibrator.reset();
        new InternetReceiver().onReceive(Device.app(), new Intent());
        // Waits for the second request, then the full wait for anything it might post.
        assertTrue(Device.waitFor(() -> asked.get() == 2));
        Device.waitFor(() -> false);
        assertTrue(Device.notifications().isEmpty());
        assertFalse(shadowOf((Vibrator) Device.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void repeatedStartsKeepOnePoll() throws Exception {
        serve(200);
        Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);
        new InternetReceiver().onReceive(Device.app(), new Intent());
        Device.waitFor(() -> false);
        // Both starts fall within the wait, yet only one request may reach the server.
        assertEquals(1, asked.get());
    }

    @Test
    public void serverErrorPostsNothing() throws Exception {
        serve(500);
        new InternetReceiver().onReceive(Device.app(), new Intent());
        assertTrue(Device.waitFor(() -> asked.get() == 1));
        Device.waitFor(() -> false);
        assertTrue(Device.notifications().isEmpty());
    }
}
