/*
 * Describes a repeating pattern fill chosen by a numeric index, with the texture unit given at
 * construction. The index yields the name P-index and one JPEG path, which serves as both the
 * texture and the thumbnail. textureId is returned by getStartTextId and is also spliced into the
 * sampler name in the shader snippet.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

/**
 * Pattern class.
 *
 */
public class Pattern implements IPattern {

    /**
     * index value.
     */
    private int index;
    private int textureId;

    /**
     * Instantiates a new Pattern.
     *
     * @param index index value.
     */
    public Pattern(int index) {
        // The one-argument form uses texture unit 0, so the snippet samples inputImageTexture0.
        this(index, 0);
    }

    public Pattern(int index, int textureId) {
        this.index = index;
        this.textureId = textureId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "P-" + index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH + index + ".jpg"};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStartTextId() {
        return textureId;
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
        // When isColor exceeds 0.5, a flat patternColor is used. Otherwise the texture tiles four
        // times per axis, because fract wraps the coordinates scaled by 4; for example, 0.3
        // becomes fract(1.2), which is 0.2.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture"
                + textureId +
                ", fract(textureCoordinate*4.0)).rgb;}\n";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getThumbPath() {
        return THUMB_PATH + index + ".jpg";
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
