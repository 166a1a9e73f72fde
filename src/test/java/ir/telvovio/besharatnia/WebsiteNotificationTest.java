package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import notification.AlarmReceiver;
import notification.AndroidAppRequestManager;
import notification.BootReceiver;
import notification.sf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class WebsiteNotificationTest {

    /**
     * The server thread adds to this list while the test thread polls it, so it must be safe for
     * concurrent use.
     */
    final List<String> asked = new CopyOnWriteArrayList<String>();
    HttpServer server;

    @Before
    public void serveTwoMessages() throws Exception {
        server = Device.serve(exchange -> {
            String query = exchange.getRequestURI().getQuery();
            asked.add(query);
            // The query must be exactly lastid=N. While N < 2 the server answers with message N +
            // 1; after that it sends {}, meaning nothing new.
            int last = Integer.parseInt(query.substring("lastid=".length()));
            String body = last < 2 ? "{\"id\":\"" + (last + 1) + "\",\"title\":\"عنوان " + (last + 1)
                    + "\",\"message\":\"<b>پیام</b> " + (last + 1) + "\",\"link\":\"http://localhost/" + (last + 1)
                    + "\",\"linktext\":\"ببین\"}" : "{}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        Device.connect(true);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String ask(int requests) throws Exception {
        AndroidAppRequestManager.GetNewNotification(Device.app());
        // Math.min caps the expected value at 2: after the third request the reply is {} and
        // lastnotificationsee must stay 2.
        assertTrue(Device.waitFor(() -> asked.size() == requests
                && sf.SettingManager_ReadString(Device.app(), "lastnotificationsee").equals(String.valueOf(Math.min(requests, 2)))));
        return asked.get(requests - 1);
    }

    @Test
    public void postsEachNewMessageOnce() throws Exception {
        assertEquals("lastid=0", ask(1));
        assertEquals("عنوان 1", Device.title(Device.notifications().get(0)));
        assertEquals("lastid=1", ask(2));
        // The second message replaces the first rather than adding to it, so only one notification
        // stays posted.
        assertEquals(1, Device.notifications().size());
        assertEquals("عنوان 2", Device.title(Device.notifications().get(0)));
        assertEquals("پیام 2", Device.text(Device.notifications().get(0)));
        Intent msg = Device.opens(Device.notifications().get(0));
        assertEquals(showMSG.class.getName(), msg.getComponent().getClassName());
        assertEquals("<b>پیام</b> 2", msg.getStringExtra("txt"));
        assertEquals("http://localhost/2", msg.getStringExtra("url"));
        assertEquals("lastid=2", ask(3));
        // Waits out the full timeout so that a late post caused by the empty third reply would be
        // caught.
        Device.waitFor(() -> false);
        assertEquals("عنوان 2", Device.title(Device.notifications().get(0)));
    }

    @Test
    public void noNetworkAsksNothing() throws Exception {
        Device.connect(false);
        AndroidAppRequestManager.GetNewNotification(Device.app());
        new AlarmReceiver().onReceive(Device.app(), new Intent());
        // Gives any stray request time to arrive before asserting that none came.
        Device.waitFor(() -> !asked.isEmpty());
        assertTrue(asked.isEmpty());
        assertTrue(Device.notifications().isEmpty());
    }

    private static int hourlyAlarms() {
        int n = 0;
        for (ScheduledAlarm a : shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (a.interval == AlarmManager.INTERVAL_HOUR
                    && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void alarmsAndReceivers() throws Exception {
        long now = sf.getUnixTime();
        // A lastalarm stamp 60 s old must schedule no hourly alarm, and one 3600 s old must
        // schedule exactly one.
        sf.SettingManager_WriteString(Device.app(), "lastalarm", String.valueOf(now - 60));
        AndroidAppRequestManager.SetAlarmManager(Device.app());
        assertEquals(0, hourlyAlarms());
        sf.SettingManager_WriteString(Device.app(), "lastalarm", String.valueOf(now - 3600));
        AndroidAppRequestManager.SetAlarmManager(Device.app());
        assertEquals(1, hourlyAlarms());

        // Robolectric removes the alarm it returns, so the count of 1 below proves that
        // BootReceiver schedules it again.
        shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        new BootReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("0", sf.SettingManager_ReadString(Device.app(), "lastalarm"));
        assertEquals(1, hourlyAlarms());

        new AlarmReceiver().onReceive(Device.app(), new Intent());
        // AlarmReceiver stamps lastalarm with the current time and starts a fetch from lastid=0.
        assertTrue(Long.parseLong(sf.SettingManager_ReadString(Device.app(), "lastalarm")) >= now);
        assertTrue(Device.waitFor(() -> "1".equals(sf.SettingManager_ReadString(Device.app(), "lastnotificationsee"))));
        assertEquals("lastid=0", asked.get(0));
    }
}
