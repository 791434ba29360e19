/*
 * Renders a grid collage on an OpenGL surface. Each photo part is drawn into its own viewport cell
 * taken from curLayout, with a per-part background fill underneath and a rounded mask on top. The
 * selected cell also gets a frame. Overlay i always pairs with layout part i. The layout's RectF
 * gives the cell origin in left/top and the cell size in right/bottom, both as fractions of the
 * surface. Work that creates, loads or re-textures overlays is queued onto the GL thread with
 * queueEvent. maskOverlay and photoBgOverlay only exist after onSurfaceCreated, so drawFrame and
 * updateBackground depend on it having run.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid.AbstractGrid;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {
    /**
     * Border width as a fraction of the surface, read from preferences with a default of 0.02, and
     * pushed into every layout set on this view.
     */
    protected float borderWidth;
    /**
     * Corner radius as a fraction of surface width; drawFrame rescales it per cell before handing
     * it to the mask.
     */
    protected float borderRadius;
    protected BackgroundOverlay photoBgOverlay;
    protected MaskOverlay maskOverlay;

    protected ILayout curLayout;

    /**
     * Index of the selected layout cell, or -1 when none is selected; it drives the selection
     * frame and updateCurrentOverlay.
     */
    protected int curIndex;

    public CollageEditorGLSV(Context context) {
        this(context, null);
    }

    public CollageEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02F);
        borderRadius = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02F);
        // A single-part layout is used until setLayout replaces it.
        curLayout = new GeneralFC(new int[]{1});
        patterns = HelperUtils.loadPatterns(0);
        curIndex = -1;
    }

    @Override
    public void addOverlays(final File paths[]) {
        // Runs on the GL thread, so startTextureId and the surface size set up in onSurfaceCreated
        // are already in place.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (paths != null) {
                    for (int i = 0; i < paths.length; i++) {
                        String oPath = null;
                        if (paths[i] != null) oPath = paths[i].getAbsolutePath();
                        // Each part takes its own texture unit, e.g. startTextureId 3 gives parts
                        // 0, 1, 2 the units 3, 4, 5.
                        int startIndx = i + startTextureId;
                        RectF r = curLayout.getViewPort(i);
                        // The overlay is sized to its cell in pixels, e.g. a 1080 px wide surface
                        // and r.right 0.5 give 540.
                        PartOverlay overlay = new PartOverlay(oPath, (int) (surWidth * r.right), (int) (surHeight * r.bottom), startIndx);
                        overlays.add(overlay);

                        // Runs on every pass, so curOverlay always ends up as the first overlay.
                        curOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame() {
        // Set the view to our entire widget window
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);

        // Clear the screen
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surfaceBgOverlay.draw();

        for (int i = 0; i < overlays.size(); i++) {
            PartOverlay overlay = (PartOverlay) overlays.get(i);

            RectF r = curLayout.getViewPort(i);

            float w = r.right * surWidth;
            float h = r.bottom * surHeight;
            // Cells with no area are skipped, including when the surface size is still zero.
            if (w <= 0 || h <= 0) continue;

            // GL viewports count y from the bottom edge, so r.top is an offset from the bottom of
            // the surface.
            GLES20.glViewport((int) (r.left * surWidth), (int) (r.top * surHeight), (int) w, (int) h);

            // The part's background colour is drawn first, so it shows wherever the photo does not
            // cover the cell.
            photoBgOverlay.setColor(overlay.getBgColor());
            photoBgOverlay.draw();

            overlay.draw();

            // The mask gets the cell aspect with the longer side at 1, e.g. w 600 and h 300 give
            // setWH(0.5, 1).
            if (w > h) {
                maskOverlay.setWH(h / w, 1);
            } else {
                maskOverlay.setWH(1, w / h);
            }
            // The radius is divided by the cell's share of the width, e.g. 0.02 * 1000 / 500 =
            // 0.04, so corners keep the same on-screen size in any cell.
            maskOverlay.setRadius(borderRadius * surWidth / w);

            maskOverlay.draw();
        }

        // The selection frame is left out while requestToCapture is set, so it never appears in a
        // captured frame.
        if (!requestToCapture && curIndex >= 0) {
            RectF r = curLayout.getViewPort(curIndex);
            float w = r.right * surWidth;
            float h = r.bottom * surHeight;
            if (w <= 0 || h <= 0) return;

            // The viewport is grown by 10 px on each side so the frame of thickness 9 sits around
            // the cell edge.
            GLES20.glViewport((int) (r.left * surWidth) - 10, (int) (r.top * surHeight) - 10, (int) w + 20, (int) h + 20);
            int k = 9;
            borderOverlay.setDisplayHeight(surHeight);
            borderOverlay.setDisplayWidth(surWidth);
            borderOverlay.setImageWidth(w);
            borderOverlay.setImageHeight(h);
            // Centre, scale, angle and ratios are reset so the frame fills the enlarged viewport
            // with no transform.
            borderOverlay.setCenterX(0);
            borderOverlay.setCenterY(0);
            borderOverlay.setScaleX(1);
            borderOverlay.setScaleY(1);
            borderOverlay.setAngle(0);
            borderOverlay.setWidthRatio(1);
            borderOverlay.setHeightRatio(1);
            ((BorderOverlay) borderOverlay).setBorderThickness(k);
            borderOverlay.draw();
        }
    }

    /**
     * Paths are given out in order to overlays without an image, e.g. empty slots 0 and 2 with
     * paths x, y, z get x and y; extra paths are ignored.
     */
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

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Text wins over stickers, and stickers win over layout cells. The listener is told only when
     * the selected object changes.
     */
    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        //get selected object at the touch point
        Overlay o = null;

        // Cleared first, so a hit on text or a sticker also drops the cell selection.
        curIndex = -1;

        o = textManager.getDraggableObjectAtPoint(touchPoint);
        if (o == null && stickerManager != null) {
            o = stickerManager.getDraggableObjectAtPoint(touchPoint);
        }

        if (o == null) {
            // Touch coordinates are normalised to 0..1 because the layout works in surface
            // fractions.
            float x = touchPoint.getX() / surWidth;
            float y = touchPoint.getY() / surHeight;

            curIndex = curLayout.getIndex(x, y);
            // A negative index from the layout means the point lies outside every cell.
            if (curIndex >= 0) o = overlays.get(curIndex);
        }

        if (o != selectedOverlay) {
            selectedOverlay = o;

            // The part is told its own cell index.
            if (o instanceof PartOverlay) ((PartOverlay) o).setCurIndex(curIndex);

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

    /**
     * Also true for an empty overlay list.
     */
    public boolean isScreenEmpty() {
        for (Overlay overlay : overlays) {
            if (overlay.getImagePath() != null) return false;
        }

        return true;
    }

    /**
     * Each overlay is resized to its cell in pixels before it loads. The listener hears
     * onImagesLoaded on the GL thread after all overlays are loaded.
     */
    @Override
    public void loadOverlays() {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {

                int cur = 0;

                for (Overlay o : overlays) {
                    // cur advances in step with the overlay list, so overlay i gets the size of
                    // part i.
                    RectF r = curLayout.getViewPort(cur++);

                    o.updateWH((int) (surWidth * r.right), (int) (surHeight * r.bottom));
                    o.load();
                }

                listener.onImagesLoaded();
            }
        });
    }

    /**
     * Texture unit 1 is kept for text. Stickers get unit 2 only when the device has more than 8
     * units, and then parts start at 3. Otherwise parts start at 2. All of this is set before
     * super.onSurfaceCreated runs.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        final int maxNumOfTexture[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxNumOfTexture, 0);

        this.maxNumOfText = maxNumOfTexture[0];

        this.textTextureId = 1;

        if (maxNumOfText > 8) {
            this.stickerTextureId = 2;
            startTextureId = 3;
        } else {
            startTextureId = 2;
        }

        maskOverlay = new MaskOverlay();

        photoBgOverlay = new BackgroundOverlay();

        super.onSurfaceCreated(gl, eglConfig);
    }

    /**
     * Every overlay is cast to PartOverlay.
     */
    public void resetPos() {
        if (overlays != null) {
            for (Overlay o : overlays) {
                ((PartOverlay) o).resetPos();
            }
        }

    }

    /**
     * Selection is handled in getDraggableObjectAtPoint, so this override does nothing.
     */
    @Override
    public void selectObject(Overlay selectedOverlay, MultiTouchController.PointInfo curPoint) {

    }

    public void setBorderRadius(float mCollageBgBorderRadius) {
        this.borderRadius = mCollageBgBorderRadius;
    }

    /**
     * The layout recomputes its parts at once, but overlay sizes are refreshed only by
     * updateOverlays or loadOverlays.
     */
    public void setBorderWidth(float mCollageBgBorderWidth) {
        this.borderWidth = mCollageBgBorderWidth;
        curLayout.setBorderWidth(mCollageBgBorderWidth);
        curLayout.updateParts();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * op must be an AbstractGrid or the cast throws ClassCastException; the current border width
     * carries over to the new layout.
     */
    public void setLayout(IOperation op) {
        curLayout = (AbstractGrid) op;
        curLayout.setBorderWidth(borderWidth);
        curLayout.updateParts();
    }

    /**
     * Overlays are reloaded after the swap so each one is resized to its new cell.
     */
    @Override
    public void swapOverlays(int from, int to) {
        super.swapOverlays(from, to);

        loadOverlays();
    }

    /**
     * The top byte of color picks the mode. Mode 0 applies the colour to the background and the
     * mask at once. Mode 1 uses the low 24 bits as a pattern index, e.g. 0x01000003 picks pattern
     * 3. Any other mode is ignored, and a failed pattern lookup is swallowed.
     */
    @Override
    public void updateBackground(final int color) {
        int mode = (color >> 24) & 0x000000FF;
        if (mode == 0) {//color
            surfaceBgOverlay.setColor(color);

            maskOverlay.setColor(color);

            requestRender();
        } else if (mode == 1) {//pattern
            this.queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        surfaceBgOverlay.setOperations(new IOperation[]{patterns.get(color & 0x00FFFFFF)});
                        maskOverlay.setOperations(new IOperation[]{patterns.get(color & 0x00FFFFFF)});
                        requestRender();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Returns without queueing anything when no valid cell is selected.
     */
    public void updateCurrentOverlay(final File path) {
        // The runnable uses the index captured here, so a later change of curIndex before it
        // runs on the GL thread does not affect it.
        if (curIndex < 0 || curIndex >= overlays.size()) return;
        final int index = curIndex;

        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                Overlay overlay = overlays.get(index);
                if (overlay != null) {
                    overlay.setImagePath(path.getAbsolutePath());
                    overlay.load();
                }
            }
        });
    }

    /**
     * Only resizes, without reloading, and only while the overlay count equals the layout's part
     * count.
     */
    public void updateOverlays() {
        if (overlays == null || overlays.size() != curLayout.getPartCount()) return;

        int cur = 0;
        for (Overlay o : overlays) {
            RectF r = curLayout.getViewPort(cur++);

            o.updateWH((int) (surWidth * r.right), (int) (surHeight * r.bottom));
        }
    }
}
