/*
 * Renders a shape overlay whose fragment shader samples either a live camera frame or an edited
 * image, plus a second numbered texture. The one-argument constructor makes a camera overlay,
 * while the three-argument one leaves isCamera false and samples the whole input (sX, sY = 0, fW,
 * fH = 1). getFragmentShader picks the template by that flag. For the camera it also fills in the
 * front- or back-camera coordinate code. The setters store color, isColor and splitV, and
 * updateParams sends them as uniforms after the base class sets its own.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class ShapeOverlay extends OpenGLOverlay {
    private static final int FBO_TEXTURE_ID = 3;
    /**
     * Edit-mode shader: maps the quad coordinate into the window that starts at (sX, sY) and
     * measures fW by fH. For example, sX = 0.25 and fW = 0.5 send s = 0.5 to coordX = 0.5. The
     * placeholders mark where shared header and body code go.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
            " uniform float splitV; \n uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n" +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +

            OpenGLESConstants.SHADER_BODY_PLACER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * Camera-mode shader: samples an external OES texture, and coordX and coordY come from the
     * front or back camera part that getFragmentShader inserts.
     */
    public static String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" + OpenGLESConstants.HEADERS +
            " uniform float splitV; \n uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n" + OpenGLESConstants.SHADER_HEAD_PLACER +
            "void main() { \n" +
            OpenGLESConstants.SHADER_PART_PLACER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +

            OpenGLESConstants.SHADER_BODY_PLACER +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    private boolean isCamera;

    private float isColorF;
    private float splitV;

    private float colorR;
    private float colorG;
    private float colorB;

    private int shapeTextId;

    public ShapeOverlay(int textId) {
        super("", 2, 0, 0);

        // Camera overlays cannot be translated, rotated or scaled.
        isCamera = true;
        shapeTextId = textId;
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
        // Only the camera constructor sets a split; the edit constructor leaves splitV at 0 until
        // setSplitV is called.
        splitV = 0.5f;
    }

    public ShapeOverlay(int displayWidth, int displayHeight, int textId) {
        super(null, displayWidth, displayHeight, 0);
        sX = 0f;
        sY = 0f;
        fW = 1f;
        fH = 1f;

        shapeTextId = textId;
    }

    @Override
    protected String getFragmentShader() {
        String frag = SHADER_EDIT_FRAG_TEMPLATE;
        // The camera facing is read when the shader string is built, so the choice stays baked
        // into the program until this method runs again.
        if (isCamera) {
            frag = SHADER_CAMERA_FRAG_TEMPLATE;
            CfManager inst = CfManager.getInstantce();
            if (inst.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frag = frag.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
            } else {
                frag = frag.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
            }
        }
        return frag;
    }

    public void setColor(float r, float g, float b) {
        colorR = r;
        colorG = g;
        colorB = b;
    }

    /**
     * Stored as a float because the isColor uniform is a float: true gives 1, false gives 0.
     */
    public void setIsColor(boolean ic) {
        if (ic) {
            isColorF = 1;
        } else {
            isColorF = 0;
        }
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        // bind the numbered input texture to its own texture unit
        int location = GLES20.glGetUniformLocation(mProgram, "inputImageTexture" + shapeTextId);
        GLES20.glUniform1i(location, shapeTextId);

        // Edit mode reads the main image from unit 3 (FBO_TEXTURE_ID); camera mode sets no unit
        // for it here.
        if (!isCamera) {
            // main input texture reads from the FBO texture unit
            location = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
            GLES20.glUniform1i(location, FBO_TEXTURE_ID);
        }

        location = GLES20.glGetUniformLocation(mProgram, "splitV");
        GLES20.glUniform1f(location, splitV);

        location = GLES20.glGetUniformLocation(mProgram, "patternColor");
        GLES20.glUniform3f(location, colorR, colorG, colorB);

        location = GLES20.glGetUniformLocation(mProgram, "isColor");
        GLES20.glUniform1f(location, isColorF);
    }
}
