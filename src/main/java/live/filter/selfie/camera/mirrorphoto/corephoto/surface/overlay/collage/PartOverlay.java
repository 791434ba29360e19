/*
 * Grid cell image that can move and scale but not rotate; it keeps a background color (opaque gray
 * by default) and a cell index. computeRatio replaces the image size with a cover-fit size, and
 * resetPos reruns initPos with firstLoad raised.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

/**
 * OpenGL overlay for photo grid
 */
public class PartOverlay extends OpenGLOverlay {

    private int curIndex;
    private int bgColor = -7829368;

    public PartOverlay(String imgPath, int imgSrc, int id, int timestamp) {
        super(imgPath, imgSrc, id, timestamp);
        enableRotate = false;
    }

    @Override
    public void computeRatio() {
        // Fits the image to overflow the display by 10 on the binding side while keeping its
        // aspect. For example, a 400x400 image in a 300x600 display becomes 610x610, with
        // widthRatio 610 / 300. Running it again yields the same size.
        float w, h;
        if (displayHeight >= displayWidth) {
            if (displayHeight / displayWidth >= imageHeight / imageWidth) {
                h = displayHeight + 10;
                w = h * imageWidth / imageHeight;
            } else {
                w = displayWidth + 10;
                h = w * imageHeight / imageWidth;
            }
        } else {
            if (displayWidth / displayHeight >= imageWidth / imageHeight) {
                w = displayWidth + 10;
                h = w * imageHeight / imageWidth;
            } else {
                h = displayHeight + 10;
                w = h * imageWidth / imageHeight;
            }
        }
        widthRatio = w / displayWidth;
        heightRatio = h / displayHeight;
        imageWidth = w;
        imageHeight = h;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Only null counts as no image, so an empty path still counts as attached.
     */
    public boolean imageAttached() {
        return (imagePath != null);
    }

    public void resetPos() {
        firstLoad = true;
        super.initPos();
    }

    public void setBgColor(int c) {
        bgColor = c;
    }

    public void setCurIndex(int cIdx) {
        curIndex = cIdx;
    }

    @Override
    public void setImagePath(String path) {
        imagePath = path;
    }
}
