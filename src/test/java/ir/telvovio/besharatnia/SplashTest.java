package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import notification.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;

import payam.NotificationServices;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Counts launcher shortcut broadcasts, so repeat installs can be caught.
     */
    private static int shortcuts(ShadowApplication app) {
        int n = 0;
        for (Intent i : app.getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void firstLaunchSetsUpAndReachesMainActivity() {
        ShadowApplication app = shadowOf(Device.app());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(1, shortcuts(app));
        assertEquals(NotificationServices.class.getName(), app.getNextStartedService().getComponent().getClassName());
        List<Notification> posted = Device.notifications();
        assertEquals(1, posted.size());
        assertEquals("نظر وستاره به برنامه", Device.title(posted.get(0)));

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        // Exactly two alarms are expected: an hourly one for AlarmReceiver and a daily one for
        // MyReceiver at 21:30.
        assertEquals(2, alarms.size());
        boolean hourly = false, daily = false;
        for (ScheduledAlarm a : alarms) {
            String target = shadowOf(a.operation).getSavedIntent().getComponent().getClassName();
            if (target.equals(AlarmReceiver.class.getName())) {
                hourly = a.interval == AlarmManager.INTERVAL_HOUR;
            } else if (target.equals(MyReceiver.class.getName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(a.triggerAtTime);
                daily = a.interval == AlarmManager.INTERVAL_DAY && at.get(Calendar.HOUR_OF_DAY) == 21
                        && at.get(Calendar.MINUTE) == 30;
            }
        }
        assertTrue(hourly && daily);

        // Each splash screen hands over after a main-looper delay that 1.5 s of idle time must
        // cover. The first splash also finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Splashh.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Splashh second = Robolectric.buildActivity(Splashh.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // A second launch must not broadcast another shortcut, so the count stays 1.
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(1, shortcuts(app));
    }
}
