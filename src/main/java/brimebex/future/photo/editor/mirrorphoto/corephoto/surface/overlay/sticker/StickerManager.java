/*
 * Adds image stickers to the shared RGBA texture, repacking the existing overlays once when a new
 * sticker does not fit.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

public class StickerManager
  extends OverlayManager
{
  Context mContext;
  
  public StickerManager(int textureId, Context context)
  {
    super(textureId, context);
    this.mContext = context;
    // Stickers keep both colour and alpha.
    this.textureFormat = GLES20.GL_RGBA;
  }
  
  public void addOverlay(String imagePath)
  {
    // Built with the current display and texture sizes, so initText() must have run first.
    StickerOverlay stickerOverlay = new StickerOverlay(imagePath, this.displayWidth, this.displayHeight, this.textureId, this.textWidth, this.textHeight);
    Rect rect = stickerOverlay.createBitmap();
    if (rect != null)
    {
      if (computeBound(rect))
      {
        stickerOverlay.load(this.textHandle, rect.left, rect.top);
        this.overlays.add(stickerOverlay);
      }
      else
      {
        // Repack the existing overlays, then try again
        reload();
        // If the sticker still does not fit after the repack, it is not added.
        if (computeBound(rect))
        {
          stickerOverlay.load(this.textHandle, rect.left, rect.top);
          this.overlays.add(stickerOverlay);
        }
      }
    }
  }
}
