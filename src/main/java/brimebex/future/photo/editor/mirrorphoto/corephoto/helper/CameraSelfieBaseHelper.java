/*
 * Runs the selfie camera screen: it builds a CameraGLSV preview, keeps the current effect and
 * frame, and hands both to the surface as a two-step operation chain. Button clicks become camera
 * switches, captures, random picks or option panels; the flash, resolution, timer, effect and
 * frame panels open only after the current modal has finished its dismiss animation. Captured
 * bitmaps arrive in onImageReady, are rotated for the activity's orientation and written to
 * outputFile. outputFile is replaced by a fresh timestamped file when the screen stays open. The
 * surface is given the camera before it resumes and loses it before it pauses.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CameraUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Selfie camera: the CameraBaseHelper job (effect, frame, flash, timer, resolution, capture to the
 * root folder) for the selfie screen, which is not a CameraBaseActivity.
 */
public class CameraSelfieBaseHelper extends CameraUIHelper implements GLSVListener {

    /**
     * Destination of the next capture, a timestamp-named .jpg in the app's root folder; it is
     * renewed after each save that keeps the screen open.
     */
    protected File outputFile;
    /**
     * Raw lists whose entries are cast to IOperation wherever they are read.
     */
    protected List effects;
    protected List frames;
    /**
     * The effect and frame in use; updateOperations sends both to the surface.
     */
    protected IOperation curEffect;
    protected IOperation curFrame;

    public CameraSelfieBaseHelper(CameraSelfieBaseActivity activity) {
        super(activity);
        outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        effects = HelperUtils.loadEffects(false);
        frames = HelperUtils.loadFrames(20);
        // Index 0 of each list is the starting choice, so both loaders must return at least one
        // entry or get(0) throws.
        curEffect = (IOperation) effects.get(0);
        curFrame = (IOperation) frames.get(0);
        // The shared preview layout's Gallery and Layout buttons have no job in the selfie camera.
        selfieActivity.findViewById(R.id.btn_gallery).setVisibility(View.GONE);
        selfieActivity.findViewById(R.id.camera_r1_btn).setVisibility(View.GONE);
    }

    @Override
    protected void createSurfaceView() {
        // Passing this as the GLSVListener routes the surface's callbacks (onSurfaceCreated,
        // onViewReady, onImageReady) back to this helper.
        mSurfaceView = new CameraGLSV(selfieActivity, this);
    }

    protected void goCameraSettings() {
        Intent intent = new Intent(selfieActivity, CameraSettingsActivity.class);
        intent.putExtra("INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT);
        selfieActivity.startActivity(intent);
    }

    /**
     * File is Serializable, so the saved file travels to the gallery as a Serializable extra.
     */
    protected void goGallery(File file) {
        Intent intent = new Intent(selfieActivity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        selfieActivity.startActivity(intent);
    }

    /**
     * The camera is detached from the surface before the surface pauses; on resume it is attached
     * before the surface resumes.
     */
    public void onActivityPause() {
        mSurfaceView.setCamera(null);
        mSurfaceView.onPause();
    }

    public void onActivityResume(Camera camera) {
        mSurfaceView.setCamera(camera);
        mSurfaceView.onResume();
    }

    /**
     * Ids not matched by any branch are ignored.
     */
    public void onBtnClick(int id) {
        if (id == R.id.camera_switch_btn) {
            switchCamera();
        } else if (id == R.id.camera_capture_ib) {
            startTakePicture();
        } else if (id == R.id.camera_random_btn) {
            randomOperations();
        } else if (id == R.id.camera_settings_btn) {
            goCameraSettings();
        } else if (id == R.id.flash_mode_btn || id == R.id.camera_resolution_btn || id == R.id.self_timer_btn
                || id == R.id.camera_effect_btn || id == R.id.camera_frame_btn) {
            // The click id is copied into a final local so the anonymous listener can read it
            // after the animation ends.
            final int btnId = id;
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (btnId == R.id.flash_mode_btn) {
                        showFlashModes();
                    } else if (btnId == R.id.camera_resolution_btn) {
                        showResolutions();
                    } else if (btnId == R.id.self_timer_btn) {
                        showSelfTimer();
                    } else if (btnId == R.id.camera_effect_btn) {
                        // curOps and curOpIndex are set before the grid opens so it lists the
                        // effects with the current one marked; grid types 1 and 2 are matched
                        // again in onOperationClick.
                        curOps = effects;
                        curOpIndex = effects.indexOf(curEffect);
                        showOperationGrid(1);
                    } else {
                        curOps = frames;
                        curOpIndex = frames.indexOf(curFrame);
                        showOperationGrid(2);
                    }
                }
            });
        }
    }

    /**
     * For flash, the adapter's item text is itself the mode passed to Camera.Parameters; timer and
     * resolution read the parallel arrays timerValues and resoValues at the same position. The
     * resolution branch leaves the panel open, while the other two close it. Any failure, such as
     * an unsupported mode or an unparsable number, is caught and shown as a toast.
     */
    @Override
    protected void onConfigClick(int position) {
        try {
            String item = (String) cfgArrayAdapter.getItem(position);
            Camera camera = selfieActivity.getCamera();
            Camera.Parameters parameters = camera.getParameters();
            if (curOpType == TYPE_FLASH_MODE) {
                CfManager.getInstantce().setCameraFlashMode(item);
                parameters.setFlashMode(item);
                selfieActivity.updateCameraBtns();
                dismissViewModal();
            } else if (curOpType == TYPE_SELF_TIMER) {
                CfManager.getInstantce().setCameraSelfTimer(Integer.parseInt(timerValues[position]));
                selfieActivity.updateCameraBtns();
                dismissViewModal();
            } else if (curOpType == TYPE_RESOLUTIONS) {
                CfManager.getInstantce().setPrefValue("PREF_RESOLUTION_INDEX", position);
                HelperUtils.adjustResolution(selfieActivity, mSurfaceView, Float.parseFloat(resoValues[position]));
            }
            // The parameters are written back for every panel type, even when only a preference
            // changed.
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(selfieActivity, "Camera setting could not be applied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // The position indexes curOps, which onBtnClick set to the list the open grid shows.
        IOperation op = (IOperation) curOps.get(position);
        if (curOpType == 1) {
            curEffect = op;
            // The grid position is saved as the preference value.
            CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", position);
        } else if (curOpType == 2) {
            curFrame = op;
            CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", position);
        }
        curOpIndex = position;
        updateSelectedOp(false);
        updateOperations();
    }

    /**
     * Toasts and hideBusyLayer go through runOnUiThread, so this callback may run off the UI
     * thread. The busy layer is hidden in every case, including a null bitmap or a failed save.
     */
    @Override
    public void onImageReady(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                bitmap = AppUtils.rotateImageIfRequired(bitmap, selfieActivity.getOrientation());
                AppUtils.getInstantce().copyImageToFile(bitmap, outputFile);
                final String path = outputFile.getAbsolutePath();
                selfieActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(selfieActivity, "Image is saved at location " + path, Toast.LENGTH_LONG).show();
                    }
                });
                // With PREF_SHOW_AFTER_CAPTURE, which defaults to true, the screen closes and the
                // gallery opens on the saved file. Otherwise a new file name is taken so the next
                // capture does not overwrite this one.
                if (CfManager.getInstantce().getPrefValue("PREF_SHOW_AFTER_CAPTURE", true)) {
                    selfieActivity.finish();
                    goGallery(outputFile);
                } else {
                    outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
                }
            } catch (IOException e) {
                e.printStackTrace();
                selfieActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(selfieActivity, "Image could not be saved", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        selfieActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBusyLayer();
            }
        });
    }

    /**
     * These overlay and image callbacks need no action on this screen.
     */
    @Override
    public void onImagesLoaded() {
    }

    @Override
    public void onOverlayMove(Overlay overlay) {
    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
    }

    @Override
    public void onOverlaySelect(Overlay overlay) {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceCreated() {
        // Pushes the current effect and frame so the preview shows them from the first frame.
        updateOperations();
    }

    @Override
    public void onViewReady() {
        selfieActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The preview starts at full resolution; the call runs on the UI thread because it
                // works on views.
                HelperUtils.adjustResolution(selfieActivity, mSurfaceView, 1.0f);
            }
        });
    }

    /**
     * Math.random() is below 1, so each index falls in 0..size-1; with 20 frames, 0.999 gives 19.
     * Preferences are left unchanged.
     */
    public void randomOperations() {
        dismissViewModal();
        curEffect = (IOperation) effects.get((int) (Math.random() * effects.size()));
        curFrame = (IOperation) frames.get((int) (Math.random() * frames.size()));
        updateOperations();
    }

    protected void switchCamera() {
        // Order matters: the surface drops and pauses the old camera before it is released, and it
        // gets the new one before resuming.
        mSurfaceView.setCamera(null);
        mSurfaceView.onPause();
        CameraUtils.releaseCamera(selfieActivity.getCamera());
        // Only a stored back-camera id leads to the front camera; any other stored id switches to
        // the back camera.
        int facing = CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera camera = CameraUtils.getCameraInstance(facing);
        CfManager.getInstantce().setCameraId(facing);
        selfieActivity.setCamera(camera);
        mSurfaceView.setCamera(camera);
        mSurfaceView.onResume();
        // The zoom bar is reset to 0 for the newly opened camera.
        selfieActivity.getZoomSb().setProgress(0);
        selfieActivity.updateCameraBtns();
        dismissViewModal();
    }

    public void updateOperations() {
        // The effect is applied first, then the frame.
        mSurfaceView.setOperation(new IOperation[]{curEffect, curFrame});
    }
}
