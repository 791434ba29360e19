/*
 * Robolectric tests of the camera-roll home screen and the filters editor it starts, reusing
 * CollageJobsTest's helpers for finding views, drawing frames, idling and reading the next started
 * activity. DeviceStorage places public directories under the test's external storage. Before each
 * test, AsyncTask work is set to run inline on the calling thread, so the home's background
 * loading and copying has finished when setup returns. The tests follow a picked or shared photo
 * into the editor and save it, then check the home's photo pager, background, first-start copy and
 * back-to-exit rule.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.find;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.frame;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.idle;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.menuRow;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.next;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.open;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.photo;
import static brimebex.future.photo.editor.mirrorphoto.CollageJobsTest.tapItem;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageSActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.Home2BaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoFiltersBaseActivity;

/** The camera-roll home and the filters editor it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGLThread.class, CollageJobsTest.Limits.class, Home2JobsTest.DeviceStorage.class})
public class Home2JobsTest {

    /**
     * Public folders inside the test's external storage, as on a device (Robolectric's own resolves
     * the home's "/DCIM/Camera/" to the host's root).
     */
    @Implements(Environment.class)
    public static class DeviceStorage extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // The type is joined under the storage root as a child path, so "/DCIM/Camera/" ends
            // up inside external storage even with its leading slash.
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    @Before
    public void backgroundTasksRunInline() {
        // Inline execution means doInBackground and its result run before the call that started
        // them returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static Home2BaseActivity home(Intent intent) {
        // intent may be null, in which case Robolectric builds the activity with its default
        // intent.
        Home2BaseActivity h = Robolectric.buildActivity(Home2BaseActivity.class, intent).setup().get();
        idle();
        return h;
    }

    /** Taps the menu bar item with this label. */
    static void menu(Activity a, String label) {
        ViewGroup row = menuRow(a);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tv = find((ViewGroup) row.getChildAt(i), TextView.class);
            // contentEquals compares any CharSequence, including styled text, against the label.
            // The test fails if no item matches, rather than silently clicking nothing.
            if (tv != null && label.contentEquals(tv.getText())) {
                row.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail(label + " not in the menu bar");
    }

    // ---- jobs ----

    @Test
    public void filtersEditorFromTheGalleryPickRerollsRestylesAndSaves() throws Exception {
        Home2BaseActivity h = home(null);
        File in = photo(h, "in.png");
        h.findViewById(R.id.bt_home_gallery).performClick();
        Intent pick = shadowOf(h).getNextStartedActivity();
        // The gallery button asks for a photo through a chooser, and answering it with a file uri
        // makes the home start the filters editor.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(h).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        Intent start = next(h, PhotoFiltersBaseActivity.class);
        assertEquals(in, ((Object[]) start.getSerializableExtra("INTENT_FILES"))[0]);
        PhotoFiltersBaseActivity f = open(PhotoFiltersBaseActivity.class, start);
        File out = (File) start.getSerializableExtra("INTENT_FILE");

        menu(f, f.getString(R.string.editor_common_effect));        // re-roll the filters
        frame(f);
        menu(f, f.getString(R.string.editor_common_border));
        menu(f, f.getString(R.string.editor_common_pattern));
        tapItem(f, 2);
        // This pattern choice is stored under the collage camera's background key.
        assertEquals(0x01000002, CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 0));
        // Two backs close the pattern panel and then the Border sub-menu, returning to the home
        // row.
        f.onBackPressed();
        f.onBackPressed();
        menu(f, f.getString(R.string.editor_collage_layout));
        // Item 20 of the layout list; a frame is drawn so the new layout is on the surface.
        tapItem(f, 20);
        frame(f);
        f.onBackPressed();
        assertFalse("nothing is saved before Done", out.exists());

        f.findViewById(R.id.action_done).performClick();
        frame(f);
        assertTrue(out.length() > 0);
        // The saved file is also handed to the gallery, and the editor finishes.
        assertEquals(out, next(f, GalleryActivity.class).getSerializableExtra("INTENT_FILE"));
        assertTrue(f.isFinishing());
    }

    @Test
    public void cameraRollHomeShowsPhotosAndOpensItsScreens() throws Exception {
        // The directory is resolved through DeviceStorage. mkdirs must succeed, so the folder must
        // not exist yet.
        File dcim = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
        assertTrue(dcim.mkdirs());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The photo is written in the host's cache and then moved into the camera folder under a
        // .jpg name, making the pager's single page.
        assertTrue(photo(host, "x.png").renameTo(new File(dcim, "IMG_1.jpg")));
        Home2BaseActivity h = home(null);

        ViewPager pager = h.findViewById(R.id.photos_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        Drawable bg = h.findViewById(R.id.home_rl).getBackground();
        TypedArray arr = h.getResources().obtainTypedArray(R.array.bgImages);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) ids.add(arr.getResourceId(i, 0));
        // The home's background must be one of the drawables listed in bgImages.
        assertTrue(ids.contains(shadowOf(bg).getCreatedFromResId()));
        // The first start copies one numbered jpg per background image into the root folder.
        // subList trims the expected names to the array's length, so this holds for at most three
        // images.
        assertEquals(Arrays.asList("0001.jpg", "0002.jpg", "0003.jpg").subList(0, arr.length()),
                sorted(AppUtils.getInstantce().getRootFolder().list()));

        h.findViewById(R.id.bt_home_camera).performClick();
        next(h, CameraCollageSActivity.class);
        h.findViewById(R.id.bt_home_more).performClick();
        next(h, GalleryActivity.class);
        h.findViewById(R.id.bt_home_gift).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The popup item is passed straight to the activity's menu handler.
        h.onMenuItemClick(popup.getMenu().findItem(R.id.btn_rate));
        assertTrue(shadowOf(h).getNextStartedActivity().getDataString().startsWith("market://details?id="));

        h.onBackPressed();
        // The first back only shows the toast; the second, within the window, finishes the home.
        assertEquals(h.getString(R.string.str_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }

    // ---- rules ----

    @Test
    public void aSharedImageOpensTheFiltersEditorFromDataOrClip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File in = photo(host, "in.png");
        // A shared image is opened in the filters editor when its data uri names a file.
        Home2BaseActivity h = home(new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(in), "image/png"));
        assertEquals(in, ((Object[]) next(h, PhotoFiltersBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);

        Intent clip = new Intent(Intent.ACTION_SEND).setType("image/png");
        // With no data uri, the image is taken from the clip data instead.
        clip.setClipData(ClipData.newRawUri("", Uri.fromFile(in)));
        h = home(clip);
        assertEquals(in, ((Object[]) next(h, PhotoFiltersBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);
        // a data uri that names no file falls back to the clip
        h = home(clip.setDataAndType(Uri.parse("content://nowhere/1"), "image/png"));
        assertEquals(in, ((Object[]) next(h, PhotoFiltersBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);

        // A non-image type starts nothing, even when the uri names an image file.
        h = home(new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(in), "text/plain"));
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    @Test
    public void withoutCameraPhotosTheAdSpaceShowsAndTheCopyRunsOnce() {
        Home2BaseActivity h = home(null);
        // With no camera photos, the pager is hidden and the ad space shows instead.
        assertEquals(View.GONE, h.findViewById(R.id.photos_pager).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.adView).getVisibility());
        // The first-start flag is cleared after the first launch.
        assertFalse(CfManager.getInstantce().getPrefValue("PREF_IS_FIRST_START", true));
        File root = AppUtils.getInstantce().getRootFolder();
        // The copied files are deleted and the home is opened again; the root folder stays empty,
        // so the copy is not repeated.
        for (File f : root.listFiles()) assertTrue(f.delete());
        home(null);
        assertEquals(0, root.list().length);
    }

    @Test
    public void backTwiceExitsOnlyWithinTwoSeconds() {
        Home2BaseActivity h = home(null);
        h.onBackPressed();
        idle();
        // Moving the clock 2100 ms past the two-second window makes the next back count as a first
        // back again, so only the third back finishes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        h.onBackPressed();
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }

    static List<String> sorted(String[] names) {
        // File.list returns names in no set order, so they are sorted before being compared.
        List<String> l = new ArrayList<>(Arrays.asList(names));
        java.util.Collections.sort(l);
        return l;
    }
}
