/*
 * Grid cell image that cannot rotate; it holds a background color (opaque gray by default) and a
 * cell index. load reads the bitmap, uploads it to the unit for textureId, recycles it, then runs
 * computeRatio and initPos even when no image was read.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartSOverlay extends OpenGLOverlay {

    private int bgColor = -7829368;
    private int curIndex;

    public PartSOverlay(String imgPath, int imgSrc, int id, int timestamp) {
        super(imgPath, 0, imgSrc, id, timestamp, 1);
        enableRotate = false;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Also true for an empty path, though load skips empty paths.
     */
    public boolean imageAttached() {
        return (imagePath != null);
    }

    @Override
    public void load() {
        // Load bitmap
        Bitmap bitmap = null;
        if (imagePath != null && !"".equals(imagePath)) {
            switch (imgSrc) {
                // Source 0 decodes a file at half the display size and source 1 reads an asset;
                // any other source loads nothing.
                case 0:
                    bitmap = AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
                    break;
                case 1:
                    bitmap = AppUtils.getInstantce().readAssetBitmap(imagePath);
                    break;
                default:
                    break;
            }
            if (bitmap != null) {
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
