/*
 * Tests that FarsiHelper stores the chosen rendering under Farsi and that PersianReshape.fa
 * follows it, plus the shaping rules each rendering keeps.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import ir.daldara.ayatalkorsi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarsiHelperTest {

    static final String SENTENCE = "سلام بر شما";

    @Test
    public void chosenRenderingIsStoredAndFollowedByFa() {
        int[] buttons = { R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3 };
        String[] expected = { SENTENCE, PersianReshape.reshape(SENTENCE), PersianReshape.reshape_reverse(SENTENCE),
                PersianReshape.reshape_browser(SENTENCE) };
        // Before any choice the key is unset and fa returns the text raw.
        assertEquals(SENTENCE, PersianReshape.fa(SENTENCE, Device.app()));
        // Counting down from 3 makes each check a different value from the one stored before it,
        // starting with 3 against the unset default of 0.
        for (int i = 3; i >= 0; i--) {
            FarsiHelper helper = Robolectric.buildActivity(FarsiHelper.class).setup().get();
            ((RadioButton) helper.findViewById(buttons[i])).setChecked(true);
            // Default -1 makes a missing key fail rather than read as 0.
            assertEquals(i, PreferenceManager.getDefaultSharedPreferences(helper).getInt("Farsi", -1));
            Intent main = shadowOf(helper).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertTrue(helper.isFinishing());
            assertEquals(expected[i], PersianReshape.fa(SENTENCE, Device.app()));
        }
    }

    @Test
    public void shapingRules() {
        // The four-letter word shapes to three characters, so two letters join into one form.
        // Every result lies in the presentation forms from U+FB50 up.
        String joined = PersianReshape.reshape("سلام");
        assertEquals(3, joined.length());
        for (char c : joined.toCharArray()) {
            assertTrue(c >= '\uFB50');
        }
        assertEquals(new StringBuilder(joined).reverse().toString(), PersianReshape.reshape_reverse("سلام"));
        String kept = PersianReshape.reshape_browser("سلام");
        // The browser rendering keeps the input length by adding a space beside the joined form;
        // removing spaces gives the shrunk form.
        assertEquals(4, kept.length());
        assertNotEquals("سلام", kept);
        assertEquals(joined, kept.replace(" ", ""));
    }
}
