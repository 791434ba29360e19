/*
 * Robolectric tests that drive the grid, curve and free collage screens the way a user would,
 * starting from the screen that opens each one. Each collage is built as a real activity, and its
 * GL surface is drawn through ShadowGLThread while the Limits shadow answers the GPU queries. The
 * shared helpers form a path: open builds a screen and draws its first frames, menu and tapItem
 * click through the bottom menu row and the open panel, touch taps the surface, and overlays reads
 * the photos on the surface. The job tests chain intents from screen to screen, replaying each
 * picker or editor result with receiveResult, and end in done. done checks that the output file
 * was written and that the gallery was opened.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CollageEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.HomeBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageFBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageSBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.TemplateActivity;

/** Grid, curve and free collages and the template chooser, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGLThread.class, CollageJobsTest.Limits.class})
public class CollageJobsTest {

    /** A GPU with 16 texture units. */
    @Implements(GLES20.class)
    public static class Limits extends ShadowGLES20 {
        /**
         * Answers 2048 for GL_MAX_TEXTURE_SIZE and 16 for every other integer query, writing only
         * the slot at offset, so no limit the renderer asks for comes back as zero.
         */
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 2048 : 16;
        }
    }

    // Writes a 40x30 single-colour PNG into the activity's cache directory. Reusing a name
    // overwrites the earlier file, so each test makes its own a.png and b.png.
    static File photo(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    // Runs the tasks already queued on the main looper, then moves the clock on by 300 ms so that
    // delayed posts, such as panel animations, also run before the next assertion.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // Depth-first search in child order that returns the first descendant of the wanted type. A
    // child group is tested itself before its children are searched, and g itself is never tested.
    // Returns null when nothing matches.
    static <T> T find(ViewGroup g, Class<T> c) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (c.isInstance(v)) return c.cast(v);
            if (v instanceof ViewGroup) { T t = find((ViewGroup) v, c); if (t != null) return t; }
        }
        return null;
    }

    // The GL view is looked up under center_rl, so this returns null until the collage has added
    // its surface there.
    static GLSurfaceView surface(Activity a) {
        return find((ViewGroup) a.findViewById(R.id.center_rl), GLSurfaceView.class);
    }

    /** Draws one 300x300 frame (the first creates the surface). */
    static void frame(Activity a) {
        // Touch coordinates in these tests are in this 300x300 space, so 150,150 is the middle.
        // The free-collage tests add 150 to an overlay's centre to hit it, which means those
        // centres are measured from the middle of the frame.
        ShadowGLThread.drawFrame(surface(a), 300, 300);
        idle();
    }

    /** Starts the screen as its caller's intent asks and lets its surface come up. */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup runs create, start and resume. The second frame draws once the work posted by the
        // first frame's surface creation has been idled, so overlays exist before the test touches
        // them.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        frame(a);
        frame(a);
        return a;
    }

    // Pops the next started intent and checks its target by class name. If nothing was started,
    // the call fails with a NullPointerException. The intent is returned so that it can be passed
    // back to receiveResult as the request.
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    // The menu buttons sit two levels down, as the first child of menus_ll's first child. The
    // indexes given to menu count within this row only.
    static ViewGroup menuRow(Activity a) {
        ViewGroup g = a.findViewById(R.id.menus_ll);
        return (ViewGroup) ((ViewGroup) g.getChildAt(0)).getChildAt(0);
    }

    // The row changes as submenus open, so the same index means a different button at each level.
    // For example, in the free collage the first menu(c, 0) opens Border & BG and the second picks
    // its background entry.
    static void menu(Activity a, int i) {
        menuRow(a).getChildAt(i).performClick();
        idle();
    }

    /** The items of the open grid or list panel. */
    static ViewGroup panel(Activity a) {
        // Prefers a vertical ScrollView and falls back to a horizontal one. Either way, its single
        // child holds the items. If neither is present, the cast fails.
        ViewGroup ops = a.findViewById(R.id.operations_ll);
        View scroll = find(ops, ScrollView.class);
        if (scroll == null) scroll = find(ops, HorizontalScrollView.class);
        return (ViewGroup) ((ViewGroup) scroll).getChildAt(0);
    }

    static void tapItem(Activity a, int i) {
        panel(a).getChildAt(i).performClick();
        idle();
    }

    // Returns the index of the first panel item whose background is a plain colour equal to
    // gallery_color, or -1 when none is marked.
    static int marked(Activity a) {
        ViewGroup items = panel(a);
        int selected = a.getResources().getColor(R.color.gallery_color);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) items.getChildAt(i).getBackground()).getColor() == selected) return i;
        }
        return -1;
    }

    // Sends a down and then an up at the same point, 50 ms apart and sharing one down time, so the
    // surface sees a tap and not a drag.
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    // Presses the positive button of the most recently shown AlertDialog. It fails if no dialog
    // has been shown.
    static void okDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The surface's photo overlays, in draw order. */
    @SuppressWarnings("unchecked")
    static List<Overlay> overlays(Activity a) throws Exception {
        // Reads EditorBaseGLSV's private overlays field by reflection, so renaming that field
        // breaks every test that uses this. The list is returned as is, so assertions made after
        // later actions see the surface's current order.
        Field f = EditorBaseGLSV.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return (List<Overlay>) f.get(surface(a));
    }

    // Keeps the order of the arguments, which is the order in which the collage receives the
    // photos.
    static String[] paths(File... files) {
        String[] p = new String[files.length];
        for (int i = 0; i < p.length; i++) p[i] = files[i].getPath();
        return p;
    }

    /** Taps Done, lets the frame be captured, and checks the file written and the gallery opened. */
    static void done(Activity a, Intent started) {
        // The output file named by INTENT_FILE must not exist yet. A frame is drawn after Done
        // because the capture happens on the GL thread. Then the file must be non-empty, and the
        // gallery must be started with the same file while the collage finishes.
        File out = (File) started.getSerializableExtra("INTENT_FILE");
        assertFalse(out.exists());
        a.findViewById(R.id.action_done).performClick();
        frame(a);
        assertTrue(out.length() > 0);
        assertEquals(out, next(a, GalleryActivity.class).getSerializableExtra("INTENT_FILE"));
        assertTrue(a.isFinishing());
    }

    // ---- jobs ----

    @Test
    public void gridCollageFromThePickerEditsACellAndSaves() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        File a = photo(hub, "a.png"), b = photo(hub, "b.png");
        hub.findViewById(R.id.btn_grid_collage).performClick();
        Intent pick = next(hub, MultiPhotoPickerActivity.class);
        // Replays the picker's result to the hub with the two paths, in the form the hub expects.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths(a, b)));
        Intent start = next(hub, PhotoCollageBaseActivity.class);
        PhotoCollageBaseActivity c = open(PhotoCollageBaseActivity.class, start);

        menu(c, 0);                       // Layout: the "11" grid, one photo above the other
        tapItem(c, 1);
        c.onBackPressed();
        // With the "11" grid in a 300-high frame, y = 250 falls in the lower half, which holds the
        // second photo.
        touch(surface(c), 150, 250);      // the lower cell
        menu(c, 3);                       // Edit
        Intent edit = next(c, CollageEditorBaseActivity.class);
        // INTENT_FILES arrives as an array, and its single entry is b because the lower cell was
        // selected.
        assertEquals(b, ((Object[]) edit.getSerializableExtra("INTENT_FILES"))[0]);

        CollageEditorBaseActivity e = open(CollageEditorBaseActivity.class, edit);
        menu(e, 0);                       // Effect
        tapItem(e, 2);
        e.findViewById(R.id.action_done).performClick();
        frame(e);
        assertTrue(e.isFinishing());
        File edited = (File) shadowOf(e).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertTrue(edited.length() > 0);
        // Hands the editor's result back to the collage. Only the selected cell's overlay, index
        // 1, takes the edited file, and overlay 0 keeps a.
        shadowOf(c).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals(edited.getAbsolutePath(), overlays(c).get(1).getImagePath());
        assertEquals(a.getAbsolutePath(), overlays(c).get(0).getImagePath());

        done(c, start);
    }

    @Test
    public void curveCollageFromTheTemplateChooserSaves() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        File a = photo(hub, "a.png"), b = photo(hub, "b.png");
        hub.findViewById(R.id.btn_template).performClick();
        TemplateActivity t = Robolectric.buildActivity(TemplateActivity.class, next(hub, TemplateActivity.class)).setup().get();
        GridView gv = t.findViewById(R.id.template_gv);
        // 1 grid and 8 curves for one photo, 6 grids for two, then the two-photo curves
        gv.performItemClick(gv.getAdapter().getView(16, null, gv), 16, 16);
        Intent pick = next(t, brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivity.class);
        // Minimum and maximum are both 2, so the picker asks for exactly as many photos as the
        // chosen curve has cells.
        assertEquals(2, pick.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        assertEquals(2, pick.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        shadowOf(t).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths(a, b)));
        Intent start = next(t, PhotoCollageSBaseActivity.class);
        PhotoCollageSBaseActivity c = open(PhotoCollageSBaseActivity.class, start);

        menu(c, 0);                       // Layout: the chosen curve is the one marked
        assertEquals(1, marked(c));
        c.onBackPressed();
        // Selecting a cell makes the first menu button open a colour dialog, which okDialog
        // accepts before saving.
        touch(surface(c), 20, 20);        // a cell: its colour
        menu(c, 0);
        okDialog();
        done(c, start);
    }

    @Test
    public void freeCollageFromTheStudioHomeRemovesAndAddsPhotosAndSaves() throws Exception {
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        File a = photo(home, "a.png"), b = photo(home, "b.png"), c3 = photo(home, "c.png");
        home.findViewById(R.id.btn_grid_collage).performClick();
        Intent pick = next(home, MultiPhotoPickerActivity.class);
        // The same picker result, with INTENT_FOR_FREE_COLLAGE set, makes the studio home start
        // the free collage and not the grid one.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", paths(a, b)).putExtra("INTENT_FOR_FREE_COLLAGE", true));
        Intent start = next(home, PhotoCollageFBaseActivity.class);
        PhotoCollageFBaseActivity c = open(PhotoCollageFBaseActivity.class, start);

        menu(c, 0);                       // Border & BG: a background frame
        menu(c, 0);
        tapItem(c, 3);
        c.onBackPressed();
        // Two back presses climb from the background panel to the top menu, so the next menu(c, 0)
        // is the photo action Remove.
        c.onBackPressed();
        Overlay top = overlays(c).get(1);
        touch(surface(c), 150 + top.getCenterX(), 150 + top.getCenterY());
        menu(c, 0);                       // Remove
        // Removing the tapped top photo leaves only a.
        assertEquals(1, overlays(c).size());
        assertEquals(a.getAbsolutePath(), overlays(c).get(0).getImagePath());

        c.findViewById(R.id.action_add).performClick();
        Intent add = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, add.getAction());
        shadowOf(c).receiveResult(add, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(c3)));
        // The photo chosen through the system chooser is appended on top as overlay 1.
        assertEquals(c3.getAbsolutePath(), overlays(c).get(1).getImagePath());
        done(c, start);
    }

    // ---- rules ----

    @Test
    public void chooserSendsGridsToTheGridCollageWhichStartsOnTheChosenGrid() throws Exception {
        TemplateActivity t = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        GridView gv = t.findViewById(R.id.template_gv);
        // 63 and 64 items, counted together as the chooser's full list.
        assertEquals(63 + 64, gv.getAdapter().getCount());
        // Items 0..8 are one-photo entries, so 9, 10 and 11 are the first three two-photo grids.
        // 11 - 9 = 2, the template index sent to the grid collage.
        gv.performItemClick(gv.getAdapter().getView(11, null, gv), 11, 11);   // the third two-photo grid
        Intent pick = shadowOf(t).getNextStartedActivity();
        File a = photo(t, "a.png"), b = photo(t, "b.png");
        shadowOf(t).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths(a, b)));
        Intent start = next(t, PhotoCollageBaseActivity.class);
        assertEquals(2, start.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
        PhotoCollageBaseActivity c = open(PhotoCollageBaseActivity.class, start);
        menu(c, 0);
        assertEquals(2, marked(c));
    }

    @Test
    public void swapExchangesTwoCellsAndTheSameCellTwiceDoesNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File a = photo(host, "a.png"), b = photo(host, "b.png");
        PhotoCollageBaseActivity c = open(PhotoCollageBaseActivity.class, new Intent(host, PhotoCollageBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{a, b}).putExtra("INTENT_FILE", new File(host.getCacheDir(), "o.jpg")));
        // With two photos, the default grid places them side by side, so x = 50 is the left cell
        // and x = 250 the right one.
        touch(surface(c), 50, 150);       // left cell of the side-by-side grid
        menu(c, 2);                       // Swap
        touch(surface(c), 50, 150);
        // Picking the cell that is already selected leaves the order unchanged.
        assertEquals(a.getAbsolutePath(), overlays(c).get(0).getImagePath());
        touch(surface(c), 250, 150);
        assertEquals(b.getAbsolutePath(), overlays(c).get(0).getImagePath());
        assertEquals(a.getAbsolutePath(), overlays(c).get(1).getImagePath());
    }

    @Test
    public void backgroundChoicesAreStoredAsColourOrPatternCode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File a = photo(host, "a.png");
        PhotoCollageBaseActivity c = open(PhotoCollageBaseActivity.class, new Intent(host, PhotoCollageBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{a}).putExtra("INTENT_FILE", new File(host.getCacheDir(), "o.jpg")));
        CfManager cf = CfManager.getInstantce();
        menu(c, 1);                       // Border & BG
        menu(c, 3);                       // Pattern
        tapItem(c, 2);
        // A pattern is stored as 0x01000000 plus its index, here 2.
        assertEquals(0x01000002, cf.getPrefValue("PREF_COLLAGE_BG_COLOR", 0));
        menu(c, 2);                       // Colour: the picker starts from the stored code, alpha dropped on OK
        okDialog();
        // Accepting the colour picker keeps only the low 24 bits of the stored code, so 0x01000002
        // becomes 0x000002.
        assertEquals(0x000002, cf.getPrefValue("PREF_COLLAGE_BG_COLOR", 0));
        menu(c, 0);                       // Width: slider 0..1 gives 0..0.1
        SeekBar sb = find((ViewGroup) c.findViewById(R.id.operations_ll), SeekBar.class);
        shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, 50, true);
        // A progress of 50 is expected to give 0.05, half of the 0.1 maximum.
        assertEquals(0.05f, cf.getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0f), 1e-6);
        int patterns = HelperUtils.loadPatterns(0).size();
        // Over 20 random picks, each stored value must be either a plain colour below 0x01000000
        // or a pattern code below 0x01000000 plus the pattern count. An unset value, -1 here,
        // fails.
        for (int i = 0; i < 20; i++) {
            c.findViewById(R.id.action_random).performClick();
            int v = cf.getPrefValue("PREF_COLLAGE_BG_COLOR", -1);
            assertTrue(Integer.toHexString(v), v >= 0 && v < 0x01000000 + patterns);
        }
    }

    @Test
    public void aFullCollageRefusesAddAndAsksBeforeQuitting() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File a = photo(host, "a.png");
        PhotoCollageSBaseActivity c = open(PhotoCollageSBaseActivity.class, new Intent(host, PhotoCollageSBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{a}).putExtra("INTENT_FILE", new File(host.getCacheDir(), "o.jpg")));
        // One photo fills this curve collage's only cell, so Add shows a toast and starts nothing.
        c.findViewById(R.id.action_add).performClick();
        assertEquals(c.getString(R.string.str_all_grids_filled), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
        // Back first asks for confirmation, and the screen finishes only after OK.
        c.onBackPressed();
        assertFalse(c.isFinishing());
        okDialog();
        assertTrue(c.isFinishing());
    }

    @Test
    public void freeCollagePhotoActionsMoveTurnAndSizeTheTappedPhoto() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File a = photo(host, "a.png"), b = photo(host, "b.png");
        PhotoCollageFBaseActivity c = open(PhotoCollageFBaseActivity.class, new Intent(host, PhotoCollageFBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{a, b}).putExtra("INTENT_FILE", new File(host.getCacheDir(), "o.jpg")));
        Overlay top = overlays(c).get(1);
        touch(surface(c), 150 + top.getCenterX(), 150 + top.getCenterY());
        // Down moves the selected photo to the bottom of the draw order, and Up returns it to the
        // top, as the same Overlay object.
        menu(c, 2);                       // Down
        assertSame(top, overlays(c).get(0));
        menu(c, 1);                       // Up
        assertSame(top, overlays(c).get(1));
        float angle = top.getAngle();
        menu(c, 3);                       // Left
        // Each Left or Right press turns the photo by 0.08. Starting from angle - 0.08, two Right
        // presses reach angle + 0.08.
        assertEquals(angle - 0.08f, top.getAngle(), 1e-5);
        menu(c, 4);                       // Right
        menu(c, 4);
        assertEquals(angle + 0.08f, top.getAngle(), 1e-5);
        // Progress 50 is half of the slider, so 0.5 + 0.5 * 3 = 2 on both axes.
        menu(c, 5);                       // Size: slider 0..1 gives scale 0.5..3.5
        SeekBar sb = find((ViewGroup) c.findViewById(R.id.operations_ll), SeekBar.class);
        shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, 50, true);
        assertEquals(2f, top.getScaleX(), 1e-5);
        assertEquals(2f, top.getScaleY(), 1e-5);
    }
}
