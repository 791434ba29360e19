/*
 * Application class that sets up process-wide libraries at startup: the Adobe Creative SDK
 * foundation, multidex, Universal Image Loader, OneSignal and Paper. It also supplies the Creative
 * SDK client credentials through the two auth interfaces. It keeps a static reference to itself
 * for getInstance and owns a single shared progress dialog. Callers pair showProgressDialog, which
 * builds or reuses the dialog, with hideProgressDialog, which dismisses it and drops it. The toast
 * helpers use the application context, so they work without an activity.
 */
package brimebex.future.photo.editor.grid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.VisibleForTesting;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.IAdobeAuthRedirectCredentials;
import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.onesignal.OneSignal;

import io.paperdb.Paper;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;

public class CollegeApplication extends MultiDexApplication implements IAdobeAuthClientCredentials, IAdobeAuthRedirectCredentials {
    public final String COLLAGE = "COLLAGE";
    public final String MIRROR = "MIRROR";
    public final String AVIARY = "AVIARY";
    public final String SHAPE = "SHAPE";
    public final String BLENDER = "BLENDER";
    public final String BLENDER_BG = "BLENDER_BG";
    public final String OVERLAY = "OVERLAY";
    public final String PIP = "PIP";
    public final String CROP = "CROP";
    public final String MEME = "MEME";
    public final String ROTATE = "ROTATE";
    public final String BLUR = "BLUR";
    public final String DRAW = "DRAW";
    public final String TEXT = "TEXT";
    private static final String CREATIVE_SDK_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String CREATIVE_SDK_REDIRECT_URI = "<YOUR_REDIRECT_URI_HERE>";
    private static final String TAG ="CollegeApplication";
    /**
     * Assigned as the last step of onCreate, so getInstance returns null before that point.
     */
    private static CollegeApplication sInstance;
    public static boolean isStatusFlag = false;
    public static String mUserName = "";
    @VisibleForTesting
    public ProgressDialog mProgressDialog;

    public void onCreate() {
        super.onCreate();
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
        MultiDex.install(this);
        initImageLoader(getApplicationContext());
        try {
            // A failure while starting OneSignal only prints a stack trace, and startup continues
            // with the remaining libraries.
            OneSignal.startInit(this).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.newInstallationFound(this);
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
        Paper.init(this);
        super.onCreate();
        sInstance = this;
    }

    public static CollegeApplication getInstance() {
        return sInstance;
    }

    public static void initImageLoader(Context context) {
        // Defaults applied to every display call: ARGB_8888 bitmaps, a 200 ms fade-in, disk
        // caching, the progress_animation drawable while loading, and stretching to the exact
        // target size. The pool has one thread, so images load one after another.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new FadeInBitmapDisplayer(200)).cacheOnDisk(true).showImageOnLoading(R.drawable.progress_animation).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build()).threadPoolSize(1).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * These three getters feed the Adobe auth interfaces with the fixed constants declared above.
     */
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }

    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }

    public String getRedirectUri() {
        return CREATIVE_SDK_REDIRECT_URI;
    }

    /**
     * One dialog is reused while the field holds it for the same activity. Title and message are
     * set only when it is built, so a new msg has no effect until hideProgressDialog clears the
     * field; a different activity gets a fresh dialog. Nothing is shown for an activity that is
     * finishing.
     */
    public void showProgressDialog(Activity act,String msg) {
        try {
            if (!act.isFinishing()) {
                if (this.mProgressDialog == null || this.mProgressDialog.getOwnerActivity() != act) {
                    this.mProgressDialog = new ProgressDialog(act);
                    this.mProgressDialog.setOwnerActivity(act);
                    this.mProgressDialog.setTitle("Please wait...");
                    this.mProgressDialog.setMessage(msg);
                    this.mProgressDialog.setIndeterminate(true);
                    this.mProgressDialog.setCancelable(true);
                }
                this.mProgressDialog.show();
            }
        } catch (Exception e) {
            // Any exception from building or showing the dialog is logged through Utils and not
            // rethrown to the caller.
            Utils.printLogException(e);
        }
    }

    /**
     * The field is cleared in finally even when the dialog was not showing or dismiss threw. The
     * next showProgressDialog then always builds a fresh dialog, which picks up its new message.
     */
    public void hideProgressDialog() {
        try {
            if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
                this.mProgressDialog = null;
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        } finally {
            this.mProgressDialog = null;
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage() {
        // Shows the info_error string resource as a short toast.
        showMessage(getResources().getString(R.string.info_error));
    }
}
