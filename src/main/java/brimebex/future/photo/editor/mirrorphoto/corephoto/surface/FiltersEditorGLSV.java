/*
 * Renders a photo split into collage parts, drawing the same photo overlay once per part through
 * the stencil buffer, and can bake one filter per part into a single bitmap. setCollage draws the
 * curve's paths into an alpha-only bitmap that feeds the stencil overlay. drawFrame first writes
 * part number i into the stencil buffer for each part, then draws the photo overlay with the
 * stencil test set to equal i. updateFilteredPhoto sets generatingFilteredPhoto and queues a
 * zero-border stencil redraw and a capture request on the GL thread. captureImage then hands the
 * read-back bitmap to onGeneratedFilteredPhoto, which loads it as the new photo with no effect and
 * restores the border.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.FiltersOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FiltersEditorGLSV extends EditorBaseGLSV {
    protected static final String TAG = "FiltersEditorGLSV";
    /**
     * Operations applied per part when baking: entry k goes to part k+1 in drawFrame.
     */
    private List<IOperation> filters;
    private IOperation noEffect;
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    protected int curIndex;
    private ICurve curCurve;
    protected StencilOverlay stencilOverlay;
    protected int startTextureId;
    protected int stencilTextureId;
    protected float borderWidth;
    /**
     * Number of collage parts, read from the curve at the end of setCollage's GL task; it stays 0
     * until then, so drawFrame draws only the background.
     */
    private int partCount;
    private ByteBuffer bitmapBuffer;
    /**
     * True from updateFilteredPhoto until the capture arrives; it switches drawFrame to per-part
     * filters, zeroes the border in updateBorderWidth and sends captureImage's bitmap back into
     * this view instead of to the listener.
     */
    private boolean generatingFilteredPhoto;


    public FiltersEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
        filters = new ArrayList<>();
        noEffect = new NoEffect();
        curIndex = 1;
        borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
    }

    private void onGeneratedFilteredPhoto(Bitmap bitmap) {
        generatingFilteredPhoto = false;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                ((FiltersOverlay) curOverlay).load(bitmap);
                // The filters are already baked into the loaded bitmap, so it is redrawn with
                // NoEffect; updateBorderWidth then runs with the flag cleared and restores the
                // visible border.
                curOverlay.setOperations(new IOperation[]{noEffect});
                updateBorderWidth();
                requestRender();
            }
        });
    }

    /**
     * Appends in order, so the first array entry filters part 1; existing entries are kept until
     * clearFilters.
     */
    public void addFilters(IOperation[] filters) {
        for (IOperation filter : filters) {
            this.filters.add(filter);
        }
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    // Only the first file is used and replaces curOverlay on the GL thread; a null
                    // array leaves the current overlay in place.
                    curOverlay = new FiltersOverlay(files[0].getAbsolutePath(), (int) surWidth, (int) surHeight, startTextureId);
                }
            }
        });
    }

    @Override
    protected void captureImage() {
        if (!requestToCapture) return;
        Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);
        requestToCapture = false;
        // The request flag is cleared before dispatch, so later frames do not read back again.
        if (generatingFilteredPhoto) onGeneratedFilteredPhoto(bitmap);
        else listener.onImageReady(bitmap);
    }

    public void clearFilters() {
        filters.clear();
    }


    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();


        // The stencil buffer is cleared to 0 each frame; parts are numbered from 1, so pixels
        // outside every part fail each GL_EQUAL test below.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);


        // Disable writing to the color buffer
        GLES20.glColorMask(false, false, false, false);
        // Disable writing to the depth buffer
        GLES20.glDepthMask(false);

        // With colour and depth writes off, this pass only writes stencil: GL_ALWAYS with
        // GL_REPLACE stores i wherever the stencil overlay produces fragments, and i/256 is handed
        // to the overlay for part i, e.g. part 3 gives 3/256 ≈ 0.0117.
        for (int i = 1; i <= partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setIValue(1.0f * i / 256);
            stencilOverlay.draw();
        }

        // Enable drawing to the color buffer
        GLES20.glColorMask(true, true, true, true);
        // Enable writing to the depth buffer
        GLES20.glDepthMask(true);

        // GL_EQUAL with a full mask (-1) lets part i's draw reach only pixels whose stencil is i,
        // and GL_KEEP leaves the stencil untouched. When baking, part i gets filters[i-1]; parts
        // beyond the list keep the overlay's last set operation.
        for (int i = 1; i <= partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            if (generatingFilteredPhoto && i <= filters.size()) {
                curOverlay.setOperations(new IOperation[]{filters.get(i - 1)});
            }
            curOverlay.draw();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);

    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // In square mode a non-square size is ignored; otherwise the base handles the size and
        // curOverlay's GL state is rebuilt for the new surface.
        if (isSquare() && width != height) {
            //do nothing
        } else {
            super.onSurfaceChanged(gl, width, height);
            if (curOverlay != null)
                curOverlay.initOpenGL();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] maxTexUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTexUnits, 0);
        maxNumOfText = maxTexUnits[0];
        // The photo uses unit 7 and the stencil uses unit 1; text and sticker units 8 and 9 are
        // only assigned when the device reports more than 8 image units.
        if (maxNumOfText > 8) {
            startTextureId = 7;
            stencilTextureId = 1;
            textTextureId = 8;
            stickerTextureId = 9;
        } else {
            startTextureId = 7;
            stencilTextureId = 1;

        }
        stencilOverlay = new StencilOverlay(stencilTextureId);
        super.onSurfaceCreated(gl, config);
    }

    /**
     * Persists the width but does not redraw; updateBorderWidth is needed for the change to show.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", borderWidth);
    }

    public void setCollage(final ICurve collage) {
        curCurve = collage;
        borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        // The GL task sizes an ALPHA_8 mask to the surface (1080x1080 gives 1,166,400 bytes,
        // matching bitmapBuffer), draws the curve paths into it and uploads it to the stencil
        // overlay.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) surWidth;
                int h = (int) surHeight;
                Utils.printLog(TAG, "width:" + w + " height:" + h);
                collageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                collageBitmap.setHasAlpha(true);
                collageCanvas = new Canvas(collageBitmap);
                collage.setBorderWidth(borderWidth);
                collage.initPaths(w, h);
                collage.drawPaths(collageCanvas);
                stencilOverlay.updateWH(w, h);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                bitmapBuffer = ByteBuffer.allocate(w * h);
                collageBitmap.copyPixelsToBuffer(bitmapBuffer);
                partCount = collage.getPartCount();
            }
        });
    }

    /**
     * Ignored here, because operations are set only by drawFrame while baking and by
     * onGeneratedFilteredPhoto.
     */
    @Override
    public void setOperation(IOperation[] operations) {
    }

    public void updateBorderWidth() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) surWidth;
                int h = (int) surHeight;
                // Baking draws the paths with zero border, so the captured photo has no border;
                // the mask is redrawn into the same canvas and uploaded again.
                if (generatingFilteredPhoto) curCurve.setBorderWidth(0);
                else curCurve.setBorderWidth(borderWidth);
                curCurve.drawPaths(collageCanvas);
                stencilOverlay.updateWH(w, h);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });
    }

    public void updateFilteredPhoto() {
        generatingFilteredPhoto = true;
        updateBorderWidth();
        // Both tasks run on the GL thread in call order, so the zero-border stencil is ready
        // before the capture frame; requestToCapture then makes captureImage read that frame back.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                curOverlay.updateWH((int) surWidth, (int) surHeight);
                curOverlay.load();
                listener.onImagesLoaded();
                requestToCapture = true;
                requestRender();
            }
        });
    }
}
