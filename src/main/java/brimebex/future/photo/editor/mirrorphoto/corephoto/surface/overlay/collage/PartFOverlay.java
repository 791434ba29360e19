/*
 * Loads one photo into an FBO-backed overlay and places it at a random spot. The piece is sized to
 * a third of the display width, tilted slightly at random and centered at a random offset.
 * Placement is computed once, guarded by isComputed, so later calls keep the same layout. load
 * decodes the bitmap, uploads it to the overlay's texture unit, recycles it, then recomputes the
 * ratios and position.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartFOverlay
        extends FBOOverlay {
    private boolean isComputed;

    public PartFOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
        super(imagePath, 0, displayWidth, displayHeight, textureId, 2);
    }

    @Override
    protected void computeOriginalRatio() {
        if (!isComputed) {
            // When the decoded bitmap is larger than the display, these ratios exceed 1.
            widthRatio = imageWidth / displayWidth;
            heightRatio = imageHeight / displayHeight;
            // Example: display width 900 and image width 600 give scale 900/3/600 = 0.5, so the
            // piece is drawn 300 wide.
            scaleX = scaleY = displayWidth / 3.0F / imageWidth;
            // Math.random() lies in [0,1), so the tilt falls in [-0.125, 0.125).
            angle = (float) (0.25 * Math.random() - 0.125);
            // (1.6*r - 0.8)/2 lies in [-0.4, 0.4). With width 1000, the center therefore shifts at
            // most 400 either side.
            centerX = (float) (((1.6 * Math.random() - 0.8) * (double) displayWidth) / 2.0);
            centerY = (float) (((1.6 * Math.random() - 0.8) * (double) displayHeight) / 2.0);
            isComputed = true;
        }
    }

    @Override
    public void load() {
        Bitmap bitmap = null;
        // A null or empty path skips the upload, but computeRatio and initPos still run with the
        // current sizes.
        if (imagePath != null && !"".equals(imagePath)) {
            // Source 1 reads an asset. Any value other than 0 or 1 leaves the bitmap null.
            if (imgSrc != 0) {
                if (imgSrc == 1) {
                    bitmap = AppUtils.getInstantce().readAssetBitmap(imagePath);
                }
            } else {
                // File decoding asks for half the display size.
                bitmap = AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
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
}
