/*
 * Shows one PIP category as a grid. The category arrives as a serialized fragment argument, is
 * read in onCreate, and is passed with the host activity to a CustomGridAdapter when the view is
 * built. Taps in the grid therefore finish the host activity with the chosen image's URLs.
 */
package brimebex.future.photo.editor.effect.pip.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.pip.model.PIPCategory;

public class SuperAwesomeCardFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String PIP_CATEGORY = "pipCateogry";

    private int position;
    private PIPCategory pipCategory;
    private ImageSize imageSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set with a PIPCategory under PIP_CATEGORY; a missing bundle
        // throws here before any view is built.
        pipCategory = (PIPCategory) getArguments().getSerializable(PIP_CATEGORY);
        position = getArguments().getInt(ARG_POSITION);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grid_item_pip, container, false);

        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setAdapter(new CustomGridAdapter(getActivity(), pipCategory));

        return rootView;
    }


}
