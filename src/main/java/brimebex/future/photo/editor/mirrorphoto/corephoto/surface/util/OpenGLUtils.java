package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class OpenGLUtils {
    private static final String TAG = "OpenGLUtils";

    /**
     * Logs every pending GL error.
     */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }

    /**
     * A texture for the camera's SurfaceTexture.
     */
    public static int[] createOESTextures() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return textures;
    }

    /**
     * An empty w x h texture on the active unit.
     */
    public static int createTexture(int w, int h, int format) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setParams(GLES20.GL_TEXTURE_2D);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, w, h, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        return textures[0];
    }

    /**
     * Uploads bmp to a new texture on unit (GL_TEXTURE0 + n); -1 for no bitmap. bmp is not
     * recycled.
     */
    public static int loadTexture(int unit, Bitmap bmp) {
        if (bmp == null) return -1;
        int[] textures = new int[1];
        GLES20.glActiveTexture(unit);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setParams(GLES20.GL_TEXTURE_2D);
        // ALPHA_8 rows are one byte per pixel and need not be 4-byte aligned.
        boolean alpha8 = bmp.getConfig() == Bitmap.Config.ALPHA_8;
        if (alpha8) GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        if (alpha8) GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        return textures[0];
    }

    /**
     * Compiled shader, or 0 with the log written out.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static void setParams(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
