/*
 * Hosts one category's image grid. onCreate reads the serialized PIPCategory from the arguments
 * under "pipCateogry". onCreateView inflates the grid and attaches a CustomGridAdapter built from
 * the host activity and that category. Arguments must be set before the fragment is created,
 * otherwise getArguments() returns null and onCreate throws.
 */
package live.filter.selfie.camera.effect.pip.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.pip.model.PIPCategory;

public class SuperAwesomeCardFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String PIP_CATEGORY = "pipCateogry";
    private int position;
    private PIPCategory pipCategory;

    private ImageSize imageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pipCategory = (PIPCategory) getArguments().getSerializable(PIP_CATEGORY);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grid_item_pip, container, false);


        final GridView gridView = rootView.findViewById(R.id.gridview);

        gridView.setAdapter(new CustomGridAdapter(getActivity(), pipCategory));


        return rootView;
    }

}
