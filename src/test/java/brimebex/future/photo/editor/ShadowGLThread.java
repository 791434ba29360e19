package brimebex.future.photo.editor;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * No GPU here: instead of a GL thread, the test thread renders. Queued GL events run at once (those
 * the renderer queues, right after it) and {@link #drawFrame} drives the surface's renderer (GLES20 calls do nothing under Robolectric).
 * Use with {@code @Config(shadows = ShadowGLThread.class)}.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLThread extends ShadowGLSurfaceView {
    private GLSurfaceView.Renderer renderer;
    private boolean created;
    /** Events queued while the renderer runs; as on a GL thread, they run after it returns. */
    private List<Runnable> pending;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int mode) {
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        if (pending != null) pending.add(r);
        else r.run();
    }

    /** As on a device, a paused surface loses its GL context: the next frame creates it anew. */
    @Implementation
    protected void onPause() {
        created = false;
    }

    /** Creates the surface at the given size on the first call (and after a pause), then draws one frame. */
    public static void drawFrame(GLSurfaceView view, int width, int height) {
        ShadowGLThread shadow = Shadow.extract(view);
        List<Runnable> queued = shadow.pending = new ArrayList<>();
        try {
            if (!shadow.created) {
                shadow.created = true;
                shadow.renderer.onSurfaceCreated(null, null);
                shadow.renderer.onSurfaceChanged(null, width, height);
            }
            shadow.renderer.onDrawFrame(null);
        } finally {
            shadow.pending = null;
        }
        for (Runnable r : queued) r.run();
    }
}
