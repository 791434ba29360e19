/*
 * Operation type for fonts that adds access to the font file name.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.font;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IFont extends IOperation {
    public String getFontName();
}
