package brimebex.future.photo.editor;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * No GPU here: instead of a GL thread, the test thread renders. Queued GL events run at once and
 * {@link #drawFrame} drives the surface's renderer (GLES20 calls do nothing under Robolectric).
 * Use with {@code @Config(shadows = ShadowGLThread.class)}.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLThread extends ShadowGLSurfaceView {
    private GLSurfaceView.Renderer renderer;
    private boolean created;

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
        r.run();
    }

    /** Creates the surface at the given size on the first call, then draws one frame. */
    public static void drawFrame(GLSurfaceView view, int width, int height) {
        ShadowGLThread shadow = Shadow.extract(view);
        if (!shadow.created) {
            shadow.created = true;
            shadow.renderer.onSurfaceCreated(null, null);
            shadow.renderer.onSurfaceChanged(null, width, height);
        }
        shadow.renderer.onDrawFrame(null);
    }
}
