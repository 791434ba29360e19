/*
 * Draws a photo piece through FBOOverlay and places it at random. load decodes the bitmap, uploads
 * it to the unit for textureId, recycles it, then runs computeRatio and initPos.
 * computeOriginalRatio picks the size, tilt and center once and keeps them on later calls.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartFOverlay extends FBOOverlay {
    private boolean isComputed;

    public PartFOverlay(String imgPath, int imgSrc, int id, int timestamp) {
        super(imgPath, 0, imgSrc, id, timestamp, 2);
    }

    @Override
    protected void computeOriginalRatio() {
        if (!isComputed) {

            widthRatio = imageWidth / displayWidth;
            heightRatio = imageHeight / displayHeight;
            // Scales the image to a third of the display width; for example, 900 / 3 / 600 = 0.5.
            // The angle falls in [-0.125, 0.125), and the center lies within 80% of half the
            // display on each axis.
            scaleX = scaleY = displayWidth / 3f / imageWidth;

            angle = (float) ((0.25 * Math.random()) - 0.125);
            centerX = (float) (((1.6 * Math.random()) - 0.8) * displayWidth / 2);
            centerY = (float) (((1.6 * Math.random()) - 0.8) * displayHeight / 2);
            isComputed = true;
        }
    }

    @Override
    public void load() {
        // Load bitmap
        Bitmap bitmap = null;
        if (imagePath != null && !"".equals(imagePath)) {
            switch (imgSrc) {
                // Source 0 reads a file at half the display size and source 1 reads an asset. Any
                // other source, or a null bitmap, leaves the size unchanged, but the ratio and
                // position are still computed.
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
}
