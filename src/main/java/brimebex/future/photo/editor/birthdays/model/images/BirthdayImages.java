package brimebex.future.photo.editor.birthdays.model.images;

import java.util.ArrayList;

/**
 * One card or sticker category of the content server: its name, a default thumbnail and the
 * thumbnail URLs of its images.
 */
public class BirthdayImages {
    private String name;
    private String defaultImage;
    private ArrayList<String> images;

    public BirthdayImages(String name, String defaultImage, ArrayList<String> images) {
        this.name = name;
        this.defaultImage = defaultImage;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
