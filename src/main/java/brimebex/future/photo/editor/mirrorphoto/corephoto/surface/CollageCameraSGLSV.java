/*
 * Builds a camera collage one part at a time: an ICurve draws the part shapes into an alpha
 * bitmap, which the stencil overlay turns into per-part stencil values, and each frame draws the
 * background, then every part clipped to its own stencil value. Each capture before the last reads
 * the surface back and keeps it as a texture on its own unit, so earlier parts show the stored
 * shot while the current part shows the live preview. The capture at the last part returns the
 * whole surface and releases the stored shots. setCollage must run before drawing or capturing,
 * since it sets curCurve, the stencil bitmap and partCount; work that touches GL is queued onto
 * the render thread.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.CollageCameraSOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraSGLSV extends CameraGLSV {
    protected static final String TAG = "CollageSCameraGLSV";
    /**
     * Draws the collage shape bitmap, sampled from texture unit stencilTextureId, and is used only
     * to write stencil values, never colour.
     */
    protected StencilOverlay stencilOverlay;
    private ByteBuffer bitmapBuffer;
    protected int stencilTextureId;
    /**
     * First texture unit of the captured parts: part i lives on unit startTextureId + i - 1, both
     * where captureImage loads it and where drawFrame reads it.
     */
    protected int startTextureId;
    private Canvas collageCanvas;
    private Bitmap collageBitmap;
    protected float borderWidth;
    private ICurve curCurve;
    protected BackgroundOverlay surfaceBgOverlay;
    /**
     * Number of parts in the current collage, set on the GL thread at the end of setCollage;
     * drawFrame loops over 1..partCount.
     */
    private int partCount;
    private List bitmaps;
    /**
     * GL texture names of the captured parts, indexed by part number minus one; a zero slot means
     * no texture.
     */
    private int[] textureIds;
    /**
     * One-based number of the part the next capture fills; it starts at 1 and only captureImage
     * and resetIndex change it.
     */
    protected int curIndex;


    public CollageCameraSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
        textureIds = new int[20];
        bitmaps = new ArrayList<Bitmap>();
        curIndex = 1;
    }


    /**
     * Binds each stored part texture back to its unit, so the units drawFrame names through
     * setInputImageTextureSplit still hold the captured shots after the overlay's operations
     * change. The counter skips null bitmaps, so slot and unit stay paired only while the list
     * holds no nulls.
     */
    private void bindTextures() {
        int i = 0;

        Iterator iterator = bitmaps.iterator();

        while (iterator.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + startTextureId + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                i++;

            }
        }
    }


    /**
     * Drops all captured parts: recycles the bitmaps, empties the list and frees the GL textures,
     * so the next collage starts with no stored shots.
     */
    private void releaseBitmaps() {
        Iterator iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        // Deletes all 20 slots at once; GL ignores zero names, so empty slots do no harm, and
        // zero-filling afterwards keeps later deletes from freeing reused names.
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        Arrays.fill(textureIds, 0);
    }

    @Override
    protected void captureImage() {
        if (requestToCapture) {
            // With a three-part curve, captures at curIndex 1 and 2 store parts, while the capture
            // at curIndex 3 returns the finished collage.
            if (curIndex != curCurve.getPartCount()) {
                Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);

                // The unit matches the one drawFrame reads for part curIndex; the listener gets
                // null because only one part has been taken, not a finished image.
                textureIds[curIndex - 1] = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + startTextureId + curIndex - 1, bitmap);
                bitmaps.add(bitmap);
                requestToCapture = false;
                listener.onImageReady(null);
                curIndex++;
            } else {
                // The final capture reads the view's own size, not surWidth and surHeight, and
                // curIndex is not reset here, so resetIndex must be called before a new round.
                Bitmap bitmap = createBitmapFromGLSurface(0, 0, getWidth(), getHeight());
                requestToCapture = false;
                listener.onImageReady(bitmap);
                releaseBitmaps();
            }

        }
    }

    @Override
    public void drawFrame() {
        // Latches the newest camera frame into the preview texture before anything is drawn.
        surface.updateTexImage();

        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);


        surfaceBgOverlay.draw();

        //draw
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        // Every pixel starts at stencil 0, which matches no part, so pixels outside all shapes
        // keep only the background.
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        //border collage to stencil buffer
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // First pass, with colour and depth writes off: part i writes stencil value i where the
        // stencil overlay makes fragments, and the overlay gets i/256 (part 2 gives 0.0078125) to
        // pick which shape to draw.
        for (int i = 1; i <= partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setIValue(1.0f * i / 256);
            stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        //draw overlay part
        for (int i = 1; i <= partCount; i++) {
            // Second pass: only pixels tagged i pass, and they are left unchanged, so part i draws
            // inside its own shape.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            // The fill ratios are recomputed and passed on for each part before it is drawn.
            computeFillRatio();
            curOverlay.setSX(sX);
            curOverlay.setSY(sY);
            curOverlay.setFW(fW);
            curOverlay.setFH(fH);
            ((CollageCameraSOverlay) curOverlay).setSplitMode(i - curIndex);
            ((CollageCameraSOverlay) curOverlay).setInputImageTextureSplit(startTextureId + i - 1);
            // The split mode is i - curIndex: negative for parts already captured, zero for the
            // part being shot now and positive for parts still to come.
            curOverlay.draw();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);

    }


    public float getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //get max texture unit
        int[] maxText = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxText, 0);
        maxNumOfText = maxText[0];

        // With more than 8 units the parts start at unit 7, so part 3 uses unit 9; with fewer they
        // start at unit 2, and the stencil bitmap uses unit 1 in both cases.
        if (maxNumOfText > 8) {
            startTextureId = 7;
            stencilTextureId = 1;
        } else {
            startTextureId = 2;
            stencilTextureId = 1;
        }
        // The overlays are created here because their GL resources belong to the new context.
        this.stencilOverlay = new StencilOverlay(stencilTextureId);
        this.surfaceBgOverlay = new BackgroundOverlay();
        this.curOverlay = new CollageCameraSOverlay();
        // A new GL context: the captured parts' textures went with the old one.
        Arrays.fill(textureIds, 0);

        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GL10.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The parent setup runs last, after the texture units and overlays above are in place.
        super.onSurfaceCreated(gl, config);
    }

    /**
     * Starts a new capture round at part 1; the stored part textures are not touched.
     */
    public void resetIndex() {
        this.curIndex = 1;
    }

    /**
     * Reads the border width from preferences (0.02 when unset) on the caller's thread, then
     * rebuilds the stencil shapes and drops earlier captures on the GL thread.
     */
    public void setCollage(final ICurve collage) {
        this.curCurve = collage;
        borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseBitmaps();
                int width = (int) surWidth, height = (int) surHeight;
                // ALPHA_8 holds one byte per pixel, which is why the copy buffer below is width *
                // height bytes.
                collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                collageBitmap.setHasAlpha(true);
                collageCanvas = new Canvas(collageBitmap);
                collage.setBorderWidth(borderWidth);
                collage.initPaths(width, height);
                collage.drawPaths(collageCanvas);
                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                bitmapBuffer = ByteBuffer.allocate(width * height);
                collageBitmap.copyPixelsToBuffer(bitmapBuffer);
                // partCount changes only after the new shapes are loaded, in the same queued task.
                partCount = collage.getPartCount();
            }
        });

    }


    @Override
    public void setOperation(final IOperation[] ops) {

        if (curOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    curOverlay.setOperations(ops);
                    // Rebinds the captured part textures right after the new operations are set.
                    bindTextures();
                }
            });
        }
    }


    public void updateBackground(final int value) {
        // high byte selects the background kind: 0 = color, 1 = pattern
        int type = (value >> 24) & 0xFF;
        // A colour value is passed whole, high byte included; type values other than 0 and 1 are
        // ignored.
        if (type == 0) {
            surfaceBgOverlay.setColor(value);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The low 24 bits index the pattern list, so 0x01000003 selects pattern 3; the
                    // lookup runs on the GL thread.
                    surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(value & 0xFFFFFF)});
                    requestRender();
                }
            });
        }
    }

    /**
     * Needs setCollage to have run, since it redraws curCurve into the existing collageCanvas
     * without calling initPaths again, so the shapes keep the size set then.
     */
    public void updateBorderWidth() {
        this.borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surWidth, height = (int) surHeight;
                curCurve.setBorderWidth(borderWidth);
                // The redrawn bitmap is uploaded to the stencil overlay again, so the next frame's
                // stencil pass uses the new border.
                curCurve.drawPaths(collageCanvas);
                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });
    }
}
