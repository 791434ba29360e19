/*
 * End-to-end Robolectric tests that start each editor with the intent its caller would send and
 * then work it through its menu bar, operations panel, seek bar, touches and dialogs. Each test
 * then checks the saved file, the preferences written, the result set and the next activity
 * started. Shared static helpers find views by type under known containers, tap menu items by
 * label, and advance the main looper after each action so that posted work runs before the next
 * assertion. The GL shadow records every shader source and reports adjustable device limits, and
 * fresh resets both before each test. Tests that need network stickers start a local content
 * server, which stopServer shuts down afterwards.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.AppAlertDialog;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import brimebex.future.photo.editor.mirrorphoto.model.ShapeSticker;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoAdjustBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity;
import contentserver.ContentServer;

/**
 * The mirror, shape and adjust editors, each opened the way its caller opens it; the surface is
 * driven by ShadowGLThread, so a save runs from the tap to the file written (a blank frame).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGLThread.class, EditorJobsTest.GL.class})
public class EditorJobsTest {

    /** GLES20 as Robolectric shadows it, with a device's limits (units, texture size) and a record of each shader. */
    @Implements(GLES20.class)
    public static class GL extends ShadowGLES20 {
        /**
         * Value answered for every glGetIntegerv query except the maximum texture size. A test
         * lowers it to act as a device with fewer texture units, and fresh puts it back to 16.
         */
        static int units = 16;
        /**
         * Every source passed to glShaderSource, in call order, so the last entry is the program
         * compiled most recently. It is static and outlives a test, which is why fresh clears it.
         */
        static final List<String> shaders = new ArrayList<>();

        /**
         * Ignores which parameter is asked for, except GL_MAX_TEXTURE_SIZE, which gets 2048. Only
         * the slot at offset is written, so a query for several values gets just the first.
         */
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 2048 : units;
        }

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            // Only records the source; nothing is compiled, so the tests check shader text rather
            // than GPU output.
            shaders.add(source);
        }

        /**
         * Throws IndexOutOfBoundsException when no shader has been set since the list was last
         * cleared.
         */
        static String lastShader() {
            return shaders.get(shaders.size() - 1);
        }
    }

    // Null until startServer succeeds. It is kept so that stopServer can free the port after each
    // test.
    private ContentServer server;

    @Before
    public void fresh() throws Exception {
        GL.units = 16;
        GL.shaders.clear();
    }

    @After
    public void stopServer() {
        // Most tests never start the server, so the null check keeps their teardown a no-op.
        if (server != null) server.stop();
    }

    /** The content server stand-in; another run may hold the port for a moment (it serves the same folder). */
    void startServer() throws Exception {
        // Retries up to 50 times, 100 ms apart (about five seconds), while starting throws a
        // RuntimeException, and stops once server is set. If every attempt fails, server stays
        // null and the test goes on without a server.
        for (int i = 0; server == null && i < 50; i++) {
            try {
                server = ContentServer.start(new File("stubs/content"), 18080);
            } catch (RuntimeException busy) {
                Thread.sleep(100);
            }
        }
    }

    // Writes a 40x30 bitmap filled with one opaque colour into dir and returns the file. It is
    // JPEG when the name ends in .jpg and PNG otherwise; the quality of 90 matters only for JPEG.
    static File photo(File dir, String name) throws Exception {
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        out.close();
        return f;
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock, so delayed
        // posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Depth-first search that checks the view itself before its children and returns the first
    // match. It returns null when nothing matches or v is null.
    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        return null;
    }

    /** Starts the editor and lets the surface come up (first frame: view ready; second: drawn). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so the surface view exists before it is looked
        // up.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        GLSurfaceView sv = surface(a);
        ShadowGLThread.drawFrame(sv, 300, 300);
        ShadowGLThread.drawFrame(sv, 300, 300);
        idle();
        return a;
    }

    static GLSurfaceView surface(Activity a) {
        // The GL surface is searched for under center_rl; this is null when the layout holds no
        // GLSurfaceView.
        return find(a.findViewById(R.id.center_rl), GLSurfaceView.class);
    }

    /** The home gallery pick: the picker answers with the photo, the hub starts the editor. */
    static Intent pick(Activity hub, int button, File photo) {
        // The click starts the picker, and answering it with RESULT_OK and a file uri makes the
        // hub start the editor. That second started activity is the one returned.
        hub.findViewById(button).performClick();
        Intent picker = shadowOf(hub).getNextStartedActivity();
        shadowOf(hub).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shadowOf(hub).getNextStartedActivity();
    }

    static ViewGroup items(View bar) {
        View scroll = find(bar, ScrollView.class);
        // Bar items sit in the first child of the bar's vertical ScrollView, or of its
        // HorizontalScrollView when there is no vertical one. A bar with neither throws
        // NullPointerException.
        return (ViewGroup) ((ViewGroup) (scroll != null ? scroll : find(bar, HorizontalScrollView.class))).getChildAt(0);
    }

    static List<String> menus(Activity a) {
        ViewGroup row = items(a.findViewById(R.id.menus_ll));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tv = find(row.getChildAt(i), TextView.class);
            // An item without a TextView adds an empty label, so list indices still line up with
            // the row's children for tapMenu.
            names.add(tv == null ? "" : tv.getText().toString());
        }
        return names;
    }

    static void tapMenu(Activity a, String name) {
        int i = menus(a).indexOf(name);
        // The failure message lists the labels actually shown. After the click the clock is moved
        // 300 ms so that delayed menu changes have run before the next lookup.
        assertTrue(name + " in " + menus(a), i >= 0);
        items(a.findViewById(R.id.menus_ll)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    static ViewGroup panel(Activity a) {
        return a.findViewById(R.id.operations_ll);
    }

    static void tapOp(Activity a, int i) {
        // i indexes the operations panel's scroll content, not the menu bar.
        items(panel(a)).getChildAt(i).performClick();
        idle();
    }

    static SeekBar bar(Activity a) {
        return find(panel(a), SeekBar.class);
    }

    static void slide(Activity a, int progress) {
        SeekBar sb = bar(a);
        // setProgress reports fromUser as false, so the listener is also called directly with
        // true, as a user's drag would do. The listener therefore sees the value twice, once from
        // each call.
        sb.setProgress(progress);
        shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, progress, true);
    }

    static void touch(Activity a, float x, float y) {
        // A down and an up at the same point, 50 ms apart, in surface coordinates. Frames are
        // drawn at 300x300, so 150,150 is the centre.
        long t = SystemClock.uptimeMillis();
        surface(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface(a).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void addText(Activity a, String text) {
        tapMenu(a, "Text");
        // The dialog comes from the Text menu. After it is confirmed, a frame is drawn so the new
        // text overlay is on the surface before any touch or save that follows.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowGLThread.drawFrame(surface(a), 300, 300);
    }

    /** Done: the capture happens on the next frame. */
    static void save(Activity a) {
        a.findViewById(R.id.action_done).performClick();
        // Without this frame nothing is written. idle() then runs the posted steps that start the
        // next screen and finish the editor.
        ShadowGLThread.drawFrame(surface(a), 300, 300);
        idle();
    }

    /** What the home or the photo viewer sends: the photo to edit and the file to write. */
    static Intent editIntent(Class<?> cls) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The same cache file in.png is rewritten on every call, so each test starts from an
        // identical photo. out.jpg is only named here, not created.
        return new Intent(app, cls).putExtra("INTENT_FILES", new File[]{photo(app.getCacheDir(), "in.png")})
                .putExtra("INTENT_FILE", new File(app.getCacheDir(), "out.jpg"));
    }

    @Test
    public void mirrorEditorFromHomeGallery() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent edit = pick(hub, R.id.btn_gallery, photo(hub.getCacheDir(), "in.png"));
        assertEquals(MirrorEditorActivity.class.getName(), edit.getComponent().getClassName());
        MirrorEditorActivity ed = open(MirrorEditorActivity.class, edit);
        tapMenu(ed, "Mirror");
        // The fourth mirror option. Its index 3 is expected later as PREF_MIRROR_ID.
        tapOp(ed, 3);
        tapMenu(ed, "Effect");
        tapOp(ed, 2);
        addText(ed, "Hi");
        save(ed);

        // The editor writes to the file named in the hub's intent, so the test reads that same
        // extra back to find the output.
        File out = (File) edit.getSerializableExtra("INTENT_FILE");
        assertTrue(out.length() > 0);
        assertEquals(3, CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID", -1));
        // After a save from home, the editor opens the gallery on the written file, returns that
        // file as its result, and finishes.
        Intent gallery = shadowOf(ed).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(out, gallery.getSerializableExtra("INTENT_FILE"));
        assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
        assertEquals(out, shadowOf(ed).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(ed.isFinishing());
    }

    @Test
    public void shapeEditorFromHomeWithServerStickers() throws Exception {
        startServer();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent edit = pick(hub, R.id.btn_shape_editor, photo(hub.getCacheDir(), "in.png"));
        PhotoShapeBaseActivity ed = open(PhotoShapeBaseActivity.class, edit);
        // stickerNames waits for the server's category list before any menu is used; the Sticker
        // menu depends on it.
        assertEquals(Arrays.asList("Fun", "Love"), stickerNames(ed));
        tapMenu(ed, "Shape");
        tapMenu(ed, "Hearts");
        tapOp(ed, 2);
        // Two backs: the first closes the Hearts panel, and the second leaves the Shape sub-menu
        // for the home row.
        ed.onBackPressed();
        ed.onBackPressed();
        tapMenu(ed, "Background");
        tapMenu(ed, "Pattern");
        tapOp(ed, 4);
        assertEquals(0x01000004, CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1));
        ed.onBackPressed();
        ed.onBackPressed();
        tapMenu(ed, "Sticker");
        assertEquals(Arrays.asList("Fun", "Love"), menus(ed));
        tapMenu(ed, "Love");
        tapOp(ed, 1);
        // The surface's sticker manager and its overlay list are private, so reflection reads the
        // sticker that was just added.
        Field manager = EditorBaseGLSV.class.getDeclaredField("stickerManager");
        Field added = OverlayManager.class.getDeclaredField("overlays");
        manager.setAccessible(true);
        added.setAccessible(true);
        List<?> stickers = (List<?>) added.get(manager.get(surface(ed)));
        assertEquals("http://127.0.0.1:18080/collage/Love/full/love2.png", ((Overlay) stickers.get(0)).getImagePath());
        save(ed);

        File out = (File) edit.getSerializableExtra("INTENT_FILE");
        assertTrue(out.length() > 0);
        assertEquals(out, shadowOf(ed).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(ed.isFinishing());
    }

    /** The list arrives on Volley's thread and is handed over on the main looper. */
    static List<String> stickerNames(PhotoShapeBaseActivity ed) throws Exception {
        // Polls up to 100 times, 100 ms apart, idling each time so the posted hand-over can run.
        // It then waits 300 ms more and idles once, so work posted just after the list arrived
        // also runs. If nothing arrives within about ten seconds, the empty list is returned.
        for (int i = 0; i < 100 && ed.shapeStickers.isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        Thread.sleep(300);
        idle();
        List<String> names = new ArrayList<>();
        for (ShapeSticker s : ed.shapeStickers) names.add(s.getCategoryName());
        return names;
    }

    @Test
    public void adjustEditorFromPhotoViewer() throws Exception {
        // AppUtils must be set up before getRootFolder can give the folder the viewer lists.
        AppUtils.init(RuntimeEnvironment.getApplication());
        File viewed = photo(AppUtils.getInstantce().getRootFolder(), "a.jpg");
        // The length is recorded to prove later that the viewed file itself is overwritten.
        long before = viewed.length();
        // The new photo is the only one in the root folder, so the viewer shows it at position 0.
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("INTENT_POSITION", 0)).setup().get();
        viewer.findViewById(R.id.btn_adjust).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        PhotoAdjustBaseActivity ed = open(PhotoAdjustBaseActivity.class, edit);
        assertEquals(Arrays.asList("Brightness", "Contrast", "Saturation", "Vignette", "Red", "Green", "Blue"), menus(ed));
        tapMenu(ed, "Brightness");
        // Brightness starts mid-range, and sliding to 75 moves it off neutral so the saved photo
        // differs.
        assertEquals(50, bar(ed).getProgress());
        slide(ed, 75);
        save(ed);

        assertTrue(viewed.length() != before);
        // Editing from the viewer starts no gallery. The viewed file is returned instead of a new
        // output.
        assertNull(shadowOf(ed).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
        assertEquals(viewed, shadowOf(ed).getResultIntent().getSerializableExtra("INTENT_FILE"));
        // Handing the result back runs the viewer's result handling on the edited file.
        shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, shadowOf(ed).getResultIntent());
    }

    @Test
    public void halfEffectLimitsTheEffectToTheMirroredHalf() throws Exception {
        MirrorEditorActivity ed = open(MirrorEditorActivity.class, editIntent(MirrorEditorActivity.class));
        tapMenu(ed, "Effect");
        tapOp(ed, 1);
        String half = GL.lastShader();
        // In half mode the effect is wrapped in the right-half test and applied before the
        // coordinate fold. The CheckBox turns half mode off: the guard disappears, the effect
        // moves after the fold, and false is stored as PREF_EFFECT_HALF.
        assertTrue(half.contains("if(textureCoordinate.s>0.5){texel=effect(texel);}"));
        assertTrue(half.indexOf("texel=effect(texel);") < half.indexOf("if(s>0.5){s=1.0-s;}"));

        find(panel(ed), CheckBox.class).performClick();
        String whole = GL.lastShader();
        assertFalse(whole.contains("if(textureCoordinate.s>0.5)"));
        assertTrue(whole.indexOf("texel=effect(texel);") > whole.indexOf("if(s>0.5){s=1.0-s;}"));
        assertFalse(CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true));
    }

    @Test
    public void backClosesThePanelThenThePartThenAsksBeforeQuitting() throws Exception {
        MirrorEditorActivity ed = open(MirrorEditorActivity.class, editIntent(MirrorEditorActivity.class));
        List<String> home = menus(ed);
        tapMenu(ed, "Frame");
        ed.onBackPressed();
        // One back closes the Frame panel, and an empty operations panel shows that it closed.
        assertEquals(0, panel(ed).getChildCount());
        addText(ed, "Hi");
        touch(ed, 150, 150);
        // Touching the text overlay at the centre selects it and swaps the home row for the text's
        // own menu.
        assertEquals(Arrays.asList("Remove", "Background", "Colour", "Font", "Size"), menus(ed));
        ed.onBackPressed();
        assertEquals(home, menus(ed));
        assertFalse(ed.isFinishing());

        // At the home row a further back asks through the app's own dialog, and only the positive
        // button finishes the editor.
        ed.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit instanceof AppAlertDialog);
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ed.isFinishing());
    }

    @Test
    public void textAndStickerPartsActOnTheTappedOverlay() throws Exception {
        MirrorEditorActivity ed = open(MirrorEditorActivity.class, editIntent(MirrorEditorActivity.class));
        List<String> home = menus(ed);
        addText(ed, "Hi");
        touch(ed, 150, 150);
        tapMenu(ed, "Size");
        // A new text starts at size 17. After sliding to 100, reopening Size reads 100 back, so
        // the slide was kept for the selected text.
        assertEquals(17, bar(ed).getProgress());
        slide(ed, 100);
        tapMenu(ed, "Size");
        assertEquals(100, bar(ed).getProgress());
        tapMenu(ed, "Remove");
        assertEquals(home, menus(ed));
        // Once removed, touching the same spot selects nothing and the home row stays.
        touch(ed, 150, 150);
        assertEquals(home, menus(ed));

        tapMenu(ed, "Sticker");
        assertEquals(Arrays.asList("Hearts", "Stars"), menus(ed));
        tapMenu(ed, "Hearts");
        tapOp(ed, 0);
        assertEquals(home, menus(ed));
        // This frame puts the sticker on the surface so that the next touch can select it.
        ShadowGLThread.drawFrame(surface(ed), 300, 300);
        touch(ed, 150, 150);
        assertEquals(Arrays.asList("Remove", "Rotate left", "Rotate right", "Size"), menus(ed));
        tapMenu(ed, "Remove");
        touch(ed, 150, 150);
        assertEquals(home, menus(ed));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void changedPhotoIsDrawnWithTheCurrentMirror() throws Exception {
        // The controller is kept so the test can pause and resume around the result, as happens
        // while the chooser is in front.
        ActivityController<MirrorEditorActivity> c = Robolectric.buildActivity(MirrorEditorActivity.class,
                editIntent(MirrorEditorActivity.class)).setup();
        MirrorEditorActivity ed = c.get();
        ShadowGLThread.drawFrame(surface(ed), 300, 300);
        ed.findViewById(R.id.action_change).performClick();
        Intent chooser = shadowOf(ed).getNextStartedActivity();
        // The change button starts a chooser that wraps a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File other = photo(ed.getCacheDir(), "other.png");
        c.pause();
        // Clearing the shaders here means lastShader must come from the redraw after the photo
        // changes.
        GL.shaders.clear();
        shadowOf(ed).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        c.resume();
        ShadowGLThread.drawFrame(surface(ed), 300, 300);
        Field photos = EditorBaseGLSV.class.getDeclaredField("overlays");
        photos.setAccessible(true);
        List<Overlay> shown = (List<Overlay>) photos.get(surface(ed));
        // The new photo replaces the old overlay rather than being added beside it, and the mirror
        // fold is still compiled.
        assertEquals(1, shown.size());
        assertEquals(other.getAbsolutePath(), shown.get(0).getImagePath());
        assertTrue(GL.lastShader().contains("if(s>0.5){s=1.0-s;}"));
    }

    @Test
    public void stickerMenuNeedsMoreThanEightTextureUnits() throws Exception {
        // With only 8 texture units the editor leaves Sticker out of its menu bar.
        GL.units = 8;
        MirrorEditorActivity ed = open(MirrorEditorActivity.class, editIntent(MirrorEditorActivity.class));
        assertEquals(Arrays.asList("Mirror", "Effect", "Frame", "Ratio", "Text"), menus(ed));
    }

    @Test
    public void unchangedServerListShowsTheSavedReply() throws Exception {
        startServer();
        PhotoShapeBaseActivity first = open(PhotoShapeBaseActivity.class, editIntent(PhotoShapeBaseActivity.class));
        assertEquals(Arrays.asList("Fun", "Love"), stickerNames(first));
        // The first load stores a timestamp under datetimeCollage.
        assertFalse(Utils.getValue(first, "datetimeCollage").isEmpty());

        // The cached reply is overwritten with a single category. The second editor then lists
        // only Saved, which shows that an unchanged server list makes it use the cached reply.
        Utils.saveValue(first, "StickerJsonResponce", "{\"category\":[{\"name\":\"Saved\",\"preview\":\"\",\"sub_category\":[]}]}");
        PhotoShapeBaseActivity second = open(PhotoShapeBaseActivity.class, editIntent(PhotoShapeBaseActivity.class));
        assertEquals(Arrays.asList("Saved"), stickerNames(second));
    }

    @Test
    public void resetBringsTheAdjustmentsBackToNeutral() throws Exception {
        PhotoAdjustBaseActivity ed = open(PhotoAdjustBaseActivity.class, editIntent(PhotoAdjustBaseActivity.class));
        tapMenu(ed, "Vignette");
        // Vignette is neutral at 0; Blue is neutral at 50.
        assertEquals(0, bar(ed).getProgress());
        slide(ed, 100);
        tapMenu(ed, "Blue");
        slide(ed, 0);
        tapMenu(ed, "Vignette");
        assertEquals(100, bar(ed).getProgress());

        ed.findViewById(R.id.action_reset).performClick();
        idle();
        // Reset closes the operations panel and restores every adjustment, whether or not it was
        // open.
        assertEquals(0, panel(ed).getChildCount());
        tapMenu(ed, "Vignette");
        assertEquals(0, bar(ed).getProgress());
        tapMenu(ed, "Blue");
        assertEquals(50, bar(ed).getProgress());
    }
}
