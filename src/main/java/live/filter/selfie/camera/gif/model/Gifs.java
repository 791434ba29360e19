/*
 * Holds a GIF entry's default URL, display name and array of image strings, all set by the
 * constructor and read back through plain getters.
 */
package live.filter.selfie.camera.gif.model;

public class Gifs {
    String defaultUrl;
    String name;
    String[] imageArray;

    public Gifs(String url, String name,String[] imagearray) {
        defaultUrl = url;
        this.name = name;
        imageArray = imagearray;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getName() {
        return name;
    }

    public String[] getImageArray() {
        return imageArray;
    }
}
