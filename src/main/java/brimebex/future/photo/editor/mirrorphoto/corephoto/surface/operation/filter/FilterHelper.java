/*
 * Builds the filter list from a string-array resource in which each entry holds nine
 * comma-separated fields.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper {

    private Context context;

    public FilterHelper(Context context) {
        this.context = context;
    }

    public List getFilters(int filterArray) {
        List list = new ArrayList();
        String[] filterConfig = context.getResources().getStringArray(filterArray);
        // ReturnFilter is always at index 0, so configured filters start at index 1.
        list.add(new ReturnFilter());

        for (String config : filterConfig) {
            // The fields are, in order: contrast, brightness, saturation, vignette, red, green and
            // blue shift, thumb file, name. Fewer than nine fields throws
            // ArrayIndexOutOfBoundsException, and a non-numeric number throws
            // NumberFormatException.
            String[] arr = config.split(",");

            Filter filter = new Filter(Float.parseFloat(arr[0].trim()),
                    Float.parseFloat(arr[1].trim()), Float.parseFloat(arr[2].trim()),
                    Float.parseFloat(arr[3].trim()), Float.parseFloat(arr[4].trim()),
                    Float.parseFloat(arr[5].trim()), Float.parseFloat(arr[6].trim()),
                    arr[7], arr[8]);
            list.add(filter);
        }

        return list;
    }
}
