/*
 * Operation type for frames that fixes the asset folders for frame textures and thumbnails.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.frame;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IFrame extends IOperation {
    public static final String TEXTURE_PATH = "textures/frames/";
    public static final String THUMB_PATH = "thumbs/frames/";
}
