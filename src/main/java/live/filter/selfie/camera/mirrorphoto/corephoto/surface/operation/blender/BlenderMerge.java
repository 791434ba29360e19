/*
 * Outside camera mode it linearly mixes srcTexel into desTexel by splitV; in camera mode its
 * shader text is empty.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {
    @Override
    public String getShaderContent() {
        if (isCamera) return "";
        return "texel= mix(srcTexel, desTexel, splitV);\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "merge.png";
    }
}
