/*
 * A filter whose adjustment values all stay at 0 and which has no name. Only its thumbnail path is
 * set, fixed at "thumbs/filters/return.png".
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.filter;

public class ReturnFilter extends AbstractFilter {

    @Override
    public String getThumbPath() {
        return IFilter.THUMB_PATH + "return.png";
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
