/*
 * Adds to IOperation the camera and half-effect flags that blenders read when building shader
 * text.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation {

    /**
     * Hides IOperation's THUMB_PATH, so blender thumbnails resolve under thumbs/blenders/.
     */
    String THUMB_PATH = "thumbs/blenders/";

    void setCamera(boolean camera);

    void setHalfEffect(boolean halfEffect);
}
