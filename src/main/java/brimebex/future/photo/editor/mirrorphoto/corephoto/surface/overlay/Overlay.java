package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.Matrix;

/**
 * A textured quad in a viewport of displayWidth x displayHeight px. It covers widthRatio*scaleX by
 * heightRatio*scaleY of the viewport, is turned clockwise by angle (radians) and sits centerX,
 * centerY px from the viewport centre (y down, as touch points). sX, sY, fW, fH pick the window
 * of the texture that is shown.
 */
public abstract class Overlay {
    protected String imagePath;
    protected int imgSrc;
    protected int type;
    protected float displayWidth, displayHeight;
    protected float imageWidth, imageHeight;
    protected float sX = 0, sY = 0, fW = 1, fH = 1;
    protected float widthRatio = 1, heightRatio = 1;
    protected float scaleX = 1, scaleY = 1;
    protected float angle;
    protected float centerX, centerY;
    protected boolean enableTranslate = true, enableRotate = true, enableScale = true;
    /**
     * When set, the next initPos() puts the overlay back where a first load puts it: centred,
     * unscaled and unturned.
     */
    protected boolean firstLoad;
    protected float[] mTRSMatrix = new float[16];
    protected float[] mRotationMatrix = new float[16];
    protected float[] mTempMatrix = new float[16];

    public Overlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int type) {
        this.imagePath = imagePath;
        this.imgSrc = imgSrc;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.type = type;
    }

    public abstract void draw();

    public abstract void load();

    public abstract void unload();

    /**
     * Shows bmp as this overlay's image; the caller gives up the bitmap.
     */
    public abstract void setTexture(Bitmap bmp);

    public void updateWH(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    protected void computeRatio() {
        computeOriginalRatio();
    }

    /**
     * Fits the image in the viewport keeping its aspect: e.g. a 200x100 image in a 100x100
     * viewport gives widthRatio 1, heightRatio 0.5.
     */
    protected void computeOriginalRatio() {
        if (imageWidth <= 0 || imageHeight <= 0 || displayWidth <= 0 || displayHeight <= 0) return;
        float r = Math.min(displayWidth / imageWidth, displayHeight / imageHeight);
        widthRatio = imageWidth * r / displayWidth;
        heightRatio = imageHeight * r / displayHeight;
    }

    protected void initPos() {
        if (firstLoad) {
            centerX = 0;
            centerY = 0;
            scaleX = 1;
            scaleY = 1;
            angle = 0;
            firstLoad = false;
        }
    }

    /**
     * Model matrix for drawing straight to the screen (GL y up, so centerY is negated).
     */
    protected void updateMVMatrix() {
        Matrix.setIdentityM(mTRSMatrix, 0);
        if (enableTranslate) {
            Matrix.translateM(mTRSMatrix, 0, centerX * 2 / displayWidth, -centerY * 2 / displayHeight, 0);
        }
        if (enableRotate) {
            Matrix.setRotateM(mRotationMatrix, 0, (float) (angle * 180 / Math.PI), 0, 0, -1);
            mTempMatrix = mTRSMatrix.clone();
            Matrix.multiplyMM(mTRSMatrix, 0, mTempMatrix, 0, mRotationMatrix, 0);
        }
        if (enableScale) {
            Matrix.scaleM(mTRSMatrix, 0, scaleX * widthRatio, scaleY * heightRatio, 1.0f);
        }
    }

    /**
     * x, y in px from the viewport centre, y down. Undoes the matrix: the point is taken to
     * viewport units (2 per width or height), turned back by angle and tested against the quad.
     */
    public boolean containsPoint(float x, float y) {
        float u = 2 * (enableTranslate ? x - centerX : x) / displayWidth;
        float v = 2 * (enableTranslate ? y - centerY : y) / displayHeight;
        float a = enableRotate ? angle : 0;
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        float lu = cos * u + sin * v;
        float lv = -sin * u + cos * v;
        float hw = enableScale ? scaleX * widthRatio : 1;
        float hh = enableScale ? scaleY * heightRatio : 1;
        return Math.abs(lu) <= Math.abs(hw) && Math.abs(lv) <= Math.abs(hh);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSX(float sX) {
        this.sX = sX;
    }

    public void setSY(float sY) {
        this.sY = sY;
    }

    public void setFW(float fW) {
        this.fW = fW;
    }

    public void setFH(float fH) {
        this.fH = fH;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setDisplayWidth(float displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setDisplayHeight(float displayHeight) {
        this.displayHeight = displayHeight;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public boolean isEnableTranslate() {
        return enableTranslate;
    }

    public boolean isEnableRotate() {
        return enableRotate;
    }

    public boolean isEnableScale() {
        return enableScale;
    }
}
