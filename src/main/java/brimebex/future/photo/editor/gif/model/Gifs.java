/*
 * Holds one GIF entry: a default URL, a name and an array of image strings, all set once by the
 * constructor and handed back as-is by the getters.
 */
package brimebex.future.photo.editor.gif.model;

public class Gifs {
    String defaultUrl;
    String name;
    String[] imageArray;

    public Gifs(String url, String name, String[] imageArray) {
        this.defaultUrl = url;
        this.name = name;
        this.imageArray = imageArray;
    }

    public String getDefaultUrl() {
        return this.defaultUrl;
    }

    public String getName() {
        return this.name;
    }

    public String[] getImageArray() {
        return this.imageArray;
    }
}
