/*
 * Tests the home screen. Every category row must show its title and open ShowLIST with its number,
 * and each button must open its screen. Back must open DialogExit, and each of the dialog's three
 * answers must behave as expected.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsCategoriesAndOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        String[] titles = main.getResources().getStringArray(R.array.mytitle);
        // One adapter row per title in R.array.mytitle.
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Builds each row directly from the adapter, with no recycled view, to read its title.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.myname);
            assertEquals(titles[i], name.getText().toString());
            // No row view is needed for the click; position i must arrive as tag i + 1.
            list.performItemClick(null, i, i);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(ShowLIST.class.getName(), opened.getComponent().getClassName());
            assertEquals(i + 1, opened.getIntExtra("tag", 0));
        }
        int[] buttons = { R.id.favorite, R.id.zekr, R.id.sokhanan, R.id.farsi, R.id.highpay };
        Class<?>[] screens = { Favorite.class, Zekr.class, Sokhanan.class, FarsiHelper.class, HighPay.class };
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each click must start exactly the screen paired with its button at the same index.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogExit);
    }

    private static DialogExit exitDialog(MainActivity main) {
        main.onBackPressed();
        return (DialogExit) ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitDialogAnswers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogExit dialog = exitDialog(main);
        TextView question = dialog.findViewById(R.id.txt_dialoge);
        // The question text must use the font loaded from the app's font/bhoma.TTF asset.
        assertEquals("font/bhoma.TTF", shadowOf(question.getTypeface()).getFontDescription().getFamilyName());

        // Cancel only dismisses; the activity keeps running.
        dialog.cancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        dialog = exitDialog(main);
        // This is a fresh dialog, since the earlier one was dismissed. nazar starts an ACTION_EDIT
        // intent with a market details URI for the app's package and closes the dialog.
        dialog.nazar.performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=ir.daldara.ayatalkorsi", rate.getDataString());
        assertFalse(dialog.isShowing());

        dialog = exitDialog(main);
        // yes finishes the activity, and the dialog must be closed as well.
        dialog.yes.performClick();
        assertTrue(main.isFinishing());
        assertFalse(((Dialog) dialog).isShowing());
    }
}
