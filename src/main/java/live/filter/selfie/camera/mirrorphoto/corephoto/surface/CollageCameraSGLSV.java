/*
 * Renders a live camera preview split into collage parts and captures the parts one at a time.
 * setCollage builds an alpha mask of the layout on the GL thread, hands it to the stencil overlay
 * and records the part count. drawFrame then writes each part's index into the stencil buffer and
 * draws the camera overlay once per part, confined to that part. Each capture request before the
 * last stores the current frame as a texture for the current part and advances curIndex; the last
 * request delivers the whole view to the listener and recycles the stored bitmaps. Work that
 * touches GL state goes through queueEvent so it runs on the render thread.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.CollageCameraSOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class CollageCameraSGLSV extends CameraGLSV {

    protected static final String TAG = "CollageSCameraGLSV";
    protected BackgroundOverlay surfaceBgOverlay;
    protected int stencilTextureId;
    protected int startTextureId;
    protected StencilOverlay stencilOverlay;
    protected int curIndex;
    protected float borderWidth;
    private int partCount;
    /**
     * Bitmaps captured for earlier parts, in capture order; recycled and cleared by
     * releaseBitmaps.
     */
    private List bitmaps;
    private ByteBuffer bitmapBuffer;
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    private ICurve curCurve;
    /**
     * Texture ids of captured parts, indexed by part number minus one; the 20 slots bound how many
     * parts can be stored.
     */
    private int[] textureIds;

    public CollageCameraSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
        textureIds = new int[20];
        bitmaps = new ArrayList();
        // curIndex is 1-based and names the part the live camera currently fills.
        curIndex = 1;
    }

    /**
     * Rebinds each stored part texture to unit GL_TEXTURE0 + startTextureId + i, the unit
     * captureImage uploaded it on; null entries are skipped without advancing i. Runs after new
     * operations are set on the camera overlay.
     */
    private void bindTextures() {
        int i = 0;
        for (Bitmap bitmap : (List<Bitmap>)bitmaps) {
            if(bitmap != null) {
                GLES20.glActiveTexture(33984 + this.startTextureId + i);
                GLES20.glBindTexture(3553, this.textureIds[i]);
                i++;
            }
        }
    }

    /**
     * Recycles every stored bitmap and empties the list; runs on the GL thread from setCollage's
     * event and at the end of a finished capture.
     */
    private void releaseBitmaps() {
        for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
            if(bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * Example with a 3-part curve: the first two requests store parts 1 and 2, send null to the
     * listener and move curIndex to 2, then 3; the third request reads the whole view and passes
     * it on. curIndex is not reset here, resetIndex does that.
     */
    protected void captureImage() {
        if (requestToCapture) {
            if (curIndex != curCurve.getPartCount()) {
                Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);
                // Part curIndex goes to unit GL_TEXTURE0 + startTextureId + curIndex - 1, the same
                // unit drawFrame samples for that part.
                textureIds[curIndex - 1] = OpenGLUtils.loadTexture(33984 + startTextureId + curIndex - 1, bitmap);
                bitmaps.add(bitmap);
                requestToCapture = false;
                // A null image tells the listener a part was stored but the collage is not
                // complete yet.
                listener.onImageReady((Bitmap) null);
                curIndex++;
            } else {
                Bitmap outImg = createBitmapFromGLSurface(0, 0, getWidth(), getHeight());
                requestToCapture = false;
                listener.onImageReady(outImg);
                releaseBitmaps();
            }
        }
    }

    public void drawFrame() {
        // Latches the newest camera frame into the surface texture; this must happen on the GL
        // thread, where drawFrame runs.
        this.surface.updateTexImage();
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
        GLES20.glClear(16384);
        this.surfaceBgOverlay.draw();
        // Stencil test on and stencil cleared to 0, so pixels outside every part keep 0 and fail
        // every equality test below.
        GLES20.glEnable(2960);
        GLES20.glClearStencil(0);
        GLES20.glClear(1024);
        // Colour and depth writes are off, so the first pass marks only the stencil buffer.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Write each part's index into the stencil buffer
        for (int i = 1; i <= this.partCount; i++) {
            // GL_ALWAYS with GL_REPLACE on every outcome writes i into the stencil for each
            // fragment the stencil overlay emits.
            GLES20.glStencilFunc(519, i, -1);
            GLES20.glStencilOp(7681, 7681, 7681);
            // The part index is handed over scaled into 0..1; part 3 gives 3 / 256 = 0.01171875.
            this.stencilOverlay.setIValue(((float) i) * 1.0f / 256.0f);
            this.stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        // Draw the frame into each part, masked by its stencil value
        for (int j = 1; j <= this.partCount; j++) {
            // GL_EQUAL j with GL_KEEP draws only where the first pass wrote j and leaves the
            // stencil unchanged.
            GLES20.glStencilFunc(514, j, -1);
            GLES20.glStencilOp(7680, 7680, 7680);
            // Each part gets split mode j - curIndex and samples unit startTextureId + j - 1; with
            // curIndex 2 and three parts, parts 1, 2 and 3 receive modes -1, 0 and 1, separating
            // captured, live and pending parts.
            computeFillRatio();
            this.curOverlay.setSX(this.sX);
            this.curOverlay.setSY(this.sY);
            this.curOverlay.setFW(this.fW);
            this.curOverlay.setFH(this.fH);
            ((CollageCameraSOverlay) this.curOverlay).setSplitMode(j - this.curIndex);
            ((CollageCameraSOverlay) this.curOverlay).setInputImageTextureSplit(this.startTextureId + j - 1);
            this.curOverlay.draw();
        }
        GLES20.glDisable(2960);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Queries GL_MAX_TEXTURE_IMAGE_UNITS; with more than 8 units captured parts start at unit 7,
     * otherwise at unit 2, and the stencil mask uses unit 1 either way.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] maxTextures = new int[1];
        GLES20.glGetIntegerv(34930, maxTextures, 0);
        this.maxNumOfText = maxTextures[0];
        if (this.maxNumOfText > 8) {
            this.startTextureId = 7;
            this.stencilTextureId = 1;
        } else {
            this.startTextureId = 2;
            this.stencilTextureId = 1;
        }
        this.stencilOverlay = new StencilOverlay(this.stencilTextureId);
        this.surfaceBgOverlay = new BackgroundOverlay();
        this.curOverlay = new CollageCameraSOverlay();
        // Face culling on, depth test off, and blending with source alpha against one minus source
        // alpha.
        GLES20.glEnable(2884);
        GLES20.glDisable(2929);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        super.onSurfaceCreated(gl, config);
    }

    public void resetIndex() {
        // Needed before a new capture sequence, because a finished capture leaves curIndex at the
        // last part.
        this.curIndex = 1;
    }

    /**
     * Bitmaps are released on the GL thread. The mask is rebuilt on the GL thread at the
     * current surface size.
     */
    public void setCollage(ICurve collage) {
        // curCurve changes at once on the caller's thread, while the mask below is rebuilt later
        // on the GL thread.
        this.curCurve = collage;
        this.borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            public void run() {
                CollageCameraSGLSV.this.releaseBitmaps();
                int width = (int) CollageCameraSGLSV.this.surWidth;
                int height = (int) CollageCameraSGLSV.this.surHeight;
                // ALPHA_8 stores one byte per pixel, which is why the copy buffer is width *
                // height bytes; 720x1280 gives 921600.
                CollageCameraSGLSV.this.collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                CollageCameraSGLSV.this.collageBitmap.setHasAlpha(true);
                CollageCameraSGLSV.this.collageCanvas = new Canvas(CollageCameraSGLSV.this.collageBitmap);
                collage.setBorderWidth(CollageCameraSGLSV.this.borderWidth);
                collage.initPaths(width, height);
                collage.drawPaths(CollageCameraSGLSV.this.collageCanvas);
                CollageCameraSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageCameraSGLSV.this.stencilOverlay.updateBitmap(CollageCameraSGLSV.this.collageBitmap);
                CollageCameraSGLSV.this.stencilOverlay.load();
                CollageCameraSGLSV.this.bitmapBuffer = ByteBuffer.allocate(width * height);
                CollageCameraSGLSV.this.collageBitmap.copyPixelsToBuffer(CollageCameraSGLSV.this.bitmapBuffer);
                // partCount is set last, after the mask is loaded, on the same thread that runs
                // drawFrame.
                CollageCameraSGLSV.this.partCount = collage.getPartCount();
            }
        });
    }

    /**
     * Ignored until onSurfaceCreated has created curOverlay; otherwise the operations reach the
     * camera overlay and the part textures are rebound on the GL thread.
     */
    public void setOperation(final IOperation[] ops) {
        if (this.curOverlay != null) {
            queueEvent(new Runnable() {
                public void run() {
                    CollageCameraSGLSV.this.curOverlay.setOperations(ops);
                    CollageCameraSGLSV.this.bindTextures();
                }
            });
        }
    }

    public void updateBackground(final int color) {
        // The top byte picks the kind: 0 sets a plain colour directly on the caller's thread, 1
        // queues a pattern lookup keyed by the whole value (0x01000003 has type 1), and any other
        // top byte is ignored.
        int type = (color >> 24) & 255;
        if (type == 0) {
            this.surfaceBgOverlay.setColor(color);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                public void run() {
                    BackgroundOverlay backgroundOverlay = CollageCameraSGLSV.this.surfaceBgOverlay;
                    IOperation[] iOperations = new IOperation[1];
                    iOperations[0] = (IOperation) CollageCameraSGLSV.this.patterns.get(color);
                    backgroundOverlay.setOperations(iOperations);
                    CollageCameraSGLSV.this.requestRender();
                }
            });
        }
    }

    /**
     * Rereads the border width preference (default 0.02), redraws the current curve's paths into
     * the existing mask with it and reloads the stencil overlay. Needs setCollage to have run
     * first so curCurve and collageCanvas exist; paths are not re-initialised and partCount stays
     * as it was.
     */
    public void updateBorderWidth() {
        this.borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            public void run() {
                int width = (int) CollageCameraSGLSV.this.surWidth;
                int height = (int) CollageCameraSGLSV.this.surHeight;
                CollageCameraSGLSV.this.curCurve.setBorderWidth(CollageCameraSGLSV.this.borderWidth);
                CollageCameraSGLSV.this.curCurve.drawPaths(CollageCameraSGLSV.this.collageCanvas);
                CollageCameraSGLSV.this.stencilOverlay.updateWH(width, height);
                CollageCameraSGLSV.this.stencilOverlay.updateBitmap(CollageCameraSGLSV.this.collageBitmap);
                CollageCameraSGLSV.this.stencilOverlay.load();
                CollageCameraSGLSV.this.requestRender();
            }
        });
    }
}
