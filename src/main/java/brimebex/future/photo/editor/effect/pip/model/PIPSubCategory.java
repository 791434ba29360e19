/*
 * Three URLs for one PIP image: a sample shown in grid cells, a thumbnail, and the full original.
 * The constructor takes them in that order, and the history list treats the original URL alone as
 * an item's identity.
 */
package brimebex.future.photo.editor.effect.pip.model;

import java.io.Serializable;

public class PIPSubCategory implements Serializable {
    String sampleURL;
    String thumbURL;
    String origURL;

    public PIPSubCategory(String sampleURL, String thumbURL, String origURL) {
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
