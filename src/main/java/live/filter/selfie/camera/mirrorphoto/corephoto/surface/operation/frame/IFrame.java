package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.frame;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * IFrame interface.
 *
 */
public interface IFrame extends IOperation {
    /**
     * TEXTURE_PATH constant value.
     */
    String TEXTURE_PATH = "textures/frames/";
    /**
     * THUMB_PATH constant value.
     */
    String THUMB_PATH = "thumbs/frames/";
}
