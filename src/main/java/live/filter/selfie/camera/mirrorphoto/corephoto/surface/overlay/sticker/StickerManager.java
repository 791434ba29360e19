/*
 * Places sticker images into a shared RGBA texture. addOverlay tries a slot first; if the texture
 * is full, it repacks every existing overlay once and tries again. A sticker that still does not
 * fit, or whose image fails to load, is not added.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.sticker;

import android.content.Context;
import android.graphics.Rect;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

public class StickerManager extends OverlayManager {
    Context mContext;

    public StickerManager(int textureId, Context context) {
        super(textureId, context);
        this.mContext = context;
        // 6408 is GL_RGBA, for full-colour sticker bitmaps.
        this.textureFormat = 6408;
    }

    public void addOverlay(String str) {
        StickerOverlay stickerOverlay = new StickerOverlay(str, this.displayWidth, this.displayHeight, this.textureId, this.textWidth, this.textHeight);
        Rect createBitmap = stickerOverlay.createBitmap();
        if (createBitmap == null) {
            return;
        }
        if (computeBound(createBitmap)) {
            stickerOverlay.load(this.textHandle, createBitmap.left, createBitmap.top);
            this.overlays.add(stickerOverlay);
            return;
        }
        reload();
        if (computeBound(createBitmap)) {
            stickerOverlay.load(this.textHandle, createBitmap.left, createBitmap.top);
            this.overlays.add(stickerOverlay);
        }
    }
}
