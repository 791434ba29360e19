/*
 * Callback interface for a rendering surface's events: creation and resize to a width and height,
 * view readiness, overlay removal, selection and movement, loaded images and a finished Bitmap.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

public interface GLSVListener {
    public void onSurfaceCreated();

    public void onViewReady();

    public void onSurfaceChanged(int width, int height);

    public void onOverlayRemoved(Overlay overlay);

    public void onOverlaySelect(Overlay overlay);

    public void onOverlayMove(Overlay overlay);

    public void onImagesLoaded();

    public void onImageReady(Bitmap bitmap);
}
