package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util;

import android.graphics.Bitmap;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;

public class BitmapUtils {

    /**
     * The photo in f decoded at about maxWidth x maxHeight; null for no file.
     */
    public static Bitmap createBitmapThumbnail(File f, int maxWidth, int maxHeight) {
        if (f == null) return null;
        return AppUtils.readFileBitmap(f.getAbsolutePath(), maxWidth, maxHeight);
    }
}
