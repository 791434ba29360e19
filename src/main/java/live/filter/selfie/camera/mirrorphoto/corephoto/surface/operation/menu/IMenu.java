package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * IMenu interface.
 *
 */
public interface IMenu extends IOperation {
    /**
     * THUMB_PATH constant value.
     */
    String THUMB_PATH = "thumbs/menus/";

    /**
     * Getter value of cmd.
     *
     * @return the cmd value
     */
    int getCmd();
}
