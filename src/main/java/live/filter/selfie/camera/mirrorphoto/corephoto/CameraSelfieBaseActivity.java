/*
 * A selfie camera preview that opens the camera in onResume and frees it in onPause. It forwards
 * the camera, button clicks, back presses and shake events to a CameraSelfieBaseHelper, or to the
 * subtype a subclass builds in createHelper. The accelerometer drives a shake filter that calls
 * randomOperations when the shake preference is on. The zoom slider and the flash and switch
 * controls are set up once, on the first resume where the camera opens. The flash and timer icons
 * follow the values stored in CfManager.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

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

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraSelfieBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CameraUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;

public class CameraSelfieBaseActivity extends CameraBaseActivityHolder {
    private static final String TAG = "MainActivity";
    protected CameraSelfieBaseHelper helper;
    protected Camera mCamera;
    private boolean isCameraBtnsInit;
    private SeekBar zoomSb;
    private SensorManager mSensorManager;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    private OrientationEventListener orientationEventListener;
    private int orientation;

    /**
     * Each reading updates a running sum of changes in total acceleration that shrinks by 10% per
     * event. Holding steady keeps it near 0, and a sharp move pushes it past 5.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            if (CfManager.getInstantce().getPrefValue("PREF_SHAKE_RANDOM", true)) {
                float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];
                mAccelLast = mAccelCurrent;
                // Magnitude of the x, y and z acceleration, gravity included, so a still device
                // gives about 9.81.
                mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
                float delta = mAccelCurrent - mAccelLast;
                // Example: last 9.81, now 15.5, so delta is 5.69 and mAccel goes from 0.2 to 0.18
                // + 5.69 = 5.87. That is over 5, so randomOperations runs.
                mAccel = mAccel * 0.9f + delta; // perform low-cut filter
                if (mAccel > 5) {
                    helper.randomOperations();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Needs an open camera; without one it only refreshes the icons through updateCameraBtns, and
     * the flag stays false so it is tried again on the next resume.
     */
    private void initCameraBtns() {
        if (mCamera != null) {
            zoomSb = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            zoomSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Exceptions while changing zoom are swallowed. The null test covers slider
                    // events after onPause has set mCamera to null.
                    try {
                        if (mCamera != null) {
                            Camera.Parameters params = mCamera.getParameters();
                            params.setZoom(progress);
                            mCamera.setParameters(params);
                        }
                    } catch (Exception e) {

                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            Camera.Parameters params = mCamera.getParameters();
            // A null list means the camera reports no flash support.
            if (params.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            // Progress from 0 to max equals a valid zoom index; for example, a max of 10 gives
            // eleven slider steps.
            zoomSb.setMax(params.getMaxZoom());
            isCameraBtnsInit = true;
        }
        updateCameraBtns();
    }

    /**
     * Runs in onCreate before the sensor registration. Subclasses replace the helper by overriding
     * this method.
     */
    protected void createHelper() {
        helper = new CameraSelfieBaseHelper(this);
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(Camera cc) {
        mCamera = cc;
    }

    /**
     * Device orientation in degrees from 0 to 359, or -1 when unknown, as reported by the
     * OrientationEventListener; it is 0 before any event.
     */
    public int getOrientation() {
        return orientation;
    }

    public SeekBar getZoomSb() {
        return zoomSb;
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    /**
     * The activity closes only when dismissViewModal returns false; a true result keeps it open.
     */
    public void onBackPressed() {
        if (helper.dismissViewModal() == false) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View v) {
        // Dispatch is by view id inside the helper.
        helper.onBtnClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selfie layout must hold every id looked up later in this class.
        setContentView(R.layout.activity_camera_selfie_preview);
        AppUtils.init(this);
        createHelper();
        orientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int newOrientation) {
                orientation = newOrientation;
            }
        };
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Starts listening at creation. onPause unregisters and onResume registers again.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Both readings start at gravity so that the first event gives a delta near zero instead
        // of about 9.8, which would set off a shake.
        mAccel = 0.00f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        initAdv();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        Utils.printLog(TAG, "onPause Start");
        // Order: sensors off, then the helper is paused while the camera is still open, then the
        // camera is released and the field is cleared so later callbacks see null.
        orientationEventListener.disable();
        mSensorManager.unregisterListener(mSensorListener);
        helper.onActivityPause();
        if (mCamera != null) {
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
        super.onPause();
        Utils.printLog(TAG, "onPause End");
    }

    @Override
    public void onResume() {
        super.onResume();
        // If opening fails, finish() is requested but this method carries on, so the helper's
        // onActivityResume receives null.
        mCamera = CameraUtils.getCameraInstance(CfManager.getInstantce().getCameraId());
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
     * Shows or hides the flash button according to the open camera, then chooses icons. A flash
     * mode of auto gets its own icon; off, on, torch and null share flash_torch_d; other strings
     * leave the icon alone. A timer of 0 or less, 3 or 6 picks an icon, and other values leave it
     * unchanged.
     */
    public void updateCameraBtns() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            if (params.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        ImageButton flashModeBtn = (ImageButton) findViewById(R.id.flash_mode_btn);
        String flashMode = CfManager.getInstantce().getCameraFlashMode();
        if (flashMode != null) {
            if (flashMode.equals("auto")) {
                flashModeBtn.setImageResource(R.drawable.btn_flash_auto);
            } else if (flashMode.equals("off")) {
                flashModeBtn.setImageResource(R.drawable.flash_torch_d);
            } else if (flashMode.equals("on")) {
                flashModeBtn.setImageResource(R.drawable.flash_torch_d);
            } else if (flashMode.equals("torch")) {
                flashModeBtn.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            flashModeBtn.setImageResource(R.drawable.flash_torch_d);
        }
        ImageButton selfTimerBtn = (ImageButton) findViewById(R.id.self_timer_btn);
        int selfTimer = CfManager.getInstantce().getCameraSelfTimer();
        if (selfTimer <= 0) {
            selfTimerBtn.setImageResource(R.drawable.btn_timer_off);
        } else if (selfTimer == 3) {
            selfTimerBtn.setImageResource(R.drawable.btn_timer_on3);
        } else if (selfTimer == 6) {
            selfTimerBtn.setImageResource(R.drawable.btn_timer_on6);
        }
    }

}
