/*
 * Blender whose shader text is empty and whose thumbnail is thumbs/blenders/original.png.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        return "";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "original.png";
    }
}
