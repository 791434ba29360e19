package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

/**
 * Menu class.
 *
 */
public class Menu implements IMenu {
    /**
     * name value.
     */
    private String name;
    /**
     * thumbPath value.
     */
    private String thumbPath;
    /**
     * cmd value.
     */
    private int cmd;

    private String categoryUrl;

    /**
     * Instantiates a new Menu.
     *
     * @param name        the name
     * @param thumbPath   the thumb path
     * @param categoryUrl the category image url
     * @param cmd         the cmd
     */
    public Menu(String name, String thumbPath, String categoryUrl, int cmd) {
        this.name = name;
        // Kept as given, without the THUMB_PATH prefix the other operations add.
        this.thumbPath = thumbPath;
        this.cmd = cmd;
        this.categoryUrl = categoryUrl;
    }

    /**
     * Getter value of cmd.
     *
     * @return the cmd
     */
    @Override
    public int getCmd() {
        // Command number passed in at construction and returned unchanged.
        return cmd;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getTexturePaths() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStartTextId() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderHeader() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderContent() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bitmap getThumb() {
        return null;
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
        // The only category field Menu fills in. It holds the URL given at construction.
        return categoryUrl;
    }

}
