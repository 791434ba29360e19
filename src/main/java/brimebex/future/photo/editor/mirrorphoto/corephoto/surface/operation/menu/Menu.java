/*
 * A menu entry holding a name, thumbnail path, category URL and command number, all set once in
 * the constructor. Every shader and texture query returns null or 0.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

public class Menu implements IMenu {
    private String name;
    private String thumbPath;
    private int cmd;
    private String categoryUrl;

    /**
     * The parameter order differs from the field order: the category URL comes third and the
     * command comes last.
     */
    public Menu(String name, String thumbPath, String catUrl, int cmd) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.cmd = cmd;
        this.categoryUrl = catUrl;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getThumbPath() {
        // Returned as given, with no THUMB_PATH prefix, unlike the frame and filter thumbnails.
        return thumbPath;
    }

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
        return categoryUrl;
    }
}
