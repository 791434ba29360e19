/*
 * Adjust screen subclass that overrides the ad hook with an empty body, so no ads are set up here.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

public class PhotoAdjustBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoAdjustBaseActivity {

    protected void initAdv() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
