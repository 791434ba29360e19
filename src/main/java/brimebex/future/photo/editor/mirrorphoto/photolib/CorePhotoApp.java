package brimebex.future.photo.editor.mirrorphoto.photolib;

/**
 * Application class that only passes onCreate through to the core CorePhotoApp.
 */
public class CorePhotoApp extends brimebex.future.photo.editor.mirrorphoto.corephoto.CorePhotoApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
