/*
 * Robolectric tests of the saved-photo gallery and the full-screen viewer. They cover opening the
 * viewer at a tapped or just-saved photo, paging and sharing, deleting after a confirm, and
 * handing the shown photo to each editor. Before each test, three JPEGs and one text file are
 * written to the app's root folder with distinct modification times. saved holds the photos newest
 * first, so saved[i] is expected at position i in both gallery and viewer. The editor round trip
 * borrows the frame-drawing helper from CameraJobsTest.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoAdjustBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThread.class)
public class GalleryJobsTest {
    /** Saved photos, newest first as the gallery lists them. */
    private File[] saved;

    @Before
    public void threeSavedPhotos() throws Exception {
        // The folder may not exist yet in a fresh test environment, so it is created first.
        File root = CameraJobsTest.rootFolder();
        root.mkdirs();
        String[] names = {"20240101_000000000.jpg", "20240301_000000000.jpg", "20240201_000000000.jpg"};
        long[] times = {1000000L, 3000000L, 2000000L};
        for (int i = 0; i < names.length; i++) {
            File f = new File(root, names[i]);
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff336699);
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The times (1,000,000, 3,000,000 and 2,000,000 ms) make the newest-first order
            // names[1], names[2], names[0], which is the order saved holds.
            f.setLastModified(times[i]);
        }
        // An empty non-image file in the same folder, which must stay out of the gallery's count
        // of three.
        new File(root, "notes.txt").createNewFile();
        saved = new File[]{new File(root, names[1]), new File(root, names[2]), new File(root, names[0])};
    }

    private static PhotoActivity viewer(int position) {
        Intent intent = new Intent().putExtra("INTENT_POSITION", position);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    /**
     * Returns the next activity the click started for a result. Reading intent from it throws
     * NullPointerException when nothing was started.
     */
    private static IntentForResult tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void galleryTapOpensTheViewerAtThatPhoto() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.photo_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks item 1 through its own adapter view. The viewer must open at that position, must
        // not be flagged as after an edit, and the gallery must finish.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("INTENT_POSITION", -1));
        assertFalse(next.getBooleanExtra("INTENT_IS_AFTER_EDIT", true));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryOpenedOnAShotShowsItInTheViewer() {
        // Given a file, the gallery looks up its position (1, newest first), forwards straight to
        // the viewer marked as after an edit, and finishes.
        Intent shot = new Intent().putExtra("INTENT_FILE", new File(CameraJobsTest.rootFolder(), "20240201_000000000.jpg"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shot).setup().get();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("INTENT_POSITION", -1));
        assertTrue(next.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));
        assertTrue(gallery.isFinishing());
        assertEquals(saved[1], viewerFile(Robolectric.buildActivity(PhotoActivity.class, next).setup().get()));
    }

    @Test
    public void galleryCameraButtonOpensTheCameraThatCameraClassNames() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Intent camera = tap(gallery, R.id.btn_gallery_camera).intent;
        assertEquals(MirrorCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    /** The file the viewer's buttons act on: the share button's stream. */
    private static File viewerFile(PhotoActivity viewer) {
        // Unwraps the chooser's inner intent and turns its file uri back into a File. This throws
        // if the click started nothing.
        Intent share = tap(viewer, R.id.btn_share).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void viewerPagesThroughThePhotosAndSharesTheOneShown() {
        PhotoActivity viewer = viewer(2);
        ViewPager pager = viewer.findViewById(R.id.photos_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The page is changed before sharing, so the shared file follows the page shown and not
        // the starting position.
        pager.setCurrentItem(0);
        Intent chooser = tap(viewer, R.id.btn_share).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(viewer.getString(R.string.instagram_tag), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void viewerDeletesThePhotoOnlyAfterTheConfirm() {
        PhotoActivity viewer = viewer(1);
        viewer.findViewById(R.id.btn_delete).performClick();
        // The negative button must leave the file in place and the viewer open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved[1].exists());
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.btn_delete).performClick();
        // The positive button deletes only the shown photo and then closes the viewer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[1].exists());
        assertTrue(saved[0].exists() && saved[2].exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerEditsInTheMirrorEditorAndComesBackToTheUpdatedPage() {
        PhotoActivity viewer = viewer(1);
        IntentForResult edit = tap(viewer, R.id.btn_edit);
        assertEquals(MirrorEditorActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Every editor opened from the viewer uses request code 1 and gets the shown file both as
        // input and as output.
        assertEquals(1, edit.requestCode);
        assertEquals(saved[1], edit.intent.getSerializableExtra("INTENT_FILE"));
        assertArrayEquals(new File[]{saved[1]}, (File[]) edit.intent.getSerializableExtra("INTENT_FILES"));
        assertTrue(edit.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));

        // The modification time before the edit; the save must move it forward.
        long before = saved[1].lastModified();
        MirrorEditorActivity editor = Robolectric.buildActivity(MirrorEditorActivity.class, edit.intent).setup().get();
        // Two frames bring the surface up; the frame after Done performs the capture.
        CameraJobsTest.draw(editor);
        CameraJobsTest.draw(editor);
        editor.findViewById(R.id.action_done).performClick();
        CameraJobsTest.draw(editor);
        assertTrue(editor.isFinishing());
        assertTrue("the photo is overwritten with the edit", saved[1].lastModified() > before);

        // Passing the editor's result back must leave the pager on page 1, showing the same file.
        shadowOf(viewer).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photos_pager)).getCurrentItem());
        assertEquals(saved[1], viewerFile(viewer));
    }

    @Test
    public void viewerOpensTheShapeAndAdjustEditorsOnThePhoto() {
        PhotoActivity viewer = viewer(2);
        Class<?>[] editors = {PhotoShapeBaseActivity.class, PhotoAdjustBaseActivity.class};
        int[] buttons = {R.id.btn_shape_edit, R.id.btn_adjust};
        // editors and buttons are paired by index.
        for (int i = 0; i < buttons.length; i++) {
            IntentForResult edit = tap(viewer, buttons[i]);
            assertEquals(editors[i].getName(), edit.intent.getComponent().getClassName());
            assertEquals(1, edit.requestCode);
            assertEquals(saved[2], edit.intent.getSerializableExtra("INTENT_FILE"));
            assertArrayEquals(new File[]{saved[2]}, (File[]) edit.intent.getSerializableExtra("INTENT_FILES"));
            assertTrue(edit.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        }
    }

    @Test
    public void viewerButtonsDoNothingWithoutPhotos() {
        // With every photo gone, the viewer opens empty.
        for (File f : saved) f.delete();
        PhotoActivity viewer = viewer(0);
        for (int id : new int[]{R.id.btn_share, R.id.btn_delete, R.id.btn_edit, R.id.btn_shape_edit, R.id.btn_adjust}) {
            viewer.findViewById(id).performClick();
        }
        // None of the buttons starts an activity or shows a confirm dialog.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
