/*
 * Adds stickers to the shared WorkSpace.layerStickers container and lets the user change the
 * active sticker's opacity with a vertical seek bar. onCreateView builds two horizontal lists and
 * an opacity toggle button. onStart, when online, starts a sticker data fetch whose result comes
 * back through onDataAvailable, then moves the seek bar to the active sticker's alpha. A thumbnail
 * tap (rvOnItemClick) or an activity result with code 8 creates a StickerImageView at the seek
 * bar's current alpha and adds it to the layer. The seek bar and the static layer are the state
 * these methods share, and only the first active sticker found is read or changed.
 */
package brimebex.future.photo.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import brimebex.future.photo.editor.birthdays.adapter.RvOnItemClickListener;
import brimebex.future.photo.editor.birthdays.adapter.ThumbImageViewAdapter;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.classes.StickerImageView;
import brimebex.future.photo.editor.classes.VerticalSeekBar;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.util.AvailableBirthdayList;
import brimebex.future.photo.editor.util.FetchOnlineData;

public class StickerFragment extends Fragment implements RvOnItemClickListener, AvailableBirthdayList {
    private static final String TAG = "StickerFragment";
    RecyclerView rvCards;
    RecyclerView rvSubCards;
    LinearLayoutManager layoutManagerCards;
    LinearLayoutManager layoutManagerSubCards;
    LayoutInflater rowInflator = null;
    View rowView = null;
    ImageButton imageButtonStickerOpacity;
    VerticalSeekBar seekBarStickerOpacity;
    private View view;
    int stickergroup = 0;
    List groupButtons = new ArrayList();

    public StickerFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        view = inflator.inflate(R.layout.fragment_sticker, container, false);

        rowInflator = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rowView = rowInflator.inflate(R.layout.row_grid, null);

        //CARDS
        rvCards = (RecyclerView) view.findViewById(R.id.rlSticker);
        // The top list gets the thumbnail adapter in onDataAvailable, and this second list is
        // handed to that adapter.
        rvSubCards = (RecyclerView) view.findViewById(R.id.rlSubSticker);
        layoutManagerCards = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCards.setLayoutManager(layoutManagerCards);
        layoutManagerSubCards = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSubCards.setLayoutManager(layoutManagerSubCards);
        imageButtonStickerOpacity = (ImageButton) view.findViewById(R.id.imageButtonStickerOpacity);
        seekBarStickerOpacity = (VerticalSeekBar) view.findViewById(R.id.seekBarStickerOpacity);
        seekBarStickerOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // WorkSpace.layerStickers is not null-checked here, so a null layer throws inside
                // the loop and the exception is only printed.
                try {
                    //Active View Alpha Change
                    for (int i = 0; i < WorkSpace.layerStickers.getChildCount(); i++) {
                        View view = WorkSpace.layerStickers.getChildAt(i);
                        if (view instanceof StickerImageView) {
                            StickerImageView item = (StickerImageView) view;
                            if (item.isActive()) {
                                // The float cast avoids integer division, which would give 0 below
                                // the maximum; with max 100 and progress 40 the alpha is 0.4.
                                float fAlpha = (float) progress / seekBar.getMax();
                                item.setAlpha(fAlpha);
                                // Stops after the first active sticker, so at most one sticker
                                // changes per move.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        imageButtonStickerOpacity.setSelected(false);
        imageButtonStickerOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles selection, and the new state decides the bar: selected shows and enables
                // it, unselected hides it with INVISIBLE, which keeps its layout space, and
                // disables it.
                imageButtonStickerOpacity.setSelected(!imageButtonStickerOpacity.isSelected());
                if (imageButtonStickerOpacity.isSelected()) {
                    seekBarStickerOpacity.setVisibility(View.VISIBLE);
                    seekBarStickerOpacity.setEnabled(true);
                } else {
                    seekBarStickerOpacity.setVisibility(View.INVISIBLE);
                    seekBarStickerOpacity.setEnabled(false);
                }

            }
        });

        Utils.trackEvent("CollageActivity", "Sticker_Fragment");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fetch runs only when online and gets this fragment as its callback, so results
        // arrive in onDataAvailable.
        if (Utils.isOnline(getActivity())) {
            String strUrl = getActivity().getResources().getString(R.string.url_sticker);
            new FetchOnlineData(getActivity(), "stickers", strUrl, "stickers.json", this);

        }
        try {
            if (WorkSpace.layerStickers != null) {
                //Active View Alpha Change
                for (int i = 0; i < WorkSpace.layerStickers.getChildCount(); i++) {
                    View view = WorkSpace.layerStickers.getChildAt(i);
                    if (view instanceof StickerImageView) {
                        StickerImageView item = (StickerImageView) view;
                        if (item.isActive()) {
                            // Reverses the mapping used when moving the bar: alpha 0.4 with max
                            // 100 gives progress 40, and the int cast truncates, so 0.755 becomes
                            // 75.
                            int progress = (int) (item.getMyAlpha() * seekBarStickerOpacity.getMax());
                            seekBarStickerOpacity.setProgress(progress);
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 8 with data adds a sticker, built from the "fullImagePath" extra;
        // requestCode is not checked, and super is called in every case.
        if (resultCode == 8) {
            if (data != null) {
                StickerImageView mStickerView = new StickerImageView(getActivity(), data.getStringExtra("fullImagePath"));
                float fAlpha = (float) seekBarStickerOpacity.getProgress() / seekBarStickerOpacity.getMax();
                mStickerView.setAlpha(fAlpha);
                WorkSpace.layerStickers.addView(mStickerView);
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The null check lets callers use this before onCreateView has set up the bar, in which case
     * the call does nothing.
     */
    public void setOpacitySeekBar(float fAlpha) {

        if (seekBarStickerOpacity != null) {
            int progress = (int) (seekBarStickerOpacity.getMax() * fAlpha);
            seekBarStickerOpacity.setProgress(progress);

        }
    }

    @Override
    public void rvOnItemClick(String strImagePath) {
        // Clears the active state of all existing stickers before the new one is added.
        WorkSpace.resetAllStickerActive();
        // Replaces every occurrence of "small" in the path, so ".../small/a.png" becomes
        // ".../big/a.png".
        String largeImagePath = strImagePath.replace("small", "big");
        StickerImageView mStickerView = new StickerImageView(getActivity(), largeImagePath);
        // New stickers take the seek bar's current opacity, so progress 50 of 100 gives a
        // half-transparent sticker.
        float fAlpha = (float) seekBarStickerOpacity.getProgress() / seekBarStickerOpacity.getMax();
        mStickerView.setAlpha(fAlpha);
        WorkSpace.layerStickers.addView(mStickerView);

    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> mbirthdayImages) {
        // An empty list leaves the current adapter in place, and this fragment is passed as the
        // adapter's click listener.
        if (mbirthdayImages.size() > 0) {
            ThumbImageViewAdapter mThumbImageViewAdapter = new ThumbImageViewAdapter(mbirthdayImages, rvSubCards, this);
            rvCards.setAdapter(mThumbImageViewAdapter);

        }
    }
}
