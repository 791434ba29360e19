/*
 * A serializable named group of images, so it can travel in a fragment's argument Bundle;
 * getPipImages returns the stored list itself, not a copy.
 */
package live.filter.selfie.camera.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PIPCategory implements Serializable {
    String name;
    ArrayList<PIPSubCategory> pipImages;

    public PIPCategory(String name, ArrayList<PIPSubCategory> pipImages) {
        super();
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
