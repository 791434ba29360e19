package brimebex.future.photo.editor.mirrorphoto.photolib;

/**
 * Multi-photo picker built on the core MultiPhotoPickerActivity. initAdv is empty, so no ads are
 * started here.
 */
public class MultiPhotoPickerActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivity {

    @Override
    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
