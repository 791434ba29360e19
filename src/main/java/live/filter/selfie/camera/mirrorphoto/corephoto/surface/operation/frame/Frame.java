/*
 * Describes a frame overlay identified by an index string. The same index builds the display name
 * F-index, the texture path textures/frames/index.png and the thumbnail path. Its shader snippet
 * samples inputImageTexture1 and blends the frame over texel using the frame's own alpha.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

/**
 * Frame class.
 *
 */
public class Frame implements IFrame {
    /**
     * index value.
     */
    private String index;

    /**
     * Instantiates a new Frame.
     *
     * @param index index
     */
    public Frame(String index) {
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "F-" + index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getTexturePaths() {
        // One texture is listed. getStartTextId returns 1, and the snippet below samples
        // inputImageTexture1; both use 1.
        return new String[]{TEXTURE_PATH + index + ".png"};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStartTextId() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderHeader() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderContent() {
        // mix uses the frame alpha as the weight. Where alpha is 0 the photo texel stays, where it
        // is 1 the frame colour replaces it, and at 0.5 the two are averaged.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getThumbPath() {
        return THUMB_PATH + index + ".png";
    }

    /**
     * {@inheritDoc}
     */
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
