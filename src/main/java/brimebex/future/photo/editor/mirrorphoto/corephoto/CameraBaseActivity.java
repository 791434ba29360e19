/*
 * Runs a live camera screen whose actions are delegated to a CameraBaseHelper, and subclasses swap
 * in their own helper through createHelper. onCreate builds the layout, the helper, an orientation
 * tracker and an accelerometer listener. Each onResume opens the camera chosen in CfManager, sets
 * up the zoom, flash and switch controls once a camera is available, and hands the camera to the
 * helper; onPause undoes this and releases the camera. Clicks and shake gestures both end in
 * helper calls, and getCamera, getZoomSb and getOrientation expose the shared state to the helper.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CameraUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;

public class CameraBaseActivity extends CameraBaseActivityHolder {
    private static final String TAG = "MainActivity";
    /**
     * While enabled, between onResume and onPause, this stores each reported device angle into
     * orientation.
     */
    private OrientationEventListener orientationEventListener;
    protected Camera mCamera;
    protected CameraBaseHelper helper;
    /**
     * Holds the last raw angle from the orientation listener: 0 to 359 degrees, or
     * OrientationEventListener.ORIENTATION_UNKNOWN when the device lies flat. It stays 0 until the
     * first report.
     */
    private int orientation;
    private SeekBar zoomSb;
    private SensorManager mSensorManager;
    /**
     * Smoothed change in acceleration magnitude; any value above 5 counts as a shake.
     */
    private float mAccel;
    /**
     * The current and previous magnitudes are both seeded with standard gravity, so the first
     * reading of a resting device gives a change near zero.
     */
    private float mAccelCurrent;
    private float mAccelLast;
    /**
     * Set only after the controls were wired to an open camera, so each onResume retries
     * initCameraBtns until a camera has been obtained.
     */
    private boolean isCameraBtnsInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        AppUtils.init(this);
        // createHelper must run before anything that touches helper. Subclasses override it to
        // choose their helper type.
        createHelper();
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int angle) {
                orientation = angle;
            }
        };
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The same listener is registered again in onResume and removed in onPause.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        mAccel = 0.00f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        initAdv();
    }

    /**
     * Hook called once from onCreate; subclasses replace it to assign a different helper.
     */
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    /**
     * Wiring the zoom bar and hiding unusable flash or switch buttons needs an open camera, so
     * that part is skipped when mCamera is null; updateCameraBtns runs in either case.
     */
    private void initCameraBtns() {
        if (mCamera != null) {
            zoomSb = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            zoomSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // The listener outlives each camera session, and mCamera is null between
                        // onPause and the next onResume. Failures from setParameters are ignored.
                        if (mCamera != null) {
                            Camera.Parameters parameters = mCamera.getParameters();
                            parameters.setZoom(progress);
                            mCamera.setParameters(parameters);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            // Seek bar progress is used directly as the zoom index, so its range becomes 0 to the
            // camera's maximum; for example 0..30 when getMaxZoom returns 30.
            zoomSb.setMax(parameters.getMaxZoom());
            isCameraBtnsInit = true;
        }
        updateCameraBtns();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on every resume because onPause releases it.
        mCamera = CameraUtils.getCameraInstance(CfManager.getInstantce().getCameraId());
        // finish() does not return early, so the steps below still run and helper.onActivityResume
        // may receive null.
        if (mCamera == null) {
            finish();
        }
        if (!isCameraBtnsInit) {
            initCameraBtns();
        }
        helper.onActivityResume(mCamera);
        orientationEventListener.enable();
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Syncs the flash and self-timer buttons with the values stored in CfManager. The flash
     * button's visibility is changed only when a camera is open.
     */
    public void updateCameraBtns() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        ImageButton imageButton = (ImageButton) findViewById(R.id.flash_mode_btn);
        String mode = CfManager.getInstantce().getCameraFlashMode();
        // A null mode and the off, on and torch modes all get the same drawable, and only auto has
        // its own icon. Any other mode string leaves the current image.
        if (mode != null) {
            if (mode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                imageButton.setImageResource(R.drawable.btn_flash_auto);
            } else if (mode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            } else if (mode.equals(Camera.Parameters.FLASH_MODE_ON)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            } else if (mode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            imageButton.setImageResource(R.drawable.flash_torch_d);
        }

        imageButton = (ImageButton) findViewById(R.id.self_timer_btn);
        int timer = CfManager.getInstantce().getCameraSelfTimer();
        // Zero or negative means no timer. Positive values other than 3 and 6 leave the icon
        // unchanged.
        if (timer <= 0) {
            imageButton.setImageResource(R.drawable.btn_timer_off);
        } else if (timer == 3) {
            imageButton.setImageResource(R.drawable.btn_timer_on3);
        } else if (timer == 6) {
            imageButton.setImageResource(R.drawable.btn_timer_on6);
        }
    }

    @Override
    public void onPause() {
        // Listeners stop first, and the helper pauses while mCamera is still open. Only then is
        // the camera released and nulled, so getCamera returns null until the next resume.
        orientationEventListener.disable();
        mSensorManager.unregisterListener(mSensorListener);
        helper.onActivityPause();
        if (mCamera != null) {
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When dismissViewModal returns true, the back press is consumed by the helper and the
        // activity stays open.
        if (!helper.dismissViewModal()) {
            super.onBackPressed();
        }
    }

    @Override
    public SeekBar getZoomSb() {
        return zoomSb;
    }

    @Override
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Forwards the clicked view's id to the helper, which decides the action.
     */
    public void onBtnClick(View button) {
        helper.onBtnClick(button.getId());
    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent se) {
            // Shake handling is on unless the PREF_SHAKE_RANDOM preference is false. While it is
            // off, the magnitude history is not updated.
            if (CfManager.getInstantce().getPrefValue("PREF_SHAKE_RANDOM", true)) {
                float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];
                mAccelLast = mAccelCurrent;
                // This is the magnitude of the acceleration vector, about 9.81 for a device at
                // rest.
                mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
                float delta = mAccelCurrent - mAccelLast;
                // Decays the previous value by 10% and adds the new change. Example: starting at 0
                // with a last magnitude of 9.81, a reading of 16 gives delta 6.19 and mAccel 6.19,
                // which is above 5, so random operations run. They run again on every event while
                // mAccel stays above 5.
                mAccel = mAccel * 0.9f + delta;
                if (mAccel > 5) {
                    helper.randomOperations();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
