/*
 * A pattern fill identified by an index and a texture unit number. The index picks the file
 * "thumbs/patterns/<index>.jpg", used both as texture and thumbnail, and the texture unit number
 * is the one its shader reads from.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

public class Pattern implements IPattern {
    private int index;
    private int textureId;

    public Pattern(int index) {
        // Defaults to texture unit 0, so the shader samples inputImageTexture0.
        this(index, 0);
    }

    public Pattern(int index, int textureId) {
        this.index = index;
        this.textureId = textureId;
    }


    @Override
    public String getName() {
        return "P-" + index;
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{
                TEXTURE_PATH + index + ".jpg"
        };
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {

        // When isColor is above 0.5, a flat patternColor is used. Otherwise
        // fract(textureCoordinate*4.0) tiles the texture four times each way; for example,
        // coordinate 0.3 maps to fract(1.2) = 0.2.
        StringBuilder sb = new StringBuilder("if(isColor>0.5){")
                .append("patternTexel=patternColor;")
                .append("}else{")
                .append("patternTexel = texture2D(inputImageTexture").append(textureId)
                .append(", fract(textureCoordinate*4.0)).rgb;")
                .append("}\n");

        return sb.toString();
    }

    @Override
    public int getStartTextId() {
        // Returns the same number that is appended to inputImageTexture in the shader content, so
        // 2 means inputImageTexture2.
        return textureId;
    }

    @Override
    public String getThumbPath() {
        return IPattern.TEXTURE_PATH + index + ".jpg";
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
