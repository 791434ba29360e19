/*
 * Copies a URL's bytes on a background thread while a progress dialog that cannot be dismissed
 * stays up from onPreExecute to onPostExecute. doInBackground returns the written File, or null
 * after any exception. onPostExecute turns that result into one of three outcomes: a retry toast,
 * a share, or a toast with the path.
 */
package brimebex.future.photo.editor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one file, keeping its name, into the app's pictures folder behind a progress dialog,
 * then shares it or tells where it was saved.
 */
public class DownloadFileFromURL extends AsyncTask<Void, Void, File> {
    private Activity mActivity;
    private String mUrl;
    private boolean mShare;
    private ProgressDialog progressDialog;

    public DownloadFileFromURL(Activity activity, String url, String title, String message, boolean share) {
        mActivity = activity;
        mUrl = url;
        mShare = share;
        progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected File doInBackground(Void... voids) {
        try {
            // getExternalFilesDir returns null when external storage is unavailable. The resulting
            // exception lands in the catch and becomes a null result.
            File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The name is the URL's last path segment, and an existing file of that name is
            // overwritten. A URL with no path segment gives a null name, which throws and is
            // caught below.
            File file = new File(dir, Uri.parse(mUrl).getLastPathSegment());
            try (InputStream in = new URL(mUrl).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1. Try-with-resources closes both
                // streams even when the copy throws part way.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            Utils.printLogException(e);
            // A bad URL, a network error and a write error all reach onPostExecute the same way,
            // as null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Dismissed before anything else so that the dialog goes away whatever the outcome.
        progressDialog.dismiss();
        try {
            if (file == null) {
                Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
            } else if (mShare) {
                // The share is built from the string that Utils.createFileForShare returns for the
                // downloaded file, parsed as a Uri.
                Utils.shareImage(mActivity, Uri.parse(Utils.createFileForShare(mActivity, file)));
            } else {
                Toast.makeText(mActivity, "Image is saved at " + file.getPath(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A failure while sharing gets the same retry toast as a failed download.
            Utils.printLogException(e);
            Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
        }
    }
}
