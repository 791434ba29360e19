/*
 * Blender whose shader body is always the empty string, whatever the camera or half-effect flags,
 * with original.png as its thumbnail.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        return "";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"original.png";
    }


}
