/*
 * Reads every image path from the external media store, newest first, and shows them in a grid
 * through the image loader. Picks are kept in selected in tap order, and picked cells are
 * highlighted in cyan. togglePhoto enforces the upper bound when adding, and onBtnClick enforces
 * the lower bound when returning. So any returned result has at least minNum and at most maxNum
 * paths. initAdv is an empty hook run last in onCreate.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several photos of the device's media store. Action "ACTION_MULTIPLE_PICK" shows the OK
 * button and the free-collage OK button (btn_free_collage_ok); "ACTION_MULTIPLE_PICK_WITH_OK_BTN"
 * only the OK button. Extras INTENT_MULTIPLE_PICK_MIN_NUM (default 1) and
 * INTENT_MULTIPLE_PICK_MAX_NUM bound the count. The result is RESULT_OK with the paths in the order
 * picked under INTENT_PATHS, and INTENT_FOR_FREE_COLLAGE true when the free-collage OK was used.
 */
public class MultiPhotoPickerActivity extends Activity {
    /** Collage layouts exist for 1 to 5 photos. */
    public static final int DEFAULT_MAX_NUM = 5;

    /**
     * Read from the intent as given, without checking one against the other.
     */
    protected int minNum;
    protected int maxNum;
    /**
     * Each position in paths matches the grid position.
     */
    protected List<String> paths = new ArrayList<>();
    /**
     * List order is pick order, and it is returned as is.
     */
    protected List<String> selected = new ArrayList<>();
    protected BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_picker);
        AppUtils.init(this);
        minNum = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
        maxNum = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", DEFAULT_MAX_NUM);
        // The constant is compared against the action, so a null action also hides the
        // free-collage button.
        if (!"ACTION_MULTIPLE_PICK".equals(getIntent().getAction())) {
            findViewById(R.id.btn_free_collage_ok).setVisibility(View.GONE);
        }

        // The DATA column holds the file path, and rows are sorted by DATE_MODIFIED descending. A
        // null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        final DisplayImageOptions options = new DisplayImageOptions.Builder().build();
        adapter = new BaseAdapter() {
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_photo, parent, false);
                }
                String path = paths.get(position);
                // The background is set on every bind because recycled cells may have been
                // highlighted for another path.
                view.setBackgroundColor(selected.contains(path) ? Color.CYAN : Color.TRANSPARENT);
                ImageLoader.getInstance().displayImage("file://" + path, (ImageView) view.findViewById(R.id.photo_iv), options);
                return view;
            }

            public long getItemId(int position) {
                return position;
            }

            public Object getItem(int position) {
                return paths.get(position);
            }

            public int getCount() {
                return paths.size();
            }
        };
        GridView gridView = (GridView) findViewById(R.id.picker_gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                togglePhoto(paths.get(position));
            }
        });
        // Shows a count of 0 before any pick.
        updateCount();
        initAdv();
    }

    protected void initAdv() {
    }

    /**
     * A tap on a picked photo unpicks it; a new pick past maxNum is refused with a message.
     */
    protected void togglePhoto(String path) {
        // remove returns true only if the path was picked, so one call both tests and unpicks.
        // Unpicking is never blocked by the limit.
        if (!selected.remove(path)) {
            // With maxNum 1 and one photo picked, tapping a second photo is refused until the
            // first is tapped again.
            if (selected.size() >= maxNum) {
                AppUtils.showToast(this, getString(R.string.str_picker_max, maxNum));
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        ((TextView) findViewById(R.id.picker_count_tv)).setText(getString(R.string.str_picker_count, selected.size()));
    }

    public void onBtnClick(View view) {
        // For example, with minNum 2 (as Photo2ContainerActivity sets it), pressing OK after one
        // pick shows a toast and stays.
        if (selected.size() < minNum) {
            AppUtils.showToast(this, getString(R.string.str_picker_min, minNum));
            return;
        }
        Intent data = new Intent();
        data.putExtra("INTENT_PATHS", selected.toArray(new String[0]));
        // True only for the free-collage button; the plain OK button gives false.
        data.putExtra("INTENT_FOR_FREE_COLLAGE", view.getId() == R.id.btn_free_collage_ok);
        setResult(RESULT_OK, data);
        finish();
    }
}
