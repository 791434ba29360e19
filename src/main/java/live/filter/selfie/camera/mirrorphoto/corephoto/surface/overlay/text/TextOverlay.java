/*
 * Renders a string into an alpha-only bitmap, uploads it to a slot in the shared texture and draws
 * it in one text colour over a background colour. The bitmap only marks where the text is. The
 * colours come from stored preferences at construction and reach the shader as uniforms.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text;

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

import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class TextOverlay extends SubOverlay {
    /**
     * Any texel with non-zero alpha becomes fully opaque textColor; every other texel takes
     * bgColor with its own alpha, so a background of 0 leaves the space around the text
     * transparent.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 textColor;\n uniform vec4 bgColor;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n" + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + " if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n" + " gl_FragColor= vec4(texel, alpha); \n}\n";
    private Context context;
    private String fontName;
    private float textB;
    private float textG;
    private float textR;
    private String text;

    public TextOverlay(Context context, String content, String fontName, int textureId, int displayWidth, int displayHeight, int textWidth, int textHeight) {
        // Has no image path; the image comes from the text in createBitmap.
        super("", displayWidth, displayHeight, textureId, textWidth, textHeight);
        this.context = context;
        this.text = content;
        // Defaults are a background of 0, fully transparent, and a text colour of -1, white.
        setBgColor(CfManager.getInstantce().getPrefValue("PREF_TEXT_BG_COLOR", 0));
        setTextColor(CfManager.getInstantce().getPrefValue("PREF_TEXT_COLOR", -1));
        this.fontName = fontName;
    }

    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay
    public Rect createBitmap() {
        TextPaint textPaint = new TextPaint(65);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        textPaint.setTextSize(128.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(-1);
        // With the SRC transfer mode, drawPaint below writes this zero alpha over the whole bitmap
        // and clears it.
        textPaint.setAlpha(0);
        textPaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontName));
        float measureText = textPaint.measureText(this.text);
        // The width is capped at the display width, so StaticLayout wraps longer text onto centred
        // lines.
        if (measureText > this.displayWidth) {
            measureText = (float) this.displayWidth;
        }
        StaticLayout staticLayout = new StaticLayout(this.text, textPaint, (int) measureText, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Adds a 16-pixel margin on each side and 8 above and below, matching the translate below.
        // Example: text measuring 300 with a layout height of 200 gives a 332x216 bitmap.
        this.bitmap = Bitmap.createBitmap(((int) measureText) + 32, staticLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(this.bitmap);
        canvas.drawPaint(textPaint);
        textPaint.setColor(-16777216);
        // An alpha of 1 out of 255 is enough, since the shader treats any non-zero alpha as text,
        // and an ALPHA_8 bitmap keeps no colour anyway.
        textPaint.setAlpha(1);
        canvas.save();
        canvas.translate(16.0f, 8.0f);
        staticLayout.draw(canvas);
        canvas.restore();
        // After restore the clip covers the whole bitmap, so this returns (0, 0, width, height).
        return canvas.getClipBounds();
    }

    public String getFontName() {
        return this.fontName;
    }

    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    public String getText() {
        return this.text;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        // Works like setBgColor but drops alpha, because the shader always draws text opaque.
        this.textB = (float) (color & 255);
        this.textG = (float) ((color >> 8) & 255);
        this.textR = (float) ((color >> 16) & 255);
        this.textB /= 256.0f;
        this.textG /= 256.0f;
        this.textR /= 256.0f;
    }

    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay
    protected void updateParams() {
        super.updateParams();
        GLES20.glUniform3f(GLES20.glGetUniformLocation(this.mProgram, "textColor"), this.textR, this.textG, this.textB);
    }
}
