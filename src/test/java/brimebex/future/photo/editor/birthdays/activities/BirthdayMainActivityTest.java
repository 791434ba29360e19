/*
 * Robolectric tests of the birthday home screen. The first test checks the empty message and then
 * a saved birthday, shown after a pause and resume, with a label ending in "today". It also checks
 * that recreating the activity leaves one fragment. The second test checks that each tile starts
 * its screen and that the frames tile forwards the name received from a notification. The third
 * test checks that the online tiles start nothing without a network while the list and settings
 * tiles still work. clickTile turns a tile click into the class of the activity it started, or
 * null.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import brimebex.future.photo.editor.DownloadFrameActivity;
import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.model.Birthday;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;

import static brimebex.future.photo.editor.birthdays.ContentServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayMainActivityTest {

    @Before
    public void clearList() {
        // birthdaysList is static, so it outlives the activity and each test. Clearing it stops
        // birthdays from one test from showing up in another.
        BirthdayMainActivity.birthdaysList.clear();
    }

    @Test
    public void homeShowsTheEmptyMessageThenTheSavedBirthdays() throws Exception {
        ActivityController<BirthdayMainActivity> controller = Robolectric.buildActivity(BirthdayMainActivity.class).setup();
        final BirthdayMainActivity home = controller.get();
        final RecyclerView rv = (RecyclerView) home.findViewById(R.id.rvBirthdays);
        final View empty = home.findViewById(R.id.tvEmpty);
        // The adapter is set asynchronously, so the visibility and count checks must wait for it.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());

        // Birthday.save only stores the list; the pause and resume that follow are what make the
        // home reload and show it.
        Birthday.save(home, Arrays.asList(new Birthday("Anna", Calendar.getInstance().getTime())));
        controller.pause().resume();
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Anna", ((TextView) rv.getChildAt(0).findViewById(R.id.tvBirthdayName)).getText().toString());
        // The birthday falls on the current date, so its date label is expected to end in "today".
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.tvBirthdayDate)).getText().toString().endsWith("today"));

        // recreated, the home keeps the one list that the system restores
        BirthdayMainActivity again = controller.recreate().get();
        // Pending transactions are run first so that the fragments restored on recreation are
        // attached before they are counted.
        again.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Queued intents are cleared first, so a click that starts nothing yields null rather than an
     * intent left by an earlier click. The component's class name is mapped back to a Class with
     * Class.forName.
     */
    private static Class<?> clickTile(BirthdayMainActivity home, int id) throws Exception {
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(id).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : Class.forName(started.getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        // The home starts as if opened from a notification carrying the name "Anna", which only
        // the frames tile is checked to pass on.
        Intent fromNotification = new Intent().putExtra(Constants.INTENT_FROM_NOTIFICATION_KEY, true)
                .putExtra(Constants.NOTIFICATION_MSG, "Anna");
        BirthdayMainActivity home = Robolectric.buildActivity(BirthdayMainActivity.class, fromNotification).setup().get();
        assertEquals(BirthdayListActivity.class, clickTile(home, R.id.llBirthdayList));
        assertEquals(ImportContactsActivity.class, clickTile(home, R.id.llAddBirthday));
        assertEquals(BirthdayCardsActivity.class, clickTile(home, R.id.llBirthdayCards));
        assertEquals(BirthdayGifListActivity.class, clickTile(home, R.id.llBirthdayGif));
        assertEquals(BirthdayQuotesActivity.class, clickTile(home, R.id.llBirthdayQuotes));
        assertEquals(SettingsActivity.class, clickTile(home, R.id.llBirthdaySettings));
        assertEquals(NameOnCakeActivity.class, clickTile(home, R.id.llNameOnCake));
        // DownloadFrameActivity is compared by class name, and its intent must carry the from-home
        // flag and the forwarded name.
        home.findViewById(R.id.llBirthdayFrames).performClick();
        Intent frames = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadFrameActivity.class.getName(), frames.getComponent().getClassName());
        assertTrue(frames.getBooleanExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, false));
        assertEquals("Anna", frames.getStringExtra(Constants.NOTIFICATION_MSG));
    }

    @Test
    public void onlineTilesDoNothingOffline() throws Exception {
        BirthdayMainActivity home = Robolectric.buildActivity(BirthdayMainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each of these five tiles must start no activity while offline.
        for (int id : new int[]{R.id.llBirthdayCards, R.id.llBirthdayGif, R.id.llBirthdayFrames, R.id.llBirthdayQuotes, R.id.llNameOnCake}) {
            assertNull(clickTile(home, id));
        }
        assertEquals(BirthdayListActivity.class, clickTile(home, R.id.llBirthdayList));
        assertEquals(SettingsActivity.class, clickTile(home, R.id.llBirthdaySettings));
    }
}
