/*
 * Drives EditorBaseGLSV with synthetic touches to check that one finger drags the touched overlay,
 * that two fingers scale and turn it about its centre, and that hit tests use the transformed
 * quad. The listener stores the last selected overlay in selected. The queueEvent override runs GL
 * work at once, so each touch is fully handled before the next line. Native graphics mode makes
 * the PNG encode and decode real.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiTouchControllerTest {
    /**
     * Tolerance for float comparisons of centre, scale and angle.
     */
    private static final float E = 1e-3f;
    private Overlay selected;
    /**
     * Event clock, advanced 10 ms per event so that event times strictly increase.
     */
    private long t;

    /**
     * Builds an event with one finger pointer per x, y pair, with ids 0 to n-1 in argument order.
     */
    private MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        t += 10;
        // Down time 0, then no meta or button state, precision 1, and zero device, edge flags,
        // source and flags.
        return MotionEvent.obtain(0, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchScalesAndTurnsTheTouchedOverlay() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils.init(ctx);
        final File photo = new File(ctx.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 100x50 PNG gives the overlay a 2:1 aspect ratio.
            Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GLSVListener listener = new GLSVListener() {
            public void onSurfaceCreated() {}
            public void onViewReady() {}
            public void onSurfaceChanged(int width, int height) {}
            public void onOverlayRemoved(Overlay overlay) {}
            public void onOverlaySelect(Overlay overlay) { selected = overlay; }
            public void onOverlayMove(Overlay overlay) {}
            public void onImagesLoaded() {}
            public void onImageReady(Bitmap bitmap) {}
        };
        EditorBaseGLSV sv = new EditorBaseGLSV(ctx, listener) {
            @Override
            public void queueEvent(Runnable r) { r.run(); }
        };
        // Surface creation comes first, then the overlay, and only then the 200x200 size that the
        // overlay is fitted to.
        sv.onSurfaceCreated(null, null);
        sv.addOverlays(new File[]{photo});
        sv.onSurfaceChanged(null, 200, 200);

        // The 100x50 photo is fitted to 200x100 px around the centre (100, 100).
        sv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        Overlay photoOverlay = selected;
        assertEquals(photo.getAbsolutePath(), photoOverlay.getImagePath());
        sv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 110));
        sv.onTouchEvent(event(MotionEvent.ACTION_UP, 130, 110));
        // The centre is measured from the view's centre (100, 100): the finger moved from (100,
        // 100) to (130, 110), so the centre becomes (30, 10).
        assertEquals(30, photoOverlay.getCenterX(), E);
        assertEquals(10, photoOverlay.getCenterY(), E);

        // Two fingers 20 px apart side by side end 40 px apart one above the other:
        // twice the size, a quarter turn clockwise, centre kept.
        sv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 120, 110));
        assertSame(photoOverlay, selected);
        // The second pointer goes down at index 1, which is encoded in the action's pointer-index
        // bits.
        sv.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 110, 140, 110));
        // Both fingers move at once: the gap goes from 20 to 40 px (scale 2), and its direction
        // turns from horizontal to vertical (+π/2 with y pointing down). The midpoint stays at
        // (130, 110).
        sv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 90, 130, 130));
        sv.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 90, 130, 130));
        sv.onTouchEvent(event(MotionEvent.ACTION_UP, 130, 90));
        assertEquals(2, photoOverlay.getScaleX(), E);
        assertEquals(2, photoOverlay.getScaleY(), E);
        assertEquals(Math.PI / 2, photoOverlay.getAngle(), E);
        assertEquals(30, photoOverlay.getCenterX(), E);
        assertEquals(10, photoOverlay.getCenterY(), E);

        // Hit tests follow the drawn quad: now 200 px wide and 400 px tall around (130, 110).
        sv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 130, 280));
        assertSame(photoOverlay, selected);
        sv.onTouchEvent(event(MotionEvent.ACTION_UP, 130, 280));
        // x = 260 lies past the right edge at 230, so no overlay is hit and the selection is
        // cleared to null.
        sv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 260, 110));
        assertNull(selected);
    }
}
