/*
 * Holds one image's three URLs: the sample shown in the grid, the thumbnail and the original. The
 * constructor takes them in the order sample, thumb, original. Without an equals override,
 * duplicates are found by comparing the original URL.
 */
package live.filter.selfie.camera.effect.pip.model;

import java.io.Serializable;

public class PIPSubCategory implements Serializable {
    String sampleURL;
    String thumbURL;
    String origURL;

    public PIPSubCategory(String sampleURL, String thumbURL, String origURL) {
        super();
        this.sampleURL = sampleURL;
        this.thumbURL = thumbURL;
        this.origURL = origURL;
    }

    public String getSampleURL() {
        return sampleURL;
    }

    public void setSampleURL(String sampleURL) {
        this.sampleURL = sampleURL;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getOrigURL() {
        return origURL;
    }

    public void setOrigURL(String origURL) {
        this.origURL = origURL;
    }

}
