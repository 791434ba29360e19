/*
 * Shows birthday card images. When the device is online, FetchOnlineData downloads the list and
 * calls back onDataAvailable. That method fills rvCards with a thumbnail adapter and shows the
 * first image. A click reaches rvOnItemClick, which loads the full-size image into ivMainCards and
 * stores its URL as the view tag. The share button reads that tag, finds the image in the image
 * loader's disk cache and shares the file path that createFileForShare returns.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.RvOnItemClickListener;
import brimebex.future.photo.editor.birthdays.adapter.ThumbImageViewAdapter;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.util.AvailableBirthdayList;
import brimebex.future.photo.editor.util.FetchOnlineData;

import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends Activity implements RvOnItemClickListener, AvailableBirthdayList {
    private static final String TAG = "BirthdayFrameActivity";

    RecyclerView rvCards, rvSubCards;
    ImageView ivMainCards;
    ImageView ivShare;

    LinearLayoutManager layoutManagerCards, layoutManagerSubCards;

    ArrayList<BirthdayImages> mBirthdayImages = new ArrayList<>();

    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_cards_activity);

        ivShare = (ImageView) findViewById(R.id.ivShare);
        rvCards = (RecyclerView) findViewById(R.id.rvCards);
        rvSubCards = (RecyclerView) findViewById(R.id.rvSubCards);
        ivMainCards = (ImageView) findViewById(R.id.ivMainCard);

        // When offline, no fetch starts, so both lists stay empty and the main image stays blank.
        if (Utils.isOnline(this)) {
            String url = getResources().getString(R.string.url_birthday);
            new FetchOnlineData(this, "birthday cards...", url, "birthday.json", this);
        }


        layoutManagerCards = new LinearLayoutManager(BirthdayCardsActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvCards.setLayoutManager(layoutManagerCards);

        layoutManagerSubCards = new LinearLayoutManager(BirthdayCardsActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvSubCards.setLayoutManager(layoutManagerSubCards);


        mInterstitialAd = new InterstitialAd(this);
        Utils.initAds(BirthdayCardsActivity.this, mInterstitialAd);


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag is null until rvOnItemClick has run. A share tap before then ends in
                    // the catch below, and nothing is shared.
                    String url = (String) ivMainCards.getTag();
                    // The lookup succeeds only after ImageLoader has displayed this URL and
                    // written it to its disk cache. Otherwise findInCache returns null.
                    File fImage = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
                    String filePath = Utils.createFileForShare(BirthdayCardsActivity.this, fImage);
                    Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_SHARE");
                    Utils.shareImage(BirthdayCardsActivity.this, Uri.parse(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        Utils.trackEvent("BirthdayActivity","Open");
    }


    @Override
    public void rvOnItemClick(String strImageUri) {
        // Every occurrence of "small" is replaced, so ".../small/card1.jpg" becomes
        // ".../full/card1.jpg". A URL with "small" elsewhere in it would also change there.
        strImageUri = strImageUri.replace("small", "full");
        ImageLoader.getInstance().displayImage(strImageUri, ivMainCards);
        // The share listener reads this tag, so it must hold the same URL that was displayed.
        ivMainCards.setTag(strImageUri);

    }


    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> mBirthdayImages) {
        // The callback's list parameter shadows the field of the same name, and rvSubCards is
        // handed to the adapter along with this activity as the click listener.
        ThumbImageViewAdapter mThumbImageViewAdapter = new ThumbImageViewAdapter(mBirthdayImages, rvSubCards, this);
        rvCards.setAdapter(mThumbImageViewAdapter);
        showFirstImageAtLoadScreen(mBirthdayImages);
    }

    private void showFirstImageAtLoadScreen(ArrayList<BirthdayImages> mBirthdayImages) {
        try {
            // Shows the first image of the first entry. An empty list, or an entry with no images,
            // throws an index error that is caught, leaving the main image blank.
            rvOnItemClick(mBirthdayImages.get(0).getImages().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
