package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.resolution;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * IResolution interface.
 *
 */
public interface IResolution extends IOperation {
    /**
     * THUMB_PATH constant value.
     */
    String THUMB_PATH = "thumbs/resolutions/";

    /**
     * Getter value of wHRatio.
     *
     * @return the wHRatio value
     */
    float getWHRatio();
}
