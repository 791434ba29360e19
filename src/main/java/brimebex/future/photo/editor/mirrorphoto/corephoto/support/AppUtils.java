package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import brimebex.future.photo.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide file, bitmap and package helpers. init runs in every screen's onCreate and also sets up
 * CfManager, which nothing else initialises.
 */
public class AppUtils {
    private static AppUtils instance;
    private Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new AppUtils(context.getApplicationContext());
        CfManager.init(context.getApplicationContext());
    }

    /**
     * Returns null until init has run.
     */
    public static AppUtils getInstantce() {
        return instance;
    }

    /**
     * Pictures/<app name> on external storage, created when missing. Every saved photo goes here.
     */
    public File getRootFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }

    public void copyImageToFile(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Files of dir whose names end with ext (any case), newest first, then by name, so that every
     * call over the same folder gives the same positions. Never null.
     */
    public static List readFiles(File dir, String ext) {
        List<File> files = new ArrayList<File>();
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.getName().toLowerCase(Locale.US).endsWith(ext.toLowerCase(Locale.US)))
                    files.add(f);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : b.getName().compareTo(a.getName());
            }
        });
        return files;
    }

    /**
     * Turns a capture upright for the device angle of OrientationEventListener (0..359, or -1 when
     * unknown), rounded to the nearest quarter turn. Returns the same bitmap when no turn is needed.
     */
    public static Bitmap rotateImageIfRequired(Bitmap bitmap, int orientation) {
        if (orientation < 0) return bitmap;
        int degrees = ((orientation + 45) / 90 * 90) % 360;
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes with the given sample size (1 = full size). Null on failure.
     */
    public static Bitmap readFileBitmap(String path, int sampleSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes subsampled by a power of two while the result stays at least reqWidth x reqHeight.
     * Null on failure or a null path.
     */
    public static Bitmap readFileBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight)
                sampleSize *= 2;
        }
        return readFileBitmap(path, sampleSize);
    }

    /**
     * Null when the asset is missing or cannot be decoded.
     */
    public Bitmap readAssetBitmap(String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            return null;
        } finally {
            if (in != null) try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public boolean isPackageExisted(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Scanning a path that no longer exists removes it from the media store.
     */
    public static void scanDeleteFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dipToPX(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
