package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowLISTTest {

    /**
     * Builds ShowLIST for the given category tag and runs it through setup. Other test classes
     * call this just to get the database in place.
     */
    static ActivityController<ShowLIST> open(int tag) {
        return Robolectric.buildActivity(ShowLIST.class, new Intent().putExtra("tag", tag)).setup();
    }

    /**
     * Passing null as convertView asks the adapter for a fresh row each time, so clicks on it
     * reach that row's own listeners.
     */
    static View row(android.app.Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void categoryListsItsEntriesWithTitleAndColour() {
        ShowLIST screen = open(2).get();
        // The title array is indexed by tag - 1 but colors by the tag itself: tag 2 reads
        // mytitle[1] and colors[2].
        assertEquals(screen.getResources().getStringArray(R.array.mytitle)[1],
                ((TextView) screen.findViewById(R.id.act)).getText().toString());
        assertEquals(Color.parseColor(screen.getResources().getStringArray(R.array.colors)[2]),
                ((ColorDrawable) screen.findViewById(R.id.myrl).getBackground()).getColor());
        assertEquals(7, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("دعا 1", text(row(screen, 0)));
        assertEquals("دعا 7", text(row(screen, 6)));
    }

    @Test
    public void starLastsAndShowsInFavorite() {
        ActivityController<ShowLIST> first = open(1);
        row(first.get(), 1).findViewById(R.id.imageView1).performClick();
        // Destroying the screen before reopening shows that the star is stored, not only held by
        // that activity.
        first.pause().stop().destroy();
        View other = row(open(2).get(), 1);
        other.findViewById(R.id.imageView1).performClick();

        View starred = row(open(1).get(), 1);
        assertTrue(((CheckBox) starred.findViewById(R.id.imageView1)).isChecked());

        Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
        ListView list = favorite.findViewById(R.id.listView);
        // Row 1 of categories 1 and 2 are ids 2 and 9 (seven entries per category), so Show pages
        // only between those two favourites.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("آیه 2", text(row(favorite, 0)));
        View tapped = row(favorite, 1);
        // Favourite rows open through the list's item click. Their lay view must not be clickable,
        // or it would take the tap.
        assertFalse(tapped.findViewById(R.id.lay).isClickable());
        list.performItemClick(tapped, 1, 0);
        Intent show = shadowOf(favorite).getNextStartedActivity();
        assertEquals(Show.class.getName(), show.getComponent().getClassName());
        assertEquals(9, show.getIntExtra("tag", 0));
        assertEquals(2, show.getIntExtra("min", 0));
        assertEquals(9, show.getIntExtra("max", 0));

        row(favorite, 0).findViewById(R.id.imageView1).performClick();
        other.findViewById(R.id.imageView1).performClick();
        // Once both stars are cleared, Favorite must finish at once and show the empty-list toast.
        Favorite empty = Robolectric.buildActivity(Favorite.class).setup().get();
        assertTrue(empty.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("لیست علاقه مندی ها خالی"));
    }

    @Test
    public void laterRowsNeedPremium() {
        ShowLIST free = open(3).get();
        // In category 3, rows from index 5 on are locked without the profesional preference, and
        // index 4 is the last free one.
        row(free, 5).findViewById(R.id.lay).performClick();
        assertEquals(null, shadowOf(free).getNextStartedActivity());
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        upgrade.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The dialog's button handler runs through the main looper, so the looper must idle before
        // HighPay shows as started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HighPay.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        row(free, 4).findViewById(R.id.lay).performClick();
        assertEquals(Show.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        // Setting the flag unlocks the same row at once, without reopening the screen.
        PreferenceManager.getDefaultSharedPreferences(free).edit().putBoolean("profesional", true).commit();
        row(free, 5).findViewById(R.id.lay).performClick();
        Intent show = shadowOf(free).getNextStartedActivity();
        assertEquals(Show.class.getName(), show.getComponent().getClassName());
        // The expected ids assume seven entries per category: category 3 spans 15 to 21, so row 5
        // is 15 + 5 = 20.
        assertEquals(20, show.getIntExtra("tag", 0));
        assertEquals(15, show.getIntExtra("min", 0));
        assertEquals(21, show.getIntExtra("max", 0));
        assertEquals(3, show.getIntExtra("zo", 0));
    }

    @Test
    public void showPagesWithinRange() {
        open(1);
        Show show = Robolectric.buildActivity(Show.class, new Intent().putExtra("tag", 2).putExtra("min", 1)
                .putExtra("max", 3).putExtra("zo", 1)).setup().get();
        TextView title = show.findViewById(R.id.title);
        assertEquals("آیه 2", title.getText().toString());
        assertEquals("متن نمونه آیه 2", ((TextView) show.findViewById(R.id.text)).getText().toString());
        // The colour comes from colors[zo], here index 1, not from the tag.
        assertEquals(Color.parseColor(show.getResources().getStringArray(R.array.colors)[1]),
                ((ColorDrawable) show.findViewById(R.id.entry).getBackground()).getColor());
        // Presses past min or max must leave the entry at the bound rather than wrap around or
        // fail.
        for (int i = 0; i < 3; i++) {
            show.findViewById(R.id.previous).performClick();
        }
        assertEquals("آیه 1", title.getText().toString());
        for (int i = 0; i < 4; i++) {
            show.findViewById(R.id.next).performClick();
        }
        assertEquals("آیه 3", title.getText().toString());
    }
}
