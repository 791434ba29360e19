/*
 * A plain holder for one sticker category: two lists of IOperation items plus a category name and
 * a category image string. The fields start as empty lists and empty strings, so the getters
 * return non-null values until a setter is given null. The setters store the reference they are
 * given without copying it. The fields are public and can also be changed directly.
 */
package brimebex.future.photo.editor.mirrorphoto.model;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.ArrayList;

public class ShapeSticker {
    /**
     * This list and the next one are separate, and neither setter keeps them the same length.
     */
    public ArrayList<IOperation> arrayListThumbURLs = new ArrayList<>();
    public ArrayList<IOperation> arrayListFullImageArray = new ArrayList<>();
    public String categoryName = "";
    public String categoryImage = "";

    public ShapeSticker() {
    }


    public ArrayList<IOperation> getArrayListThumbURLs() {
        return arrayListThumbURLs;
    }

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
