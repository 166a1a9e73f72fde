/*
 * Robolectric tests of the daily notification. The alarm Splash schedules must start
 * MyAlarmService, and the service must post only when the stored hour matches the current one. Its
 * notification must carry a matching title and text pair and open NotifiApp, whose title opens
 * DialogAbout.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    /**
     * Stores the alarm time as the current hour plus hourShift, wrapped to 0..23: at 23:40 a shift
     * of 1 stores hor 0 and min 40. Then it runs MyAlarmService once.
     */
    private static void runServiceAt(int hourShift) {
        Calendar now = Calendar.getInstance();
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit()
                .putInt("hor", (now.get(Calendar.HOUR_OF_DAY) + hourShift) % 24)
                .putInt("min", now.get(Calendar.MINUTE)).commit();
        Robolectric.buildService(MyAlarmService.class).create().startCommand(0, 1);
    }

    @Test
    public void dailyAlarmPostsAPairThatOpensNotifiApp() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        // Drops services already started while Splash was set up, so the next started service can
        // only come from the alarm.
        shadowOf(Device.app()).clearStartedServices();
        for (ScheduledAlarm a : shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Only MyReceiver's alarm is fired; other scheduled alarms are left alone.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(MyReceiver.class.getName())) {
                a.operation.send();
            }
        }
        // Runs the broadcast delivered by send, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyAlarmService.class.getName(),
                shadowOf(Device.app()).peekNextStartedService().getComponent().getClassName());

        ((NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With the stored hour one away from now, the test expects no notification.
        runServiceAt(1);
        assertTrue(Device.notifications().isEmpty());

        runServiceAt(0);
        Notification n = Device.notifications().get(0);
        // Title and text are matched by index: the text must come from R.array.text at the same
        // position as the title in R.array.titl.
        List<String> titles = Arrays.asList(Device.app().getResources().getStringArray(R.array.titl));
        int pair = titles.indexOf(Device.title(n));
        assertTrue(pair >= 0);
        assertEquals(Device.app().getResources().getStringArray(R.array.text)[pair], Device.text(n));
        assertEquals(NotifiApp.class.getName(), Device.opens(n).getComponent().getClassName());
    }

    @Test
    public void notifiAppShowsAnAppAndItsAbout() {
        NotifiApp app = Robolectric.buildActivity(NotifiApp.class).setup().get();
        TextView title = app.findViewById(R.id.animm);
        List<String> titles = Arrays.asList(app.getResources().getStringArray(R.array.titles));
        int index = titles.indexOf(title.getText().toString());
        assertTrue(index >= 0);
        assertTrue(((ImageView) app.findViewById(R.id.icocc)).getDrawable() != null);
        title.performClick();
        DialogAbout about = (DialogAbout) ShadowDialog.getLatestDialog();
        // The Farsi setting is unset in a fresh test, so fa returns the title unchanged and the
        // dialog text equals the raw title.
        assertEquals(titles.get(index), ((TextView) about.findViewById(R.id.about)).getText().toString());
        about.findViewById(R.id.close).performClick();
        assertTrue(!about.isShowing());
    }
}
