/*
 * Supplies the shared shader code for colour filters. getShaderHeader turns the seven adjustment
 * fields into GLSL float declarations and appends three helper function sources. getShaderContent
 * then emits the calls that pass texel through contrast, saturation and brightness, then colour
 * balance, then vignette. Subclasses only fill the protected fields. The header has to come before
 * the content in the shader, since the content uses the names the header declares.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.filter;

import android.graphics.Bitmap;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

/**
 * AbstractFilter class.
 *
 */
public abstract class AbstractFilter implements IFilter {
    /**
     * name value.
     */
    protected String name;
    /**
     * brightness value.
     */
    protected float brightness;
    /**
     * contrast value.
     */
    protected float contrast;
    /**
     * saturation value.
     */
    protected float saturation;
    /**
     * vignette value.
     */
    protected float vignette;
    /**
     * redShift value.
     */
    protected float redShift;
    /**
     * greenShift value.
     */
    protected float greenShift;
    /**
     * blueShift value.
     */
    protected float blueShift;
    /**
     * thumb path value.
     */
    protected String thumbPath;

    /**
     * uSat starts at 4.0 and changes only through setSatValue; neither shader string built in this
     * class reads it.
     */
    protected float uSat = 4.0f;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getTexturePaths() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStartTextId() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderHeader() {
        // Each field is concatenated with Java's float-to-string conversion, so brightness 0.1f
        // yields "float brightness=0.1;". A whole value such as 1f prints as 1.0, which keeps the
        // literal a GLSL float.
        return "  float brightness=" + brightness + "; \n" +
                "  float contrast=" + contrast + ";\n" +
                "  float saturation=" + saturation + ";\n" +
                "  float vignette=" + vignette + ";\n" +
                "  float redShift=" + redShift + ";\n" +
                "  float greenShift=" + greenShift + ";\n" +
                "  float blueShift=" + blueShift + ";\n" +
                OpenGLESConstants.SHADER_PART_METHOD_CSB +
                OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE +
                OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderContent() {
        // The order is fixed: vignette runs last, after colour balance, so it acts on the already
        // adjusted colour.
        return " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
                " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
                " texel = doVignette(texel, vignette); \n";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getThumbPath() {
        // If a subclass never assigns thumbPath, string concatenation makes the result end in the
        // text null.
        return THUMB_PATH + thumbPath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public void setSatValue(float value) {
        uSat = value;
    }
}
