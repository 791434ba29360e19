/*
 * Gallery screen that opens PhotoActivity for a chosen image. Its camera button opens a camera
 * screen whose class is named by a string resource.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;

public class GalleryActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.GalleryActivity {
    private static final String TAG = GalleryActivity.class.getSimpleName();

    @Override
    protected void goPhotoActivity(int mCurrentImage, boolean isAfterEdit) {
        Intent i = new Intent(this, PhotoActivity.class);
        // The image index and the after-edit flag travel as extras under these two keys.
        i.putExtra("INTENT_POSITION", mCurrentImage);
        i.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(i);
    }

    public void onBtnClick(View v) {
        if (v.getId() == R.id.btn_gallery_camera) {
            PackageInfo pi = AppUtils.getPackageInfo(this);
            Intent cIntent = new Intent();
            // The component name is the package name, a dot, then the camera_class string, so that
            // resource must hold a class name relative to the package.
            cIntent.setComponent(new ComponentName(pi.packageName, pi.packageName + "." + getString(R.string.camera_class)));
            startActivity(cIntent);
            // finish removes the gallery so it does not stay under the camera screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
