/*
 * Shows birthday card images. When the device is online it starts a fetch with this activity as
 * the AvailableBirthdayList, and onDataAvailable fills the card strip and shows the first image.
 * Tapping a thumbnail calls rvOnItemClick, which switches the URL to its "full" form, displays it
 * in the main view and stores that URL as the view's tag. The share button reads that tag, looks
 * it up in the image loader's disk cache, passes the file to Utils.createFileForShare and shares
 * the returned URI, so sharing depends on an image having been shown first.
 */
package live.filter.selfie.camera.birthdays.activities;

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

import java.io.File;
import java.util.ArrayList;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.adapter.RvOnItemClickListener;
import live.filter.selfie.camera.birthdays.adapter.ThumbImageViewAdapter;
import live.filter.selfie.camera.birthdays.model.images.BirthdayImages;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.util.AvailableBirthdayList;
import live.filter.selfie.camera.util.FetchOnlineData;

public class BirthdayCardsActivity extends Activity implements RvOnItemClickListener, AvailableBirthdayList {

    ArrayList<BirthdayImages> mBirthdayImages = new ArrayList<>();
    RecyclerView rvSubCards, rvCards;
    ImageView ivMainCards, ivShare;

    LinearLayoutManager layoutManagerCards, layoutManagerSubCards;

    // Google Ads
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme runs before super.onCreate and setContentView so that the inflated views use
        // this theme.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_cards_activity);

        ivShare = (ImageView) findViewById(R.id.ivShare);
        rvCards = (RecyclerView) findViewById(R.id.rvCards);
        rvSubCards = (RecyclerView) findViewById(R.id.rvSubCards);
        ivMainCards = (ImageView) findViewById(R.id.ivMainCard);

        // When offline no fetch starts, so no adapter is ever set and both strips stay empty.
        if (Utils.isOnline(this)) {
            String url = getResources().getString(R.string.url_birthday);
            new FetchOnlineData(this, "birthday cards...", url, "birthday.json", this);
        }

        layoutManagerCards = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCards.setLayoutManager(layoutManagerCards);

        // rvSubCards gets only a layout manager here; it is handed to the card adapter in
        // onDataAvailable rather than given its own adapter in this method.
        layoutManagerSubCards = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSubCards.setLayoutManager(layoutManagerSubCards);

        //GOOGLE ADS Initialized
        mInterstitialAd = new InterstitialAd(this);
        Utils.initAds(this, mInterstitialAd);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag is null until rvOnItemClick has run. Any failure on this path, such
                    // as a null tag or a file not found in the cache, is caught below and only
                    // printed, so the tap does nothing visible.
                    String strImgUri = (String) ivMainCards.getTag();

                    File imgFile = DiskCacheUtils.findInCache(strImgUri, ImageLoader.getInstance().getDiskCache());
                    String fileUri = Utils.createFileForShare(BirthdayCardsActivity.this, imgFile);

                    // The event is logged only after the share file was prepared, so attempts that
                    // fail earlier are not counted.
                    Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_SHARE");

                    Utils.shareImage(BirthdayCardsActivity.this, Uri.parse(fileUri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Utils.trackEvent("BirthdayActivity", "Open");
    }

    @Override
    public void rvOnItemClick(String strImageUri) {
        // String.replace swaps every occurrence of "small" anywhere in the URL. For example
        // ".../small/card1.jpg" becomes ".../full/card1.jpg".
        String url = strImageUri.replace("small", "full");

        ImageLoader.getInstance().displayImage(url, ivMainCards);
        // The share handler reads this tag, so it must always match the image currently requested
        // for the main view.
        ivMainCards.setTag(url);
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> mBirthdayImages) {

        ThumbImageViewAdapter mThumbImageViewAdapter = new ThumbImageViewAdapter(mBirthdayImages, rvSubCards, this);
        rvCards.setAdapter(mThumbImageViewAdapter);

        showFirstImageAtLoadScreen(mBirthdayImages);
    }

    private void showFirstImageAtLoadScreen(ArrayList<BirthdayImages> mBirthdayImages) {

        try {
            // Shows the first image of the first group. An empty list, an empty image list or a
            // non-String element throws, is caught and printed, and leaves the main view blank.
            rvOnItemClick((String) (mBirthdayImages.get(0).getImages().get(0)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
