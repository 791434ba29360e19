/*
 * Adds text overlays to the shared alpha-only texture, using the font chosen in preferences from
 * the fonts asset folder.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

import java.io.IOException;

public class TextManager
  extends OverlayManager
{
  private static final String TAG = "TextManager";
  protected String[] fontNames;
  
  public TextManager(int textureId, Context context)
  {
    super(textureId, context);
    // Text bitmaps are ALPHA_8, and their colour comes from shader uniforms.
    this.textureFormat = GLES20.GL_ALPHA;
    try
    {
      // If the folder cannot be listed, the font list is empty and addTextOverlay() adds nothing.
      this.fontNames = context.getAssets().list("fonts");
    }
    catch (IOException e)
    {
      this.fontNames = new String[0];
      e.printStackTrace();
    }
  }
  
  public void addTextOverlay(String text)
  {
    int fontIndex = CfManager.getInstantce().getPrefValue("PREF_DEFAULT_FONT_INDEX", 0);
    // The stored font index defaults to 0, and an index past the end of the list adds nothing.
    if (fontIndex < this.fontNames.length)
    {
      String fontName = this.fontNames[fontIndex];
      // Takes the display and texture sizes set by initText().
      TextOverlay textOverlay = new TextOverlay(this.context, text, fontName, this.textureId, this.displayWidth, this.displayHeight, this.textWidth, this.textHeight);
      Rect rect = textOverlay.createBitmap();
      if (rect != null)
      {
        if (computeBound(rect))
        {
          textOverlay.load(this.textHandle, rect.left, rect.top);
          this.overlays.add(textOverlay);
        }
        else
        {
          // Repack the existing overlays, then try again
          reload();
          // If the text still does not fit after the repack, it is not added.
          if (computeBound(rect))
          {
            textOverlay.load(this.textHandle, rect.left, rect.top);
            this.overlays.add(textOverlay);
          }
        }
      }
    }
  }
}
