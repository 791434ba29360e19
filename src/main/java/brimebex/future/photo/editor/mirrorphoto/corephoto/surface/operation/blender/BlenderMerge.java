/*
 * Outside camera mode, mixes srcTexel and desTexel by splitV; in camera mode it emits no shader
 * code.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {
    @Override
    public String getShaderContent() {
        return isCamera?"":"texel= mix(srcTexel, desTexel, splitV);\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"merge.png";
    }

}
