/*
 * Base for overlays whose image occupies a sub-rectangle of a texture shared with other overlays.
 * A subclass renders its bitmap in createBitmap and the manager picks the slot. load(handle, x, y)
 * uploads the bitmap there and records the offset, and updateParams later hands that slot to the
 * shader as fractions of the texture size.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class SubOverlay extends OpenGLOverlay {
    private static final String TAG = "SubOverlay";
    protected float bgA;
    protected float bgB;
    protected float bgG;
    protected float bgR;
    /**
     * Pending upload; load recycles it, so createBitmap must make a new one before each upload.
     */
    protected Bitmap bitmap;
    protected float startX;
    protected float startY;
    protected int textHeight;
    protected int textWidth;

    public SubOverlay(String imagePath, int displayWidth, int displayHeight, int textureId, int textureWidth, int textureHeight) {
        super(imagePath, displayWidth, displayHeight, textureId);
        this.textWidth = textureWidth;
        this.textHeight = textureHeight;
    }

    /**
     * The default has no image, and managers skip any overlay that returns null.
     */
    public Rect createBitmap() {
        return null;
    }

    /**
     * Does nothing; uploads go through the three-argument load.
     */
    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    public void load() {
    }

    public void load(int textureHandle, int startXParam, int startYParam) {
        Utils.printLog("SubOverlay", "startX:" + startXParam + "  startY:" + startYParam);
        // Without a bitmap nothing is uploaded and the previous slot values are kept.
        if (this.bitmap != null) {
            // Selects GL_TEXTURE0 + textureId, binds the shared texture and sets linear filtering
            // with clamp-to-edge wrapping.
            GLES20.glActiveTexture(33984 + this.textureId);
            GLES20.glBindTexture(3553, textureHandle);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            this.imageWidth = this.bitmap.getWidth();
            this.imageHeight = this.bitmap.getHeight();
            // ALPHA_8 rows have one byte per pixel and need not be 4-byte aligned. Unpack
            // alignment therefore drops to 1 for the upload and returns to the default 4
            // afterwards.
            if (this.bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                GLES20.glPixelStorei(3317, 1);
                GLUtils.texSubImage2D(3553, 0, startXParam, startYParam, this.bitmap);
                GLES20.glPixelStorei(3317, 4);
            } else {
                GLUtils.texSubImage2D(3553, 0, startXParam, startYParam, this.bitmap);
            }
            // A GL error is only logged; the offset is stored anyway.
            int error = GLES20.glGetError();
            if (error != 0) {
                Log.e("SubOverlay", "load: texSubImage2D() " + error);
                new Throwable().printStackTrace();
            }
            this.startX = startXParam;
            this.startY = startYParam;
            this.widthRatio = this.imageWidth / this.displayWidth;
            this.heightRatio = this.imageHeight / this.displayHeight;
            this.bitmap.recycle();
            initPos();
        }
    }

    public void setBgColor(int color) {
        // Splits an ARGB int into channels divided by 256: 0x80FF0000 gives A 0.5, R about 0.996,
        // and 0 for G and B.
        this.bgB = (float) (color & 255);
        this.bgG = (float) ((color >> 8) & 255);
        this.bgR = (float) ((color >> 16) & 255);
        this.bgA = (float) ((color >> 24) & 255);
        this.bgB /= 256.0f;
        this.bgG /= 256.0f;
        this.bgR /= 256.0f;
        this.bgA /= 256.0f;
    }

    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    public void unload() {
    }

    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    protected void updateParams() {
        super.updateParams();
        // Turns pixel offsets into texture fractions: startX 256 in a 1024-wide texture gives sX
        // 0.25. The shaders compute sX + s*fW, so s from 0 to 1 spans this overlay's slot.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "sX"), this.startX / this.textWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "sY"), this.startY / this.textHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "fW"), this.imageWidth / this.textWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "fH"), this.imageHeight / this.textHeight);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(this.mProgram, "bgColor"), this.bgR, this.bgG, this.bgB, this.bgA);
    }
}
