package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.Intent;

import java.io.File;

public class HomeBaseActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.HomeBaseActivity {
    private String TAG = "HomeBaseActivity";


    @Override
    protected void goEditorActivity(File file) {

        // The shape editor is the default; 101 selects the photo editor, while 102 and any other
        // value keep the shape editor.
        Class editor_class = PhotoShapeBaseActivity.class;
        switch (curEditorType) {
            case 101:
                editor_class = PhotoEditorBaseActivity.class;
                break;

            case 102:
                editor_class = PhotoShapeBaseActivity.class;
                break;
        }
        goEditorActivity(file, editor_class);
    }

    @Override
    protected void goCamera() {
        Intent intent = new Intent(this, brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity.class);
        // All camera launches share request code 101, and its result falls through to the core
        // activity's handler.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void goShapeCamera() {
        Intent intent = new Intent(this, CameraShapeActivity.class);
        startActivityForResult(intent, 101);

    }


    @Override
    protected void goTemplates() {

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
        startActivityForResult(intent, 101);
    }

    @Override
    protected void goCollageEditor(String[] paths, Class clss) {
        // The passed class is ignored; the collage editor is always PhotoCollageBaseActivity.
        super.goCollageEditor(paths, PhotoCollageBaseActivity.class);
    }

    @Override
    protected void pickMultiplePhotos(int type, Class clss) {

        // The passed class is ignored; picking always goes through MultiPhotoPickerActivity.
        super.pickMultiplePhotos(type, MultiPhotoPickerActivity.class);

    }

    @Override
    protected void goCollageCamera() {
        Intent intent = new Intent(this, CameraCollageActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not OK never reach the core activity's handler.
        if (resultCode == RESULT_OK) {

            String paths[] = null;

            switch (requestCode) {

                case 103:
                    paths = data.getStringArrayExtra("INTENT_PATHS");
                    boolean isFreeCollage = data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false);
                    if (isFreeCollage) {
                        // Calls super directly because this class's override would replace the
                        // free-collage editor with PhotoCollageBaseActivity.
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
