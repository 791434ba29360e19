/*
 * Draws the current photo overlay through the selected mirror, keeping a crop window (sX, sY, fW,
 * fH) in texture fractions. setOperation, onSurfaceChanged and addOverlays only raise
 * shouldUpdateBound; drawFrame then refits the window in computeFillRatio before passing it to the
 * overlay. Touches that miss text and stickers select dummyOverlay, and drags on it pan sX and sY.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.overlay.MirrorOverlay;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {
    private static final String TAG = "MirrorGLSV";
    /**
     * Offsets sX, sY and visible fractions fW, fH of the image per cell; maxX, maxY are the
     * largest offsets that keep the window inside the texture.
     */
    private float sX, sY, fW, fH, maxX, maxY;
    /**
     * computeFillRatio recomputes only while this is set, and leaves it set if the image size is
     * still zero so a later frame retries.
     */
    private boolean shouldUpdateBound;
    /**
     * Crop offset saved when a photo drag starts; drag offsets are added to it.
     */
    private float tempSX, tempSY;

    /**
     * Returned when a touch hits no text or sticker; setPositionAndScale checks it by identity to
     * pan the crop.
     */
    private OpenGLOverlay dummyOverlay = new OpenGLOverlay("", 0, 0, 1) {
        @Override
        public void load() {

        }

        @Override
        public void draw() {

        }

        @Override
        public void unload() {

        }
    };

    private float rows, cols;
    protected float imgWidth, imgHeight;
    private IMirror mirror;

    public MirrorGLSV(Context context, GLSVListener l) {
        super(context, l);
    }

    private void boundCheck() {
        if (sX > maxX) {
            sX = maxX;
        }
        if (sX < 0) {
            sX = 0;
        }
        if (sY > maxY) {
            sY = maxY;
        }
        if (sY < 0) {
            sY = 0;
        }
    }

    /**
     * Scales the image to cover one cell, then takes the visible share. Example: 1000x800 surface,
     * 1 row, 2 cols, 400x300 image gives a 500x800 cell, h2=800, w2=1066.7, fW=0.469, fH=1,
     * centered sX=0.266, maxX=0.531.
     */
    private void computeFillRatio() {
        if (shouldUpdateBound) {
            imgWidth = curOverlay.getImageWidth();
            imgHeight = curOverlay.getImageHeight();
            if (imgHeight == 0 || imgWidth == 0) {
                return;
            }
            rows = mirror.getRows();
            cols = mirror.getCols();
            float sw2 = surWidth / cols;
            float sh2 = surHeight / rows;
            float w2 = 0, h2 = 0;
            // Each branch matches the cell on the axis where the image is relatively shorter, so
            // the scaled image is never smaller than the cell and fW, fH stay at most 1.
            if (sh2 >= sw2) {
                float r = sh2 / sw2;
                float r2 = imgHeight / imgWidth;
                if (r >= r2) {
                    h2 = sh2;
                    w2 = imgWidth * h2 / imgHeight;
                } else {
                    w2 = sw2;
                    h2 = imgHeight * w2 / imgWidth;
                }
            } else {
                float r = sw2 / sh2;
                float r2 = imgWidth / imgHeight;
                if (r > r2) {
                    w2 = sw2;
                    h2 = imgHeight * w2 / imgWidth;
                } else {
                    h2 = sh2;
                    w2 = imgWidth * h2 / imgHeight;
                }
            }
            fW = sw2 / w2;
            fH = sh2 / h2;
            sX = (1 - fW) / 2;
            sY = (1 - fH) / 2;
            maxX = 1 - fW;
            maxY = 1 - fH;
            boundCheck();
            shouldUpdateBound = false;
            Utils.printLog(TAG, "sX: " + sX + " sY:" + sY + " fW:" + fW
                    + " fH:" + fH);
        }
    }

    @Override
    public boolean isSquare() {
        return false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Raised so the next frame refits the crop to the new size.
        shouldUpdateBound = true;
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    protected void drawFrame() {
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (curOverlay != null) {
            computeFillRatio();
            curOverlay.setSX(sX);
            curOverlay.setSY(sY);
            // Multiplied by rows and cols because the two-cell mirrors fold a coordinate into [0,
            // 0.5]; the doubled factor makes that half-range span the whole window.
            curOverlay.setFH(fH * rows);
            curOverlay.setFW(fW * cols);
            curOverlay.draw();
        }
    }

    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        Overlay obj = null;
        obj = textManager.getDraggableObjectAtPoint(touchPoint);

        if (obj == null && stickerManager != null) {
            obj = stickerManager.getDraggableObjectAtPoint(touchPoint);
        }

        // Saves the crop position at touch-down so later drags are relative to it.
        if (obj == null) {
            tempSX = sX;
            tempSY = sY;
            obj = dummyOverlay;
        }
        if (obj != selectedOverlay) {
            selectedOverlay = obj;
            listener.onOverlaySelect(selectedOverlay);
            requestRender();
        }
        return obj;
    }

    @Override
    public void addOverlays(final File[] overlayPaths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < overlayPaths.length; i++) {
                    File f = overlayPaths[i];
                    // A null entry ends the task: earlier overlays stay added, but curOverlay and
                    // the flag are left unchanged.
                    if (f == null) {
                        return;
                    }
                    MirrorOverlay overlay = new MirrorOverlay(f.getAbsolutePath(), (int) surWidth,
                            (int) surHeight, i);
                    overlays.add(overlay);
                }
                curOverlay = (OpenGLOverlay) overlays.get(0);
                shouldUpdateBound = true;
            }

        });
    }

    @Override
    public boolean setPositionAndScale(Overlay overlay,
                                       MultiTouchController.PositionAndScale newImgPosAndScale,
                                       MultiTouchController.PointInfo touchPoint) {
        // The pixel offset from the controller becomes a texture fraction: xOff 100 on a 1000-px
        // surface adds 0.1 to tempSX before clamping.
        if (overlay == dummyOverlay) {
            float xOff = newImgPosAndScale.getXOff();
            float yOff = newImgPosAndScale.getYOff();

            sX = tempSX + xOff / surWidth;
            sY = tempSY + yOff / surHeight;
            boundCheck();

            requestRender();
        } else {
            super.setPositionAndScale(overlay, newImgPosAndScale, touchPoint);
        }
        return true;
    }

    @Override
    public boolean setPositionAndScale(Object item,
                                       MultiTouchController.PositionAndScale newImgPosAndScale,
                                       MultiTouchController.PointInfo touchPoint) {
        return setPositionAndScale((Overlay) item, newImgPosAndScale, touchPoint);
    }

    @Override
    public void setOperation(IOperation[] operations) {
        // Takes the first IMirror that differs from the current one and flags a refit, since its
        // rows and cols may differ; the whole array still goes to the base class.
        for (IOperation o : operations) {
            if (o instanceof IMirror) {
                if (mirror == null || mirror != o) {
                    shouldUpdateBound = true;
                    mirror = (IMirror) o;
                    break;
                }
            }
        }
        super.setOperation(operations);
    }
}
