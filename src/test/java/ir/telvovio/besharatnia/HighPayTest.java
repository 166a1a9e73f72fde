/*
 * Tests of the premium purchase screen using IabHelper's test grants. A granted purchase shows the
 * first R.array.calculateRequest text and stores profesional as true, while a missing one logs an
 * error and writes nothing.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.util.IabHelper;

import ir.daldara.ayatalkorsi.R;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HighPayTest {

    @After
    public void forgetPurchases() throws Exception {
        // owned is a static set of granted SKUs, so it is emptied by reflection after each test;
        // otherwise a grant would carry into the next test.
        java.lang.reflect.Field owned = IabHelper.class.getDeclaredField("owned");
        owned.setAccessible(true);
        ((Set<?>) owned.get(null)).clear();
    }

    private static HighPay buy() {
        HighPay pay = Robolectric.buildActivity(HighPay.class).setup().get();
        // Lets the purchase flow posted to the main looper finish, so the loading dialog has had
        // time to close.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && shadowOf(loading).hasBeenDismissed());
        return pay;
    }

    private static boolean premium() {
        // The premium flag; an absent key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(Device.app()).getBoolean("profesional", false);
    }

    @Test
    public void confirmedPurchaseMakesPremium() {
        IabHelper.grantForTest(HighPay.SKU_PREMIUM);
        HighPay pay = buy();
        assertEquals(pay.getResources().getStringArray(R.array.calculateRequest)[0],
                ((TextView) pay.findViewById(R.id.textView1)).getText().toString());
        assertTrue(premium());
    }

    @Test
    public void unpaidStaysFree() {
        HighPay pay = buy();
        assertTrue(ShadowLog.getLogsForTag(HighPay.TAG).stream().anyMatch(l -> l.msg.startsWith("Error purchasing")));
        assertNull(pay.findViewById(R.id.textView1));
        // Not only false: the failed flow must not write the key at all.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(pay).contains("profesional"));
        assertFalse(premium());
    }
}
