/*
 * Marks shape operations and fixes the asset folder that shape image paths start with.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.shape;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IShape extends IOperation {
  String THUMB_PATH = "thumbs/shapes/";
  String TEXTURE_PATH = "thumbs/shapes/";
}
