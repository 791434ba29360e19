/*
 * Adds to the operation contract a getter for the font's file name.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.font;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * IFont interface.
 *
 */
public interface IFont extends IOperation {
    String getFontName();
}
