/*
 * Drives the camera activities under Robolectric with a shadowed GL thread, checking captures,
 * saved files and the choices each camera keeps in CfManager's preferences. open builds a camera
 * and draws two frames so the preview is ready. A capture completes only on a later draw, so every
 * tap on the capture button is followed by draw. The panel helpers find whatever grid, strip or
 * list the last button put into operations_ll, and settings are reached through the camera's
 * settings button and toggled by preference key.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSelfieActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBlenderActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageSActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraShapeActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThread.class)
public class CameraJobsTest {

    /**
     * Shots are expected in a folder named after the app inside the public Pictures directory.
     */
    static File rootFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * Searches depth first, checking v itself and then its children in order. It returns the first
     * view that is an instance of c, or null if there is none.
     */
    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Starts the camera and draws its first frames: the preview is ready to shoot. */
    static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // Two frames are drawn before returning, so the preview is ready to shoot.
        A cam = Robolectric.buildActivity(cls, intent).setup().get();
        draw(cam);
        draw(cam);
        return cam;
    }

    /**
     * Renders one 300×300 frame on the first GLSurfaceView under the content view, then idles the
     * main looper so follow-up UI work runs before any assertion.
     */
    static void draw(Activity cam) {
        ShadowGLThread.drawFrame(find(cam.findViewById(android.R.id.content), GLSurfaceView.class), 300, 300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The items of the open grid or strip. */
    static ViewGroup items(Activity a) {
        // A panel is either a GridLayout or a HorizontalScrollView whose first child holds the
        // items. The grid is tried first.
        View ops = a.findViewById(R.id.operations_ll);
        GridLayout grid = find(ops, GridLayout.class);
        return grid != null ? grid : (ViewGroup) find(ops, HorizontalScrollView.class).getChildAt(0);
    }

    /**
     * Returns the index of the first item whose background colour equals gallery_color, or -1 if
     * none matches. Every item's background must be a ColorDrawable, or the cast fails.
     */
    static int marked(Activity a) {
        ViewGroup items = items(a);
        int selected = a.getResources().getColor(R.color.gallery_color);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((ColorDrawable) items.getChildAt(i).getBackground()).getColor() == selected) return i;
        }
        return -1;
    }

    static ListView configList(Activity a) {
        return find(a.findViewById(R.id.operations_ll), ListView.class);
    }

    /**
     * Builds the row view from the adapter and passes it as the clicked view, so click handlers
     * that read the view get a real one.
     */
    static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the intent targets GalleryActivity and returns its INTENT_FILE, which is null
     * when the gallery opens without a shot.
     */
    static File shotFile(Intent gallery) {
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        return (File) gallery.getSerializableExtra("INTENT_FILE");
    }

    /**
     * Reads an int preference through the CfManager singleton. Tests pass -1 as the default, so an
     * unset key shows as -1.
     */
    static int pref(String key, int def) {
        return CfManager.getInstantce().getPrefValue(key, def);
    }

    @Test
    public void mirrorCaptureSavesInTheRootFolderAndOpensTheGalleryOnIt() {
        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);
        tap(cam, R.id.camera_capture_ib);
        // The capture completes on this next frame. The gallery is then started on a non-empty jpg
        // in the root folder, and the mirror camera finishes.
        draw(cam);
        File shot = shotFile(shadowOf(cam).getNextStartedActivity());
        assertEquals(rootFolder(), shot.getParentFile());
        // The name must be eight digits, an underscore, nine digits and .jpg.
        assertTrue(shot.getName(), shot.getName().matches("\\d{8}_\\d{9}\\.jpg"));
        assertTrue(shot.length() > 0);
        assertTrue(cam.isFinishing());
    }

    @Test
    public void mirrorGridAndHalfEffectChoicesAreKeptForTheNextCamera() {
        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);
        tap(cam, R.id.camera_r1_btn);
        // The layout panel has 22 entries with index 1 marked at first, and picking index 5 moves
        // the mark.
        assertEquals(22, items(cam).getChildCount());
        assertEquals(1, marked(cam));
        items(cam).getChildAt(5).performClick();
        assertEquals(5, marked(cam));
        tap(cam, R.id.camera_effect_btn);
        assertEquals(28, items(cam).getChildCount());
        // The effect panel holds 28 entries plus a half-effect check box that starts checked.
        CheckBox half = find(cam.findViewById(R.id.operations_ll), CheckBox.class);
        assertTrue(half.isChecked());
        half.performClick();

        // A second camera reads the same CfManager preferences, so layout 5 and the unchecked box
        // carry over to it.
        MirrorCameraActivity next = open(MirrorCameraActivity.class, null);
        tap(next, R.id.camera_r1_btn);
        assertEquals(5, marked(next));
        tap(next, R.id.camera_effect_btn);
        assertFalse(find(next.findViewById(R.id.operations_ll), CheckBox.class).isChecked());
    }

    @Test
    public void effectAndFrameChoicesAreMarkedAndRandomRerollsTheFrame() {
        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);
        tap(cam, R.id.camera_frame_btn);
        // The frame panel marks index 0 at first. Picking a frame or an effect writes
        // PREF_FRAME_ID or PREF_EFFECT_ID at once, and reopening the frame panel marks the stored
        // frame.
        assertEquals(0, marked(cam));
        items(cam).getChildAt(3).performClick();
        assertEquals(3, pref("PREF_FRAME_ID", -1));
        tap(cam, R.id.camera_effect_btn);
        items(cam).getChildAt(2).performClick();
        assertEquals(2, pref("PREF_EFFECT_ID", -1));
        tap(cam, R.id.camera_frame_btn);
        assertEquals(3, marked(cam));

        // Resetting the frame to -1 first shows that random stores a new frame of 0 or above.
        // Random also empties operations_ll.
        CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", -1);
        tap(cam, R.id.camera_random_btn);
        assertEquals("random closes the open panel", 0, ((ViewGroup) cam.findViewById(R.id.operations_ll)).getChildCount());
        assertTrue(pref("PREF_FRAME_ID", -1) >= 0);
    }

    @Test
    public void flashTimerAndResolutionListsSetTheCamera() {
        // Camera 0's parameters are shadowed before the activity opens, so the flash list offers
        // off, auto and torch, and position 1 is auto.
        Camera.Parameters params = Camera.open(0).getParameters();
        shadowOf(params).setSupportedFlashModes("off", "auto", "torch");
        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);

        tap(cam, R.id.flash_mode_btn);
        choose(configList(cam), 1);
        assertEquals("auto", CfManager.getInstantce().getCameraFlashMode());
        // The chosen flash mode is stored in CfManager, set on the live camera's parameters and
        // shown as the button icon, and the list then closes.
        assertEquals("auto", cam.getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.btn_flash_auto,
                shadowOf(((ImageButton) cam.findViewById(R.id.flash_mode_btn)).getDrawable()).getCreatedFromResId());
        assertNull("the list closes", configList(cam));

        tap(cam, R.id.self_timer_btn);
        // The timer list starts at position 0. Choosing position 1 stores 3 and sets the matching
        // icon.
        assertEquals(0, configList(cam).getCheckedItemPosition());
        choose(configList(cam), 1);
        assertEquals(3, CfManager.getInstantce().getCameraSelfTimer());
        assertEquals(R.drawable.btn_timer_on3,
                shadowOf(((ImageButton) cam.findViewById(R.id.self_timer_btn)).getDrawable()).getCreatedFromResId());

        tap(cam, R.id.camera_resolution_btn);
        // Resolution starts at index 1. Choosing 3 stores 3 and resizes the preview to a
        // width-to-height ratio of 0.75, as in 300×400, and this list stays open.
        assertEquals(1, configList(cam).getCheckedItemPosition());
        choose(configList(cam), 3);
        assertEquals(3, pref("PREF_RESOLUTION_INDEX", -1));
        ViewGroup.LayoutParams size = find(cam.findViewById(R.id.preview_rl), GLSurfaceView.class).getLayoutParams();
        assertEquals(0.75f, size.width / (float) size.height, 0.01f);
        assertTrue("the resolution list stays open", configList(cam) != null);
    }

    @Test
    public void switchOpensTheOtherCameraAndKeepsIt() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A back camera at id 0 and a front camera at id 1 make the switch button visible.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);
        Camera first = cam.getCamera();
        assertEquals(View.VISIBLE, cam.findViewById(R.id.camera_switch_btn).getVisibility());
        tap(cam, R.id.camera_switch_btn);
        // Switching releases the old camera, opens id 1 and stores 1 in CfManager, so a newly
        // opened camera also uses id 1.
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, CfManager.getInstantce().getCameraId());

        open(MirrorCameraActivity.class, null);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void settingsButtonsOpenTheSettingsInTheCamerasMode() {
        Activity[] cams = {open(MirrorCameraActivity.class, null), open(CameraBaseActivity.class, null),
                open(CameraCollageActivity.class, null)};
        // The mirror and base cameras send mode 1 to the settings, and the collage camera sends
        // mode 2.
        int[] modes = {1, 1, 2};
        for (int i = 0; i < cams.length; i++) {
            tap(cams[i], R.id.camera_settings_btn);
            Intent settings = shadowOf(cams[i]).getNextStartedActivity();
            assertTrue(settings.getComponent().getClassName().endsWith(".CameraSettingsActivity"));
            assertEquals(modes[i], settings.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
        }
    }

    @Test
    public void galleryButtonsOpenTheGallery() {
        Activity[] cams = {open(MirrorCameraActivity.class, null), open(CameraBaseActivity.class, null),
                open(CameraBlenderActivity.class, null), open(CameraShapeActivity.class, null),
                open(CameraCollageActivity.class, null)};
        for (Activity cam : cams) {
            tap(cam, R.id.btn_gallery);
            // Each camera's gallery button opens GalleryActivity with no INTENT_FILE.
            assertNull(shotFile(shadowOf(cam).getNextStartedActivity()));
        }
    }

    @Test
    public void imageCaptureRequestIsAnsweredWithTheFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "asked.jpg");
        // A capture request whose output is a file in the app's external files directory is
        // written to that file. The activity then finishes with RESULT_OK and the target as
        // INTENT_FILE, and starts no gallery.
        Intent ask = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        CameraBaseActivity cam = open(CameraBaseActivity.class, ask);
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        assertTrue(cam.isFinishing());
        assertNull(shadowOf(cam).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        assertEquals(target, shadowOf(cam).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(target.length() > 0);
    }

    @Test
    public void imageCaptureRefusesAPathInTheAppDataAndCopiesIntoAContentUri() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An output path in the app's private files directory is not written. The shot goes to the
        // root folder instead, and that file is returned.
        File inside = new File(app.getFilesDir(), "private.jpg");
        CameraBaseActivity cam = open(CameraBaseActivity.class,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(inside)));
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        assertFalse(inside.exists());
        assertEquals(rootFolder(), ((File) shadowOf(cam).getResultIntent().getSerializableExtra("INTENT_FILE")).getParentFile());

        Uri uri = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The shadow resolver captures whatever is written to this content URI, and those bytes
        // must equal the saved shot.
        shadowOf(app.getContentResolver()).registerOutputStream(uri, copy);
        cam = open(CameraBaseActivity.class, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri));
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        File shot = (File) shadowOf(cam).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertArrayEquals(Files.readAllBytes(shot.toPath()), copy.toByteArray());

        cam = open(CameraBaseActivity.class, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // A capture request, here one without EXTRA_OUTPUT, leaves the layout button INVISIBLE.
        assertEquals(View.INVISIBLE, cam.findViewById(R.id.camera_r1_btn).getVisibility());
    }

    @Test
    public void blenderCameraChoosesAmongNineLayoutsAndKeepsTheChoice() {
        CameraBlenderActivity cam = open(CameraBlenderActivity.class, null);
        tap(cam, R.id.camera_r1_btn);
        // The blender camera offers nine layouts with index 1 marked at first. Index 4 is stored
        // as PREF_BLENDER_ID and is marked again in the next camera.
        assertEquals(9, items(cam).getChildCount());
        assertEquals(1, marked(cam));
        items(cam).getChildAt(4).performClick();
        assertEquals(4, pref("PREF_BLENDER_ID", -1));

        CameraBlenderActivity next = open(CameraBlenderActivity.class, null);
        tap(next, R.id.camera_r1_btn);
        assertEquals(4, marked(next));
    }

    @Test
    public void shapeCameraKeepsTheShapeAsTypeAndIndex() {
        CameraShapeActivity cam = open(CameraShapeActivity.class, null);
        tap(cam, R.id.camera_r1_btn);
        // The shape camera offers 50 shapes with index 0 marked. The stored value for item 23 is
        // 2003, not 23, and the next camera maps 2003 back to item 23.
        assertEquals(50, items(cam).getChildCount());
        assertEquals(0, marked(cam));
        items(cam).getChildAt(23).performClick();
        assertEquals("third kind, fourth shape", 2003, pref("PREF_SHAPE_ID", -1));

        CameraShapeActivity next = open(CameraShapeActivity.class, null);
        tap(next, R.id.camera_r1_btn);
        assertEquals(23, marked(next));
    }

    @Test
    public void gridCollageCameraShootsACellPerFrameAndSavesWhenAllAreFilled() {
        CameraCollageActivity cam = open(CameraCollageActivity.class, null);
        tap(cam, R.id.camera_r1_btn);
        // The grid collage camera offers 63 layouts, and item 21 is stored as
        // PREF_COLLAGE_CAMERA_GRID_ID.
        assertEquals(63, items(cam).getChildCount());
        items(cam).getChildAt(21).performClick(); // two rows of two
        assertEquals(21, pref("PREF_COLLAGE_CAMERA_GRID_ID", -1));
        tap(cam, R.id.camera_capture_ib);
        // A single tap shoots all four cells, one per frame. The first three frames start nothing,
        // and the fourth saves the collage and opens the gallery.
        for (int cell = 0; cell < 3; cell++) {
            draw(cam);
            assertNull("cell " + cell, shadowOf(cam).getNextStartedActivity());
        }
        draw(cam);
        File shot = shotFile(shadowOf(cam).getNextStartedActivity());
        assertTrue(shot.length() > 0);
    }

    @Test
    public void gridCollageBorderMenuSetsWidthRadiusColourAndPattern() {
        CameraCollageActivity cam = open(CameraCollageActivity.class, null);
        tap(cam, R.id.camera_frame_btn);
        // The border menu has four entries, used below as positions 0 to 3.
        assertEquals(4, configList(cam).getCount());
        choose(configList(cam), 0);
        SeekBar width = find(cam.findViewById(R.id.operations_ll), SeekBar.class);
        // Width starts at 10, and progress 50 stores 0.1, so the value is progress / 500. Radius
        // follows the same rule: 25 / 500 = 0.05.
        assertEquals(10, width.getProgress());
        shadowOf(width).getOnSeekBarChangeListener().onProgressChanged(width, 50, true);
        assertEquals(0.1f, CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0f), 1e-6);

        tap(cam, R.id.camera_frame_btn);
        choose(configList(cam), 1);
        SeekBar radius = find(cam.findViewById(R.id.operations_ll), SeekBar.class);
        shadowOf(radius).getOnSeekBarChangeListener().onProgressChanged(radius, 25, true);
        assertEquals(0.05f, CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0f), 1e-6);

        tap(cam, R.id.camera_frame_btn);
        choose(configList(cam), 3);
        items(cam).getChildAt(2).performClick();
        // Entry 3 shows selectable items, and picking the third stores its value as
        // PREF_COLLAGE_CAMERA_BG_COLOR.
        assertEquals(0x01000002, pref("PREF_COLLAGE_CAMERA_BG_COLOR", -1));

        tap(cam, R.id.camera_frame_btn);
        choose(configList(cam), 2);
        // Entry 2 opens a dialog, and confirming it with the positive button stores 0xffffff in
        // the same preference.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xffffff, pref("PREF_COLLAGE_CAMERA_BG_COLOR", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void curveCollageCameraShootsEachPartThenOpensTheGallery() {
        CameraCollageSActivity cam = open(CameraCollageSActivity.class, null);
        tap(cam, R.id.camera_r1_btn);
        // The curve collage camera offers 64 layouts. After the tap, the first frame starts
        // nothing; by the third the collage is saved and the gallery started.
        assertEquals(64, items(cam).getChildCount());
        items(cam).getChildAt(8).performClick(); // two parts
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        assertNull(shadowOf(cam).getNextStartedActivity());
        draw(cam);
        draw(cam);
        File shot = shotFile(shadowOf(cam).getNextStartedActivity());
        assertTrue(shot.length() > 0);
        assertFalse("the camera stays for the next collage", cam.isFinishing());
    }

    @Test
    public void selfieCameraStartsFromTheLauncherSavesAndOpensTheGallery() {
        Context app = RuntimeEnvironment.getApplication();
        // Looks up CameraSelfieActivity among this package's launcher activities and starts it
        // with that launcher intent, so it must be declared as a launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent start = null;
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (r.activityInfo.name.equals(CameraSelfieActivity.class.getName())) start = new Intent(main).setClassName(app, r.activityInfo.name);
        }
        assertNotNull(start);
        CameraSelfieActivity cam = open(CameraSelfieActivity.class, start);
        assertFalse("nothing answers Gallery", cam.findViewById(R.id.btn_gallery).isShown());
        assertFalse("nothing answers Layout", cam.findViewById(R.id.camera_r1_btn).isShown());
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        Intent gallery = shadowOf(cam).getNextStartedActivity();
        // The selfie camera opens the corephoto GalleryActivity, not the photolib one that
        // shotFile expects.
        assertEquals(brimebex.future.photo.editor.mirrorphoto.corephoto.GalleryActivity.class.getName(),
                gallery.getComponent().getClassName());
        assertTrue(((File) gallery.getSerializableExtra("INTENT_FILE")).length() > 0);
    }

    /** Opens the settings the camera's settings button asks for. */
    static PreferenceActivity settingsOf(Activity cam) {
        // The settings intent from the camera is built into a real CameraSettingsActivity so its
        // preferences can be clicked.
        tap(cam, R.id.camera_settings_btn);
        return Robolectric.buildActivity(CameraSettingsActivity.class, shadowOf(cam).getNextStartedActivity()).setup().get();
    }

    /**
     * Scans the adapter items for the Preference with this key and clicks its row. It fails if the
     * key is not shown.
     */
    static void toggle(PreferenceActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                choose(list, i);
                return;
            }
        }
        throw new AssertionError(key + " not shown");
    }

    @Test
    public void showAfterCaptureOffKeepsTheCameraForTheNextShot() throws Exception {
        PreferenceActivity settings = settingsOf(open(MirrorCameraActivity.class, null));
        // The mirror camera's settings show neither the capture-count option nor the random-effect
        // option.
        assertNull(settings.findPreference("PREF_CAPTURE_N"));
        assertNull(settings.findPreference("PREF_RANDOM_EFFECT"));
        // Toggling show-after-capture turns it off, so shots neither open the gallery nor finish
        // the camera.
        toggle(settings, "PREF_SHOW_AFTER_CAPTURE");

        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        // The 5 ms pause comes before the second shot, and the root folder must then hold two
        // files.
        Thread.sleep(5);
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        assertFalse(cam.isFinishing());
        assertNull(shadowOf(cam).getNextStartedActivity());
        assertEquals(2, rootFolder().listFiles().length);
    }

    @Test
    public void captureNOffShootsOneCollageCellPerTap() {
        PreferenceActivity settings = settingsOf(open(CameraCollageActivity.class, null));
        // In the collage settings, turning capture-N off disables the random-effect option.
        assertTrue(settings.findPreference("PREF_RANDOM_EFFECT").isEnabled());
        toggle(settings, "PREF_CAPTURE_N");
        assertFalse(settings.findPreference("PREF_RANDOM_EFFECT").isEnabled());

        CameraCollageActivity cam = open(CameraCollageActivity.class, null);
        tap(cam, R.id.camera_r1_btn);
        // With capture-N off, one tap fills one of the two cells. Two frames after the first tap
        // still open nothing, and the second tap completes the collage.
        items(cam).getChildAt(1).performClick(); // two cells
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        draw(cam);
        assertNull("one cell per tap", shadowOf(cam).getNextStartedActivity());
        tap(cam, R.id.camera_capture_ib);
        draw(cam);
        assertTrue(shotFile(shadowOf(cam).getNextStartedActivity()).length() > 0);
    }

    @Test
    public void shakeRollsNewOperationsOnlyWhileShakeRandomIsOn() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the shadow sensor manager before the camera opens, so the
        // camera can receive its events.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MirrorCameraActivity cam = open(MirrorCameraActivity.class, null);
        CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", -1);
        // Gravity alone on z leaves the frame unset. A reading of 12 on x counts as a shake and
        // stores a new frame.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        assertEquals("at rest", -1, pref("PREF_FRAME_ID", -1));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{12f, 0f, 9.8f}).build());
        assertNotEquals(-1, pref("PREF_FRAME_ID", -1));

        // With shake-random toggled off, even 30 on y stores no new frame.
        toggle(settingsOf(cam), "PREF_SHAKE_RANDOM");
        CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", -1);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 30f, 9.8f}).build());
        assertEquals(-1, pref("PREF_FRAME_ID", -1));
    }
}
