/*
 * Builds one flat list of layouts from TemplateGenerator, for each photo count from 1 to
 * MAX_PHOTOS, grids first and then curves. layoutInfos is kept in step and holds each entry's
 * photo count and its index within its own generator list. A tap stores the position in curLayout,
 * which is saved across recreation, and asks the picker for exactly that many photos. The picker
 * result is matched back to curLayout to choose the editor class and template index. Thumbnails
 * come from assets through the image loader.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collage templates: every grid and curve layout for 1 to MAX_PHOTOS photos. A tap picks exactly
 * as many photos as the layout holds, then opens getCollageActivity(layout) with INTENT_FILES,
 * INTENT_FILE (a new file in the root folder) and INTENT_TEMPLATE_INDEX, the layout's index in
 * TemplateGenerator.loadGrids(n) or loadCurves(n).
 */
public class TemplateActivity extends Activity {
    public static final int MAX_PHOTOS = 5;
    protected static final int PICK_REQUEST = 1;

    /**
     * Raw list of layout objects, cast to IOperation for thumbnails and to ILayout to choose the
     * editor.
     */
    protected List layouts = new ArrayList();
    /**
     * Each entry sits at the same position as its layout in layouts.
     */
    protected List<int[]> layoutInfos = new ArrayList<>(); // {number of photos, template index}
    /**
     * Saved in the instance state because the picker result can arrive after this activity has
     * been recreated.
     */
    protected int curLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        AppUtils.init(this);
        if (savedInstanceState != null) {
            curLayout = savedInstanceState.getInt("curLayout");
        }
        // If loadGrids(2) returns 3 layouts and loadCurves(2) returns 2, their template indexes
        // are 0, 1, 2 and then 0, 1. The same index can therefore mean a grid or a curve, and it
        // only has meaning together with the photo count and the editor class chosen.
        for (int n = 1; n <= MAX_PHOTOS; n++) {
            addLayouts(TemplateGenerator.loadGrids(n), n);
            addLayouts(TemplateGenerator.loadCurves(n), n);
        }

        GridView gridView = (GridView) findViewById(R.id.template_gv);
        gridView.setAdapter(new BaseAdapter() {
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_photo, parent, false);
                }
                ImageLoader.getInstance().displayImage("assets://" + ((IOperation) layouts.get(position)).getThumbPath(),
                        (ImageView) view.findViewById(R.id.photo_iv));
                return view;
            }

            public long getItemId(int position) {
                return position;
            }

            public Object getItem(int position) {
                return layouts.get(position);
            }

            public int getCount() {
                return layouts.size();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curLayout = position;
                Intent intent = new Intent(TemplateActivity.this, MultiPhotoPickerActivity.class);
                intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
                // Equal minimum and maximum make the picker return exactly as many photos as the
                // layout holds.
                intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", layoutInfos.get(position)[0]);
                intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", layoutInfos.get(position)[0]);
                startActivityForResult(intent, PICK_REQUEST);
            }
        });
    }

    /**
     * i is the position within the given list and restarts at 0 on each call.
     */
    private void addLayouts(List list, int numPhotos) {
        for (int i = 0; i < list.size(); i++) {
            layouts.add(list.get(i));
            layoutInfos.add(new int[]{numPhotos, i});
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curLayout", curLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick starts nothing. This screen is not finished, so it stays under the
        // editor.
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK) {
            String[] paths = data.getStringArrayExtra("INTENT_PATHS");
            File[] files = new File[paths.length];
            for (int i = 0; i < paths.length; i++) {
                files[i] = new File(paths[i]);
            }
            Intent intent = new Intent(this, getCollageActivity((ILayout) layouts.get(curLayout)));
            intent.putExtra("INTENT_FILES", files);
            // A timestamped name in the root folder gives each collage its own output file.
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
            intent.putExtra("INTENT_TEMPLATE_INDEX", layoutInfos.get(curLayout)[1]);
            startActivity(intent);
        }
    }

    public Class getCollageActivity(ILayout layout) {
        // Curve layouts go to PhotoCollageSBaseActivity, and all other layouts go to
        // PhotoCollageBaseActivity.
        return layout instanceof ICurve ? PhotoCollageSBaseActivity.class : PhotoCollageBaseActivity.class;
    }
}
