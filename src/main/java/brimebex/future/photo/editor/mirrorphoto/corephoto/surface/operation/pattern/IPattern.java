/*
 * Operation type for patterns. Textures and thumbnails share one folder, so both constants hold
 * "thumbs/patterns/".
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.pattern;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IPattern extends IOperation {
    public static final String TEXTURE_PATH = "thumbs/patterns/";
    public static final String THUMB_PATH = "thumbs/patterns/";
}
