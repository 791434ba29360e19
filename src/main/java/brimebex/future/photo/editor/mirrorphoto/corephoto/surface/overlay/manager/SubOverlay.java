/*
 * Base for overlays whose image lives in a region of the shared texture. A subclass's
 * createBitmap() builds the bitmap and its size, the manager picks a position, and load() uploads
 * the bitmap there and records that position. updateParams() later hands the region to the
 * fragment shader as fractions of the texture size, along with a background colour.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class SubOverlay
  extends OpenGLOverlay
{
  private static final String TAG = "SubOverlay";
  protected float bgA;
  protected float bgB;
  protected float bgG;
  protected float bgR;
  protected Bitmap bitmap;
  protected float startX;
  protected float startY;
  /**
   * Size of the shared texture, used to turn pixel offsets into texture coordinates.
   */
  protected int textHeight;
  protected int textWidth;
  
  public SubOverlay(String imagePath, int displayWidth, int displayHeight, int textureId, int textWidth, int textHeight)
  {
    super(imagePath, displayWidth, displayHeight, textureId);
    this.textWidth = textWidth;
    this.textHeight = textHeight;
  }
  
  /**
   * Returns null here, which the managers treat as nothing to place.
   */
  public Rect createBitmap()
  {
    return null;
  }
  
  public void load() {}
  
  // Uploads the bitmap into the shared texture at (x, y)
  public void load(int textureHandle, int x, int y)
  {
    Utils.printLog("SubOverlay", "startX:" + x + "  startY:" + y);
    if (this.bitmap != null)
    {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + this.textureId);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      this.imageWidth = this.bitmap.getWidth();
      this.imageHeight = this.bitmap.getHeight();
      // ALPHA_8 rows use one byte per pixel, so unpack alignment drops to 1 for the upload and
      // then returns to the default of 4.
      if (this.bitmap.getConfig() == Bitmap.Config.ALPHA_8)
      {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, x, y, this.bitmap);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
      }
      else
      {
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, x, y, this.bitmap);
      }
      // A GL error is only logged with a stack trace, and the position is still recorded.
      int error = GLES20.glGetError();
      if (error != GLES20.GL_NO_ERROR)
      {
        Log.e("SubOverlay", "load: texSubImage2D() " + error);
        new Throwable().printStackTrace();
      }
      this.startX = x;
      this.startY = y;
      this.widthRatio = (this.imageWidth / this.displayWidth);
      this.heightRatio = (this.imageHeight / this.displayHeight);
      // The bitmap is recycled after upload, so createBitmap() must run again before the next
      // load.
      this.bitmap.recycle();
      initPos();
    }
  }
  
  public void setBgColor(int color)
  {
    // Splits an ARGB int into bytes and divides each by 256. For example, 0x80FF0000 gives alpha
    // 0.5 and red 255/256.
    this.bgB = (color & 0xFF);
    this.bgG = ((color >> 8) & 0xFF);
    this.bgR = ((color >> 16) & 0xFF);
    this.bgA = ((color >> 24) & 0xFF);
    this.bgB /= 256.0F;
    this.bgG /= 256.0F;
    this.bgR /= 256.0F;
    this.bgA /= 256.0F;
  }
  
  public void unload() {}
  
  protected void updateParams()
  {
    super.updateParams();
    // sX and sY are the region's corner as fractions of the texture. For example, startX 256 in a
    // 1024-wide texture gives 0.25.
    GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "sX"), this.startX / this.textWidth);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "sY"), this.startY / this.textHeight);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "fW"), this.imageWidth / this.textWidth);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "fH"), this.imageHeight / this.textHeight);
    GLES20.glUniform4f(GLES20.glGetUniformLocation(this.mProgram, "bgColor"), this.bgR, this.bgG, this.bgB, this.bgA);
  }
}
