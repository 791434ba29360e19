/*
 * A collage cell holding one photo, plus a background color and an index for callers, with
 * rotation off. computeRatio scales the image to cover the cell plus a 10-unit margin while
 * keeping its aspect ratio. It overwrites imageWidth and imageHeight with that covering size, and
 * sets each ratio to the new size over the display size. resetPos reruns the parent's initPos
 * after raising firstLoad.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class PartOverlay extends OpenGLOverlay {
    private int bgColor;
    private int curIndex;

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int index) {
        curIndex = index;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean imageAttached() {
        // Returns true for an empty path as well as a real one.
        return imagePath != null;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void setImagePath(String path) {
        imagePath = path;
    }

    public PartOverlay(String filePath, int displayWidth, int displayHeight, int textureId) {
        super(filePath, displayWidth, displayHeight, textureId);
        bgColor = -7829368;
        enableRotate = false;
    }

    @Override
    public void computeRatio() {
        float newDisplayWidth;
        float newDisplayHeight;
        float margin = 10.0f;
        // Each branch pins the axis where the image is relatively shorter, so the other axis
        // overflows. Example: display 400x600 with a 1000x1000 image gives 600/400 = 1.5 >= 1.
        // Height becomes 610 and width 610*1000/1000 = 610, so widthRatio is 1.525 and heightRatio
        // is about 1.017.
        if (displayHeight >= displayWidth) {
            if (displayHeight / displayWidth >= imageHeight / imageWidth) {
                newDisplayHeight = displayHeight + margin;
                newDisplayWidth = (newDisplayHeight * imageWidth) / imageHeight;
            } else {
                newDisplayWidth = displayWidth + margin;
                newDisplayHeight = (newDisplayWidth * imageHeight) / imageWidth;
            }
        } else if (displayWidth / displayHeight >= imageWidth / imageHeight) {
            newDisplayWidth = displayWidth + margin;
            newDisplayHeight = (newDisplayWidth * imageHeight) / imageWidth;
        } else {
            newDisplayHeight = displayHeight + margin;
            newDisplayWidth = (newDisplayHeight * imageWidth) / imageHeight;
        }
        widthRatio = newDisplayWidth / displayWidth;
        heightRatio = newDisplayHeight / displayHeight;
        // The aspect ratio is preserved and only the display size and margin decide the result, so
        // calling computeRatio again yields the same sizes.
        imageWidth = newDisplayWidth;
        imageHeight = newDisplayHeight;
    }

    public void resetPos() {
        // The only difference from a plain initPos call is that firstLoad is raised first.
        firstLoad = true;
        super.initPos();
    }
}
