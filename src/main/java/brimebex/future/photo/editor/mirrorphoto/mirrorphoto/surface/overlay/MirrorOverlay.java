/*
 * A fixed overlay built on OpenGLOverlay from an asset name, a viewport size and a texture
 * counterpart. Translate, rotate and scale are all switched off, so the user cannot move or resize
 * it.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.overlay;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {
    public MirrorOverlay(String assetName, int viewportWidth, int viewportHeight, int textureCounterpart) {

        super(assetName, 0, viewportWidth, viewportHeight, textureCounterpart, 1);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;

    }
}
