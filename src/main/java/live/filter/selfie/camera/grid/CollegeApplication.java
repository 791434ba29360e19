/*
 * Application subclass that sets up process-wide libraries at start-up and then acts as a shared
 * helper reachable through getInstance(). onCreate initializes the Adobe Creative SDK foundation,
 * multidex, the Universal Image Loader with app-wide display defaults, OneSignal push, Paper
 * storage and install tracking, and only at the end stores itself in sInstance. It also supplies
 * the Creative SDK client credentials through the two auth interfaces. It keeps one ProgressDialog
 * field that showProgressDialog creates lazily and hideProgressDialog clears.
 */
package live.filter.selfie.camera.grid;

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

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;

public class CollegeApplication extends MultiDexApplication implements IAdobeAuthClientCredentials , IAdobeAuthRedirectCredentials {
    private static final String TAG = "CollegeApplication";
    public static boolean isStatusFlag = false;
    public static String mUserName = "";
    private static final String CREATIVE_SDK_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String CREATIVE_SDK_REDIRECT_URI = "<YOUR_REDIRECT_URI_HERE>";
    /**
     * Set only at the end of onCreate, so getInstance() returns null for any code that runs
     * earlier during start-up.
     */
    private static CollegeApplication sInstance;
    /**
     * One dialog shared by every caller of showProgressDialog; it stays bound to the activity it
     * was first built with until hideProgressDialog sets it back to null.
     */
    @VisibleForTesting
    public ProgressDialog mProgressDialog;
    @Override
    public void onCreate() {
        super.onCreate();
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
        MultiDex.install(this);
        initImageLoader(getApplicationContext());
        // OneSignal start-up is wrapped so that an exception from it is printed and the rest of
        // onCreate still runs.
        try {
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

    /**
     * Configures the global ImageLoader for the process with ARGB_8888 bitmaps, a 200 ms fade-in,
     * disk caching, the progress animation as placeholder and stretching to the exact target size,
     * which GridViewAdapter relies on with its 100x100 ImageSize.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200)).cacheOnDisk(true).showImageOnLoading(R.drawable.progress_animation)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions);
        // A pool of one thread makes images load one after another rather than in parallel.
        config.threadPoolSize(1);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Tool identifiers declared as instance fields, so callers read them through an instance such
     * as getInstance().
     */
    public final String COLLAGE = "COLLAGE", MIRROR = "MIRROR", AVIARY = "AVIARY", SHAPE = "SHAPE", BLENDER = "BLENDER", BLENDER_BG = "BLENDER_BG"
            , OVERLAY = "OVERLAY", PIP = "PIP", CROP = "CROP", MEME = "MEME", ROTATE = "ROTATE", BLUR = "BLUR", DRAW = "DRAW", TEXT = "TEXT";

    /**
     * These three getters hand the fixed constants above to the Creative SDK auth interfaces this
     * class implements.
     */
    @Override
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }

    @Override
    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }

    @Override
    public String getRedirectUri() {
        return CREATIVE_SDK_REDIRECT_URI;
    }

    public void showProgressDialog(final Activity activity, final String msg) {
        try {
            // Skipping a finishing activity avoids showing a dialog on a window that is going
            // away.
            if (! activity.isFinishing()){
                // Title, message and flags are set only when the dialog is built, so a later call
                // while it still exists shows the earlier message; cancelable lets the user
                // dismiss it with back.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(activity);
                    mProgressDialog.setTitle("Please wait...");
                    mProgressDialog.setMessage(msg);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setCancelable(true);
                }

                mProgressDialog.show();
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    public void hideProgressDialog() {
        try {
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        } finally {
            // Clearing in finally means the next showProgressDialog builds a fresh dialog, even if
            // dismiss threw or the dialog was not showing.
            mProgressDialog = null;
        }
    }
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage() {
        showMessage(getResources().getString(R.string.info_error));
    }
}
