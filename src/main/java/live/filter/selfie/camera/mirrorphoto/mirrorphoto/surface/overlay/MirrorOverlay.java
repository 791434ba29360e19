/*
 * Overlay fixed in place: the constructor passes fixed base arguments and turns off translate,
 * rotate and scale.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.overlay;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {

    public MirrorOverlay(String fullPath, int resId, int cateId, int overId) {
        super(fullPath, 0, resId, cateId, overId, 1);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }
}
