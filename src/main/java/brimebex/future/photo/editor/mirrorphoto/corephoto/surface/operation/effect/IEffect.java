/*
 * Extends IOperation with asset path prefixes shared by effects, plus setters for header-only mode
 * and a numeric index.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IEffect extends IOperation {
    String TEXTURE_PATH = "textures/effects/";
    String THUMB_PATH = "thumbs/effects/";
    void setHeaderOnly(boolean headerOnly);
    void setIndex(int index);
}
