/*
 * Places text overlays into a shared alpha-only texture. Each new overlay takes its font from the
 * app's "fonts" assets, chosen by the stored default font index. Placement follows the same try,
 * repack and retry flow as stickers.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

public class TextManager extends OverlayManager {
    private static final String TAG = "TextManager";
    protected String[] fontNames;

    public TextManager(int textureId, Context context) {
        super(textureId, context);
        // 6406 is GL_ALPHA, which matches the ALPHA_8 bitmaps that text overlays render.
        this.textureFormat = 6406;
        try {
            this.fontNames = context.getAssets().list("fonts");
        } catch (IOException e) {
            // With an empty font list, every index is out of range and addTextOverlay adds
            // nothing.
            this.fontNames = new String[0];
            e.printStackTrace();
        }
    }

    public void addTextOverlay(String str) {
        int prefValue = CfManager.getInstantce().getPrefValue("PREF_DEFAULT_FONT_INDEX", 0);
        // A stored index past the listed fonts adds no overlay.
        if (prefValue < this.fontNames.length) {
            TextOverlay textOverlay = new TextOverlay(this.context, str, this.fontNames[prefValue], this.textureId, this.displayWidth, this.displayHeight, this.textWidth, this.textHeight);
            Rect createBitmap = textOverlay.createBitmap();
            if (createBitmap != null) {
                if (computeBound(createBitmap)) {
                    textOverlay.load(this.textHandle, createBitmap.left, createBitmap.top);
                    this.overlays.add(textOverlay);
                    return;
                }
                reload();
                if (computeBound(createBitmap)) {
                    textOverlay.load(this.textHandle, createBitmap.left, createBitmap.top);
                    this.overlays.add(textOverlay);
                }
            }
        }
    }
}
