/*
 * Packs the bitmaps of several overlays into one shared OpenGL texture, then draws them and
 * hit-tests them as a stack. initText() must run first with a current GL context, because it sizes
 * and creates the texture and stores the display size that subclasses hand to new overlays.
 * computeBound() places each bitmap as a shelf packer whose cursor persists between calls. When
 * space runs out, reload() rewinds the cursor and repacks the overlays in list order. List order
 * is also drawing order, so hit-testing walks the list backwards.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverlayManager
{
  protected static final String TAG = "StickerManager";
  /**
   * Packing cursor: the next free x in the current row, that row's top, and the tallest rect in it
   * so far.
   */
  protected int curMaxRowHeight;
  protected int curXOffset;
  protected int curYOffset;
  protected int displayHeight;
  protected int displayWidth;
  protected int textHandle;
  protected int textHeight;
  protected int textWidth;
  protected int textureFormat;
  protected int textureId;
  protected Context context;
  protected List overlays;
  
  public OverlayManager(int textureId, Context context)
  {
    this.textureId = textureId;
    this.context = context;
    this.overlays = new ArrayList();
  }
  
  // Places the rect in the shared texture, filling rows left to right; returns false if it does not fit
  protected boolean computeBound(Rect rect)
  {
    int width = rect.width();
    int height = rect.height();
    if (this.textWidth - this.curXOffset >= width)
    {
      if (this.textHeight - this.curYOffset >= height)
      {
        rect.left = this.curXOffset;
        rect.top = this.curYOffset;
        this.curXOffset += width;
        if (height > this.curMaxRowHeight) {
          this.curMaxRowHeight = height;
        }
        return true;
      }
      return false;
    }
    // The rect does not fit the rest of this row, so a new row opens under the row's tallest rect.
    // For example, in a 512-wide texture with cursor x 400, a 200x100 rect goes to (0,
    // curY+maxRow), leaving cursor x at 200 and row height at 100. When this returns false, no
    // state changes.
    if ((this.textWidth < width) || (this.textHeight - this.curYOffset - this.curMaxRowHeight < height)) {
      return false;
    }
    rect.left = 0;
    rect.top = (this.curYOffset + this.curMaxRowHeight);
    this.curXOffset = width;
    this.curYOffset += this.curMaxRowHeight;
    this.curMaxRowHeight = height;
    return true;
  }
  
  public void draw()
  {
    Iterator iterator = this.overlays.iterator();
    while (iterator.hasNext()) {
      ((Overlay)iterator.next()).draw();
    }
  }
  
  // Searches from the topmost overlay down
  public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo pointInfo)
  {
    if (this.overlays != null)
    {
      for (int i = this.overlays.size() - 1; i >= 0; i--)
      {
        Overlay overlay = (Overlay)this.overlays.get(i);
        // Touch points are shifted to an origin at the centre of the display before the test.
        if (overlay.containsPoint(pointInfo.getX() - this.displayWidth / 2, pointInfo.getY() - this.displayHeight / 2)) {
          return overlay;
        }
      }
    }
    return null;
  }
  
  public void initOpenGL()
  {
    Iterator iterator = this.overlays.iterator();
    while (iterator.hasNext()) {
      ((OpenGLOverlay)iterator.next()).initOpenGL();
    }
  }
  
  public void initText(int displayWidth, int displayHeight, int textureSize)
  {
    // Uses half the maximum texture size unless the display is larger in either axis. For example,
    // size 4096 with a 1080x1920 display gives 2048, and size 2048 also gives 2048.
    this.textWidth = (textureSize / 2);
    this.textHeight = (textureSize / 2);
    if ((this.textWidth < displayWidth) || (this.textHeight < displayHeight))
    {
      this.textWidth = textureSize;
      this.textHeight = textureSize;
    }
    this.displayWidth = displayWidth;
    this.displayHeight = displayHeight;
    // Frees the previous texture so repeated calls do not accumulate textures.
    if (this.textHandle != 0)
    {
      int[] handles = new int[1];
      handles[0] = this.textHandle;
      GLES20.glDeleteTextures(1, handles, 0);
    }
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + this.textureId);
    this.textHandle = OpenGLUtils.createTexture(this.textWidth, this.textHeight, this.textureFormat);
    this.curXOffset = 0;
    this.curYOffset = 0;
  }
  
  public void reload()
  {
    this.curXOffset = 0;
    this.curYOffset = 0;
    this.curMaxRowHeight = 0;
    Iterator iterator = this.overlays.iterator();
    while (iterator.hasNext())
    {
      Overlay overlay = (Overlay)iterator.next();
      // load() recycles the bitmap, so each overlay's bitmap is rebuilt before it is placed again.
      // An overlay that no longer fits stays in the list without being loaded.
      Rect rect = ((SubOverlay)overlay).createBitmap();
      if (rect != null)
      {
        overlay.setDisplayHeight(this.displayHeight);
        overlay.setDisplayWidth(this.displayWidth);
        if (computeBound(rect)) {
          ((SubOverlay)overlay).load(this.textHandle, rect.left, rect.top);
        }
      }
    }
  }
  
  public void reload(TextOverlay textOverlay)
  {
    Rect rect = textOverlay.createBitmap();
    if (rect != null)
    {
      if (computeBound(rect)) {
        textOverlay.load(this.textHandle, rect.left, rect.top);
      } else {
        // If the texture is full, everything in the list is repacked from the start instead.
        reload();
      }
    }
  }
  
  public void removeOverlay(Overlay overlay)
  {
    this.overlays.remove(overlay);
  }
}
