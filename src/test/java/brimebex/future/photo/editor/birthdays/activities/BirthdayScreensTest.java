/*
 * End-to-end Robolectric tests across the birthday screens. A ContentServerRule field serves stub
 * content during each test, and the static birthday list is cleared before each one. Contacts is
 * registered under the contacts authority and returns two birthdays, one with a full date and one
 * without a year. The tests cover importing contacts after the permission is granted and seeing
 * them in date order. They also cover the theme setting recolouring the date label and copying and
 * sharing a quote. The last two cover saving and sharing a name written on a cake and downloading
 * a frame from a chosen category.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.ListPreference;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import brimebex.future.photo.editor.DownloadFrameActivity;
import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.ContentServerRule;
import brimebex.future.photo.editor.birthdays.model.Birthday;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static brimebex.future.photo.editor.birthdays.ContentServerRule.BASE;
import static brimebex.future.photo.editor.birthdays.ContentServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayScreensTest {
    /**
     * As a JUnit rule, the server starts before and stops after every test. BASE is the URL prefix
     * it serves under.
     */
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Before
    public void clearList() {
        BirthdayMainActivity.birthdaysList.clear();
    }

    /**
     * The date is moved by the given number of days and only then forced to 1985, so only its
     * month and day relate to today. A shift that crosses into next January still lands in 1985.
     */
    private static String inDays(String pattern, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.YEAR, 1985);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** The phone's contacts: two birthday events, one without a year. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and each row supplies two values, name
            // then date. The rows therefore fit only a two-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Bob", inDays("yyyy-MM-dd", 10)});
            // "--MM-dd" is the contacts format for a birthday event without a year. Cleo's
            // birthday is three days away, Bob's ten.
            cursor.addRow(new Object[]{"Cleo", inDays("--MM-dd", 3)});
            return cursor;
        }

        /**
         * Returning true marks the provider as created and usable for queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Reads the name label of the laid-out child at the given row, so the row must be on screen.
     */
    private static String name(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tvBirthdayName)).getText().toString();
    }

    @Test
    public void importTwoContactsAndSeeThemInDateOrder() throws Exception {
        // Registering under ContactsContract.AUTHORITY routes the importer's contact queries to
        // the Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActivityController<BirthdayMainActivity> home = Robolectric.buildActivity(BirthdayMainActivity.class).setup();
        home.get().findViewById(R.id.llAddBirthday).performClick();
        ImportContactsActivity importer = Robolectric.buildActivity(ImportContactsActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The importer requests READ_CONTACTS during setup, and the shadow only records the
        // request. The test therefore grants the permission and delivers the result itself.
        ShadowActivity.PermissionsRequest request = shadowOf(importer).getLastRequestedPermission();
        assertEquals(Constants.CONTACT_PERMISSION_CODE, request.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        importer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted the importer reads both rows, reports the count in a toast
        // and finishes.
        assertTrue(importer.isFinishing());
        assertEquals("2 birthdays imported", ShadowToast.getTextOfLatestToast());

        // Resuming the home reloads the saved birthdays. Cleo comes before Bob because three days
        // away precedes ten, regardless of the order in which they were imported.
        home.pause().resume();
        final RecyclerView rv = (RecyclerView) home.get().findViewById(R.id.rvBirthdays);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals(Arrays.asList("Cleo", "Bob"), Arrays.asList(name(rv, 0), name(rv, 1)));

        // The full list screen, opened from the home's list tile, must show the same order.
        home.get().findViewById(R.id.llBirthdayList).performClick();
        final RecyclerView all = (RecyclerView) Robolectric.buildActivity(BirthdayListActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get().findViewById(R.id.rvBirthdays);
        waitFor(() -> all.getChildCount() == 2);
        assertEquals(Arrays.asList("Cleo", "Bob"), Arrays.asList(name(all, 0), name(all, 1)));
    }

    @Test
    public void theThemeSettingChangesTheHighlightColour() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The birthday is saved through the application context before the home is built, so the
        // home's first load already includes it.
        Birthday.save(app, Arrays.asList(new Birthday("Anna", Calendar.getInstance().getTime())));
        ActivityController<BirthdayMainActivity> home = Robolectric.buildActivity(BirthdayMainActivity.class).setup();
        final RecyclerView rv = (RecyclerView) home.get().findViewById(R.id.rvBirthdays);
        waitFor(() -> rv.getChildCount() == 1);
        TextView date = (TextView) rv.getChildAt(0).findViewById(R.id.tvBirthdayDate);
        // With no theme preference set, the date of a birthday due today is coloured
        // material_lime_500.
        assertEquals(ContextCompat.getColor(app, R.color.material_lime_500), date.getCurrentTextColor());

        home.get().findViewById(R.id.llBirthdaySettings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ((ListPreference) settings.findPreference(settings.getString(R.string.pref_theme_key))).setValue("2");

        home.pause().resume();
        final int blue = ContextCompat.getColor(app, R.color.blue_accent_700);
        // The wait ends only once the resumed list shows the new colour.
        waitFor(() -> rv.getChildCount() == 1
                && ((TextView) rv.getChildAt(0).findViewById(R.id.tvBirthdayDate)).getCurrentTextColor() == blue);
    }

    @Test
    public void quotesAreCopiedAndShared() throws Exception {
        BirthdayQuotesActivity quotes = Robolectric.buildActivity(BirthdayQuotesActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) quotes.findViewById(R.id.rvQuotes);
        waitFor(() -> rv.getChildCount() > 0);
        String[] all = quotes.getResources().getStringArray(R.array.birthday_quotes);
        // The list must hold one row per entry in the birthday_quotes string array.
        assertEquals(all.length, rv.getAdapter().getItemCount());

        // Tapping the quote text puts that quote on the clipboard as the primary clip's first
        // item.
        rv.getChildAt(0).findViewById(R.id.tvQuote).performClick();
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(all[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rv.getChildAt(0).findViewById(R.id.ivShare).performClick();
        // Sharing goes through a chooser whose inner intent carries the quote as EXTRA_TEXT.
        Intent send = shadowOf(quotes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(all[0], send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNameIsWrittenOnACakeThenSavedAndShared() throws Exception {
        NameOnCakeActivity cake = Robolectric.buildActivity(NameOnCakeActivity.class).setup().get();
        final ImageView ivCake = (ImageView) cake.findViewById(R.id.ivCake);
        // The name is typed only after the cake image has loaded into the ImageView.
        waitFor(() -> ivCake.getDrawable() != null);
        ((EditText) cake.findViewById(R.id.etCakeName)).setText("Anna");

        cake.findViewById(R.id.btnCakeSave).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Image is saved at "));
        // The toast's path after the prefix must point at a non-empty file.
        assertTrue(new File(toast.substring("Image is saved at ".length())).length() > 0);

        cake.findViewById(R.id.btnCakeShare).performClick();
        Intent send = shadowOf(cake).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
        // The shared stream's URI path must end in a file named cake_ followed by a dot-free part
        // and .png.
        assertTrue(shared, shared.matches(".*/cake_[^.]*\\.png"));
    }

    @Test
    public void framesAreListedShowTheNameAndDownload() throws Exception {
        // The intent mirrors the one the home's frames tile sends, so the name "Anna" appears in
        // the name label at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFrameActivity.class)
                .putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true).putExtra(Constants.NOTIFICATION_MSG, "Anna");
        DownloadFrameActivity frames = Robolectric.buildActivity(DownloadFrameActivity.class, intent).setup().get();
        assertEquals("Anna", ((TextView) frames.findViewById(R.id.tvFrameName)).getText().toString());
        final ImageView ivFrame = (ImageView) frames.findViewById(R.id.ivFrame);
        final RecyclerView rvFrames = (RecyclerView) frames.findViewById(R.id.rvFrames);
        final RecyclerView rvSubFrames = (RecyclerView) frames.findViewById(R.id.rvSubFrames);
        // The stub content has two frame categories. Before any tap, the large frame shows Gold's
        // gold1.png, whose URL is kept as the view's tag.
        waitFor(() -> rvFrames.getChildCount() == 2);
        assertEquals(BASE + "frame/full/Gold/gold1.png", ivFrame.getTag());

        // Tapping the second category, then its second sub-frame, then download must save the
        // bytes of Party's party2.png.
        rvFrames.getChildAt(1).findViewById(R.id.tvCategoryName).performClick();
        waitFor(() -> rvSubFrames.getChildCount() == 2);
        rvSubFrames.getChildAt(1).performClick();
        frames.findViewById(R.id.btnDownloadFrame).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertArrayEquals(Files.readAllBytes(new File("stubs/content/frame/full/Party/party2.png").toPath()),
                Files.readAllBytes(new File(toast.substring("Image is saved at ".length())).toPath()));
    }
}
