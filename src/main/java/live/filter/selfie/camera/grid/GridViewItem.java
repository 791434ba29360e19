/*
 * Holds one grid entry's icon file name, fixed at construction.
 */
package live.filter.selfie.camera.grid;

public class GridViewItem {
    public final String icon;

    public GridViewItem(String icon) {
        this.icon = icon;
    }
}
