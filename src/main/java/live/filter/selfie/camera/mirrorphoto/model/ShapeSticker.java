/*
 * Holds one sticker category: a name and image string plus two lists of operations, one for
 * thumbnails and one for full images, reached through plain getters and setters.
 */
package live.filter.selfie.camera.mirrorphoto.model;

import java.util.ArrayList;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

public class ShapeSticker {
    public ArrayList<IOperation> arrayListThumbURLs;
    public ArrayList<IOperation> arrayListFullImageArray;
    public String categoryName;
    public String categoryImage;


    /**
     * Starts with empty lists and empty strings, so the getters return non-null values until a
     * setter is given null.
     */
    public ShapeSticker(){arrayListThumbURLs = new ArrayList<IOperation>();
        arrayListFullImageArray = new ArrayList<IOperation>();
        categoryName = "";
        categoryImage = "";}

    public ArrayList<IOperation> getArrayListThumbURLs() {
        return arrayListThumbURLs;
    }

    /**
     * Setters keep the caller's list reference rather than a copy, so the caller's later changes
     * show through here.
     */
    public void setArrayListThumbURLs(ArrayList<IOperation> arrayListThumbURLs) {
        this.arrayListThumbURLs = arrayListThumbURLs;
    }

    public ArrayList<IOperation> getArrayListFullImageArray() {
        return arrayListFullImageArray;
    }

    public void setArrayListFullImageArray(ArrayList<IOperation> arrayListFullImageArray) {
        this.arrayListFullImageArray = arrayListFullImageArray;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
