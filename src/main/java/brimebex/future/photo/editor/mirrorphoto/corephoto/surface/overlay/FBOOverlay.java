/*
 * Draws with the FBO fragment template and builds its own matrix as translate, then rotate, then
 * scale, with each step gated by its enable flag.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class FBOOverlay extends OpenGLOverlay {


    public FBOOverlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int textureId, int type) {
        super(imagePath, imgSrc, displayWidth, displayHeight, textureId, type);
    }

    @Override
    protected String getFragmentShader() {
        return OpenGLESConstants.SHADER_FBO_FRAG_TEMPLATE;
    }


    public void resetPos() {
        firstLoad = true;
        super.initPos();
    }

    @Override
    protected void updateMVMatrix() {

        // Clip space spans 2 across the display, so translation converts pixels to clip units:
        // centerX 270 on width 1080 gives 0.5. Rotation takes angle in radians, so an angle of 0
        // gives 180 degrees about -z. Scale is composed last, so it is applied to the vertices
        // first.
        Matrix.setIdentityM(mTRSMatrix, 0);

        if (this.enableTranslate) {
            // Update translate
            Matrix.translateM(mTRSMatrix, 0, (centerX * 2) / displayWidth, (centerY * 2) / displayHeight, 0);
        }

        if (this.enableRotate) {
            // Update rotate
            Matrix.setRotateM(mRotationMatrix, 0, (float) (180 - (angle * 180 / Math.PI)), 0, 0, -1);
            // The product is built from a copy because Matrix.multiplyMM must not write over one
            // of its inputs.
            mTempMatrix = mTRSMatrix.clone();
            Matrix.multiplyMM(mTRSMatrix, 0, mTempMatrix, 0, mRotationMatrix, 0);
        }

        if (this.enableScale) {
            // Update scale
            Matrix.scaleM(mTRSMatrix, 0, scaleX * widthRatio, scaleY * heightRatio, 1.0f);
        }
    }
}
