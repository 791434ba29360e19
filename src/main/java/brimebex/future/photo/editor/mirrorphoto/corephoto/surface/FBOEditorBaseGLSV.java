package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Editor whose overlays are drawn into a framebuffer; its colour texture sits on unit
 * fboTextureId, and fboToScreenOverlay draws it to the screen.
 */
public class FBOEditorBaseGLSV extends EditorBaseGLSV {
    private static final String TAG = "FBOEditorBaseGLSV";
    protected IntBuffer fboIds;
    protected int fboTextureId = 3;
    protected OpenGLOverlay fboToScreenOverlay;
    private int fboTexture;

    public FBOEditorBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context: the old framebuffer is gone and the kept overlay needs a new program.
        fboIds = null;
        if (fboToScreenOverlay != null) fboToScreenOverlay.initOpenGL();
        super.onSurfaceCreated(gl, config);
    }

    /**
     * A new framebuffer of the surface size; curOverlay is left as the subclass set it.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (fboIds != null) {
            GLES20.glDeleteFramebuffers(1, fboIds);
            GLES20.glDeleteTextures(1, new int[]{fboTexture}, 0);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + fboTextureId);
        fboTexture = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);
        fboIds = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1, fboIds);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, fboTexture, 0);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE)
            Utils.printLog(TAG, "Error to setup FBO.");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (fboToScreenOverlay == null)
            fboToScreenOverlay = new OpenGLOverlay("", 2, width, height, fboTextureId, 1);
        fboToScreenOverlay.updateWH(width, height);
        super.onSurfaceChanged(gl, width, height);
    }
}
