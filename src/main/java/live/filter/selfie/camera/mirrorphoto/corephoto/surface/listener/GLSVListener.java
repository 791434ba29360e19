/*
 * Declares callbacks for surface creation and resize, overlay move, removal and selection, a
 * finished bitmap, loaded images, and view readiness.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;

public interface GLSVListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onOverlayMove(Overlay overlay);

    void onOverlayRemoved(Overlay overlay);

    void onOverlaySelect(Overlay overlay);

    void onImageReady(Bitmap bitmap);

    void onImagesLoaded();

    void onViewReady();
}
