/*
 * Photo picker screen that keeps the shared picker as is and leaves initAdv empty, so it starts no
 * ads.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

public class MultiPhotoPickerActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.MultiPhotoPickerActivity {

    @Override
    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
