/*
 * Operation kind for shapes, whose texture images and thumbnails are both looked up under the same
 * asset folder.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.shape;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IShape extends IOperation {

    public static final String TEXTURE_PATH = "thumbs/shapes/";
    public static final String THUMB_PATH = "thumbs/shapes/";
}
