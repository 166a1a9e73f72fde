package ir.telvovio.besharatnia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as a device runs it: launches Splash and follows it to MainActivity, starting
 * the services it asks for, and prints each screen and notification. Not a test: run it with
 * mvn test -Dtest=AppStart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @SuppressWarnings("unchecked")
    private static <T> Class<T> classOf(Intent intent) throws ClassNotFoundException {
        // The started component's class must be loadable on the test classpath. The cast is
        // unchecked, so a wrong T fails only where the class is used.
        return (Class<T>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity screen) {
        // Runs pending main-thread work first, so the printed texts match what the screen shows
        // now.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        Device.texts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + texts);
    }

    @Test
    public void start() throws Exception {
        Device.connect(true);
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        // Robolectric does not run requested services on its own, so each one is created and
        // started here in request order.
        for (Intent service; (service = shadowOf(Device.app()).getNextStartedService()) != null;) {
            Robolectric.buildService(AppStart.<Service>classOf(service), service).create().startCommand(0, 1);
        }
        print(screen);
        for (int i = 0; i < 2; i++) {
            // Two hops from Splash onward, each after 1.5 s of looper time. If no screen was
            // started, next is null and the build fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(AppStart.<Activity>classOf(next), next).setup().get();
            print(screen);
        }
        // The condition is always false, so this waits the full five seconds and lets network work
        // post its notifications.
        Device.waitFor(() -> false);
        for (Notification n : Device.notifications()) {
            System.out.println("Notification: " + Device.title(n) + " | " + Device.text(n));
        }
    }
}
