package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * FilterHelper class.
 *
 */
public class FilterHelper {
    private Context context;

    /**
     * Instantiates a new FilterHelper.
     *
     * @param context the context.
     */
    public FilterHelper(Context context) {
        this.context = context;
    }

    /**
     * Gets the filters defined in the given string array resource.
     *
     * @param xmlValueResId res id of item array
     * @return the filters list
     */
    public List getFilters(int xmlValueResId) {
        // A ReturnFilter is always added first, so the list is never empty and only entries from
        // index 1 come from the resource.
        List<IFilter> list = new ArrayList<IFilter>();
        final String[] filters = context.getResources().getStringArray(xmlValueResId);
        list.add(new ReturnFilter());
        for (final String f : filters) {
            // Each entry needs at least nine comma-separated fields. Fewer throw
            // ArrayIndexOutOfBoundsException, and a non-numeric first seven throws
            // NumberFormatException. The thumb path and name are not trimmed.
            String[] g = f.split(",");
            Filter filter = new Filter(Float.parseFloat(g[0].trim()),
                    Float.parseFloat(g[1].trim()),
                    Float.parseFloat(g[2].trim()),
                    Float.parseFloat(g[3].trim()),
                    Float.parseFloat(g[4].trim()),
                    Float.parseFloat(g[5].trim()),
                    Float.parseFloat(g[6].trim()),
                    g[7],
                    g[8]);
            list.add(filter);
        }
        return list;
    }
}
