/*
 * Image sticker overlay that loads its bitmap from a URL or an app asset. It draws its region of
 * the shared texture and fills fully transparent pixels with the background colour.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker;

import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class StickerOverlay
  extends SubOverlay
{
  private static final String TAG = "StickerOverlay";
  /**
   * Maps the quad's coordinates into the sticker's region through sX, sY, fW and fH. Only texels
   * with alpha exactly 0 take bgColor, while partly transparent ones keep their own colour.
   */
  public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n" + " uniform vec4 bgColor;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n" + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + " if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}" + "\n" + " gl_FragColor= vec4(texel, alpha); \n" + "}\n";
  
  public StickerOverlay(String imagePath, int displayWidth, int displayHeight, int textureId, int textWidth, int textHeight)
  {
    super(imagePath, displayWidth, displayHeight, textureId, textWidth, textHeight);
  }
  
  public Rect createBitmap()
  {
    Rect rect = null;
    if ((this.imagePath != null) && (!this.imagePath.equals("")))
    {
      // Paths containing http are fetched synchronously through the image loader at a 240x240
      // target size, and anything else is read as an asset.
      if (this.imagePath.contains("http"))
      {
        this.bitmap = ImageLoader.getInstance().loadImageSync(this.imagePath, new ImageSize(240, 240));
      }
      else
      {
        Utils.trackEvent("TestFunction", "StickerOverlay - " + this.imagePath);
        this.bitmap = AppUtils.getInstantce().readAssetBitmap(this.imagePath);
      }
      if (this.bitmap != null) {
        // The rect starts at the origin, and computeBound() later moves left and top to the packed
        // position.
        rect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
      }
    }
    return rect;
  }
  
  protected String getFragmentShader()
  {
    return SHADER_EDIT_FRAG_TEMPLATE;
  }
  
  public void load(int textureHandle, int x, int y)
  {
    super.load(textureHandle, x, y);
    // These are set after super.load(), which calls initPos(), so these values are the ones kept.
    this.scaleX = 2.0F;
    this.scaleY = 2.0F;
  }
}
