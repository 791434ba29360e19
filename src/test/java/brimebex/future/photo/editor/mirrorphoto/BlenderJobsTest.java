/*
 * Follows the two-photo blender path. The hub's blender button opens Photo2ContainerActivity,
 * whose picker must deliver two photos; either photo may pass through FiltersEditorBaseActivity
 * before PhotoBlenderBaseActivity blends them and saves. The helpers and the GL shadow come from
 * EditorJobsTest, and GL.lastShader() exposes the last shader text so a test can check what a menu
 * choice compiled.
 */
package brimebex.future.photo.editor.mirrorphoto;

import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.GL;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.editIntent;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.idle;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.items;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.menus;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.open;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.panel;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.photo;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.save;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.slide;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.surface;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.tapMenu;
import static brimebex.future.photo.editor.mirrorphoto.EditorJobsTest.tapOp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CmGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.FiltersEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.Photo2ContainerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoBlenderBaseActivity;

/**
 * The blender chain: home → two photos → an optional filter pass on each → blend → file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGLThread.class, GL.class})
public class BlenderJobsTest {
    // This instance exists only to run EditorJobsTest's per-test setup; its static helpers are
    // imported directly.
    private EditorJobsTest base = new EditorJobsTest();

    @Before
    public void fresh() throws Exception {
        base.fresh();
    }

    /** The home's blender button, and the picker answering with two photos. */
    static Photo2ContainerActivity container(File[] photos) throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both photos are written into the hub's cache and stored in the caller's array so later
        // asserts can compare against them.
        photos[0] = photo(hub.getCacheDir(), "p1.png");
        photos[1] = photo(hub.getCacheDir(), "p2.png");
        hub.findViewById(R.id.btn_blender_editor).performClick();
        Photo2ContainerActivity box = Robolectric.buildActivity(Photo2ContainerActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Intent picker = shadowOf(box).getNextStartedActivity();
        // The container asks for at least two photos, and the answer supplies exactly two paths,
        // one for each slot.
        assertEquals(2, picker.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        shadowOf(box).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{photos[0].getPath(), photos[1].getPath()}));
        return box;
    }

    @Test
    public void blendTwoPhotosAfterAFilterPass() throws Exception {
        File[] photos = new File[2];
        Photo2ContainerActivity box = container(photos);
        // Tapping the first photo opens the filter editor on it. The editor's INTENT_FILE names
        // where the filtered copy is written.
        box.findViewById(R.id.photo1_iv).performClick();
        Intent filter = shadowOf(box).getNextStartedActivity();
        FiltersEditorBaseActivity fe = open(FiltersEditorBaseActivity.class, filter);
        tapMenu(fe, "FX-3");
        save(fe);
        File filtered = (File) filter.getSerializableExtra("INTENT_FILE");
        assertTrue(filtered.length() > 0);
        assertTrue(fe.isFinishing());
        // Passing the editor's result code and intent back to the container is what replaces photo
        // 1 with the filtered file.
        shadowOf(box).receiveResult(filter, shadowOf(fe).getResultCode(), shadowOf(fe).getResultIntent());

        box.findViewById(R.id.btn_blend).performClick();
        Intent blend = shadowOf(box).getNextStartedActivity();
        // The blend receives the filtered file in the first slot and the untouched second photo in
        // the other.
        assertArrayEquals(new File[]{filtered, photos[1]}, (File[]) blend.getSerializableExtra("INTENT_FILES"));
        ActivityController<PhotoBlenderBaseActivity> c = Robolectric.buildActivity(PhotoBlenderBaseActivity.class, blend).setup();
        PhotoBlenderBaseActivity be = c.get();
        // Draws a frame, pauses and resumes, then draws again. The overlay's image1Path, read by
        // reflection afterwards, must still be the filtered file.
        ShadowGLThread.drawFrame(surface(be), 300, 300);
        c.pause().resume();
        ShadowGLThread.drawFrame(surface(be), 300, 300);
        Field kept = CmGLSV.class.getDeclaredField("curOverlay");
        Field first = BlenderOverlay.class.getDeclaredField("image1Path");
        kept.setAccessible(true);
        first.setAccessible(true);
        assertEquals(filtered.getAbsolutePath(), first.get(kept.get(surface(be))));
        tapMenu(be, "Blend");
        // Chooses the fourth blend at index 3 and moves Split to 30 before saving. The gallery
        // must then open on the same file the blender wrote.
        tapOp(be, 3);
        tapMenu(be, "Split");
        slide(be, 30);
        save(be);

        File out = (File) blend.getSerializableExtra("INTENT_FILE");
        assertTrue(out.length() > 0);
        Intent gallery = shadowOf(be).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(out, gallery.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void everyBlendOnOfferMixesTheTwoPhotos() throws Exception {
        PhotoBlenderBaseActivity be = open(PhotoBlenderBaseActivity.class, editIntent(PhotoBlenderBaseActivity.class));
        tapMenu(be, "Blend");
        // The count is taken from the items the Blend panel shows, so every blend on offer is
        // tried.
        int n = items(panel(be)).getChildCount();
        for (int i = 0; i < n; i++) {
            tapOp(be, i);
            String frag = GL.lastShader();
            // The check starts at the declaration of desTexel. That name begins at offset 5, so
            // searching from offset 10 skips it and finds only a later use. The shader must also
            // contain neither coordX nor "float s=".
            String body = frag.substring(frag.indexOf("vec3 desTexel="));
            assertTrue(i + ": " + body, body.indexOf("desTexel", 10) > 0);
            assertFalse(i + ": " + body, body.contains("coordX") || body.contains("float s="));
        }
    }

    @Test
    public void filtersMenuIsTheEffectsAndEachEntryAppliesItsEffect() throws Exception {
        FiltersEditorBaseActivity fe = open(FiltersEditorBaseActivity.class, editIntent(FiltersEditorBaseActivity.class));
        // The menu must list exactly as many entries as loadEffects(false) returns, with no
        // Sticker entry. Choosing the last entry must compile a shader that contains that effect's
        // header.
        List effects = HelperUtils.loadEffects(false);
        List<String> names = menus(fe);
        assertEquals(effects.size(), names.size());
        assertFalse(names.contains("Sticker"));
        tapMenu(fe, names.get(names.size() - 1));
        assertTrue(GL.lastShader().contains(((IOperation) effects.get(effects.size() - 1)).getShaderHeader()));
    }

    @Test
    public void cancelledStepsKeepThePhotoOrCloseTheContainer() throws Exception {
        File[] photos = new File[2];
        Photo2ContainerActivity box = container(photos);
        box.findViewById(R.id.photo2_iv).performClick();
        // Cancelling the filter on photo 2 leaves both original photos as the blend input.
        shadowOf(box).receiveResult(shadowOf(box).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        box.findViewById(R.id.btn_blend).performClick();
        assertArrayEquals(photos, (File[]) shadowOf(box).getNextStartedActivity().getSerializableExtra("INTENT_FILES"));

        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.btn_blender_editor).performClick();
        Photo2ContainerActivity empty = Robolectric.buildActivity(Photo2ContainerActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // A fresh container whose picker is cancelled closes. idle lets the main looper run before
        // isFinishing is checked.
        shadowOf(empty).receiveResult(shadowOf(empty).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(empty.isFinishing());
    }
}
