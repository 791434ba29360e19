/*
 * Operation type for menu entries that carries a command number and the asset folder for menu
 * thumbnails.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMenu extends IOperation {
    public static final String THUMB_PATH = "thumbs/menus/";
    public int getCmd();
}
