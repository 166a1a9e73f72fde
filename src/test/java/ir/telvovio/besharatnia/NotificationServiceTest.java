package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Opening ShowLIST with tag 1 is relied on here to set up database.db, which the tests below
     * open and read through the service.
     */
    @Before
    public void installDatabase() {
        ShowLISTTest.open(1);
    }

    @Test
    public void postsTheFirstAdminMessage() {
        new NotificationService().Start(Device.app());
        assertEquals(1, Device.notifications().size());
        Notification n = Device.notifications().get(0);
        assertEquals("<b>به برنامه خوش آمدید</b>", Device.text(n));
        Intent msg = Device.opens(n);
        assertEquals(showMSG.class.getName(), msg.getComponent().getClassName());
        assertEquals("<b>به برنامه خوش آمدید</b>", msg.getStringExtra("txt"));
        assertEquals("http://localhost/", msg.getStringExtra("url"));
        // LastID keeps the admin row count seen on this run, here 2, and the next run compares
        // against it.
        assertEquals(2, Device.app().getSharedPreferences("data", 0).getInt("LastID", 0));
    }

    @Test
    public void firstRunPostsASingleMessage() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Device.app().getDatabasePath("database.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Leaves only the first admin row, so LastID becomes 1, yet a first run still posts one
        // message.
        db.delete("admin", "rowid > ?", new String[] { "1" });
        db.close();
        new NotificationService().Start(Device.app());
        assertEquals(1, Device.notifications().size());
        assertEquals(1, Device.app().getSharedPreferences("data", 0).getInt("LastID", 0));
    }

    @Test
    public void unchangedCountPostsNothing() {
        // A stored LastID equal to the current count of 2 means there is nothing new to post.
        Device.app().getSharedPreferences("data", 0).edit().putInt("LastID", 2).commit();
        new NotificationService().Start(Device.app());
        assertTrue(Device.notifications().isEmpty());
    }
}
