/*
 * Edits a collage built from image files: each file becomes a part overlay on its own texture
 * unit, and every frame draws the background and all parts into an offscreen framebuffer, which
 * one overlay then copies to the screen. The selected part gets a border drawn right after it
 * unless a capture is pending, so borders stay out of captured images. setOperation applies
 * effects to every part, while setBgOperation applies them to the framebuffer-to-screen overlay
 * and so to the whole composite. Overlay changes are queued onto the GL thread.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.FBOBgOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {
    private static final String TAG = "CollageEditorFGLSV";
    /**
     * Draws the selection border, copying the selected part's centre, scale, angle and size ratios
     * so it lines up with that part; it is created in onSurfaceCreated.
     */
    protected Overlay fboBorderOverlay;

    public CollageEditorFGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
    }


    /**
     * Appends one part overlay per file; a null array adds nothing, while a null entry still adds
     * an overlay with a null path.
     */
    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String mfilePath = null;
                        if (files[i] != null) {
                            mfilePath = files[i].getAbsolutePath();
                        }

                        // Each new part takes the next unit after the existing ones: with
                        // startTextureId 11 and two parts already added, the third gets unit 13.
                        int textId = overlays.size() + startTextureId;
                        Overlay overlay = new PartFOverlay(mfilePath, (int) surWidth, (int) surHeight, textId);
                        overlays.add(overlay);
                        // The first part becomes curOverlay, whatever was added later.
                        curOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The background is drawn to the screen first, then again inside the framebuffer so the
        // composite copied to the screen carries it too.
        surfaceBgOverlay.draw();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surfaceBgOverlay.draw();


        Overlay overlay;
        for (int i = 0; i < overlays.size(); i++) {
            overlay = overlays.get(i);
            overlay.draw();

            // The border is skipped while a capture is pending, so it never shows in the saved
            // image.
            if (!requestToCapture && selectedOverlay == overlay) {

                fboBorderOverlay.setDisplayHeight(surHeight);
                fboBorderOverlay.setDisplayWidth(surWidth);

                fboBorderOverlay.setCenterX(selectedOverlay.getCenterX());
                fboBorderOverlay.setCenterY(selectedOverlay.getCenterY());

                fboBorderOverlay.setScaleX(selectedOverlay.getScaleX());
                fboBorderOverlay.setScaleY(selectedOverlay.getScaleY());

                fboBorderOverlay.setAngle(selectedOverlay.getAngle());

                fboBorderOverlay.setWidthRatio(selectedOverlay.getWidthRatio());
                fboBorderOverlay.setHeightRatio(selectedOverlay.getHeightRatio());

                fboBorderOverlay.setImageWidth(selectedOverlay.getImageWidth());
                fboBorderOverlay.setImageHeight(selectedOverlay.getImageHeight());

                ((FBOBgOverlay) fboBorderOverlay).setBorderThickness(10.0f);
                fboBorderOverlay.draw();
            }

        }
        // Back on the default framebuffer, the offscreen composite is drawn to the screen with any
        // operations set through setBgOperation.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        fboToScreenOverlay.draw();

    }

    @Override
    public void loadOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each part is sized to the surface before it loads, and the listener is told only
                // after every part has loaded, on the GL thread.
                for (Overlay overlay : overlays) {
                    overlay.updateWH((int) surWidth, (int) surHeight);
                    overlay.load();
                }
                listener.onImagesLoaded();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //get max texture unit
        int[] maxText = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxText, 0);
        maxNumOfText = maxText[0];
        // With 8 or fewer units only the framebuffer texture (unit 3) and the parts (from unit 4)
        // get units here; with more, units 7 to 10 go to the framebuffer, text and stickers and
        // the parts start at 11.
        if (maxNumOfText <= 8) {
            fboTextureId = 3;
            startTextureId = 4;
        } else {
            fboTextureId = 7;
            textTextureId = 8;
            textTextureId = 9;
            stickerTextureId = 10;
            startTextureId = 11;
        }
        super.onSurfaceCreated(gl, config);

        // Created after the parent setup; drawFrame uses it as soon as a part is selected.
        this.fboBorderOverlay = new FBOBgOverlay();
    }

    public void setBgOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // These operations affect only the copy of the composite to the screen, not the
                // individual parts.
                fboToScreenOverlay.setOperations(ops);
                requestRender();
            }
        });
    }

    @Override
    public void setOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Every part gets the same operation array.
                for (int i = 0; i < overlays.size(); i++)
                    ((OpenGLOverlay) overlays.get(i)).setOperations(ops);
                requestRender();
            }
        });
    }
}
