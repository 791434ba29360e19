/*
 * Describes a colour filter as GLSL source text. The stored adjustment values become float
 * declarations in the shader header, and the shader content applies three adjustments to texel in
 * a fixed order. Subclasses must fill the protected fields before a header is built, because
 * getShaderHeader reads them at call time. No extra textures are used, so texture paths are null
 * and the start texture id is 0.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.filter;

import android.graphics.Bitmap;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public abstract class AbstractFilter implements IFilter {
    protected float contrast;
    protected float brightness;
    protected float saturation;
    protected float vignette;
    protected float redShift;
    protected float greenShift;
    protected float blueShift;
    protected String thumbPath;
    protected String name;
	
	protected float uSat = 4.0f;
	
    @Override
    public String getName() {

        return name;
    }

    @Override
    public String[] getTexturePaths() {

        return null;
    }

    @Override
    public String getShaderHeader() {
        // Each value uses Java float formatting, so 1 becomes "1.0", which GLSL accepts as a float
        // literal. The helper method sources come after the declarations.
        StringBuilder header = new StringBuilder("  float brightness=").append(brightness).append("; \n")
                .append("  float contrast=").append(contrast).append(";\n")
                .append("  float saturation=").append(saturation).append(";\n")
                .append("  float vignette=").append(vignette).append(";\n")
                .append("  float redShift=").append(redShift).append(";\n")
                .append("  float greenShift=").append(greenShift).append(";\n")
                .append("  float blueShift=").append(blueShift).append(";\n")
                .append(OpenGLESConstants.SHADER_PART_METHOD_CSB)
                .append(OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE)
                .append(OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE);
        return header.toString();
    }

    @Override
    public Bitmap getThumb() {
     
        return null;
    }

    @Override
    public String getShaderContent() {
        // The steps run in order: contrast, saturation and brightness first, then colour balance,
        // then vignette on that result.
        StringBuilder sb = new StringBuilder(" texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n")
                .append(" texel = doColorBalance(texel, redShift, greenShift, blueShift);\n")
                .append(" texel = doVignette(texel, vignette); \n");
        return sb.toString();

    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getThumbPath() {
        // Prepends the filter thumbnail folder, so "a.png" gives "thumbs/filters/a.png", and a
        // null thumbPath gives "thumbs/filters/null".
        return IFilter.THUMB_PATH + thumbPath;
    }
	
	@Override
	public void setSatValue(float value) {
		uSat = value;
	}
}
