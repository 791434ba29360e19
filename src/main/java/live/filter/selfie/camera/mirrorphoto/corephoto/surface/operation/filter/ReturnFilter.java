/*
 * A filter that leaves every adjustment field at Java's default of zero and its name null; only
 * its thumbnail path, fixed to return.png, is set.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.filter;

/**
 * ReturnFilter class.
 *
 */
public class ReturnFilter extends AbstractFilter {
    /**
     * Instantiates a new ReturnFilter.
     */
    public ReturnFilter() {
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "return.png";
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
