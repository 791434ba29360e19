/*
 * Draws a bitmap texture, sampled within the sX, sY, fW, fH window, and keeps only pixels whose
 * alpha reaches about iValue. updateBitmap only stores the bitmap and load uploads it to the unit
 * for textureId, so load must follow updateBitmap. updateParams adds iValue after the base
 * uniforms.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class StencilOverlay extends OpenGLOverlay {
    private static final String TAG = "StencilOverlay";
    private Bitmap bitmap;
    private float iValue;

    /**
     * Threshold test: with iValue 0.5, alpha 0.499 is kept (0.001 < 0.00195) but alpha 0.49 is
     * discarded (0.01).
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n uniform float iValue;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +

            OpenGLESConstants.SHADER_BODY_PLACER +
            " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n" +
            "}\n";

    public StencilOverlay(int id) {
        super("", 0, 0, id);
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    @Override
    public void load() {
        // The bitmap is not recycled here, so the caller still owns it after the upload.
        if (bitmap != null) {
            OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureId, bitmap);
        }
    }

    public void setIValue(float iValue) {
        this.iValue = iValue;
    }

    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        int mTextureId = GLES20.glGetUniformLocation(mProgram, "iValue");
        GLES20.glUniform1f(mTextureId, iValue);
    }

    @Override
    public void updateWH(int w, int h) {
        displayWidth = w;
        displayHeight = h;
        imageHeight = w;
        imageWidth = h;
    }
}
