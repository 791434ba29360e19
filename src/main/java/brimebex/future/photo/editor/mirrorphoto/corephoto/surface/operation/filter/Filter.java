/*
 * A concrete filter whose seven adjustment values, thumbnail file name and display name all come
 * from the constructor. It reports no full path, category name or category image.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.filter;

public class Filter extends AbstractFilter {
    public Filter(float contrast, float brightness, float saturation, float vignette,
                  float redShift, float greenShift, float blueShift, String thumbPath, String name) {
        // The fields are set here, so they are in place before any shader header is requested.
        super();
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
