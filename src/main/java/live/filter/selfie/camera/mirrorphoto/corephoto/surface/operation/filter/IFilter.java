/*
 * Extends the operation contract for colour filters with asset folder prefixes for textures and
 * thumbnails, plus a saturation setter.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.filter;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * IFilter interface.
 */
public interface IFilter extends IOperation {
    /**
     * TEXTURE_PATH constant value.
     */
    String TEXTURE_PATH = "textures/filters/";
    /**
     * THUMB_PATH constant value.
     */
    String THUMB_PATH = "thumbs/filters/";

    void setSatValue(float value);
}
