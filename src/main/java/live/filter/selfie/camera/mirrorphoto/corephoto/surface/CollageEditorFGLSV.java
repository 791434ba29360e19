/*
 * Composes an editable collage from image files through an offscreen framebuffer. addOverlays
 * creates one part overlay per file on the GL thread, each on its own texture unit; loadOverlays
 * then sizes and loads them and notifies the listener. Both go through queueEvent, so calling them
 * in that order keeps that order on the render thread. drawFrame draws the background and every
 * part into the framebuffer, outlines the selected part unless a capture is pending, and copies
 * the result to the screen with fboToScreenOverlay.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import java.io.File;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.FBOBgOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {

    private static final String TAG = "CollageEditorFGLSV";
    protected Overlay fboBorderOverlay;

    public CollageEditorFGLSV(Context context, final GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
    }

    /**
     * A null array adds nothing and a null entry yields an overlay with a null path. Each new
     * part's unit is startTextureId plus the parts already listed, so with startTextureId 11 and
     * two existing parts the next ones take 13 and 14; curOverlay ends up on the first overlay.
     */
    public void addOverlays(final File[] file) {
        queueEvent(new Runnable() {
            public void run() {
                if (file != null) {
                    for (int i = 0; i < file.length; i++) {
                        File file1 = file[i];
                        String filePath = null;
                        if (file1 != null) {
                            filePath = file[i].getAbsolutePath();
                        }
                        PartFOverlay temp = new PartFOverlay(filePath, (int) surWidth, (int) surHeight, overlays.size() + startTextureId);
                        overlays.add(temp);
                        curOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }

            }
        });
    }

    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(16384);
        surfaceBgOverlay.draw();
        // 36160 is GL_FRAMEBUFFER; the background and every part are drawn into the first
        // offscreen framebuffer instead of the screen.
        GLES20.glBindFramebuffer(36160, (int) this.fboIds.get(0));
        GLES20.glClear(16384);
        surfaceBgOverlay.draw();
        for (int i = 0; i < overlays.size(); i++) {
            Overlay overlay = (Overlay) this.overlays.get(i);
            overlay.draw();
            // The border copies the selected part's centre, scale, angle and size so it outlines
            // that part; it is skipped on a capture frame so it stays out of the captured image.
            if (!this.requestToCapture && this.selectedOverlay == overlay) {
                this.fboBorderOverlay.setDisplayHeight(this.surHeight);
                this.fboBorderOverlay.setDisplayWidth(this.surWidth);
                this.fboBorderOverlay.setCenterX(this.selectedOverlay.getCenterX());
                this.fboBorderOverlay.setCenterY(this.selectedOverlay.getCenterY());
                this.fboBorderOverlay.setScaleX(this.selectedOverlay.getScaleX());
                this.fboBorderOverlay.setScaleY(this.selectedOverlay.getScaleY());
                this.fboBorderOverlay.setAngle(this.selectedOverlay.getAngle());
                this.fboBorderOverlay.setWidthRatio(this.selectedOverlay.getWidthRatio());
                this.fboBorderOverlay.setHeightRatio(this.selectedOverlay.getHeightRatio());
                this.fboBorderOverlay.setImageWidth(this.selectedOverlay.getImageWidth());
                this.fboBorderOverlay.setImageHeight(this.selectedOverlay.getImageHeight());
                ((FBOBgOverlay) this.fboBorderOverlay).setBorderThickness(10.0f);
                this.fboBorderOverlay.draw();
            }
        }
        // Binding 0 returns to the default framebuffer, where fboToScreenOverlay draws the
        // composed texture.
        GLES20.glBindFramebuffer(36160, 0);
        this.fboToScreenOverlay.draw();
    }

    public void loadOverlays() {
        queueEvent(new Runnable() {
            public void run() {
                // Resizes each part to the current surface and loads it, then reports
                // onImagesLoaded; it only sees parts whose addOverlays event ran earlier in the
                // queue.
                Iterator iterator = overlays.iterator();
                while (iterator.hasNext()) {
                    Overlay overlay = (Overlay) iterator.next();
                    overlay.updateWH((int) surWidth, (int) surHeight);
                    overlay.load();
                }
                listener.onImagesLoaded();
            }
        });
    }

    /**
     * With more than 8 texture units the FBO uses unit 7, text 9, sticker 10 and parts start at
     * 11; otherwise FBO uses 3 and parts start at 4, and the text and sticker units are left as
     * they were. The border overlay is created after super.onSurfaceCreated.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] maxTextures = new int[1];
        GLES20.glGetIntegerv(34930, maxTextures, 0);
        maxNumOfText = maxTextures[0];
        if (maxNumOfText > 8) {
            fboTextureId = 7;
            startTextureId = 11;
            textTextureId = 9;
            stickerTextureId = 10;
        } else {
            fboTextureId = 3;
            startTextureId = 4;
        }
        super.onSurfaceCreated(gl, config);
        this.fboBorderOverlay = new FBOBgOverlay();
    }

    /**
     * These operations go only to the final pass that copies the framebuffer to the screen.
     */
    public void setBgOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            public void run() {
                fboToScreenOverlay.setOperations(ops);
                requestRender();
            }
        });
    }


    /**
     * The same operations array is applied to every part overlay, then a redraw is requested.
     */
    public void setOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            public void run() {
                for (int i = 0; i < CollageEditorFGLSV.this.overlays.size(); i++) {
                    ((OpenGLOverlay) CollageEditorFGLSV.this.overlays.get(i)).setOperations(ops);
                }
                requestRender();
            }
        });
    }

}
