/*
 * Fragment that shows the collage layout grid and turns a tapped cell into the grid number passed
 * to the host activity. onAttach stores the activity, which must be a MainActivity because the
 * click handler casts to it. onCreateView fills the GridView through GridViewAdapter, whose cell
 * order this fragment must match. Cells 0 to 62 map through the same swap table used for their
 * thumbnails, and cells from 63 map to numbers from 256. Each tap is logged, stored in
 * previouseSelectedGridNumber, forwarded to onButtonGridItem and clears the custom title.
 */
package live.filter.selfie.camera.grid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.MainActivity;
import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;

public class GridFragment extends Fragment {
    Activity mActivity;
    private static final int PLUS_ONE_REQUEST_CODE = 8;
    GridView gridView;
    private GridViewAdapter mAdapter;
    boolean choosedFromGridClickFlag = false;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_collage_layout, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // If building or attaching the adapter throws, the error is printed and the view is still
        // returned, just without grid items.
        try {
            mAdapter = new GridViewAdapter(mActivity);
            gridView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every onCreateView, so recreating the view sets up ads again.
        Utils.initAds(mActivity, null);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickednumber;
                // Tracking uses the raw cell position, not the mapped grid number.
                trackGridOpen(position);
                // Fancy cells start at 256, so position 63 gives 256 and the last cell, 126, gives
                // 319, matching fancyBtnFrame0 to fancyBtnFrame63 in the adapter.
                if (position > 62) {
                    clickednumber = 256 + position - 63;
                    ((MainActivity) mActivity).previouseSelectedGridNumber = clickednumber;
                    ((MainActivity) mActivity).onButtonGridItem(clickednumber);
                } else {
                    // Plain cells keep their position except the listed ones, which swap 0 and 1
                    // and rotate the rest, for example 2 becomes 11 and 11 becomes 5. This table
                    // must stay identical to the one in GridViewAdapter.getView, or a tap opens a
                    // different layout than its thumbnail shows.
                    clickednumber = position;
                    switch (clickednumber) {
                        case 0:
                            clickednumber = 1;
                            break;
                        case 1:
                            clickednumber = 0;
                            break;
                        case 2:
                            clickednumber = 11;
                            break;
                        case 3:
                            clickednumber = 2;
                            break;
                        case 5:
                            clickednumber = 7;
                            break;
                        case 7:
                            clickednumber = 20;
                            break;
                        case 8:
                            clickednumber = 31;
                            break;
                        case 9:
                            clickednumber = 3;
                            break;
                        case 11:
                            clickednumber = 5;
                            break;
                        case 20:
                            clickednumber = 8;
                            break;
                        case 31:
                            clickednumber = 9;
                            break;
                    }

                    ((MainActivity) mActivity).previouseSelectedGridNumber = clickednumber;
                    ((MainActivity) mActivity).onButtonGridItem(clickednumber);
                }
                ((MainActivity) mActivity).tvCustomTitle.setText("");
            }
        });

        return view;
    }

    /**
     * Sends CollageGridActivity together with GRID_ plus the raw cell position, so position 5
     * sends GRID_5.
     */
    public void trackGridOpen(int position) {
        String screenName = "GRID_"+position;
        Utils.trackEvent("CollageGridActivity", screenName);
    }

    private List<GridViewItem> listFiles(String path) throws IOException {
        List<GridViewItem> entries = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            entries.add(new GridViewItem("btnFrame" + (i) + ".jpeg"));
        }
        for (int i = 0; i < 64; i++) {
            entries.add(new GridViewItem("fancyBtnFrame" + (i) + ".jpeg"));
        }
        return entries;
    }

    private List<GridViewItem> listFiles() throws IOException {
        List<GridViewItem> entries = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            entries.add(new GridViewItem("btnFrame" + (i) + ".jpeg"));
        }
        for (int i = 0; i < 64; i++) {
            entries.add(new GridViewItem("fancyBtnFrame" + (i) + ".jpeg"));
        }
        return entries;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
