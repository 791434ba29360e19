/*
 * Pattern operations read both their textures and their thumbnails from the same thumbs/patterns/
 * asset folder.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.pattern;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * IPattern interface.
 *
 */
public interface IPattern extends IOperation {
    String TEXTURE_PATH = "thumbs/patterns/";
    String THUMB_PATH = "thumbs/patterns/";
}
