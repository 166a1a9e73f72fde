package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shared(android.app.Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sokhananShowsSharesAndExits() {
        Sokhanan s = Robolectric.buildActivity(Sokhanan.class).setup().get();
        String hadith = text(s, R.id.textView1);
        assertTrue(Arrays.asList(s.getResources().getStringArray(R.array.hadis)).contains(hadith));
        assertTrue(Arrays.asList(s.getResources().getStringArray(R.array.sokhan)).contains(text(s, R.id.textView2)));
        assertEquals(s.getString(R.string.shareh), text(s, R.id.shareh));
        s.findViewById(R.id.shareh).performClick();
        assertEquals(hadith, shared(s));
        s.findViewById(R.id.shares).performClick();
        assertEquals(text(s, R.id.textView2), shared(s));
        s.findViewById(R.id.exit).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void zekrCountsResetsAndNamesTheDay() {
        Zekr z = Robolectric.buildActivity(Zekr.class).setup().get();
        z.findViewById(R.id.btn1).performClick();
        z.findViewById(R.id.btn1).performClick();
        assertEquals("2", text(z, R.id.txt_textTwo));
        z.findViewById(R.id.reset).performClick();
        assertEquals("0", text(z, R.id.txt_textTwo));
        z.findViewById(R.id.btn1).performClick();
        assertEquals("1", text(z, R.id.txt_textTwo));
        String[] days = { "یا ذوالجلال و الاکرام", "یا قاضی الحاجات", "یا الرحمن الراحمین", "یا حی  یا قیوم",
                "لا اله الا الله الملک الحق المبین", "اللهم صل علی محمد و آل  محمد", "یا رب العالمین" };
        assertEquals(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], text(z, R.id.day));
    }

    @Test
    public void showMSGShowsOpensSharesAndCancels() {
        showMSG m = Robolectric.buildActivity(showMSG.class,
                new Intent().putExtra("txt", "<font%20color=red>سلام</font> <b>دنیا</b>").putExtra("url", "http://localhost/x"))
                .setup().get();
        assertEquals("سلام دنیا", text(m, R.id.textView1));
        m.findViewById(R.id.msg_ok).performClick();
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/x", view.getDataString());
        m.findViewById(R.id.msg_share).performClick();
        assertEquals("سلام دنیا", shared(m));
        m.findViewById(R.id.msg_cancel).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void showResultShowsReshapedStr() {
        showResult r = Robolectric.buildActivity(showResult.class, new Intent().putExtra("str", "سلام")).setup().get();
        assertEquals(PersianReshape.reshape("سلام"), text(r, R.id.textView1));
    }

    @Test
    public void funcCodesAndNamesTheDevice() {
        String coded = func.code(7, "abc سلام");
        assertEquals("hij", coded.substring(0, 3));
        assertEquals("abc سلام", func.decode(7, coded));
        assertEquals("\uFFFF", func.code(-1, "\u0000"));
        Settings.Secure.putString(Device.app().getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1c3");
        assertEquals("d3v1c3", new func().getID(Device.app()));
    }
}
