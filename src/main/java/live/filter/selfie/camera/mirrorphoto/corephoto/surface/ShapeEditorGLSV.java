/*
 * Renders editor layers offscreen and composites them through a ShapeOverlay. addOverlays queues
 * one FBOOverlay per file. drawFrame draws those into framebuffer fboIds[0], returns to the
 * default framebuffer, and draws curOverlay with the current splitV. onSurfaceChanged rebuilds the
 * ShapeOverlay at the new size. updateShapeBg switches the overlay between a solid colour and its
 * non-colour mode.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {
  protected static final String TAG = "ShapeGLSV";
  public static final int SHAPE_TEXTURE_ID = 1;
  public static final int PATTERN_TEXTURE_ID = 2;

  Context mContext;

  public ShapeEditorGLSV(Context context, GLSVListener listener) {
    super(context, listener);
    // Stored shape background value; the default is 0.8.
    this.splitV = CfManager.getInstantce()
      .getPrefValue("PREF_SHAPE_BG_TRANSPARENT", 0.8f);
    // Keeps units distinct: shape 1, pattern 2, framebuffer 3, text 7.
    this.fboTextureId = 3;
      this.textTextureId = 7;
      this.mContext = context;
  }

  @Override public void addOverlays(final File[] files) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        if (files != null) {
          for (File f : files) {
            FBOOverlay o = new FBOOverlay(f.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, 0, 1);
            overlays.add(o);
          }
        }
      }
    });
  }

  @Override public void drawFrame() {
    GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    // The clear colour set here applies from the next glClear call onward.
    GLES20.glClearColor(1f, 1f, 1f, 1f);

    // The layers are drawn into the offscreen framebuffer; binding 0 afterwards sends curOverlay
    // to the screen.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glClearColor(1f, 1f, 1f, 1f);
    for (Object o : overlays) {
      ((Overlay) o).draw();
    }
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    ((ShapeOverlay) curOverlay).setSplitV(splitV);
    curOverlay.draw();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    // A non-square size is ignored in square mode.
    if (isSquare() && width != height) {
      return;
    }
    this.surWidth = width;
    this.surHeight = height;
    // A new overlay is created for every accepted size, before the base class handles the change.
    curOverlay = new ShapeOverlay((int) surWidth, (int) surHeight, SHAPE_TEXTURE_ID);
    super.onSurfaceChanged(gl, width, height);
  }

  @Override
  public void setOperation(final IOperation[] ops) {
    Utils.printLog(TAG, "setOperation: ");
    queueEvent(new Runnable() {
      @Override
      public void run() {
        if (curOverlay != null) {
          curOverlay.setOperations(ops);
          requestRender();
        }
      }
    });
  }

  /**
   * Runs on the calling thread. A zero alpha byte selects colour mode; for example, 0x00FF8000
   * gives r=255, g=128, b=0, which become 0.996, 0.5 and 0. Any other alpha turns colour mode off.
   */
  public void updateShapeBg(int color) {
      try {
          boolean flag = false;
          if ((color >> 24 & 0xff) == 0) {
              flag = true;
          }
          if (flag) {
              int b = color & 0xff;
              int g = color >> 8 & 0xff;
              int r = color >> 16 & 0xff;
              try {
                  ((ShapeOverlay) this.curOverlay).setColor(r / 256.0f, g / 256.0f, b / 256.0f);
                  ((ShapeOverlay) this.curOverlay).setIsColor(true);
              } catch (Exception e) {
                  // Shown when curOverlay is null or not a ShapeOverlay, among other failures.
                  Toast.makeText(this.mContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
              }
          } else {
              try {
                  ((ShapeOverlay) this.curOverlay).setIsColor(false);
              } catch (Exception e2) {
                  Toast.makeText(this.mContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
              }
          }
      } catch (Exception e3) {
          // Logs failures not caught by the inner handlers, such as an exception raised while
          // showing the Toast.
          Utils.printLogException(e3);
      }
  }
}
