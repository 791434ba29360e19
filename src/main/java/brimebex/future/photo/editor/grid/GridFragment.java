/*
 * Shows the collage layout chooser as a grid and turns a tapped cell into a layout number for the
 * hosting MainActivity. Cells 0 to 62 open plain layouts, mostly numbered the same as their
 * position apart from a fixed renumbering table. Higher cells open fancy layouts in a range offset
 * to start at 256. The click handler casts the attached activity to MainActivity, so this fragment
 * only works inside that activity. Ads are initialised through Utils each time the view is
 * created.
 */
package brimebex.future.photo.editor.grid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import brimebex.future.photo.editor.MainActivity;
import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GridFragment extends Fragment {
    private static final int PLUS_ONE_REQUEST_CODE = 8;
    Activity mActivity;
    private GridViewAdapter mAdapter;
    GridView gridView;
    boolean choosedFromGridClickFlag =false;

    @Override
    public void onAttach(Activity activity) {
        // Kept for building the adapter, initialising ads and the MainActivity casts in the click
        // handler.
        mActivity=activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.choose_collage_layout,container,false);

        gridView = (GridView)view.findViewById(R.id.gridView);
        try {
            // If building the adapter throws, the stack trace is printed and the grid stays
            // without an adapter.
            mAdapter = new GridViewAdapter(mActivity);
            gridView.setAdapter(mAdapter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Utils.initAds(mActivity, null);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The analytics event gets the raw cell position, before any renumbering.
                trackGridOpen(position);
                // Cell 63 opens layout 256 and the last cell, 126, opens 319. The number is stored
                // in previouseSelectedGridNumber before onButtonGridItem is called.
                if (position > 62) {
                    // fancy layouts are numbered from 256 onwards
                    int innerPosition = (position + 256) - 63;
                    ((MainActivity) mActivity).previouseSelectedGridNumber=innerPosition;
                    ((MainActivity) mActivity).onButtonGridItem(innerPosition);
                } else {
                    // some cells are shown in a different order than their layout numbers
                    int btnPosition = position;
                    // Cell 2 opens layout 11 and cell 11 opens layout 5, for example. Unlisted
                    // cells such as 4 or 6 open the layout with their own number. This table must
                    // stay identical to the one in GridViewAdapter.getView, or a cell's thumbnail
                    // will not match the layout it opens.
                    switch (position) {
                        case 0:
                            btnPosition = 1;
                            break;
                        case 1:
                            btnPosition = 0;
                            break;
                        case 2:
                            btnPosition = 11;
                            break;
                        case 3:
                            btnPosition = 2;
                            break;
                        case 5:
                            btnPosition = 7;
                            break;
                        case 7:
                            btnPosition = 20;
                            break;
                        case 8:
                            btnPosition = 31;
                            break;
                        case 9:
                            btnPosition = 3;
                            break;
                        case 11:
                            btnPosition = 5;
                            break;
                        case 20:
                            btnPosition = 8;
                            break;
                        case 31:
                            btnPosition = 9;
                            break;
                    }
                    ((MainActivity) mActivity).previouseSelectedGridNumber = btnPosition;
                    ((MainActivity) mActivity).onButtonGridItem(btnPosition);
                }

                ((MainActivity)mActivity).tvCustomTitle.setText("");
            }
        });

        return view;
    }
    /**
     * Logs the event under the CollageGridActivity category with a label such as GRID_63.
     */
    public void trackGridOpen(int grid) {
        Utils.trackEvent("CollageGridActivity", "GRID_" + grid);
    }
    /**
     * Returns 124 items: btnFrame0.jpeg to btnFrame59.jpeg, then fancyBtnFrame0.jpeg to
     * fancyBtnFrame63.jpeg. The result does not depend on dirFrom.
     */
    private List<GridViewItem> listFiles(String dirFrom) throws IOException {
        ArrayList<GridViewItem> arrFiles = new ArrayList();

        for (int i = 0; i < 60; i++) {
            arrFiles.add(new GridViewItem("btnFrame" + i + ".jpeg"));
        }
        for (int i = 0; i < 64; i++) {
            arrFiles.add(new GridViewItem("fancyBtnFrame" + i + ".jpeg"));
        }

        return arrFiles;
    }
    /**
     * Builds the same 124-item list as the overload above.
     */
    private List<GridViewItem> listFiles() throws IOException {
        ArrayList<GridViewItem> arrFiles = new ArrayList();

        for (int i = 0; i < 60; i++) {
            arrFiles.add(new GridViewItem("btnFrame" + i + ".jpeg"));
        }
        for (int i = 0; i < 64; i++) {
            arrFiles.add(new GridViewItem("fancyBtnFrame" + i + ".jpeg"));
        }

        return arrFiles;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
