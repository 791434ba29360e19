/*
 * Draws the current photo overlay through the selected mirror's shader and lets the user pan the
 * part of the photo shown in each grid cell. Three events set shouldUpdateBound: new overlays
 * arriving, the surface being resized, or setOperation bringing a different IMirror. The next
 * drawFrame then fits the photo to one cell, centres the crop and passes its offset and size to
 * the overlay. A touch that hits no text or sticker selects dummyOverlay. setPositionAndScale then
 * moves sX and sY from their values at touch time, clamped by boundCheck.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.controller.MultiTouchController;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.overlay.MirrorOverlay;

public class MirrorGLSV extends EditorBaseGLSV {

  private static final String TAG = "MirrorGLSV";
  /**
   * Left and top of the crop window in normalized image coordinates, kept within [0, maxX] and [0,
   * maxY] by boundCheck.
   */
  private float sX;
  private float sY;
  /**
   * sX and sY captured when a drag on the image starts; a pan adds the drag offset to these, not
   * to the current values.
   */
  private float tempSX;
  private float tempSY;
  /**
   * Largest allowed offsets, 1 - fW and 1 - fH, so the window never runs past the image's right or
   * bottom edge.
   */
  private float maxX, maxY;
  /**
   * Fraction of the image's width and height that one grid cell shows, at most 1 because the image
   * is scaled to cover the cell.
   */
  private float fW, fH;

  protected float imgWidth;

  protected float imgHeight;
  /**
   * Grid size from the current mirror, kept as floats for the cell division in computeFillRatio.
   */
  private float rows;
  private float cols;

  private IMirror mirror;

  /**
   * Set when the image, surface size or mirror changes; computeFillRatio recomputes only while it
   * is true and clears it on success.
   */
  private boolean shouldUpdateBound;

  /**
   * No-op overlay returned as the drag target when a touch hits no text or sticker, so that drag
   * pans the image instead.
   */
  private OpenGLOverlay dummyOverlay = new OpenGLOverlay("", 0, 0, 1) {
    @Override
    public void unload() {

    }

    @Override
    public void draw() {

    }

    @Override
    public void load() {

    }
  };

  public MirrorGLSV(Context context, GLSVListener listener) {
    super(context, listener);
  }

  /**
   * Clamps each offset separately; when maxX is 0, because the image exactly fills the cell width,
   * sX is pinned at 0.
   */
  private void boundCheck() {
    if (sX > maxX) sX = maxX;
    if (sX < 0) sX = 0;
    if (sY > maxY) sY = maxY;
    if (sY < 0) sY = 0;
  }

  /**
   * Scales the image to cover one cell, keeping its aspect ratio, and centres the crop. Example: a
   * 1080x1920 surface with 1 row and 2 columns gives 540x1920 cells. A square image is scaled to
   * 1920x1920, so fW = 0.28125, fH = 1, sX = 0.359375, sY = 0 and maxX = 0.71875.
   */
  private void computeFillRatio() {
    if (!shouldUpdateBound) {
      return;
    }
    imgWidth = curOverlay.getImageWidth();
    imgHeight = curOverlay.getImageHeight();
    // A zero size leaves shouldUpdateBound set, so the next frame tries again once the image
    // dimensions are known.
    if (imgHeight == 0 || imgWidth == 0) {
      return;
    }

    // Relies on mirror having been set through setOperation before bounds are pending.
    rows = mirror.getRows();
    cols = mirror.getCols();

    float globlaW;
    float globalH;
    float calW = surWidth / cols;
    float calH = surHeight / rows;
    // Each branch picks the side that makes the scaled image at least as large as the cell in both
    // directions, then derives the other side from the image's aspect ratio.
    if (calH >= calW) {
      if (calH / calW >= imgHeight / imgWidth) {
        globalH = calH;
        globlaW = globalH * imgWidth / imgHeight;
      } else {
        globlaW = calW;
        globalH = globlaW * imgHeight / imgWidth;
      }
    } else {
      if (calW / calH > imgWidth / imgHeight) {
        globlaW = calW;
        globalH = globlaW * imgHeight / imgWidth;
      } else {
        globalH = calH;
        globlaW = globalH * imgWidth / imgHeight;
      }
    }
    // Cell size divided by scaled image size gives the visible fraction.
    fW = calW / globlaW;
    fH = calH / globalH;

    //compute default
    sX = (1 - fW) / 2;
    sY = (1 - fH) / 2;
    maxX = 1 - fW;
    maxY = 1 - fH;

    boundCheck();
    shouldUpdateBound = false;
    Utils.printLog(TAG, "sX: " + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
  }

  /**
   * Creates one MirrorOverlay per file, with the file's position as its index, and makes the first
   * overlay in the list current. A null array returns before anything is added. A null entry ends
   * the run there, so curOverlay is not reassigned and bounds are not marked stale.
   */
  @Override
  public void addOverlays(final File files[]) {
    // overlays are created on the GL thread
    queueEvent(new Runnable() {
      @Override public void run() {
        if (files == null) {
          return;
        }
        for (int i = 0; i < files.length; i++) {
          if (files[i] == null) {
            return;
          }

          MirrorOverlay overlay =
              new MirrorOverlay(files[i].getAbsolutePath(), (int) surWidth, (int) surHeight, i);
          overlays.add(overlay);
        }
        curOverlay = (OpenGLOverlay) overlays.get(0);
        shouldUpdateBound = true;
      }
    });
  }

  /**
   * Clears to white, then, if an overlay is current, refreshes stale bounds and passes the crop to
   * it. fW and fH are multiplied by the grid size because the mirror shaders fold each coordinate
   * into one cell's share. For two columns s stays in [0, 0.5], and 0.5 * (fW * 2) spans exactly
   * fW.
   */
  @Override protected void drawFrame() {

    //clear the screen with white
    GLES20.glClearColor(1f, 1f, 1f, 1f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    if (curOverlay != null) {
      computeFillRatio();
      curOverlay.setSX(sX);
      curOverlay.setSY(sY);
      curOverlay.setFH(fH * rows);
      curOverlay.setFW(fW * cols);

      curOverlay.draw();
    }
  }

  /**
   * Text overlays take precedence over stickers. A miss on both selects dummyOverlay and snapshots
   * sX and sY as the drag base. The listener is notified and a render requested only when the
   * selection changes.
   */
  @Override public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
    Overlay entity = textManager.getDraggableObjectAtPoint(touchPoint);
    if (entity == null && stickerManager != null) {
      entity = stickerManager.getDraggableObjectAtPoint(touchPoint);
    }
    if (entity == null) {
      //no overlay hit: drag the image itself
      tempSX = sX;
      tempSY = sY;
      entity = dummyOverlay;
    }
    if (entity != selectedOverlay) {

      selectedOverlay = entity;
      listener.onOverlaySelect(selectedOverlay);
      requestRender();
    }
    return entity;
  }

  @Override public boolean isSquare() {
    return false;
  }

  @Override public void onSurfaceChanged(GL10 gl, int width, int height) {
    // Marked before the base handles the resize, so the next frame refits the image to the new
    // cell size.
    shouldUpdateBound = true;
    super.onSurfaceChanged(gl, width, height);
  }

  /**
   * Takes the first IMirror in the array that differs from the current one and marks bounds stale
   * for it. Passing the same mirror again keeps the crop where the user panned it.
   */
  @Override public void setOperation(IOperation[] operations) {
    int length = operations.length;
    for (int i = 0; i < length; i++) {
      IOperation op = operations[i];
      if (op instanceof IMirror) {
        if (mirror == null || mirror != op) {
          shouldUpdateBound = true;
          mirror = (IMirror) op;
          break;
        }
      }
    }
    super.setOperation(operations);
  }

  /**
   * Pans the image when the dummy overlay is dragged; other overlays are
   * handled by the base class.
   */
  @Override
  public boolean setPositionAndScale(Overlay entity, MultiTouchController.PositionAndScale newImgPosAndScale,
                                     MultiTouchController.PointInfo touchPoint) {
    // Drag offsets are in pixels; dividing by the surface size turns them into normalized shifts.
    // For example, 108 px on a 1080 px wide surface moves sX by 0.1 from its drag-start value,
    // before clamping.
    if (entity == dummyOverlay) {
      float xOff = newImgPosAndScale.getXOff();
      float yOff = newImgPosAndScale.getYOff();
      sX = tempSX + xOff / surWidth;
      sY = tempSY + yOff / surHeight;
      boundCheck();
      requestRender();
    } else {
      super.setPositionAndScale(entity, newImgPosAndScale, touchPoint);
    }

    // Reports the event as handled in both branches.
    return true;
  }
}
