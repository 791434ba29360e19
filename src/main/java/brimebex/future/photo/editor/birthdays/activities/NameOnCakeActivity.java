/*
 * Cake screen. FetchOnlineData delivers the cake categories to onDataAvailable, which flattens
 * them into one thumbnail strip. A picked thumbnail is loaded at full size through ImageLoader and
 * kept in cakeBitmap. saveCake copies that bitmap, writes the typed name on it and stores it as a
 * PNG. The save button reports the path, and the share button passes the same file to the share
 * helpers in Utils.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.RvOnItemClickListener;
import brimebex.future.photo.editor.birthdays.adapter.ThumbSubImageViewAdapter;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.util.AvailableBirthdayList;
import brimebex.future.photo.editor.util.FetchOnlineData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Cake pictures from the content server; the typed name is written on the chosen one, which is
 * then saved or shared.
 */
public class NameOnCakeActivity extends BaseActivity implements RvOnItemClickListener, AvailableBirthdayList {
    RecyclerView rvCakes;
    ImageView ivCake;
    EditText etCakeName;
    /**
     * The last full-size cake that finished loading; null until then, and saveCake returns null
     * while it is.
     */
    Bitmap cakeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_name_on_cake_activity);
        rvCakes = (RecyclerView) findViewById(R.id.rvCakes);
        ivCake = (ImageView) findViewById(R.id.ivCake);
        etCakeName = (EditText) findViewById(R.id.etCakeName);
        rvCakes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new FetchOnlineData(this, "cakes...", getResources().getString(R.string.url_cake), "cake.json", this);

        findViewById(R.id.btnCakeSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = saveCake();
                if (file != null) {
                    Toast.makeText(NameOnCakeActivity.this, "Image is saved at " + file.getPath(), Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.btnCakeShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    File file = saveCake();
                    // Each tap saves a new file before sharing it; any exception from the sharing
                    // helpers is only logged.
                    Utils.shareImage(NameOnCakeActivity.this, Uri.parse(Utils.createFileForShare(NameOnCakeActivity.this, file)));
                } catch (Exception e) {
                    Utils.printLogException(e);
                }
            }
        });
        Utils.trackEvent("BirthdayActivity", "NAME_ON_CAKE");
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> list) {
        ArrayList<String> cakes = new ArrayList<>();
        // Category boundaries are dropped: all cakes end up in one list, in category order.
        for (BirthdayImages category : list) {
            cakes.addAll(category.getImages());
        }
        // Position 0 picks the first cake as soon as it is shown.
        rvCakes.setAdapter(new ThumbSubImageViewAdapter(cakes, this, 0));
    }

    @Override
    public void rvOnItemClick(String url) {
        // Loaded asynchronously. ivCake and cakeBitmap change only when the full-size image has
        // arrived, and a failed load leaves the previous cake in place.
        ImageLoader.getInstance().loadImage(url.replace("small", "full"), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                cakeBitmap = loadedImage;
                ivCake.setImageBitmap(loadedImage);
            }
        });
    }

    /** Writes the name across the lower part of the cake into a new PNG; null before a cake is shown. */
    private File saveCake() {
        if (cakeBitmap == null) {
            return null;
        }
        // Drawn on a mutable copy so the loaded bitmap, which ivCake still shows, stays without
        // text.
        Bitmap bitmap = cakeBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size and position scale with the picture: for an 800 x 600 cake the text is 100 px
        // high, centred at x 400 with its baseline at y 480.
        paint.setTextSize(bitmap.getWidth() / 8f);
        new Canvas(bitmap).drawText(etCakeName.getText().toString(), bitmap.getWidth() / 2f, bitmap.getHeight() * 0.8f, paint);
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the resulting
            // exception lands in the catch and null is returned.
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The millisecond timestamp gives each save its own file name.
            File file = new File(dir, "cake_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            Utils.printLogException(e);
            return null;
        }
    }
}
