package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.filter;

/**
 * Filter class.
 *
 */
public class Filter extends AbstractFilter {
    /**
     * Instantiates a new Filter.
     *
     * @param contrast   the contrast value
     * @param brightness the brightness value
     * @param saturation the saturation value
     * @param vignette   the vignette value
     * @param redShift   the redShift value
     * @param greenShift the greenShift value
     * @param blueShift  the blueShift value
     * @param thumbPath  the thumb path
     * @param name       the name
     */
    public Filter(float contrast, float brightness, float saturation,
                  float vignette, float redShift, float greenShift,
                  float blueShift, String thumbPath, String name) {
        // Contrast comes before brightness here, unlike the shader header's order. FilterHelper
        // passes the first resource field as contrast.
        this.contrast = contrast;
        this.brightness = brightness;
        this.saturation = saturation;
        this.vignette = vignette;
        this.redShift = redShift;
        this.greenShift = greenShift;
        this.blueShift = blueShift;
        this.thumbPath = thumbPath;
        this.name = name;
    }

    @Override
    public String getFullPath() {
        // Filters have no full path or category, so these stay null.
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
