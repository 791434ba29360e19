/*
 * Robolectric tests for the two home hubs, MainActivity and HomeBaseActivity: they tap buttons,
 * feed results back, and check which screen starts and with which extras. tap is the base step: it
 * clicks a view and takes the one start it caused. opens checks the class and request code of that
 * start, and pick answers a gallery chooser with a file. editsInto checks the editor's input and
 * output files. collage runs a real MultiPhotoPickerActivity over the fake media provider from
 * MultiPhotoPickerActivityTest and passes its result back to the hub.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivityTest;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBlenderActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraShapeActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.HomeBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.Photo2ContainerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageFBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.TemplateActivity;

@RunWith(RobolectricTestRunner.class)
public class MirrorHubJobsTest {

    /**
     * Clicks the view and returns the first start recorded since the last clear; a plain
     * startActivity also shows up here, since Activity.startActivity forwards with request code
     * -1.
     */
    private static IntentForResult tap(Activity hub, int id) {
        hub.findViewById(id).performClick();
        IntentForResult next = shadowOf(hub).getNextStartedActivityForResult();
        // Clearing the queue means a later getNextStartedActivity sees only starts made after this
        // tap, such as the editor opened by a result.
        shadowOf(hub).clearNextStartedActivities();
        return next;
    }

    /**
     * A request code of -1 means the hub used a plain start and expects no result; 101 marks
     * screens whose result the hub handles.
     */
    private static void opens(Activity hub, int id, Class<?> screen, int requestCode) {
        IntentForResult next = tap(hub, id);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
    }

    /** Taps the button, answers the photo pick with the file and returns the editor started on it. */
    private static Intent pick(Activity hub, int id, File photo) {
        IntentForResult chooser = tap(hub, id);
        // The tap starts a chooser, so the real GET_CONTENT request is wrapped inside it as
        // EXTRA_INTENT.
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        // The result is matched to the hub's request through the chooser intent, so it reaches the
        // hub's onActivityResult with the request code of this button.
        shadowOf(hub).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The editor is a plain start, so it is read with getNextStartedActivity, not the
        // for-result queue.
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The editor gets the photo as its one input and a new <timestamp>.jpg in the root folder as output. */
    private static void editsInto(Intent editor, Class<?> screen, File photo) {
        assertEquals(screen.getName(), editor.getComponent().getClassName());
        assertArrayEquals(new File[]{photo}, (File[]) editor.getSerializableExtra("INTENT_FILES"));
        File out = (File) editor.getSerializableExtra("INTENT_FILE");
        // The output must sit directly in the folder that CameraJobsTest.rootFolder() reports, not
        // in a subfolder.
        assertEquals(CameraJobsTest.rootFolder(), out.getParentFile());
        // The name must be eight digits, an underscore, nine digits and .jpg; the name is passed
        // as the failure message so a mismatch shows it.
        assertTrue(out.getName(), out.getName().matches("\\d{8}_\\d{9}\\.jpg"));
    }

    /** Runs the picker the hub started, picks photos 2 and 0, presses the given OK and hands the result back. */
    private static Intent collage(Activity hub, int okButton) {
        // Registers the fake store under authority "media" before the picker starts, so its query
        // returns the three fixed paths a, b and c.
        Robolectric.buildContentProvider(MultiPhotoPickerActivityTest.Media.class).create("media");
        IntentForResult request = tap(hub, R.id.btn_grid_collage);
        assertEquals(MultiPhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class, request.intent).setup().get();
        GridView grid = picker.findViewById(R.id.picker_gv);
        // Picks positions 2 and then 0 by building a fresh cell view for each and using the
        // position as its id.
        for (int p : new int[]{2, 0}) grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        picker.findViewById(okButton).performClick();
        // Forwards the picker's own result code and intent, as if the picker had finished and
        // returned to the hub.
        shadowOf(hub).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(hub).getNextStartedActivity();
        // The hub must keep the pick order, c before a, and turn the path strings into Files.
        assertArrayEquals(new File[]{new File("/sdcard/DCIM/c.jpg"), new File("/sdcard/DCIM/a.jpg")},
                (File[]) editor.getSerializableExtra("INTENT_FILES"));
        return editor;
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the camera screens for a result (101) and the shape camera, the
        // editors and the gallery as plain starts.
        opens(hub, R.id.btn_camera, MirrorCameraActivity.class, 101);
        opens(hub, R.id.btn_shape_camera, CameraShapeActivity.class, -1);
        opens(hub, R.id.btn_blender_camera, CameraBlenderActivity.class, 101);
        opens(hub, R.id.btn_collage_camera, CameraCollageActivity.class, 101);
        opens(hub, R.id.btn_blender_editor, Photo2ContainerActivity.class, -1);
        opens(hub, R.id.btn_template, TemplateActivity.class, -1);
        opens(hub, R.id.btn_local_gallery, GalleryActivity.class, -1);

        assertEquals(Uri.parse("market://details?id=brimebex.future.photo.editor"), tap(hub, R.id.btn_rate).intent.getData());
        // Contact and share go through choosers, so the mail and send intents are read from
        // EXTRA_INTENT.
        Intent mail = tap(hub, R.id.btn_contact).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        Intent share = tap(hub, R.id.btn_share).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=brimebex.future.photo.editor"));

        // The gift button only shows a popup menu; choosing its more-apps item is what starts an
        // activity.
        tap(hub, R.id.bt_home_gift);
        PopupMenu gift = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(gift).isShowing());
        gift.getMenu().performIdentifierAction(R.id.btn_more_apps, 0);
        // tap cleared the queue before the menu action, so this reads the start made by the menu
        // item.
        assertTrue(shadowOf(hub).getNextStartedActivity().getData().toString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void galleryPickOpensTheMirrorEditorOnThePhoto() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        File photo = File.createTempFile("pick", ".jpg");
        editsInto(pick(hub, R.id.btn_gallery, photo), MirrorEditorActivity.class, photo);
    }

    @Test
    public void shapeEditorPickSurvivesTheHubBeingRecreated() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The chooser is started on the first instance; the result is delivered to the recreated
        // one.
        IntentForResult chooser = tap(c.get(), R.id.btn_shape_editor);
        MainActivity hub = c.recreate().get();
        File photo = File.createTempFile("pick", ".jpg");
        // The test passes only if the new instance still knows that a shape-editor pick was
        // pending, since the tap happened before recreation.
        shadowOf(hub).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        editsInto(shadowOf(hub).getNextStartedActivity(), PhotoShapeBaseActivity.class, photo);
    }

    @Test
    public void gridCollagePicksOpenTheCollageEditor() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PhotoCollageBaseActivity.class.getName(),
                collage(hub, R.id.btn_picker_ok).getComponent().getClassName());
    }

    @Test
    public void sharedImageOpensTheMirrorEditor() throws Exception {
        File photo = File.createTempFile("shared", ".jpg");
        Intent send = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(photo), "image/jpeg");
        // No tap is needed: the hub reads a shared image from its start intent during setup.
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        editsInto(shadowOf(hub).getNextStartedActivity(), MirrorEditorActivity.class, photo);
    }

    @Test
    public void sharedImageIsReadFromTheClipAndTheMediaStore() {
        // A sender's EXTRA_STREAM reaches the activity as the intent's clip; the media store names its file
        Robolectric.buildContentProvider(MultiPhotoPickerActivityTest.Media.class).create("media");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        // The clip holds a content Uri served by the fake store; its first row's DATA path, a.jpg,
        // is the file the editor must get.
        send.setClipData(ClipData.newRawUri(null, Uri.parse("content://media/external/images/media/7")));
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        editsInto(shadowOf(hub).getNextStartedActivity(), MirrorEditorActivity.class, new File("/sdcard/DCIM/a.jpg"));
    }

    @Test
    public void nothingOpensForAnUnreadableShareOrAnEmptyResult() {
        // No provider answers the nowhere authority, so the share cannot be read and nothing is
        // started.
        Intent send = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.parse("content://nowhere/1"), "image/jpeg");
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        assertNull(shadowOf(hub).getNextStartedActivity());

        IntentForResult chooser = tap(hub, R.id.btn_gallery);
        // Three bad results in a row: a cancel, an unreadable Uri, and an OK with no data; only
        // the last one's toast is checked, and none of them may start the editor.
        shadowOf(hub).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(hub).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/2")));
        shadowOf(hub).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Error: Uri is empty, Please email us to fix it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        IntentForResult picker = tap(hub, R.id.btn_grid_collage);
        // An empty path array from the picker must not open a collage editor.
        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", new String[0]));
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void studioHubRoutesToItsOwnScreens() throws Exception {
        HomeBaseActivity hub = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        opens(hub, R.id.btn_camera, brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity.class, 101);
        // Unlike MainActivity, this hub starts the shape camera for a result.
        opens(hub, R.id.btn_shape_camera, CameraShapeActivity.class, 101);
        opens(hub, R.id.btn_local_gallery, GalleryActivity.class, -1);
        // before any pick, the camera's photo goes to the photo editor
        IntentForResult camera = tap(hub, R.id.btn_camera);
        File shot = File.createTempFile("shot", ".jpg");
        // The camera returns its photo in INTENT_FILE, and the hub hands that file on to the photo
        // editor.
        shadowOf(hub).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", shot));
        editsInto(shadowOf(hub).getNextStartedActivity(), PhotoEditorBaseActivity.class, shot);
        File photo = File.createTempFile("pick", ".jpg");
        editsInto(pick(hub, R.id.btn_gallery, photo), PhotoEditorBaseActivity.class, photo);
        // The same picked file is reused; only the button decides between the photo editor and the
        // shape editor.
        editsInto(pick(hub, R.id.btn_shape_editor, photo), PhotoShapeBaseActivity.class, photo);
    }

    @Test
    public void studioHubOpensTheFreeCollageFromThePickersFreeCollageOk() {
        HomeBaseActivity hub = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        // The OK button the picker was closed with decides the editor: free-collage OK opens the
        // free collage, and plain OK opens the grid collage.
        assertEquals(PhotoCollageFBaseActivity.class.getName(),
                collage(hub, R.id.btn_free_collage_ok).getComponent().getClassName());
        assertEquals(PhotoCollageBaseActivity.class.getName(),
                collage(hub, R.id.btn_picker_ok).getComponent().getClassName());
    }
}
