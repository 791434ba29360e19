/*
 * Keeps its image in a texture of its own, which each load replaces before ratio and position are
 * recomputed.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class FiltersOverlay extends OpenGLOverlay {
    private int textId;


    public FiltersOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
        super(imagePath, 0, displayWidth, displayHeight, textureId, 1);
    }

    public void load() {

        Bitmap bmp = null;
        // An empty path leaves bmp null, so load(Bitmap) clears the texture and loads nothing new.
        if (!"".equals(imagePath)) {
            bmp = AppUtils.readFileBitmap(imagePath, (int) displayWidth, (int) displayHeight);
        }

        load(bmp);
    }

    public void load(Bitmap bmp) {

        // The old texture is freed first, so a null bitmap leaves no texture while imageWidth and
        // imageHeight keep their previous values.
        if (textId != 0) {
            int[] textures = new int[]{textId};
            GLES20.glDeleteTextures(1, textures, 0);
            textId = 0;
        }

        if (bmp != null) {
            imageWidth = bmp.getWidth();
            imageHeight = bmp.getHeight();
            textId = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureId, bmp);
            // The bitmap is recycled here, so callers must not use it after passing it in.
            bmp.recycle();
        }

        computeRatio();
        initPos();
    }

}
