/*
 * Home screen that fills in the shared home activity's navigation hooks with this package's
 * activities. It starts camera screens for a result with request code 101 and routes a multi-photo
 * pick, returned under code 103, to a regular or free collage editor. It also chooses the photo or
 * shape editor from curEditorType.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class HomeBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.HomeBaseActivity {
    private String TAG = HomeBaseActivity.class.getSimpleName();

    @Override
    protected void goCamera() {
        // Opens the base-package camera activity rather than this package's subclass.
        Intent i = new Intent(this, live.filter.selfie.camera.mirrorphoto.corephoto.CameraBaseActivity.class);
        startActivityForResult(i, 101);
    }

    @Override
    protected void goShapeCamera() {
        Intent i = new Intent(this, CameraShapeActivity.class);
        startActivityForResult(i, 101);
    }

    @Override
    protected void goBlenderCamera() {
        Intent i = new Intent(this, CameraBlenderActivity.class);
        startActivityForResult(i, 101);
    }

    @Override
    protected void goCollageCamera() {
        Intent i = new Intent(this, CameraCollageActivity.class);
        startActivityForResult(i, 101);
    }

    @Override
    protected void goTemplates() {
        Intent i = new Intent(this, TemplateActivity.class);
        startActivity(i);
    }

    @Override
    protected void goBlenderEditor() {
        Intent i = new Intent(this, Photo2ContainerActivity.class);
        startActivity(i);
    }

    @Override
    protected void pickMultiplePhotos(int action, Class activity) {
        // The caller's class is ignored; MultiPhotoPickerActivity is always used.
        super.pickMultiplePhotos(action, MultiPhotoPickerActivity.class);
    }

    @Override
    protected void goCollageEditor(String[] paths, Class activity) {
        // The caller's class is ignored, so this override always opens PhotoCollageBaseActivity.
        super.goCollageEditor(paths, PhotoCollageBaseActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A 103 result holds the picked paths and a free-collage flag that defaults to
                // false.
                case 103:
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    boolean forFree = data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false);
                    if (forFree) {
                        // super is called directly because this class's own goCollageEditor would
                        // replace PhotoCollageFBaseActivity with PhotoCollageBaseActivity.
                        super.goCollageEditor(paths, PhotoCollageFBaseActivity.class);
                    } else {
                        goCollageEditor(paths, PhotoCollageBaseActivity.class);
                    }
                    break;
                default:
                    // Only RESULT_OK results with other codes reach the base handler; results that
                    // are not OK are dropped.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected void goLocalGallery() {
        Intent i = new Intent(this, GalleryActivity.class);
        startActivity(i);
    }

    @Override
    protected void goEditorActivity(File file) {
        Class clz;
        // Code 101 opens the photo editor. Code 102 and any other value open the shape editor.
        switch (curEditorType) {
            case 101:
                clz = PhotoEditorBaseActivity.class;
                break;
            case 102:
                clz = PhotoShapeBaseActivity.class;
                break;
            default:
                clz = PhotoShapeBaseActivity.class;
                break;
        }
        goEditorActivity(file, clz);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
