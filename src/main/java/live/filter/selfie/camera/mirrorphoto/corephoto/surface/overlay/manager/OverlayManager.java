/*
 * Packs overlay bitmaps into one shared OpenGL texture and keeps the list of overlays that draw
 * from it. initText must run before overlays are added, because it sets the display size, the
 * texture size and the texture handle that new overlays and uploads use. Each new bitmap gets a
 * slot from computeBound, which fills the texture row by row from the top left. When no slot is
 * left, reload resets the cursor and repacks every overlay from fresh bitmaps.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.manager;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import live.filter.selfie.camera.mirrorphoto.corephoto.controller.MultiTouchController;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class OverlayManager {
    protected static final String TAG = "StickerManager";
    /**
     * Height of the tallest rect in the current row; the next row starts this far below
     * curYOffset.
     */
    protected int curMaxRowHeight;
    /**
     * curXOffset and curYOffset form the packing cursor in texture pixels: the next free x in the
     * current row and the top of that row.
     */
    protected int curXOffset;
    protected int curYOffset;
    protected int displayHeight;
    protected int displayWidth;
    protected Context context;
    protected List overlays;
    protected int textHandle;
    protected int textHeight;
    /**
     * GL format passed to createTexture; subclass constructors set it, so it is ready before
     * initText.
     */
    protected int textureFormat;
    protected int textureId;
    protected int textWidth;

    public OverlayManager(int paramTextureId, Context paramContext) {
        this.textureId = paramTextureId;
        this.context = paramContext;
        this.overlays = new ArrayList();
    }

    // Reserves a place for rect in the shared texture, starting a new row when the current row is too narrow.
    protected boolean computeBound(Rect rect) {
        int rectHeight;
        int rectWidth = rect.width();
        // The rect fits in what is left of the current row. Example: textWidth 512, curXOffset
        // 100, width 200: 412 ≥ 200, so left becomes 100 and the cursor moves to 300.
        if (this.textWidth - this.curXOffset >= rectWidth) {
            rectHeight = rect.height();
            if (this.textHeight - this.curYOffset >= rectHeight) {
                rect.left = this.curXOffset;
                rect.top = this.curYOffset;
                this.curXOffset = this.curXOffset + rectWidth;
                if (rectHeight > this.curMaxRowHeight) {
                    this.curMaxRowHeight = rectHeight;
                }
                return true;
            }
            // The rect is too tall for the height that remains, and a new row would have even
            // less, so this fails.
            return false;
        }
        // Otherwise a new row starts below the tallest rect of this one. Example: curYOffset 0,
        // curMaxRowHeight 100, height 50, textHeight 512: 412 ≥ 50, so the rect goes at (0, 100),
        // the cursor moves to (200, 100) for width 200, and the row height becomes 50.
        if (this.textWidth + 0 >= rectWidth) {
            rectHeight = rect.height();
            if (this.textHeight - this.curYOffset - this.curMaxRowHeight >= rectHeight) {
                rect.left = 0;
                rect.top = this.curYOffset + this.curMaxRowHeight;
                this.curXOffset = rectWidth;
                this.curYOffset += this.curMaxRowHeight;
                this.curMaxRowHeight = rectHeight;
                return true;
            }
        }
        return false;
    }

    /**
     * Draws in list order, so later overlays are painted over earlier ones.
     */
    public void draw() {
        Iterator localIterator = this.overlays.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            ((Overlay) localIterator.next()).draw();
        }
    }

    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo pointInfo) {
        if (this.overlays != null) {
            // Walks from the end so the overlay drawn last wins. The touch point is shifted so the
            // display centre is the origin: on 720x1280, a touch at (360, 640) is tested as (0,
            // 0).
            for (int i = this.overlays.size() - 1; i >= 0; i--) {
                Overlay localOverlay = (Overlay) this.overlays.get(i);
                if (localOverlay.containsPoint(pointInfo.getX() - this.displayWidth / 2, pointInfo.getY() - this.displayHeight / 2)) {
                    return localOverlay;
                }
            }
        }
        return null;
    }

    public void initOpenGL() {
        Iterator localIterator = this.overlays.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            ((OpenGLOverlay) localIterator.next()).initOpenGL();
        }
    }

    public void initText(int paramDisplayWidth, int paramDisplayHeight, int paramTextureSize) {
        int[] arrayOfInt = new int[1];
        // Each side is half of paramTextureSize unless that is smaller than the display, in which
        // case it is the full size. Example: 2048 with a 720x1280 display gives 1024; with
        // 1080x1920 it gives 2048.
        this.textWidth = (paramTextureSize / 2);
        this.textHeight = (paramTextureSize / 2);
        if ((this.textWidth < paramDisplayWidth) || (this.textHeight < paramDisplayHeight)) {
            this.textWidth = paramTextureSize;
            this.textHeight = paramTextureSize;
        }
        this.displayWidth = paramDisplayWidth;
        this.displayHeight = paramDisplayHeight;
        // Deletes the previous texture so that repeated calls don't leave it allocated.
        if (this.textHandle != 0) {
            arrayOfInt[0] = this.textHandle;
            GLES20.glDeleteTextures(1, arrayOfInt, 0);
        }
        // 33984 is GL_TEXTURE0, so this selects the manager's unit before the texture is created.
        GLES20.glActiveTexture(33984 + this.textureId);
        this.textHandle = OpenGLUtils.createTexture(this.textWidth, this.textHeight, this.textureFormat);
        this.curXOffset = 0;
        this.curYOffset = 0;
    }

    /**
     * Every overlay renders a new bitmap and is uploaded to a new slot. Entries whose bitmap is
     * null or that no longer fit stay in the list but are not uploaded. Each entry must be a
     * SubOverlay.
     */
    public void reload() {
        this.curXOffset = 0;
        this.curYOffset = 0;
        this.curMaxRowHeight = 0;
        Iterator localIterator = this.overlays.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            Overlay localOverlay = (Overlay) localIterator.next();
            Rect localRect = ((SubOverlay) localOverlay).createBitmap();
            if (localRect != null) {
                localOverlay.setDisplayHeight(this.displayHeight);
                localOverlay.setDisplayWidth(this.displayWidth);
                if (computeBound(localRect)) {
                    ((SubOverlay) localOverlay).load(this.textHandle, localRect.left, localRect.top);
                }
            }
        }
    }

    /**
     * Puts a re-rendered text overlay in a fresh slot; its old slot is not reused because the
     * cursor only moves forward. If nothing fits, the whole texture is repacked instead.
     */
    public void reload(TextOverlay textOverlay) {
        Rect localRect = textOverlay.createBitmap();
        if (localRect != null) {
            if (computeBound(localRect)) {
                textOverlay.load(this.textHandle, localRect.left, localRect.top);
            } else {
                reload();
            }
        }
    }

    /**
     * The texture area of the removed overlay is freed only by the next full reload.
     */
    public void removeOverlay(Overlay overlay) {
        this.overlays.remove(overlay);
    }
}
