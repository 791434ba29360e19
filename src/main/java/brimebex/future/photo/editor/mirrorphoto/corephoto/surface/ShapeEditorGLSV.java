/*
 * Edits a photo inside a shape frame in two stages. Each added file becomes an FBOOverlay drawn
 * into an offscreen framebuffer, and the ShapeOverlay then draws to the screen with its splitV
 * value and any operations. The ShapeOverlay is rebuilt on every accepted size change, and
 * setOperation and addOverlays queue their work on the GL thread. updateShapeBg instead changes
 * the overlay directly on the calling thread and requests no render.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {
    public static final int SHAPE_TEXTURE_ID = 1;
    public static final int PATTERN_TEXTURE_ID = 2;
    protected static final String TAG = "ShapeGLSV";

    Context mContext;

    public ShapeEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // splitV comes from preferences and is 0.8 when unset; the offscreen result uses texture
        // unit 3 and text uses unit 7.
        splitV = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_TRANSPARENT", 0.8f);
        fboTextureId = 3;
        textTextureId = 7;
        mContext = context;
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    Overlay overlay;
                    for (File f : files) {
                        // Each file adds one more overlay without removing earlier ones, each
                        // sized to the surface and bound to unit 1.
                        overlay = new FBOOverlay(f.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, 0, SHAPE_TEXTURE_ID);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // glClearColor only affects later clears, so the clear above uses the colour left from the
        // previous call, which is white after the first frame.
        GLES20.glClearColor(1, 1, 1, 1);

        // Overlays render into the first framebuffer object; binding 0 returns to the screen so
        // the shape overlay draws visible output.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1, 1, 1, 1);
        for (Overlay overlay : overlays) {
            overlay.draw();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        ((ShapeOverlay) curOverlay).setSplitV(splitV);
        curOverlay.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (isSquare() && width != height) {
            //do nothing
        } else {
            surWidth = width;
            surHeight = height;
            // A new ShapeOverlay is built at each accepted size before the base handler runs.
            curOverlay = new ShapeOverlay((int) surWidth, (int) surHeight, SHAPE_TEXTURE_ID);
            super.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public void setOperation(final IOperation[] operations) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Calls that arrive before the first accepted size change find no overlay and are
                // dropped.
                if (curOverlay != null) {
                    curOverlay.setOperations(operations);
                    requestRender();
                }
            }
        });
    }

    public void updateShapeBg(int selectedColor) {
        // Any exception from the casts or setters, such as a curOverlay that is null or not a
        // ShapeOverlay, shows a toast; the outer catch only logs.
        try {
            // An alpha byte of 0 selects a solid colour background; any other alpha turns colour
            // mode off. For 0x00FF8000, red = 255/255 = 1.0, green = 128/255 ≈ 0.502 and blue = 0.
            if ((((selectedColor >> 24) & 0xfF) == 0)) {
                float red = ((selectedColor >> 16) & 0xFF) / 255.0f;//R
                float green = ((selectedColor >> 8) & 0xFF) / 255.0f;//G
                float blue = ((selectedColor) & 0xFF) / 255.0f;//B
                try {
                    ((ShapeOverlay) curOverlay).setColor(red, green, blue);
                    ((ShapeOverlay) curOverlay).setIsColor(true);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    ((ShapeOverlay) curOverlay).setIsColor(false);
                } catch (Exception ex) {

                    Toast.makeText(mContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }
}
