/*
 * Draws a window of a bitmap's texture, keeping only fragments whose alpha is at least iValue
 * minus a small tolerance. Raising or lowering iValue therefore changes how much of the stencil
 * shows. updateBitmap only stores the bitmap, and load uploads it, so updateBitmap must come first
 * and load must run where GL calls are valid. updateWH makes the image size equal to the view
 * size.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class StencilOverlay extends OpenGLOverlay {
    private static final String TAG = "StencilOverlay";
    /**
     * Each fragment samples the texture at (sX + s*fW, sY + t*fH). It is kept when iValue - alpha
     * < 0.00195. For example, with iValue 0.5, alpha 0.499 is drawn and alpha 0.49 is discarded.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float iValue;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + OpenGLESConstants.SHADER_BODY_PLACER + " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n}\n";
    private Bitmap bitmap;
    private float iValue;

    public StencilOverlay(int textureId) {
        super("", 0, 0, textureId);
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    @Override
    public void load() {
        // Without a stored bitmap, load uploads nothing.
        if (bitmap != null) {
            OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureId, bitmap);
        }
    }

    public void setIValue(float iValue) {
        this.iValue = iValue;
    }

    /**
     * Keeps only the reference; nothing reaches the GPU until load runs.
     */
    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "iValue"), iValue);
    }

    /**
     * The image size is set to the given view size rather than to a bitmap's pixel size.
     */
    @Override
    public void updateWH(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        imageHeight = height;
        imageWidth = width;
    }
}
