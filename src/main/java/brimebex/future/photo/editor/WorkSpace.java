/*
 * Sticker workspace. The first file of INTENT_FILES is decoded into the photo view, with
 * layerStickers as the sticker layer on top and StickerFragment below. layerStickers is static so
 * resetAllStickerActive and other classes can reach the layer without a reference to this
 * activity, which is why onDestroy clears it. Saving deactivates every sticker, draws the whole
 * canvas view into a bitmap of its current size and writes it to INTENT_FILE.
 */
package brimebex.future.photo.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import brimebex.future.photo.editor.classes.StickerImageView;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Sticker screen: the photo given as INTENT_FILES[0] with the sticker layer over it and
 * StickerFragment below; Save flattens photo and stickers into INTENT_FILE.
 */
public class WorkSpace extends FragmentActivity {

    /**
     * Null until onCreate runs and again after onDestroy, so resetAllStickerActive must only be
     * called while a WorkSpace is alive.
     */
    public static ViewGroup layerStickers;
    private StickerFragment stickerFragment;
    private View canvasView;
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workspace_activity);
        AppUtils.init(this);
        Object[] files = (Object[]) getIntent().getSerializableExtra("INTENT_FILES");
        outputFile = (File) getIntent().getSerializableExtra("INTENT_FILE");
        ((ImageView) findViewById(R.id.workspace_photo_iv))
                .setImageBitmap(BitmapFactory.decodeFile(((File) files[0]).getAbsolutePath()));
        canvasView = findViewById(R.id.workspace_canvas);
        layerStickers = (ViewGroup) findViewById(R.id.workspace_layer_stickers);
        // After a recreation the restored fragment is reused instead of adding a second one.
        stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentById(R.id.workspace_sticker_container);
        if (stickerFragment == null) {
            stickerFragment = new StickerFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.workspace_sticker_container, stickerFragment).commit();
        }
        findViewById(R.id.workspace_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public static void resetAllStickerActive() {
        for (int i = 0; i < layerStickers.getChildCount(); i++) {
            View view = layerStickers.getChildAt(i);
            // Other children of the layer are left untouched.
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setActive(false);
            }
        }
    }

    /** A touched sticker becomes the active one; the slider shows its opacity. */
    public void onStickerSelected(StickerImageView sticker) {
        stickerFragment.setOpacitySeekBar(sticker.getMyAlpha());
    }

    private void save() {
        // no selection border in the saved picture
        resetAllStickerActive();
        // The bitmap has the view's laid-out size in pixels, so the saved picture matches what is
        // on screen, photo and stickers together.
        Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
        canvasView.draw(new Canvas(bitmap));
        try {
            // A failure only shows a toast and the screen stays open.
            AppUtils.getInstantce().copyImageToFile(bitmap, outputFile);
            Toast.makeText(this, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // the static layer must not keep this screen's views
        if (layerStickers == findViewById(R.id.workspace_layer_stickers)) {
            layerStickers = null;
        }
        super.onDestroy();
    }
}
