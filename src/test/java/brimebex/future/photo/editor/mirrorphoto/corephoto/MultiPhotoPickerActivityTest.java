/*
 * Tests MultiPhotoPickerActivity against a fake media store that holds three paths. start
 * registers the store and launches the picker with an action and an optional int limit. tap clicks
 * grid cells by position. Each test then presses one of the two OK buttons and reads the result
 * code, the INTENT_PATHS array and the free-collage flag.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brimebex.future.photo.editor.R;

@RunWith(RobolectricTestRunner.class)
public class MultiPhotoPickerActivityTest {
    private static final String[] PATHS = {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"};

    /** The device's media store, holding three photos. */
    public static class Media extends ContentProvider {
        /**
         * Returning true marks the provider as started, so its queries are answered.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The Uri, projection, selection and sort are ignored: every query returns one DATA column
         * holding a, b and c in that order, so grid positions 0, 1 and 2 map to those paths.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * The write methods do nothing; the picker only reads.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The store is registered before the activity is built, because the picker queries it during
     * setup; a null extra leaves the picker's default limit.
     */
    private Activity start(String action, String extra, int num) {
        Robolectric.buildContentProvider(Media.class).create("media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoPickerActivity.class).setAction(action);
        if (extra != null) intent.putExtra(extra, num);
        return Robolectric.buildActivity(MultiPhotoPickerActivity.class, intent).setup().get();
    }

    private static void tap(Activity picker, int... positions) {
        GridView grid = (GridView) picker.findViewById(R.id.picker_gv);
        // The position also serves as the item id, matching how the adapter is indexed.
        for (int p : positions) grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
    }

    @Test
    public void collagePickKeepsTheMinimumAndReturnsThePathsInPickOrder() {
        // The plain multiple-pick action shows the free-collage OK button next to the normal one.
        Activity picker = start("ACTION_MULTIPLE_PICK", "INTENT_MULTIPLE_PICK_MIN_NUM", 2);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_free_collage_ok).getVisibility());
        tap(picker, 2);
        picker.findViewById(R.id.btn_picker_ok).performClick();
        assertFalse("one photo is under the minimum of two", picker.isFinishing());

        tap(picker, 0);
        picker.findViewById(R.id.btn_picker_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Paths come back in tap order, [c, a], not in grid order.
        assertArrayEquals(new String[]{PATHS[2], PATHS[0]}, result.getStringArrayExtra("INTENT_PATHS"));
        // The default here is true, so reading false proves the picker wrote the flag as false.
        assertFalse(result.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", true));
    }

    @Test
    public void maximumRefusesFurtherPicksAndASecondTapUnpicks() {
        // The action that has its own OK button hides the free-collage button.
        Activity picker = start("ACTION_MULTIPLE_PICK_WITH_OK_BTN", "INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        assertEquals(View.GONE, picker.findViewById(R.id.btn_free_collage_ok).getVisibility());
        // Picks 0 and 1 fill the maximum of two, so tapping 2 adds nothing.
        tap(picker, 0, 1, 2); // the third pick is refused
        // Tapping 0 again unpicks it and leaves [b]; tapping 2 then fits, giving [b, c].
        tap(picker, 0, 2);    // unpick the first, then there is room for the third
        picker.findViewById(R.id.btn_picker_ok).performClick();
        assertArrayEquals(new String[]{PATHS[1], PATHS[2]},
                shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
    }

    @Test
    public void freeCollageOkMarksTheResult() {
        Activity picker = start("ACTION_MULTIPLE_PICK", null, 0);
        picker.findViewById(R.id.btn_free_collage_ok).performClick();
        assertFalse("nothing picked is under the default minimum of one", picker.isFinishing());
        tap(picker, 1);
        picker.findViewById(R.id.btn_free_collage_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The default here is false, so reading true proves the free-collage button set the flag.
        assertTrue(result.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false));
        assertArrayEquals(new String[]{PATHS[1]}, result.getStringArrayExtra("INTENT_PATHS"));
    }
}
