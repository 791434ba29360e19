/*
 * Renders an editor scene on demand. drawFrame clears the colour buffer, draws the background
 * overlay, then each photo overlay in list order; drawStickers and drawTexts add stickers, texts
 * and a selection frame on top. Changes to overlays are queued onto the GL thread with queueEvent
 * and followed by requestRender, because frames are drawn only when requested. Touches go to a
 * MultiTouchController, which calls back through getDraggableObjectAtPoint, getPositionAndScale
 * and setPositionAndScale to pick and move overlays. onSurfaceCreated builds the background,
 * border and text and sticker managers, or re-creates their GL programs on a new context;
 * onSurfaceChanged then sizes them and loads the photo overlays.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker.StickerManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Photo editor surface: draws the background, the photo overlays (list order = draw order), the
 * stickers and the texts, and moves whatever is touched. Photos sit on units from startTextureId,
 * the frame on 1 and effects on 2-6, so texts and stickers default to units 7 and 8.
 */
public class EditorBaseGLSV extends CmGLSV implements MultiTouchController.MultiTouchObjectCanvas {
    /**
     * drawFrame draws from first to last, so the last overlay lies on top;
     * getDraggableObjectAtPoint tests them from last to first to match.
     */
    protected List<Overlay> overlays = new ArrayList<>();
    /**
     * Set by hit-testing; cleared whenever the overlay it points at is removed, so drawTexts never
     * frames a removed overlay.
     */
    protected Overlay selectedOverlay;
    protected BackgroundOverlay surfaceBgOverlay;
    /**
     * Created as a BorderOverlay in onSurfaceCreated; drawTexts relies on that when it casts.
     */
    protected Overlay borderOverlay;
    protected TextManager textManager;
    /**
     * Only with more than 8 texture units.
     */
    protected StickerManager stickerManager;
    /**
     * startTextureId is not assigned in this class, so it stays 0 unless a subclass sets it.
     */
    protected int textTextureId = 7, stickerTextureId = 8, startTextureId;
    /**
     * Indexed by the low 24 bits of updateBackground's value; this class never fills it.
     */
    protected List<IOperation> patterns;
    protected int maxResWidth, maxResHeight;
    private MultiTouchController<Object> multiTouchController;

    public EditorBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        setEGLContextClientVersion(2);
        // The stencil bits are needed by the curve collage and filters editors.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // With WHEN_DIRTY nothing is redrawn until requestRender, which is why each change below
        // calls it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        multiTouchController = new MultiTouchController<Object>(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller's return value tells the view whether the event was consumed.
        return multiTouchController.onTouchEvent(event);
    }

    /**
     * One photo overlay per file, on unit = its place in the list.
     */
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File f : files) {
                        // Each overlay gets the list size at the time it is added as that
                        // argument. Adding two files to a list that already holds one gives 1 and
                        // 2.
                        overlays.add(new OpenGLOverlay(f.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, overlays.size(), 1));
                    }
                    // curOverlay becomes the first overlay in the list, which may be one added
                    // earlier rather than one of these files. A null array adds nothing and leaves
                    // curOverlay as it was.
                    if (!overlays.isEmpty()) curOverlay = (OpenGLOverlay) overlays.get(0);
                }
            }
        });
    }

    public void clearOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each overlay is unloaded before the list is cleared, and the selection is
                // dropped so no frame is drawn for an overlay that is gone.
                for (Overlay o : overlays) o.unload();
                overlays.clear();
                selectedOverlay = null;
            }
        });
    }

    public void clearSelectedOverlay() {
        // Runs on the caller's thread; it is not queued.
        selectedOverlay = null;
    }

    /**
     * Sizes and loads every overlay on the GL thread, then tells the listener.
     */
    protected void loadOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Overlay o : overlays) {
                    // Each overlay is resized to the current surface before loading. The listener
                    // is told only after every overlay has loaded, on the GL thread.
                    o.updateWH((int) surWidth, (int) surHeight);
                    o.load();
                }
                listener.onImagesLoaded();
            }
        });
    }

    @Override
    protected void drawFrame() {
        // Resets the viewport to the whole surface before the background is drawn.
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();
        for (Overlay o : overlays) o.draw();
    }

    @Override
    protected void drawStickers() {
        // Collage surfaces leave a part's viewport set.
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        // With no sticker manager, that is, with 8 or fewer texture units, no stickers are drawn.
        if (stickerManager != null) stickerManager.draw();
    }

    /**
     * Texts, then a frame around the selected text or sticker unless a capture is pending.
     */
    @Override
    protected void drawTexts() {
        textManager.draw();
        // Only a SubOverlay selection is framed. The frame copies every size, position, scale,
        // ratio and angle value from the selection so that it lines up with it.
        if (!requestToCapture && selectedOverlay instanceof SubOverlay) {
            Overlay s = selectedOverlay;
            borderOverlay.setDisplayWidth(surWidth);
            borderOverlay.setDisplayHeight(surHeight);
            borderOverlay.setImageWidth(s.getImageWidth());
            borderOverlay.setImageHeight(s.getImageHeight());
            borderOverlay.setCenterX(s.getCenterX());
            borderOverlay.setCenterY(s.getCenterY());
            borderOverlay.setScaleX(s.getScaleX());
            borderOverlay.setScaleY(s.getScaleY());
            borderOverlay.setAngle(s.getAngle());
            borderOverlay.setWidthRatio(s.getWidthRatio());
            borderOverlay.setHeightRatio(s.getHeightRatio());
            ((BorderOverlay) borderOverlay).setBorderThickness(4);
            borderOverlay.draw();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // With depth testing off, draw order alone decides what covers what. With this blend, a
        // source of alpha 0.25 gives 0.25 × source + 0.75 × what lies below.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The background and border are rebuilt on every surface creation because GL objects from
        // a lost context cannot be reused.
        surfaceBgOverlay = new BackgroundOverlay();
        borderOverlay = new BorderOverlay();
        // A null textManager marks the first creation. After that, the managers and overlays are
        // kept and only their GL state is rebuilt.
        if (textManager == null) {
            textManager = new TextManager(textTextureId, getContext());
            if (maxNumOfText > 8) stickerManager = new StickerManager(stickerTextureId, getContext());
        } else {
            // A new GL context: the kept overlays rebuild their programs; textures reload in
            // onSurfaceChanged.
            textManager.initOpenGL();
            if (stickerManager != null) stickerManager.initOpenGL();
            // The cast holds for overlays added by addOverlays, all of which are OpenGLOverlay.
            for (Overlay o : overlays) ((OpenGLOverlay) o).initOpenGL();
            // A curOverlay that is outside the list would otherwise keep a program from the lost
            // context.
            if (curOverlay != null && !overlays.contains(curOverlay)) curOverlay.initOpenGL();
        }
        listener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        maxResWidth = width;
        maxResHeight = height;
        // Texts and stickers are laid out for the new size and reloaded on the GL thread right
        // away.
        textManager.initText(width, height, maxTextSize);
        textManager.reload();
        if (stickerManager != null) {
            stickerManager.initText(width, height, maxTextSize);
            stickerManager.reload();
        }
        // This queues the load. It runs after this method returns, so listener.onSurfaceChanged is
        // called before onImagesLoaded.
        loadOverlays();
        listener.onSurfaceChanged(width, height);
    }

    public void setOperation(final IOperation[] ops) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Operations apply only to curOverlay; when there is none, the call only redraws.
                if (curOverlay != null) curOverlay.setOperations(ops);
                requestRender();
            }
        });
    }

    /**
     * Top byte 0: value is a colour; 1: the low 24 bits index patterns (0x01000003 = pattern 3).
     */
    public void updateBackground(final int value) {
        // A top byte other than 0 or 1 changes nothing. For example, 0x00FF8000 has type 0 and is
        // taken as a colour.
        int type = (value >> 24) & 0xFF;
        if (type == 0) {
            // The colour is set at once on the caller's thread, while a pattern change is queued.
            surfaceBgOverlay.setColor(value);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // For 0x01000003, value & 0xFFFFFF = 3, so patterns.get(3) becomes the
                    // background's only operation.
                    surfaceBgOverlay.setOperations(new IOperation[]{patterns.get(value & 0xFFFFFF)});
                    requestRender();
                }
            });
        }
    }

    public void swapOverlays(final int from, final int to) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Both indices must be valid: Collections.swap throws IndexOutOfBoundsException
                // otherwise, on the GL thread.
                Collections.swap(overlays, from, to);
                requestRender();
            }
        });
    }

    public void removeOverlay(final Overlay overlay) {
        if (overlay == null) return;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                overlays.remove(overlay);
                overlay.unload();
                if (selectedOverlay == overlay) selectedOverlay = null;
                requestRender();
            }
        });
        // The listener is told right away, before the queued removal has run.
        listener.onOverlayRemoved(overlay);
    }

    /**
     * One step up in the draw order.
     */
    public void liftUpOverlay(final Overlay overlay) {
        moveOverlay(overlay, 1);
    }

    /**
     * One step down in the draw order.
     */
    public void putDownOverlay(final Overlay overlay) {
        moveOverlay(overlay, -1);
    }

    private void moveOverlay(final Overlay overlay, final int step) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = overlays.indexOf(overlay);
                // Lifting the last overlay or putting down the first does nothing, and so does an
                // overlay not in the list. With 3 overlays, lifting index 2 tests 3 < 3 and stops.
                if (i >= 0 && i + step >= 0 && i + step < overlays.size()) {
                    Collections.swap(overlays, i, i + step);
                    requestRender();
                }
            }
        });
    }

    public void addTextOverlay(final String text) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                textManager.addTextOverlay(text);
                requestRender();
            }
        });
    }

    public void removeTextOverlay(Overlay overlay) {
        // Runs on the caller's thread; nothing is queued or redrawn here.
        textManager.removeOverlay(overlay);
        if (selectedOverlay == overlay) selectedOverlay = null;
    }

    /**
     * Runs on the GL thread (the caller queues it).
     */
    public void changeTextFont(TextOverlay overlay, String fontName) {
        overlay.setFontName(fontName);
        textManager.reload(overlay);
    }

    public void addStickerOverlay(final String path) {
        // Without a sticker manager, the request is dropped.
        if (stickerManager == null) return;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                stickerManager.addOverlay(path);
                requestRender();
            }
        });
    }

    public void removeStickerOverlay(Overlay overlay) {
        if (stickerManager != null) stickerManager.removeOverlay(overlay);
        if (selectedOverlay == overlay) selectedOverlay = null;
    }

    /**
     * A D-pad centre press: drops the selection.
     */
    public void trackballClicked() {
        clearSelectedOverlay();
        requestRender();
    }

    /**
     * Texts first, then stickers, then the overlays from the top one down.
     */
    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        Overlay o = textManager.getDraggableObjectAtPoint(touchPoint);
        if (o == null && stickerManager != null) o = stickerManager.getDraggableObjectAtPoint(touchPoint);
        for (int i = overlays.size() - 1; o == null && i >= 0; i--) {
            // Photo overlays test points relative to the surface centre. On a 1080×1920 surface, a
            // touch at (540, 960) is tested as (0, 0). The managers get the raw touch point.
            if (overlays.get(i).containsPoint(touchPoint.getX() - surWidth / 2, touchPoint.getY() - surHeight / 2))
                o = overlays.get(i);
        }
        // The listener hears only a change of selection. A touch on nothing sets the selection to
        // null, which is reported too.
        if (o != selectedOverlay) {
            selectedOverlay = o;
            listener.onOverlaySelect(selectedOverlay);
            requestRender();
        }
        return o;
    }

    public void selectObject(Overlay overlay, MultiTouchController.PointInfo touchPoint) {
        requestRender();
    }

    @Override
    public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint) {
        selectObject((Overlay) obj, touchPoint);
    }

    @Override
    public void getPositionAndScale(Object obj, MultiTouchController.PositionAndScale pos) {
        Overlay o = (Overlay) obj;
        pos.set(o.getCenterX(), o.getCenterY(), o.isEnableScale(), o.getScaleX(), o.getScaleY(),
                o.isEnableRotate(), o.getAngle());
    }

    public boolean setPositionAndScale(Overlay o, MultiTouchController.PositionAndScale pos,
                                       MultiTouchController.PointInfo touchPoint) {
        // Position is copied only when the overlay allows translation; scale and angle are copied
        // regardless.
        if (o.isEnableTranslate()) {
            o.setCenterX(pos.getXOff());
            o.setCenterY(pos.getYOff());
        }
        o.setScaleX(pos.getScaleX());
        o.setScaleY(pos.getScaleY());
        o.setAngle(pos.getAngle());
        listener.onOverlayMove(o);
        requestRender();
        // Returning true accepts the new position.
        return true;
    }

    @Override
    public boolean setPositionAndScale(Object obj, MultiTouchController.PositionAndScale pos,
                                       MultiTouchController.PointInfo touchPoint) {
        return setPositionAndScale((Overlay) obj, pos, touchPoint);
    }
}
