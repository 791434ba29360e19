/*
 * Renders a collage whose parts can have any shape, using the GL stencil buffer. setCollage draws
 * curCurve's paths into a one-byte-per-pixel bitmap, uploads it through stencilOverlay, and keeps
 * a byte copy for touch hit tests. Each frame, drawFrame writes part number i into the stencil
 * buffer for i in 1..partCount, then draws each overlay only where the stencil equals its number.
 * The selected part's border is marked with stencil value 10 and filled red. setCollage must run
 * before drawBorderMark or updateBorderWidth, since both use the curCurve and collageCanvas it
 * sets up.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;

import java.io.File;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
    protected static final String TAG = "CollageSGLSV";

    protected float borderWidth;
    protected BackgroundOverlay photoBgOverlay;
    protected StencilOverlay stencilOverlay;
    /**
     * Mask at surface size; collageCanvas draws curCurve's paths into it.
     */
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    private ICurve curCurve;

    protected int curIndex;
    protected int stencilTextureId;
    /**
     * Set by setCollage; until then it is zero and drawFrame draws no parts.
     */
    private int partCount;
    /**
     * Row-major copy of the mask bytes, surWidth bytes per row, used for hit tests.
     */
    private ByteBuffer bitmapBuffer;

    public CollageEditorSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        borderWidth = CfManager.getInstantce()
                .getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02F);
        patterns = HelperUtils.loadPatterns(0);

        curIndex = -1;
    }

    /**
     * Queued on the GL thread. It redraws the paths, adds the border of the selected part if there
     * is one, and re-uploads the mask. bitmapBuffer is not refreshed here, so hit tests keep using
     * the copy made in setCollage.
     */
    private void drawBorderMark() {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surWidth;
                int height = (int) surHeight;

                Utils.printLog(TAG, "drawBorderMark-> width:" + width + " height:" + height);

                curCurve.drawPaths(collageCanvas);

                if (curIndex != -1) {
                    curCurve.drawBorder(collageCanvas, curIndex);
                }

                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });
    }

    /**
     * Every part is full surface size because the stencil clips it to its shape. Texture units run
     * from startTextureId upwards.
     */
    @Override
    public void addOverlays(final File paths[]) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (paths != null) {
                    for (int i = 0; i < paths.length; i++) {
                        String oPath = null;
                        if (paths[i] != null) oPath = paths[i].getAbsolutePath();
                        int startIndx = i + startTextureId;

                        PartSOverlay overlay = new PartSOverlay(oPath, (int) surWidth, (int) surHeight, startIndx);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    /**
     * Redraws only when a part was selected.
     */
    public void clearBorderMark() {
        if (curIndex != -1) {
            curIndex = -1;
            drawBorderMark();
        }
    }

    @Override
    protected void drawFrame() {
        // Set the view to our entire widget window
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);

        // Clear the screen
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surfaceBgOverlay.draw();

        //begin using stencil
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);

        // The stencil is cleared to 0, so pixels outside every part match no part number.
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // Colour and depth writes are turned off so the next passes change only the stencil
        // buffer.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        // GL_ALWAYS with REPLACE writes i wherever the stencil overlay produces a fragment in pass
        // i.
        for (int i = 1; i <= partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);

            // Pass i uses i/256, the same byte scale as the ALPHA_8 mask, e.g. part 3 gives 3/256.
            stencilOverlay.setIValue(1.f * i / 256.f);

            stencilOverlay.draw();
        }

        // The selected border is written as stencil value 10 over the part numbers, and skipped
        // while capturing.
        if (curIndex != -1 && !requestToCapture) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);

            stencilOverlay.setIValue(10.f / 256.0f);

            stencilOverlay.draw();
        }

        // Writes are restored before the visible passes.
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        for (int i = 1; i <= partCount; i++) {
            // GL_EQUAL with KEEP draws only inside part i and leaves the stencil unchanged.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

            // Gray is drawn first, so a part with no matching overlay shows gray.
            photoBgOverlay.setColor(Color.GRAY);
            photoBgOverlay.draw();

            if (i - 1 < overlays.size()) {
                PartSOverlay overlay = (PartSOverlay) overlays.get(i - 1);

                photoBgOverlay.setColor(overlay.getBgColor());
                photoBgOverlay.draw();

                // The photo is drawn only when the overlay has an image.
                if (overlay.getImagePath() != null) overlay.draw();
            }
        }

        // Pixels marked 10 in the first stage are filled red to show the selection border.
        if (curIndex != -1 && !requestToCapture) {
            //set color for selected overlay part
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

            photoBgOverlay.setColor(Color.RED);
            photoBgOverlay.draw();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public void fillImageForEmptyOverlays(final String paths[]) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {

                int cur = 0;
                for (Overlay o : overlays) {
                    if (o.getImagePath() == null && cur < paths.length) {
                        o.setImagePath(paths[cur++]);
                        o.load();
                    }
                }
            }
        });

    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Text and stickers are checked before collage parts, and a hit on either clears the part
     * selection. Otherwise the touched pixel's byte gives the part number, and part number minus 1
     * is the overlay index.
     */
    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        //get selected object at the touch point
        Overlay o = null;

        o = textManager.getDraggableObjectAtPoint(touchPoint);
        if (o == null && stickerManager != null) {
            o = stickerManager.getDraggableObjectAtPoint(touchPoint);
        }

        if (o != null) {
            if (curIndex != -1) {
                curIndex = -1;
                drawBorderMark();
            }
        } else {
            int x = (int) touchPoint.getX();
            int y = (int) touchPoint.getY();

            // the stencil bitmap stores one byte per pixel holding the part number
            int index = 0;
            // Points outside the buffer, or any touch before setCollage, leave index at 0, which
            // means no part.
            if (bitmapBuffer != null && x >= 0 && y >= 0 && x < (int) surWidth
                    && y * (int) surWidth + x < bitmapBuffer.capacity()) {
                index = bitmapBuffer.get(y * (int) surWidth + x) & 0xFF;
            }

            // Part numbers start at 1, so a byte of 0 becomes -1.
            index--;

            if (index >= 0 && index < overlays.size()) {
                o = overlays.get(index);
                // The mask is redrawn only when the selection actually changes.
                if (curIndex != index) {
                    curIndex = index;
                    drawBorderMark();
                }
            } else if (curIndex != -1) {
                curIndex = -1;
                drawBorderMark();
            }
        }

        if (o != selectedOverlay) {
            selectedOverlay = o;

            if (o instanceof PartSOverlay) ((PartSOverlay) o).setCurIndex(curIndex);

            listener.onOverlaySelect(selectedOverlay);
            this.requestRender();
        }

        return o;
    }

    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (Overlay o : overlays) {
            if (o.getImagePath() == null) count++;
        }

        return count;
    }

    public boolean isScreenEmpty() {
        for (Overlay overlay : overlays) {
            if (overlay.getImagePath() != null) return false;
        }

        return true;
    }

    /**
     * Unit 1 is text and unit 2 is the stencil mask. Stickers get unit 4 only when the device has
     * more than 8 units, and then parts start at 5; otherwise parts start at 4. Unit 3 is not
     * assigned here.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        final int maxNumOfTexture[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxNumOfTexture, 0);

        this.maxNumOfText = maxNumOfTexture[0];

        this.textTextureId = 1;
        this.stencilTextureId = 2;

        if (maxNumOfText > 8) {
            this.stickerTextureId = 4;
            startTextureId = 5;
        } else {
            startTextureId = 4;
        }

        stencilOverlay = new StencilOverlay(stencilTextureId);
        photoBgOverlay = new BackgroundOverlay();

        super.onSurfaceCreated(gl, eglConfig);
    }

    /**
     * curCurve is set at once on the caller's thread, and the rest runs on the GL thread. The
     * border width is applied before initPaths. The byte copy of width * height bytes matches
     * ALPHA_8's one byte per pixel. partCount is set last, so drawFrame keeps the old count until
     * the mask is ready.
     */
    public void setCollage(final ICurve collage) {
        curCurve = collage;
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surWidth;
                int height = (int) surHeight;

                collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                collageBitmap.setHasAlpha(true);

                collageCanvas = new Canvas(collageBitmap);

                collage.setBorderWidth(borderWidth);
                collage.initPaths(width, height);
                collage.drawPaths(collageCanvas);

                if (curIndex != -1) collage.drawBorder(collageCanvas, curIndex);

                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();

                bitmapBuffer = ByteBuffer.allocate(width * height);
                collageBitmap.copyPixelsToBuffer(bitmapBuffer);

                partCount = collage.getPartCount();
            }
        });
    }

    /**
     * Only delegates; overlays are not resized because every part covers the whole surface.
     */
    @Override
    public void swapOverlays(int from, int to) {
        super.swapOverlays(from, to);
    }

    /**
     * The field changes at once; the paths are redrawn with the new width and re-uploaded on the
     * GL thread. The selected border is not redrawn here, and bitmapBuffer is not recopied.
     */
    public void updateBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surWidth;
                int height = (int) surHeight;

                curCurve.setBorderWidth(borderWidth);
                curCurve.drawPaths(collageCanvas);

                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });

    }

    /**
     * curIndex is read when the runnable runs on the GL thread, so the image goes to the part
     * selected at that moment; nothing happens if no valid part is selected.
     */
    public void updateCurrentOverlay(final File path) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (curIndex < 0 || curIndex >= overlays.size()) return;

                Overlay overlay = overlays.get(curIndex);
                if (overlay != null) {
                    overlay.setImagePath(path.getAbsolutePath());
                    overlay.load();
                }
            }
        });
    }
}
