/*
 * Text overlay that draws its text into an alpha-only bitmap used as a mask. The shader paints
 * masked pixels in one text colour and the rest in the background colour. Both colours come from
 * preferences when the overlay is built and are sent as uniforms each time parameters update.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class TextOverlay
  extends SubOverlay
{
  /**
   * Any texel with alpha above 0 becomes opaque textColor, so text edges are not blended.
   */
  public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n" + " uniform vec3 textColor;\n" + " uniform vec4 bgColor;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n" + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + " if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}" + "\n" + " gl_FragColor= vec4(texel, alpha); \n" + "}\n";
  private float textB;
  private float textG;
  private float textR;
  private Context context;
  private String fontName;
  private String text;
  
  public TextOverlay(Context context, String text, String fontName, int textureId, int displayWidth, int displayHeight, int textWidth, int textHeight)
  {
    // Passes an empty image path, because the bitmap comes from the text rather than a file.
    super("", displayWidth, displayHeight, textureId, textWidth, textHeight);
    this.context = context;
    this.text = text;
    // The background defaults to 0, which is fully transparent, and the text colour defaults to
    // -1, which is opaque white.
    setBgColor(CfManager.getInstantce().getPrefValue("PREF_TEXT_BG_COLOR", 0));
    setTextColor(CfManager.getInstantce().getPrefValue("PREF_TEXT_COLOR", -1));
    this.fontName = fontName;
  }
  
  // Renders the text into an alpha-only bitmap with padding around it
  public Rect createBitmap()
  {
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    // SRC mode lets drawPaint with alpha 0 clear the whole bitmap to transparent.
    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    textPaint.setTextSize(128.0F);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(-1);
    textPaint.setAlpha(0);
    textPaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontName));
    float width = textPaint.measureText(this.text);
    // Text wider than the display is wrapped by the layout to the display width.
    if (width > this.displayWidth) {
      width = this.displayWidth;
    }
    StaticLayout staticLayout = new StaticLayout(this.text, textPaint, (int)width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    // Adds 16 px of padding on each side and 8 px at top and bottom. For example, text measured at
    // 300 px gives a bitmap 332 px wide.
    this.bitmap = Bitmap.createBitmap((int)width + 32, staticLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
    Canvas canvas = new Canvas(this.bitmap);
    canvas.drawPaint(textPaint);
    textPaint.setColor(-16777216);
    // An alpha of 1 out of 255 is enough, because the shader counts any non-zero alpha as text.
    textPaint.setAlpha(1);
    canvas.save();
    canvas.translate(16.0F, 8.0F);
    staticLayout.draw(canvas);
    canvas.restore();
    // The clip covers the whole bitmap, so the rect is the bitmap's size at the origin.
    return canvas.getClipBounds();
  }
  
  public String getFontName()
  {
    return this.fontName;
  }
  
  protected String getFragmentShader()
  {
    return SHADER_EDIT_FRAG_TEMPLATE;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setFontName(String fontName)
  {
    this.fontName = fontName;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public void setTextColor(int color)
  {
    // Only the low 24 bits are read, and each byte is divided by 256, so the alpha byte is not
    // used.
    this.textB = (color & 0xFF);
    this.textG = ((color >> 8) & 0xFF);
    this.textR = ((color >> 16) & 0xFF);
    this.textB /= 256.0F;
    this.textG /= 256.0F;
    this.textR /= 256.0F;
  }
  
  protected void updateParams()
  {
    super.updateParams();
    GLES20.glUniform3f(GLES20.glGetUniformLocation(this.mProgram, "textColor"), this.textR, this.textG, this.textB);
  }
}
