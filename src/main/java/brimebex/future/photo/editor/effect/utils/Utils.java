package brimebex.future.photo.editor.effect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers shared by every screen: logging, the local event log, ads, connectivity, sharing
 * and the small string store in the default shared preferences.
 */
public final class Utils {
    public static final String PIP_IMAGE_PATH = "pip_image_path";
    private static final String TAG = "PhotoEditor";
    private static final String PREF_INSTALLED = "installation_recorded";

    public static class MyPaper {
        public static final String USED_PIP_IMAGES = "used_pip_images";
    }

    private Utils() {
    }

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printLogException(Throwable e) {
        Log.e(TAG, "caught", e);
    }

    /** No analytics service is named: events are logged on this device only. */
    public static void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + ": " + action);
    }

    /** Hands the interstitial, if any, to the ad service. */
    public static void initAds(Activity activity, InterstitialAd ad) {
        if (ad != null) {
            ad.loadAd(new AdRequest.Builder().build());
        }
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Copies a file of the image loader's disk cache to the app's share folder, keeping its type
     * (GIF, PNG or JPEG bytes), and returns the content URI other apps can read it through.
     */
    public static String createFileForShare(Context ctx, File src) throws IOException {
        if (src == null || !src.exists()) {
            throw new FileNotFoundException("not in the cache");
        }
        byte[] head = new byte[4];
        InputStream in = new FileInputStream(src);
        int n = in.read(head);
        in.close();
        String ext = n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' ? ".gif"
                : n >= 4 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G' ? ".png" : ".jpg";
        File dir = new File(ContextCompat.getExternalFilesDirs(ctx, null)[0], "share");
        dir.mkdirs();
        File out = new File(dir, src.getName().endsWith(ext) ? src.getName() : src.getName() + ext);
        copy(new FileInputStream(src), new FileOutputStream(out));
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", out).toString();
    }

    public static void shareImage(Context ctx, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, "Share via");
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    public static void saveValue(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    /** Returns "" when nothing is stored under key. */
    public static String getValue(Context ctx, String key) {
        return prefs(ctx).getString(key, "");
    }

    /** The server time stamp last saved under key, sent back so the server can tell what changed. */
    public static String getDateTime(Context ctx, String key) {
        return getValue(ctx, key);
    }

    public static String readFromAssets(Context ctx, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(ctx.getAssets().open(fileName), out);
        return out.toString("UTF-8");
    }

    /** Records the first start after an install, once. */
    public static void newInstallationFound(Context ctx) {
        SharedPreferences p = prefs(ctx);
        if (!p.getBoolean(PREF_INSTALLED, false)) {
            p.edit().putBoolean(PREF_INSTALLED, true).apply();
            trackEvent("Install", "NewInstallation");
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) > 0; ) {
                out.write(buf, 0, r);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
