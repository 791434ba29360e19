/*
 * Immutable holder for one grid button's icon file name, set at construction.
 */
package brimebex.future.photo.editor.grid;

public class GridViewItem {
    public final String icon;

    public GridViewItem(String icon) {
        this.icon = icon;
    }
}
