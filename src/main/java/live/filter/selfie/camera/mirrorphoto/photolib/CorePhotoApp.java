/*
 * Application class that adds nothing to the shared base; onCreate only calls super.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

public class CorePhotoApp extends live.filter.selfie.camera.mirrorphoto.corephoto.CorePhotoApp {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
