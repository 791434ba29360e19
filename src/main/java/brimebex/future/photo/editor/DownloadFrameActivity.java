/*
 * Shows the frame catalogue of the content server. FetchOnlineData is handed the frames URL, a
 * cache file name and this activity as listener, and the categories it reports arrive in
 * onDataAvailable. The top list shows the categories and fills rvSubFrames with their thumbnails.
 * A tapped thumbnail comes back through rvOnItemClick, which shows the full-size picture and
 * stores its URL as ivFrame's tag; the download button reads that tag.
 */
package brimebex.future.photo.editor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.adapter.RvOnItemClickListener;
import brimebex.future.photo.editor.birthdays.adapter.ThumbImageViewAdapter;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.util.AvailableBirthdayList;
import brimebex.future.photo.editor.util.DownloadFileFromURL;
import brimebex.future.photo.editor.util.FetchOnlineData;

import java.util.ArrayList;

/**
 * Photo frames of the content server by category; the shown frame can be downloaded. Opened from
 * a birthday notification, the person's name (NOTIFICATION_MSG) is shown on the frame.
 */
public class DownloadFrameActivity extends Activity implements RvOnItemClickListener, AvailableBirthdayList {
    RecyclerView rvFrames, rvSubFrames;
    ImageView ivFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_download_frame_activity);
        rvFrames = (RecyclerView) findViewById(R.id.rvFrames);
        rvSubFrames = (RecyclerView) findViewById(R.id.rvSubFrames);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);
        rvFrames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSubFrames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        String name = getIntent().getStringExtra(Constants.NOTIFICATION_MSG);
        // Without the extra the layout's own text stays in tvFrameName.
        if (name != null) {
            ((TextView) findViewById(R.id.tvFrameName)).setText(name);
        }
        new FetchOnlineData(this, "frames...", getResources().getString(R.string.url_frame), "frames.json", this);

        findViewById(R.id.btnDownloadFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is null until rvOnItemClick has run, so a tap before any frame was shown
                // does nothing.
                if (ivFrame.getTag() != null) {
                    new DownloadFileFromURL(DownloadFrameActivity.this, (String) ivFrame.getTag(),
                            "Please wait...", "Downloading frame from server...", false).execute();
                }
            }
        });
        Utils.trackEvent("BirthdayActivity", "FRAMES_OPEN");
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> list) {
        rvFrames.setAdapter(new ThumbImageViewAdapter(list, rvSubFrames, this));
        // Shows the first frame of the first category at once; an empty list or an empty first
        // category leaves ivFrame blank.
        if (list.size() > 0 && list.get(0).getImages().size() > 0) {
            rvOnItemClick(list.get(0).getImages().get(0));
        }
    }

    @Override
    public void rvOnItemClick(String url) {
        // Every "small" in the URL becomes "full", e.g. .../small/f1.png gives .../full/f1.png,
        // which is both displayed and later downloaded.
        url = url.replace("small", "full");
        ImageLoader.getInstance().displayImage(url, ivFrame);
        ivFrame.setTag(url);
    }
}
