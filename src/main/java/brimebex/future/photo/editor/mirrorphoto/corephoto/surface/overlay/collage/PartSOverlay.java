/*
 * A collage cell with a background color, an index and rotation off, which loads its own image.
 * load decodes the bitmap from a file or an asset, records its pixel size, uploads it to the
 * overlay's texture unit and recycles it. It then calls computeRatio and initPos. Unlike
 * PartOverlay, this class does not override computeRatio, so the parent's sizing applies.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartSOverlay
        extends OpenGLOverlay {
    private int bgColor;
    private int curIndex;

    public PartSOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
        super(imagePath, 0, displayWidth, displayHeight, textureId, 1);
        bgColor = -7829368;
        enableRotate = false;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Returns true for an empty path, even though load skips empty paths.
     */
    public boolean imageAttached() {
        return imagePath != null;
    }

    @Override
    public void load() {
        Bitmap bitmap = null;
        // With a null or empty path, no texture is uploaded, but the ratio and position are still
        // recomputed from the existing sizes.
        if (imagePath != null && !"".equals(imagePath)) {
            // Source 0 reads a file and source 1 an asset. Other values leave the bitmap null.
            if (imgSrc != 0) {
                if (imgSrc == 1) {
                    bitmap = AppUtils.getInstantce().readAssetBitmap(imagePath);
                }
            } else {
                // Asks for a decode at half the display width and height.
                bitmap = AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
            }
            if (bitmap != null) {
                // These replace any earlier sizes, so computeRatio works from the decoded bitmap's
                // dimensions.
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureId, bitmap);
                bitmap.recycle();
            }
        }
        computeRatio();
        initPos();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }
}
