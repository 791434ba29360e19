/*
 * Loads a sticker image from a URL or an app asset and shows it from its slot in the shared
 * texture. Its shader reads colour and alpha from that slot and fills fully transparent texels
 * with the background colour.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.sticker;

import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class StickerOverlay extends SubOverlay {
    /**
     * coordX and coordY map the quad's 0..1 coordinates onto the slot, using the sX, sY, fW and fH
     * uniforms set in updateParams.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec4 bgColor;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n" + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + " if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n" + " gl_FragColor= vec4(texel, alpha); \n}\n";
    private static final String TAG = "StickerOverlay";

    public StickerOverlay(String imagePath, int displayWidth, int displayHeight, int textureId, int textureWidth, int textureHeight) {
        super(imagePath, displayWidth, displayHeight, textureId, textureWidth, textureHeight);
    }

    public Rect createBitmap() {
        // A null or empty path gives no bitmap, so the manager adds nothing.
        if (this.imagePath == null || this.imagePath.equals("")) {
            return null;
        }
        // Paths containing "http" are loaded synchronously through Universal Image Loader with a
        // 240x240 target size, which blocks the calling thread; any other path is read as an
        // asset.
        if (this.imagePath.contains("http")) {
            this.bitmap = ImageLoader.getInstance().loadImageSync(this.imagePath, new ImageSize(240, 240));
        } else {
            Utils.trackEvent("TestFunction", "StickerOverlay - " + this.imagePath);
            this.bitmap = AppUtils.getInstantce().readAssetBitmap(this.imagePath);
        }
        if (this.bitmap != null) {
            // Only the size counts here; computeBound later replaces left and top with the slot
            // position.
            return new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        }
        return null;
    }


    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    @Override // live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay
    public void load(int textureHandle, int startXParam, int startYParam) {
        super.load(textureHandle, startXParam, startYParam);
        // Set after super.load, so these come after the upload and the parent's initPos.
        this.scaleX = 2.0f;
        this.scaleY = 2.0f;
    }
}
