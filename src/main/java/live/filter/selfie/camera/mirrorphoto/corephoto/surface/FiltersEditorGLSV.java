/*
 * Renders a collage in which one photo overlay is drawn separately into each region of a curve
 * layout, with the regions separated by OpenGL stencil values. setCollage draws the curve's paths
 * into an ALPHA_8 mask and uploads it to the stencil overlay. drawFrame first writes stencil
 * values 1..partCount, then draws curOverlay once per region with an equality test.
 * updateFilteredPhoto sets generatingFilteredPhoto, which applies filter k to region k with no
 * border and captures the frame. captureImage then passes that frame to onGeneratedFilteredPhoto,
 * which reloads it as the overlay image with noEffect. GL work is queued with queueEvent, so it
 * runs in call order on the render thread.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.FiltersOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;

public class FiltersEditorGLSV extends EditorBaseGLSV {
  protected static final String TAG = "FiltersEditorGLSV";
  /**
   * Mask of the curve paths, one byte per pixel; updateBorderWidth redraws the paths onto it
   * through collageCanvas.
   */
  private Bitmap collageBitmap;
  private Canvas collageCanvas;
  private ByteBuffer bitmapBuffer;
  protected StencilOverlay stencilOverlay;
  private ICurve curCurve;
  /**
   * Number of collage regions and the bound of both stencil loops; it stays 0 until setCollage's
   * queued task runs, so only the background is drawn before that.
   */
  private int partCount;
  protected int startTextureId;
  protected int stencilTextureId;
  protected int curIndex;

  /**
   * Element k is the operation for region k+1 while a filtered photo is being generated.
   */
  private List filters;
  /**
   * While true, drawFrame applies per-region filters, the mask is drawn with border 0, and
   * captureImage sends the frame back here instead of to the listener.
   */
  private boolean generatingFilteredPhoto;

  protected float borderWidth;

  public FiltersEditorGLSV(Context context, GLSVListener listener) {
    super(context, listener);
    patterns = HelperUtils.loadPatterns(0);
    filters = new ArrayList();
    noEffect = new NoEffect();
    curIndex = 1;

    // Shares its preference key with setBorderWidth, so a stored width survives a new instance;
    // the default is 0.02.
    borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
  }


  /**
   * Reset operation applied after the captured photo is loaded; that photo already holds the
   * filters, so they are not applied twice.
   */
  private IOperation noEffect;

  private void onGeneratedFilteredPhoto(final Bitmap b) {
    // Cleared first so that the border redraw queued below uses borderWidth instead of 0.
    generatingFilteredPhoto = false;
    queueEvent(new Runnable() {
      @Override
      public void run() {
        ((FiltersOverlay) curOverlay).load(b);
        curOverlay.setOperations(new IOperation[]{noEffect});
        updateBorderWidth();
        requestRender();
      }
    });
  }

  /**
   * Appends in order and keeps duplicates; clearFilters is needed to replace an earlier set.
   */
  public void addFilters(IOperation[] filters) {
    for (IOperation filter : filters) {
      this.filters.add(filter);
    }
  }

  @Override
  public void addOverlays(File[] files) {
    // Only files[0] is used; a null array leaves curOverlay unchanged.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        if (files != null) {
          curOverlay = new FiltersOverlay(files[0].getAbsolutePath(), (int) surWidth,
          (int) surHeight, startTextureId);
        }
      }
    });
  }

  @Override
  protected void captureImage() {
    // Reads the whole surface; requestToCapture is cleared so that only one frame is captured per
    // request.
    Bitmap bmp = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);
    requestToCapture = false;
    if (generatingFilteredPhoto) {
      onGeneratedFilteredPhoto(bmp);
    } else {
      listener.onImageReady(bmp);
    }
  }

  public void clearFilters() {
    filters.clear();
  }

  @Override
  protected void drawFrame() {
    GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    surfaceBgOverlay.draw();

    GLES20.glEnable(GLES20.GL_STENCIL_TEST);
    // Clearing to 0 keeps pixels outside every region from matching any part index 1..partCount.
    GLES20.glClearStencil(0);
    GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

    // With colour and depth writes off, this pass changes only the stencil buffer.
    GLES20.glColorMask(false, false, false, false);
    GLES20.glDepthMask(false);

    for (int i = 1; i <= partCount; i++) {
      // GL_ALWAYS with REPLACE writes i, across all mask bits, wherever the stencil overlay
      // produces a fragment.
      GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
      GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
      // Passes i as an 8-bit fraction; for example, part 3 gets 3/256 ≈ 0.0117.
      stencilOverlay.setIValue(( (float) i) * 1f / 256);
      stencilOverlay.draw();
    }

    GLES20.glColorMask(true, true, true, true);
    GLES20.glDepthMask(true);

    for (int i = 1; i <= partCount; i++) {
      // GL_EQUAL with KEEP limits each draw to pixels tagged i and leaves the tags unchanged.
      GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
      GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

      // Regions beyond filters.size() keep the last operation that was set, because curOverlay
      // retains its operations between draws.
      if (generatingFilteredPhoto && i <= filters.size()) {
        curOverlay.setOperations(new IOperation[] { (IOperation) filters.get(i - 1) });
      }
      curOverlay.draw();
    }
    // Disabled so that later drawing is not masked.
    GLES20.glDisable(GLES20.GL_STENCIL_TEST);
  }

  public float getBorderWidth() {
    return borderWidth;
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    // In square mode a non-square size is ignored, leaving the previous surface setup in place.
    if (isSquare() && width != height) {
      return;
    }
    super.onSurfaceChanged(gl, width, height);
    if (curOverlay != null) {
      curOverlay.initOpenGL();
    }
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    final int[] maxNumOfVT = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxNumOfVT, 0);
    this.maxNumOfText = maxNumOfVT[0];
    // Both branches use unit 7 for the photo and unit 1 for the stencil; text and sticker units
    // are assigned only when more than 8 units exist.
    if (this.maxNumOfText > 8) {
      this.startTextureId = 7;
      this.stencilTextureId = 1;
      this.textTextureId = 8;
      this.stickerTextureId = 9;
    } else {
      this.startTextureId = 7;
      this.stencilTextureId = 1;
    }
    // Created before super.onSurfaceCreated runs.
    this.stencilOverlay = new StencilOverlay(this.stencilTextureId);
    super.onSurfaceCreated(gl, config);
  }

  /**
   * Left empty: operations change only per region during generation or in
   * onGeneratedFilteredPhoto.
   */
  @Override
  public void setOperation(IOperation[] iOperations) {
  }

  public void setBorderWidth(float width) {
    borderWidth = width;

    CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", width);
  }

  /**
   * curCurve is stored at once, but the mask is built later on the render thread at the surface
   * size current at that time; updateBorderWidth needs this to have run first.
   */
  public void setCollage(final ICurve curve) {
      curCurve = curve;
    borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH",
        0.02f);
    queueEvent(new Runnable() {
      @Override
      public void run() {
        int width = (int) surWidth;
        int height = (int) surHeight;
        Utils.printLog(FiltersEditorGLSV.TAG, "width:" + width + " height:" + height);
        // ALPHA_8 uses one byte per pixel, so the buffer below holds exactly width*height bytes.
        collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        collageBitmap.setHasAlpha(true);
        collageCanvas = new Canvas(collageBitmap);
        curve.setBorderWidth(borderWidth);
        curve.initPaths(width, height);
        curve.drawPaths(collageCanvas);
        stencilOverlay.updateWH(width, height);
        stencilOverlay.updateBitmap(collageBitmap);
        stencilOverlay.load();
        bitmapBuffer = ByteBuffer.allocate(width * height);
        collageBitmap.copyPixelsToBuffer(bitmapBuffer);
        // Set last, so drawFrame can only loop over parts whose mask is already loaded.
        partCount = curve.getPartCount();
      }
    });
  }

  public void updateBorderWidth() {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        int w = (int) surWidth;
        int h = (int) surHeight;
        // The flag is read when the task runs, not when it is queued.
        if (generatingFilteredPhoto) {
          curCurve.setBorderWidth(0);
        } else {
          curCurve.setBorderWidth(borderWidth);
        }
        curCurve.drawPaths(collageCanvas);
        stencilOverlay.updateWH(w, h);
        stencilOverlay.updateBitmap(collageBitmap);
        stencilOverlay.load();
        requestRender();
      }
    });
  }

  public void updateFilteredPhoto() {
    // The flag is set before both tasks are queued, so the mask is redrawn with border 0 before
    // the overlay reloads and the capture is requested.
    generatingFilteredPhoto = true;
    updateBorderWidth();
    queueEvent(new Runnable() {
      @Override
      public void run() {
        curOverlay.updateWH((int) surWidth, (int) surHeight);
        curOverlay.load();
        listener.onImagesLoaded();
        // Flags the next rendered frame for capture; captureImage clears the flag.
        requestToCapture = true;
        requestRender();
      }
    });
  }
}
