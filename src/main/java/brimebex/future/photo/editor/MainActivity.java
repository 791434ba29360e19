/*
 * Collage home screen. A layout number from the grid list goes through getTemplate to a photo
 * count, and the picker is opened for exactly that many photos. The result handler turns the
 * chosen paths into Files and starts the matching editor. The Stickers button takes the same
 * picker route with one photo and WorkSpace as target. The two request codes tell the results
 * apart, and previouseSelectedGridNumber carries the tapped layout across the picker round trip.
 */
package brimebex.future.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import brimebex.future.photo.editor.grid.GridFragment;
import brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;

import java.io.File;
import java.util.List;

/**
 * Collage home: GridFragment lists the layouts (0..62 grids, 256..319 curves); a tap picks the
 * photos the layout takes and opens the grid or curve collage editor on it. The Stickers button
 * opens WorkSpace on one picked photo.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Request codes that route onActivityResult either to a collage editor or to WorkSpace.
     */
    private static final int GRID_PICK_REQUEST = 401;
    private static final int STICKER_PICK_REQUEST = 402;

    /**
     * Public and read in onActivityResult; onButtonGridItem does not set it, so it must already
     * hold the tapped layout number when the picker returns.
     */
    public int previouseSelectedGridNumber;
    public TextView tvCustomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        AppUtils.init(this);
        tvCustomTitle = (TextView) findViewById(R.id.tvCustomTitle);
        // After a recreation the fragment manager restores GridFragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_grid_container, new GridFragment()).commit();
        }
        findViewById(R.id.main_sticker_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotos(1, STICKER_PICK_REQUEST);
            }
        });
    }

    public void onButtonGridItem(int layoutNumber) {
        // Only the photo count is used here; the index within that count's list is worked out
        // again when the photos come back.
        pickPhotos(getTemplate(layoutNumber)[0], GRID_PICK_REQUEST);
    }

    /**
     * Layout number to {number of photos, index in TemplateGenerator.loadGrids/loadCurves(photos)}:
     * 0.. walks loadGrids(1), loadGrids(2), ... in order, 256.. walks loadCurves the same way.
     */
    public static int[] getTemplate(int layoutNumber) {
        boolean curve = layoutNumber >= 256;
        int index = curve ? layoutNumber - 256 : layoutNumber;
        int photos = 1;
        List layouts = curve ? TemplateGenerator.loadCurves(photos) : TemplateGenerator.loadGrids(photos);
        // Each pass skips the whole list for the current photo count. If loadGrids(1) held 4
        // layouts and loadGrids(2) held 6, layout 7 passes 4, leaving 3, and returns {2, 3}; 256 +
        // 7 walks loadCurves the same way.
        while (index >= layouts.size()) {
            index -= layouts.size();
            photos++;
            layouts = curve ? TemplateGenerator.loadCurves(photos) : TemplateGenerator.loadGrids(photos);
        }
        return new int[]{photos, index};
    }

    private void pickPhotos(int num, int requestCode) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        // Minimum and maximum are equal, so the picker asks for exactly num photos.
        intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", num);
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", num);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick ends here, so data is only read after a successful pick.
        if (resultCode != RESULT_OK) {
            return;
        }
        String[] paths = data.getStringArrayExtra("INTENT_PATHS");
        File[] files = new File[paths.length];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(paths[i]);
        }
        Intent intent;
        if (requestCode == GRID_PICK_REQUEST) {
            // the same extras TemplateActivity hands the collage editors
            intent = new Intent(this, previouseSelectedGridNumber >= 256
                    ? PhotoCollageSBaseActivity.class : PhotoCollageBaseActivity.class);
            // Values of 256 and up open the curve editor with an index into loadCurves, the others
            // the grid editor with an index into loadGrids.
            intent.putExtra("INTENT_TEMPLATE_INDEX", getTemplate(previouseSelectedGridNumber)[1]);
        } else {
            intent = new Intent(this, WorkSpace.class);
        }
        intent.putExtra("INTENT_FILES", files);
        // Each run gets a new timestamp-named JPEG in the app root folder as its destination;
        // WorkSpace saves into this file.
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
        startActivity(intent);
    }
}
