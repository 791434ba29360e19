/*
 * Gets one photo from the picker or the PIP camera, then always sends it on to the frame list. The
 * frame result carries two keys that are read back from the image loader's disk cache. The photo
 * is composed behind the full-size frame, and both the result and the frame thumbnail are shown.
 * photoPath and pipBitmap carry state between steps: the frame button needs a photo, and save
 * needs a composed picture.
 */
package brimebex.future.photo.editor.effect.pip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * PIP editor: the user's photo (from the gallery or the PIP camera) is put inside a frame chosen
 * in CategoryPIPImagesActivity, and the picture is saved.
 */
public class PIPActivity extends Activity implements View.OnClickListener {

    /**
     * Three request codes let onActivityResult tell the picker, camera and frame results apart.
     */
    private static final int PICK_PHOTO_REQUEST = 301;
    private static final int CAMERA_REQUEST = 302;
    private static final int PIP_FRAME_REQUEST = 303;

    private String photoPath;
    private Bitmap pipBitmap;
    private ImageView ivPip;
    private ImageView ivFrameThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_activity);
        AppUtils.init(this);
        ivPip = (ImageView) findViewById(R.id.pip_iv);
        ivFrameThumb = (ImageView) findViewById(R.id.pip_frame_thumb_iv);
        findViewById(R.id.pip_gallery_btn).setOnClickListener(this);
        findViewById(R.id.pip_camera_btn).setOnClickListener(this);
        findViewById(R.id.pip_frame_btn).setOnClickListener(this);
        findViewById(R.id.pip_save_btn).setOnClickListener(this);
        Utils.initAds(this, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pip_gallery_btn) {
            Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
            // Single-pick mode with only the OK button, limited to one photo so exactly one path
            // returns.
            intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
            intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 1);
            startActivityForResult(intent, PICK_PHOTO_REQUEST);
        } else if (id == R.id.pip_camera_btn) {
            Intent intent = new Intent(this, CameraPIPActivity.class);
            // Asks the camera screen to finish once the shot is done so its file comes back here.
            intent.putExtra("INTENT_DONE_TO_FINISH", true);
            startActivityForResult(intent, CAMERA_REQUEST);
        } else if (id == R.id.pip_frame_btn) {
            // The frame button does nothing until a photo has been chosen.
            if (photoPath != null) {
                chooseFrame();
            }
        } else if (id == R.id.pip_save_btn) {
            if (pipBitmap != null) {
                save();
            }
        }
    }

    private void chooseFrame() {
        Intent intent = new Intent(this, CategoryPIPImagesActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH, photoPath);
        startActivityForResult(intent, PIP_FRAME_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the current photo and picture unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_PHOTO_REQUEST:
                // The picker was limited to one photo, so index 0 is the pick.
                photoPath = data.getStringArrayExtra("INTENT_PATHS")[0];
                chooseFrame();
                break;
            case CAMERA_REQUEST:
                photoPath = ((File) data.getSerializableExtra("INTENT_FILE")).getAbsolutePath();
                chooseFrame();
                break;
            case PIP_FRAME_REQUEST:
                // both images were put in the image loader's disk cache by the frame list
                DiskCache cache = ImageLoader.getInstance().getDiskCache();
                // original_url is the full-size frame used for composing; thumb_url is used only
                // for the small preview.
                Bitmap frame = BitmapFactory.decodeFile(cache.get(data.getStringExtra("original_url")).getAbsolutePath());
                ivFrameThumb.setImageBitmap(BitmapFactory.decodeFile(cache.get(data.getStringExtra("thumb_url")).getAbsolutePath()));
                // The photo is decoded again from its path on each frame choice, so choosing
                // another frame recomposes from the untouched photo.
                pipBitmap = createPip(BitmapFactory.decodeFile(photoPath), frame);
                ivPip.setImageBitmap(pipBitmap);
                break;
        }
    }

    /**
     * The photo fills the frame's size (centre-cropped) behind the frame, so it shows through the
     * frame's transparent window.
     */
    static Bitmap createPip(Bitmap photo, Bitmap frame) {
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The larger ratio makes the photo cover the whole frame. For a 600×800 frame and a
        // 1200×1200 photo, the ratios are 0.5 and 0.667, so scale is 0.667. The crop is then
        // 900×1200 at left 150, top 0, and that middle part is drawn stretched to 600×800 with the
        // same aspect ratio.
        float scale = Math.max((float) frame.getWidth() / photo.getWidth(), (float) frame.getHeight() / photo.getHeight());
        int w = (int) (frame.getWidth() / scale);
        int h = (int) (frame.getHeight() / scale);
        int left = (photo.getWidth() - w) / 2;
        int top = (photo.getHeight() - h) / 2;
        canvas.drawBitmap(photo, new Rect(left, top, left + w, top + h), new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        // The frame is drawn last so its opaque parts cover the photo.
        canvas.drawBitmap(frame, 0, 0, null);
        return result;
    }

    private void save() {
        // A timestamped name in the root folder gives each save a new file.
        File outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        try {
            AppUtils.getInstantce().copyImageToFile(pipBitmap, outputFile);
            Toast.makeText(this, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // On failure a toast is shown and pipBitmap is kept, so save can be tried again.
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
        }
    }
}
