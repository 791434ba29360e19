/*
 * A frame overlay identified by an index string, from which its name, texture file and thumbnail
 * file are built. For example, index "3" gives "F-3", "textures/frames/3.png" and
 * "thumbs/frames/3.png".
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

public class Frame implements IFrame {
    private String index;

    public Frame(String index) {
        this.index = index;
    }

    @Override
    public String getName() {
        return "F-" + index;
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{
                TEXTURE_PATH + index + ".png"
        };
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        // Samples the frame from inputImageTexture1 and blends it over the photo by its alpha.
        // Alpha 0 keeps the photo texel, and alpha 1 shows only the frame colour.
        StringBuilder sb = new StringBuilder(" vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n")
                .append(" float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n")
                .append(" texel= mix(texel, frame, frameAlpha);\r\n");

        return sb.toString();
    }

    @Override
    public int getStartTextId() {
        // This 1 matches the inputImageTexture1 sampler that the shader content reads.
        return 1;
    }

    @Override
    public String getThumbPath() {
        return IFrame.THUMB_PATH + index + ".png";
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }
}
