/*
 * Builds the camera screen's controls around a preview surface for either of two activity kinds,
 * and handles tap-to-focus and picture taking. Each constructor reads string arrays and views from
 * the activity passed in, calls createSurfaceView, then adds mSurfaceView to the preview layout
 * and attaches the touch listener. Only one of activity and selfieActivity is set per instance,
 * and the later methods branch on which one is non-null. A tap becomes a camera focus area, starts
 * autofocus and shows a focus marker that a delayed handler message hides. startTakePicture either
 * captures at once or runs a one-second Timer countdown whose ticks update the UI thread and then
 * capture.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CameraUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CameraGLSV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraUIHelper extends UIHelper {
    protected static final String TAG = "CameraUIHelper";

    /**
     * Message id for hiding the focus marker; checkCameraFocus removes pending ones before
     * posting, so only the latest tap's hide is queued.
     */
    private static final int HANDLE_HIDE_RECORD_FOCUS = 1;

    /**
     * Set only by the first constructor; a null here is how methods know the selfie activity is in
     * use instead.
     */
    protected CameraBaseActivity activity;
    protected CameraSelfieBaseActivity selfieActivity;

    // define operation types
    protected static final int TYPE_FLASH_MODE = 21;

    protected static final int TYPE_SELF_TIMER = 22;

    protected static final int TYPE_RESOLUTIONS = 23;

    protected static final int TYPE_MENUS = 24;

    protected TextView timerTv;
    protected ViewGroup headerLl;

    /**
     * Seconds left on the self-timer, loaded in startTakePicture and decremented once per tick
     * inside the UI-thread runnable.
     */
    protected int countDown;
    /**
     * Cancelled and replaced in showTimer, and cancelled once countDown reaches zero.
     */
    protected Timer countDownTimer;

    protected String[] timerNames, timerValues, resoValues;
    private String[] resoNames;

    protected CameraGLSV mSurfaceView;

    private ImageView mFocusImage;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
     * helper and runs handleMessage there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_HIDE_RECORD_FOCUS:
                    mFocusImage.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private Animation mFocusAnimation;
    /**
     * Screen width in pixels, used only to keep the focus marker inside the screen horizontally.
     */
    private int mWindowWidth;
    /**
     * Side length of the focus marker: 64 dp converted to pixels.
     */
    private int mFocusWidth;
    private View.OnTouchListener mOnSurfaveViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When a modal was open and got dismissed, the tap only closes it and is not consumed,
            // so no focus runs.
            if (dismissViewModal())
                return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    checkCameraFocus(event);
                    break;
                default:
                    break;
            }
            // Returning true keeps later events of the gesture coming to this listener, though
            // only ACTION_DOWN acts on them.
            return true;
        }
    };

    public CameraUIHelper(CameraBaseActivity homeActivity) {
        super(homeActivity);
        activity = homeActivity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resoNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resoValues = activity.getResources().getStringArray(
                R.array.resolutionValues);

        timerTv = (TextView) activity.findViewById(R.id.camera_timer);
        headerLl = (ViewGroup) activity.findViewById(R.id.header_ll);
        menusLl = (ViewGroup) activity.findViewById(R.id.menu_ll);
        centerRl = (ViewGroup) activity.findViewById(R.id.center_rl);
        operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);

        // Must run before the addView and setOnTouchListener calls below, which use mSurfaceView.
        createSurfaceView();
        // Adding at index 0 puts the preview first among preview_rl's children, so the other
        // children draw above it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) activity.findViewById(R.id.preview_rl)).addView(mSurfaceView, 0, params);
        mSurfaceView.setOnTouchListener(mOnSurfaveViewTouchListener);

        menusLl.setBackgroundColor(activity.getResources().getColor(getMenuBgColor()));
        headerLl.setBackgroundColor(activity.getResources().getColor(getMenuBgColor()));

        mFocusImage = (ImageView) activity.findViewById(R.id.camera_focus);
        // An OutOfMemoryError while loading the drawable is logged and swallowed, leaving the
        // marker without an image instead of ending the constructor.
        try {
            mFocusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        mWindowWidth = CameraUtils.getScreenWidth(activity);
        mFocusWidth = AppUtils.dipToPX(activity, 64);

        // A single placeholder entry for the camera menu names.
        cameraMenuNames = new String[]{
                "NULL"
        };
    }

    /**
     * Same setup as the other constructor, but for the selfie activity; activity stays null here.
     */
    public CameraUIHelper(CameraSelfieBaseActivity homeActivity) {
        super(homeActivity);
        selfieActivity = homeActivity;
        timerNames = selfieActivity.getResources().getStringArray(R.array.timerNames);
        timerValues = selfieActivity.getResources().getStringArray(R.array.timerValues);
        resoNames = selfieActivity.getResources().getStringArray(R.array.resolutionNames);
        resoValues = selfieActivity.getResources().getStringArray(
                R.array.resolutionValues);

        timerTv = (TextView) selfieActivity.findViewById(R.id.camera_timer);
        headerLl = (ViewGroup) selfieActivity.findViewById(R.id.header_ll);
        menusLl = (ViewGroup) selfieActivity.findViewById(R.id.menu_ll);
        centerRl = (ViewGroup) selfieActivity.findViewById(R.id.center_rl);
        operationsLl = (ViewGroup) selfieActivity.findViewById(R.id.operations_ll);

        createSurfaceView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) selfieActivity.findViewById(R.id.preview_rl))
                .addView(mSurfaceView, 0, params);
        mSurfaceView.setOnTouchListener(mOnSurfaveViewTouchListener);

        menusLl.setBackgroundColor(selfieActivity.getResources()
                .getColor(getMenuBgColor()));
        headerLl.setBackgroundColor(selfieActivity.getResources()
                .getColor(getMenuBgColor()));

        mFocusImage = (ImageView) selfieActivity.findViewById(R.id.camera_focus);
        try {
            mFocusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        mWindowWidth = CameraUtils.getScreenWidth(selfieActivity);
        mFocusWidth = AppUtils.dipToPX(selfieActivity, 64);

        cameraMenuNames = new String[]{
                "NULL"
        };
    }

    /**
     * The busy layer goes up before the capture request so the screen shows work in progress while
     * the surface captures.
     */
    protected void capturePicture() {
        showBusyLayer();
        mSurfaceView.requestToCapture();
    }

    /**
     * Returns true only when the clamped touch rectangle is non-empty and a focus attempt was
     * started. The rectangle is centered on the touch and sized by the contact ellipse, then
     * mapped from view pixels to the camera's -1000..1000 area space. For example, on a 1000x1000
     * view, (500,300) with major 40 and minor 20 gives (-40,-420,40,-380).
     */
    protected boolean checkCameraFocus(MotionEvent event) {
        boolean isFocus = false;
        // Hiding first clears the marker from any earlier tap, even when this touch yields an
        // empty rectangle.
        mFocusImage.setVisibility(View.GONE);
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();

        int viewWidth = mSurfaceView.getWidth();
        int viewHeight = mSurfaceView.getHeight();

        // Width comes from touchMajor and height from touchMinor; the float results are truncated
        // toward zero by the int casts.
        Rect touchRect = new Rect(
                (int) ((x - touchMajor / 2) * 2000 / viewWidth - 1000),
                (int) ((y - touchMinor / 2) * 2000 / viewHeight - 1000),
                (int) ((x + touchMajor / 2) * 2000 / viewWidth - 1000),
                (int) ((y + touchMinor / 2) * 2000 / viewHeight - 1000));

        // Clamping to the -1000..1000 range keeps touches near an edge usable; a rectangle that
        // lies wholly past one side collapses to zero width or height and fails the check below.
        if (touchRect.right > 1000)
            touchRect.right = 1000;
        if (touchRect.bottom > 1000)
            touchRect.bottom = 1000;
        if (touchRect.left < -1000)
            touchRect.left = -1000;
        if (touchRect.top < -1000)
            touchRect.top = -1000;

        // A touch reporting zero size gives left equal to right, so no focus is attempted and
        // false is returned.
        if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
            isFocus = true;
            List<Camera.Area> areas = new ArrayList<>();
            // 1000 is the top of Camera.Area's 1..1000 weight range.
            areas.add(new Camera.Area(touchRect, 1000));
            if (!manualFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    mFocusImage.setVisibility(View.GONE);
                }
            }, areas)) {
                mFocusImage.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFocusImage
                    .getLayoutParams();
            // Centres the marker on the touch and keeps it inside the screen width; with a 128 px
            // marker, x = 20 gives -44, clamped to 0. Vertically only the bottom edge is limited,
            // against the view height.
            x = x - mFocusWidth / 2;
            y = y - mFocusWidth / 2;
            if (x < 0) {
                x = 0;
            } else if (x + mFocusWidth > mWindowWidth) {
                x = mWindowWidth - mFocusWidth;
            }
            if (y + mFocusWidth > viewHeight) {
                y = viewHeight - mFocusWidth;
            }
            params.leftMargin = (int) x;
            params.topMargin = (int) y;
            mFocusImage.setLayoutParams(params);
            mFocusImage.setVisibility(View.VISIBLE);
            // Loaded once from whichever activity is set and reused for later taps.
            if (mFocusAnimation == null) {
                if (activity != null)
                    mFocusAnimation = AnimationUtils
                            .loadAnimation(activity, R.anim.record_focus);
                else
                    mFocusAnimation = AnimationUtils
                            .loadAnimation(selfieActivity, R.anim.record_focus);
            }
            mFocusImage.startAnimation(mFocusAnimation);
            // Dropping the pending hide before posting a new one restarts the 3.5 s window, so
            // quick repeated taps don't hide the new marker early.
            mHandler.removeMessages(HANDLE_HIDE_RECORD_FOCUS);
            mHandler.sendEmptyMessageDelayed(HANDLE_HIDE_RECORD_FOCUS, 3500);
        }
        return isFocus;
    }

    /**
     * Empty here; both constructors call it and then use mSurfaceView.
     */
    protected void createSurfaceView() {

    }

    @Override
    protected int getMenuBgColor() {
        return R.color.default_camera_preview_actionbar;
    }

    /**
     * Returns true only when a camera, its parameters and rectList are all non-null, hasICS is
     * true, and no exception is thrown before autoFocus; focus and metering areas are set only
     * where the camera supports at least one, and macro mode only when listed.
     */
    protected boolean manualFocus(Camera.AutoFocusCallback callback, List rectList) {
        boolean isFocus = false;
        try {
            Camera camera;
            if (activity != null)
                camera = activity.getCamera();
            else
                camera = selfieActivity.getCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                // A null list or null parameters makes no attempt, and false is returned.
                if (rectList == null || params == null) {

                } else if (CameraUtils.hasICS()) {
                    // Any running autofocus is cancelled before the new areas and mode are
                    // applied.
                    camera.cancelAutoFocus();
                    if (params.getMaxNumFocusAreas() > 0) {
                        params.setFocusAreas(rectList);
                    }
                    if (params.getMaxNumMeteringAreas() > 0) {
                        params.setMeteringAreas(rectList);
                    }
                    List<String> focusModes = params.getSupportedFocusModes();
                    if (focusModes != null
                            && focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                    }
                    camera.setParameters(params);
                    camera.autoFocus(callback);
                    isFocus = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFocus;
    }

    /**
     * Called from the Timer thread and moves the work to the UI thread. With countDown 3, ticks at
     * 0, 1 and 2 s show 3, 2 and 1; the tick at 3 s cancels the timer, hides the text and takes
     * the picture.
     */
    protected void runAtFixedRate() {
        Activity uiActivity = activity != null ? activity : selfieActivity;
        uiActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (countDown > 0) {
                    timerTv.setText("" + countDown);
                    countDown--;
                } else {
                    countDownTimer.cancel();
                    timerTv.setVisibility(View.INVISIBLE);
                    takePicture();
                }
            }
        });
    }

    /**
     * curOpType is set before showConfigList to record which list is on screen; any exception,
     * such as a null camera, is logged and no list appears.
     */
    protected void showFlashModes() {
        try {
            if (activity != null) {
                List<String> modes = activity.getCamera().getParameters().getSupportedFlashModes();

                String mode = CfManager.getInstantce().getCameraFlashMode();
                curOpType = TYPE_FLASH_MODE;

                showConfigList(modes, mode,
                        activity.getString(R.string.title_flash_mode));
            } else {
                List<String> modes = selfieActivity.getCamera().getParameters().getSupportedFlashModes();

                String mode = CfManager.getInstantce().getCameraFlashMode();
                curOpType = TYPE_FLASH_MODE;
                showConfigList(modes, mode,
                        selfieActivity.getString(R.string.title_flash_mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showResolutions() {
        curOpType = TYPE_RESOLUTIONS;
        // The stored index, default 1, is used directly on resoNames, so it must lie within that
        // array.
        int resoIndex = CfManager.getInstantce().getPrefValue(
                "PREF_RESOLUTION_INDEX", 1);
        String reso = resoNames[resoIndex];
        if (activity != null)
            showConfigList(Arrays.asList(resoNames), reso,
                    activity.getString(R.string.title_resolution));
        else
            showConfigList(Arrays.asList(resoNames), reso,
                    selfieActivity.getString(R.string.title_resolution));
    }

    protected void showSelfTimer() {
        curOpType = TYPE_SELF_TIMER;
        int timer = CfManager.getInstantce().getCameraSelfTimer();
        String strTimer;
        // Zero maps to the first timer name; any other value becomes a label such as "5s" for 5.
        if (timer == 0)
            strTimer = timerNames[0];
        else
            strTimer = timer + "s";

        if (activity != null)
            showConfigList(Arrays.asList(timerNames), strTimer,
                    activity.getString(R.string.title_self_timer));
        else
            showConfigList(Arrays.asList(timerNames), strTimer,
                    selfieActivity.getString(R.string.title_self_timer));
    }

    protected void showTimer() {
        Activity uiActivity = activity != null ? activity : selfieActivity;
        uiActivity.runOnUiThread(new Runnable() {
            public void run() {
                timerTv.setVisibility(View.VISIBLE);
            }
        });
        // Cancelling an earlier timer first keeps only one countdown running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Timer();
        // Zero delay makes the first tick run at once; later ticks follow every 1000 ms.
        countDownTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                runAtFixedRate();
            }
        }, 0, 1000);
    }

    public void startTakePicture() {
        // Any open modal is dismissed first; a timer value of zero or less captures immediately.
        dismissViewModal();
        countDown = CfManager.getInstantce().getCameraSelfTimer();

        if (countDown > 0) {
            showTimer();
        } else {
            takePicture();
        }
    }

    protected void takePicture() {
        // The countdown path also ends here, so immediate and delayed captures both go through
        // capturePicture.
        capturePicture();
    }
}
