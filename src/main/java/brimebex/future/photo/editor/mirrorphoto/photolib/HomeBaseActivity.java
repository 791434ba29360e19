/*
 * Home screen built on the core HomeBaseActivity that plugs in concrete activity classes for each
 * route: editor, cameras, templates, gallery, blender and collage. Camera launches ask for a
 * result, and the core handler processes those results. This class handles only the multi-photo
 * pick for collages itself and routes it to the free or the regular collage editor.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.Intent;

import java.io.File;

public class HomeBaseActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.HomeBaseActivity {
    private String TAG = "HomeBaseActivity";


    @Override
    protected void goEditorActivity(File file) {

        // The shape editor is the default; EDITOR_TYPE_DEFAULT selects the photo editor, while
        // EDITOR_TYPE_SHAPE and any other value keep the shape editor.
        Class editor_class = PhotoShapeBaseActivity.class;
        switch (curEditorType) {
            case EDITOR_TYPE_DEFAULT:
                editor_class = PhotoEditorBaseActivity.class;
                break;

            case EDITOR_TYPE_SHAPE:
                editor_class = PhotoShapeBaseActivity.class;
                break;
        }
        // This passes the chosen class to the inherited two-argument overload, which does the
        // actual launch.
        goEditorActivity(file, editor_class);
    }

    @Override
    protected void goCamera() {
        Intent intent = new Intent(this, brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity.class);
        // All camera launches share request code CAMERA_PIC_REQUEST, and its result falls through to
        // the core activity's handler.
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goShapeCamera() {
        Intent intent = new Intent(this, CameraShapeActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);

    }


    @Override
    protected void goTemplates() {

        // Templates and the local gallery are started without a result request, so
        // onActivityResult never sees them.
        Intent intent = new Intent(this, TemplateActivity.class);
        startActivity(intent);

    }

    @Override
    protected void goLocalGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        startActivity(intent);
    }

    @Override
    protected void goBlenderEditor() {
        Intent intent = new Intent(this, Photo2ContainerActivity.class);
        startActivity(intent);
    }

    @Override
    protected void goBlenderCamera() {
        Intent intent = new Intent(this, CameraBlenderActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goCollageEditor(String[] paths, Class clss) {
        // The clss argument is ignored, and every collage editor launched through this override is
        // PhotoCollageBaseActivity.
        super.goCollageEditor(paths, PhotoCollageBaseActivity.class);
    }

    @Override
    protected void pickMultiplePhotos(int type, Class clss) {

        // The clss argument is ignored, so the picker is always MultiPhotoPickerActivity, whatever
        // the caller passes.
        super.pickMultiplePhotos(type, MultiPhotoPickerActivity.class);

    }

    @Override
    protected void goCollageCamera() {
        Intent intent = new Intent(this, CameraCollageActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are dropped here and never passed to the core handler.
        if (resultCode == RESULT_OK) {

            String paths[] = null;

            switch (requestCode) {

                case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE:
                    // If the extra is missing, paths is null and is passed on unchanged.
                    paths = data.getStringArrayExtra("INTENT_PATHS");
                    boolean isFreeCollage = data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false);
                    if (isFreeCollage) {
                        // This calls super directly, because the override in this class would
                        // replace the free collage class with PhotoCollageBaseActivity.
                        super.goCollageEditor(paths, PhotoCollageFBaseActivity.class);
                    } else {
                        goCollageEditor(paths, PhotoCollageBaseActivity.class);
                    }
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
