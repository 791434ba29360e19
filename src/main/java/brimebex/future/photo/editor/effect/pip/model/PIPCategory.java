/*
 * A named PIP category and its list of images, serializable so it can travel in a fragment's
 * argument bundle; the list is returned as is, not copied.
 */
package brimebex.future.photo.editor.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PIPCategory implements Serializable {
    String name;
    ArrayList<PIPSubCategory> pipImages;

    public PIPCategory(String name, ArrayList<PIPSubCategory> pipImages) {
        this.name = name;
        this.pipImages = pipImages;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PIPSubCategory> getPipImages() {
        return pipImages;
    }
}
