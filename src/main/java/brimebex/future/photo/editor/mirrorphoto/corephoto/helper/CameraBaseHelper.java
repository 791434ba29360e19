/*
 * Controls the camera screen. It loads the effect and frame lists, keeps the current choice of
 * each, and pushes them as an operation chain to a CameraGLSV. It also routes button and
 * settings-panel clicks and saves each captured bitmap. When another app starts it with
 * ACTION_IMAGE_CAPTURE, the capture is written to the caller's content URI or file path, and the
 * activity returns a result instead of moving on to the gallery. Capture handling posts its UI
 * work such as toasts and hiding the busy layer to the UI thread through runOnUiThread.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CameraBaseHelper extends CameraUIHelper implements GLSVListener {

    protected static final String TAG = "CameraBaseHelper";

    /**
     * Target of the next capture: a timestamped jpg in the app root folder, replaced by a caller
     * path for capture requests, and renewed after each capture that does not open the gallery.
     */
    protected File                outputFile;

    /**
     * Both lists must be non-empty, because the constructor takes element 0 of each as the default
     * choice.
     */
    protected List                effects;
    protected List                frames;

    protected IOperation          curEffect;
    protected IOperation          curFrame;

    /**
     * When true, a finished capture sets RESULT_OK with the file and closes the activity.
     */
    protected boolean             doneToFinish;
    private InterstitialAd mInterstatitialAd;
    /**
     * Set only for capture requests whose output URI has the content scheme; the image is still
     * written to outputFile first and then copied here.
     */
    private Uri                   saveUri;

    public CameraBaseHelper(CameraBaseActivity activity) {
        super(activity);
        mInterstatitialAd = new InterstitialAd(activity);
        outputFile = new File(AppUtils.getInstantce().getRootFolder(),
                AppUtils.getTimeStamp() + ".jpg");

        effects = HelperUtils.loadEffects(false);
        frames = HelperUtils.loadFrames(20);

        curEffect = (IOperation) effects.get(0);

        curFrame = (IOperation) frames.get(0);
        curFrame = (IOperation) frames.get(0);

        if (activity.getIntent() != null) {
            // getBoolean defaults to false, so a missing extra keeps the normal
            // capture-then-gallery flow.
            if (activity.getIntent().getExtras() != null) {
                doneToFinish = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
            }
        }

        // Started by another app to capture an image: write to its output uri when given
        Intent intent = activity.getIntent();
        if (intent != null) {
            // Any capture request sets doneToFinish, whether or not an output location is
            // supplied.
            if (intent.getAction() != null
                    && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                Parcelable p = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                doneToFinish = true;
                if (p != null && p instanceof Uri) {
                    Uri outputUri = (Uri) p;
                    String scheme = outputUri.getScheme();
                    if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        Utils.printLog(TAG, "CameraBaseHelper outputUri=" + outputUri);
                        saveUri = outputUri;
                    } else {
                        String outputPath = outputUri.getPath();
                        // A non-content URI is used as a plain path only when it resolves outside
                        // the app's data directory; otherwise the default timestamped file is
                        // kept.
                        if (outputPath != null && isOutsideAppData(outputPath)) {
                            Utils.printLog(TAG, "CameraBaseHelper outputPath=" + outputPath);
                            outputFile = new File(outputPath);
                        }
                    }
                } else {
                    activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new CameraGLSV(activity, this);
    }

    /**
     * Both paths are made canonical so that ".." segments and symlinks are resolved before
     * comparing. The separator is appended so a sibling such as dataDir "/d/x" and target
     * "/d/xy/f" is counted as outside. An IOException counts as inside, so the path is not used.
     */
    private boolean isOutsideAppData(String path) {
        try {
            String target = new File(path).getCanonicalPath();
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            return !(target.equals(dataDir) || target.startsWith(dataDir + File.separator));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * With one list a random element is picked; with several a random list is picked first, then
     * an element of it. Math.random is below 1, so for size 5 the index is at most
     * (int)(0.99*5)=4. A null array gives null, and an empty chosen list throws.
     */
    public IOperation getRandomOperation(List[] lists) {
        IOperation op = null;
        if (lists != null) {
            if (lists.length == 1) {
                op = (IOperation) lists[0].get((int) (Math.random() * lists[0].size()));
            } else {
                int i = (int) (Math.random() * lists.length);
                List list = lists[i];
                op = (IOperation) list.get((int) (Math.random() * list.size()));
            }
        }
        return op;
    }

    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        intent.putExtra("INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * A null file is passed when the gallery is opened from its own button.
     */
    protected void goGallery(File outputFile) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    /**
     * The camera is detached before the surface pauses; onActivityResume attaches it again in the
     * opposite order.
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
     * Panel-opening buttons wait for dismissViewModal's animation to end, so a new panel appears
     * only after the open one has closed.
     */
    public void onBtnClick(int id) {
        if (id == R.id.camera_switch_btn) {
            switchCamera();
        } else if (id == R.id.camera_capture_ib) {
            startTakePicture();
        } else if (id == R.id.flash_mode_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashModes();
                }
            });
        } else if (id == R.id.camera_resolution_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutions();
                }
            });
        } else if (id == R.id.self_timer_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showSelfTimer();
                }
            });
        } else if (id == R.id.camera_random_btn) {
            randomOperations();
        } else if (id == R.id.camera_effect_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // curOps and curOpIndex are set before the panel opens, so that a later
                    // onOperationClick indexes the right list; type 1 marks effects and type 2
                    // frames.
                    curOps = effects;
                    curOpIndex = effects.indexOf(curEffect);
                    if (enableHalfEffect) {
                        showOperationList(1);
                    } else {
                        showOperationGrid(1);
                    }
                }
            });
        } else if (id == R.id.camera_frame_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    curOps = frames;
                    curOpIndex = frames.indexOf(curFrame);
                    showOperationGrid(2);
                }
            });
        } else if (id == R.id.camera_settings_btn) {
            goCameraSettings();
        } else if (id == R.id.btn_gallery) {
            // Each camera's own gallery, on no file.
            goGallery(null);
        }
    }

    @Override
    protected void onConfigClick(int position) {
        try {
            String item = (String) cfgArrayAdapter.getItem(position);
            Camera camera = activity.getCamera();
            Camera.Parameters parameters = camera.getParameters();
            Utils.printLog(TAG, "type:" + curOpType + " effect:" + item);
            if (curOpType == TYPE_FLASH_MODE) {
                CfManager.getInstantce().setCameraFlashMode(item);
                parameters.setFlashMode(item);
                activity.updateCameraBtns();
                dismissViewModal();
            } else if (curOpType == TYPE_SELF_TIMER) {
                // Timer entries are parsed as whole seconds; "5" would store 5.
                int seconds = Integer.parseInt(timerValues[position]);
                CfManager.getInstantce().setCameraSelfTimer(seconds);
                activity.updateCameraBtns();
                dismissViewModal();
            } else if (curOpType == TYPE_RESOLUTIONS) {
                // The parsed weight sizes the surface, but the preference keeps the position, not
                // the weight.
                float resolutionWeight = Float.parseFloat(resoValues[position]);
                CfManager.getInstantce().setPrefValue("PREF_RESOLUTION_INDEX", position);
                HelperUtils.adjustResolution(activity, mSurfaceView, resolutionWeight);
            } else if (curOpType == TYPE_MENUS) {
                onMenuClick(position);
                return;
            }
            // Not reached for TYPE_MENUS, which has already returned.
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Camera setting could not be applied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        processImageReady(bitmap);
    }

    @Override
    public void onImagesLoaded() {

    }

    @Override
    protected void onOperationClick(int position) {
        IOperation op = (IOperation) curOps.get(position);
        switch (curOpType) {
            case 1:
                curEffect = op;
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", position);
                break;
            case 2:
                curFrame = op;
                CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", position);
                break;
        }
        curOpIndex = position;
        updateSelectedOp(false);
        updateOperations();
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
        // A new GL surface starts with no chain, so the current effect and frame are pushed once
        // it exists.
        updateOperations();
    }

    @Override
    public void onViewReady() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.adjustResolution(activity, mSurfaceView, 1.0f);
            }
        });
    }

    /**
     * A null bitmap only hides the busy layer. Otherwise the image is rotated for the device
     * orientation, written to outputFile, and copied to saveUri when one is set. After that the
     * result path or the gallery path is taken. An IOException leaves the activity open with a
     * message.
     */
    protected void processImageReady(Bitmap bitmap) {
        if (bitmap == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideBusyLayer();
                }
            });
        } else {
            try {
                bitmap = AppUtils.rotateImageIfRequired(bitmap, activity.getOrientation());
                AppUtils.getInstantce().copyImageToFile(bitmap, outputFile);
                // The copy reads from outputFile, so it must come after the file is written.
                if (saveUri != null) {
                    copyFileToUri(activity, saveUri, outputFile);
                }
                // The toast runs later on the UI thread, and outputFile may be swapped for a new
                // name below, so the saved file is captured first.
                final File savedFile = outputFile;
                if (savedFile != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,
                                    "Image is saved at location " + savedFile.getAbsolutePath(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideBusyLayer();
                    }
                });
                if (doneToFinish) {
                    Intent data = new Intent();
                    data.putExtra("INTENT_FILE", outputFile);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    // Defaults to true: the camera closes and the gallery opens on the saved file.
                    if (CfManager.getInstantce().getPrefValue("PREF_SHOW_AFTER_CAPTURE", true)) {
                        activity.finish();
                        goGallery(outputFile);
                    } else {
                        // A new name keeps the next capture from overwriting the one just saved.
                        outputFile = new File(AppUtils.getInstantce().getRootFolder(),
                                AppUtils.getTimeStamp() + ".jpg");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The camera stays open, so the user can capture again or go back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideBusyLayer();
                        Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Copies the file in 1024-byte chunks until read returns -1 at end of file, and closes both
     * streams in finally whether or not the copy succeeds.
     */
    private void copyFileToUri(Context context, Uri saveUri, File picFile) throws IOException {
        InputStream inputStream = null;
        OutputStream realOutputStream = null;
        try {
            inputStream = new FileInputStream(picFile);
            realOutputStream = context.getContentResolver().openOutputStream(saveUri);
            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff)) > 0) {
                realOutputStream.write(buff, 0, len);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (realOutputStream != null) {
                realOutputStream.close();
            }
        }
    }

    /**
     * The effect index is drawn from 0 to 17 and applied only if it is below effects.size(). With
     * 10 effects, a draw of 14 leaves the current effect as it is, and with more than 18 the later
     * entries are never picked. The frame is always redrawn from the whole list.
     */
    public void randomOperations() {
        dismissViewModal();
        int effectsSize = 18;
        if (effects != null) {
            int rand = (int) (Math.random() * effectsSize);
            if (rand < effects.size()) {
                curEffect = (IOperation) effects.get(rand);
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID",
                        effects.indexOf(curEffect));
            }
        }
        if (frames != null) {
            curFrame = getRandomOperation(new List[] { frames });
            CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", frames.indexOf(curFrame));
        }
        updateOperations();
    }

    /**
     * The surface is detached and paused and the old camera is released before the other facing is
     * opened. CfManager's camera id is compared against the facing constants. The id is stored
     * only after the open succeeds, and on failure the surface stays paused. The zoom bar is reset
     * to 0 in both cases.
     */
    protected void switchCamera() {
        mSurfaceView.setCamera(null);
        mSurfaceView.onPause();
        CameraUtils.releaseCamera(activity.getCamera());
        int facing;
        if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        try {
            Camera camera = CameraUtils.getCameraInstance(facing);
            CfManager.getInstantce().setCameraId(facing);
            activity.setCamera(camera);
            mSurfaceView.setCamera(camera);
            mSurfaceView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.getZoomSb().setProgress(0);
        activity.updateCameraBtns();
        dismissViewModal();
    }

    /**
     * The effect comes before the frame in the chain sent to the surface.
     */
    public void updateOperations() {
        mSurfaceView.setOperation(new IOperation[] { curEffect, curFrame });
    }

}
