/*
 * Home screen of the birthday section, with eight LinearLayout tiles that each open another
 * activity; five of them only open it when Utils.isOnline returns true. It hosts a
 * RecyclerListFragment in R.id.container and shares two static fields: birthdaysList and a
 * reference to the current instance. On the first resume it finds or adds the fragment. On each
 * later resume it empties birthdaysList and starts a LoadBirthdaysTaskForBdayMain to refill it.
 * dataChangedUiThread re-sorts the data and refreshes the fragment's static adapter, and onDestroy
 * cancels a running load and empties the list.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import brimebex.future.photo.editor.DownloadFrameActivity;
import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.adapter.BirthdayViewAdapter;
import brimebex.future.photo.editor.birthdays.fragments.RecyclerListFragment;
import brimebex.future.photo.editor.birthdays.model.Birthday;
import brimebex.future.photo.editor.birthdays.model.tasks.LoadBirthdaysTaskForBdayMain;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.util.ArrayList;

public class BirthdayMainActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout llBirthdayList, llAddBirthday, llBirthdayCards, llBirthdayFrames, llBirthdayQuotes, llBirthdaySettings, llBirthdayGif,llNameOnCake;
    /**
     * Static, so one list is shared by every instance and any class that reads it; it is cleared
     * before each reload and again in onDestroy, so readers can see it empty in between.
     */
    public static ArrayList<Birthday> birthdaysList = new ArrayList<Birthday>();
    RecyclerListFragment mainScreenRecyclerListFragment = null;
    LoadBirthdaysTaskForBdayMain loadBirthdaysTask = null;
    /**
     * Null until the first onCreate, then it holds the most recently created instance;
     * getAppContext returns it.
     */
    static BirthdayMainActivity mAppContext;
    /**
     * Written only when the frames tile is tapped, from the intent that launched this activity.
     */
    private boolean isItNotificationBirthday;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // up BlueTheme.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_activity_main_viewpager);
        mAppContext = this;
        llBirthdayList = (LinearLayout) findViewById(R.id.llBirthdayList);
        llAddBirthday = (LinearLayout) findViewById(R.id.llAddBirthday);
        llBirthdayCards = (LinearLayout) findViewById(R.id.llBirthdayCards);
        llBirthdayFrames = (LinearLayout) findViewById(R.id.llBirthdayFrames);
        llBirthdayQuotes = (LinearLayout) findViewById(R.id.llBirthdayQuotes);
        llBirthdaySettings = (LinearLayout) findViewById(R.id.llBirthdaySettings);
        llBirthdayGif = (LinearLayout) findViewById(R.id.llBirthdayGif);
        llNameOnCake = (LinearLayout) findViewById(R.id.llNameOnCake);
        llBirthdayList.setOnClickListener(this);
        llAddBirthday.setOnClickListener(this);
        llBirthdayCards.setOnClickListener(this);
        llBirthdayFrames.setOnClickListener(this);
        llBirthdayQuotes.setOnClickListener(this);
        llBirthdaySettings.setOnClickListener(this);
        llBirthdayGif.setOnClickListener(this);
        llNameOnCake.setOnClickListener(this);

        Utils.initAds(this, null);
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The field is null on the first resume after creation, so that resume only attaches the
        // fragment and starts no load. Every later resume takes the else branch and reloads.
        if (mainScreenRecyclerListFragment == null) {
            // After a configuration change the FragmentManager may already have restored the
            // fragment, and reusing it avoids adding a second copy to the container.
            mainScreenRecyclerListFragment = (RecyclerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (mainScreenRecyclerListFragment == null) {
                mainScreenRecyclerListFragment = RecyclerListFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.container, mainScreenRecyclerListFragment).commit();
            }
        } else {
            // The shared list is emptied first so the reload starts from nothing rather than
            // adding to the earlier entries.
            birthdaysList.clear();
            launchLoadBirthdaysTask();
        }
    }

    /**
     * A new task is built on every call because an AsyncTask instance can be executed only once.
     * The previous reference is overwritten without being cancelled.
     */
    public void launchLoadBirthdaysTask() {
        loadBirthdaysTask = new LoadBirthdaysTaskForBdayMain(this);
        loadBirthdaysTask.execute();
    }

    /**
     * Only the RUNNING status counts, so a PENDING or FINISHED task, or a null field, gives false.
     */
    private boolean isTaskRunning() {
        if (loadBirthdaysTask != null && (loadBirthdaysTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isTaskRunning()) {
            // Passing true lets cancel interrupt the worker thread if the task is mid-run.
            loadBirthdaysTask.cancel(true);
        }
        loadBirthdaysTask = null;
        birthdaysList.clear();
    }

    /**
     * The order matters: the data is sorted before notifyDataSetChanged so the adapter redraws in
     * date order. Only then is the empty message checked. notifyDataSetChanged updates views, so
     * callers must be on the UI thread.
     */
    public static void dataChangedUiThread() {
        BirthdayViewAdapter.sortBirthdaysByDate();
        RecyclerListFragment.mAdapter.notifyDataSetChanged();
        RecyclerListFragment.showEmptyMessageIfRequired();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBirthdayList:
                startActivity(new Intent(this, BirthdayListActivity.class));
                break;
            case R.id.llAddBirthday:
                startActivity(new Intent(this, ImportContactsActivity.class));
                break;
            case R.id.llBirthdayCards:
                // When offline, this tile and the other Utils.isOnline-gated tiles simply do
                // nothing.
                if(Utils.isOnline(this)) {
                    Intent intentBdayCards = new Intent(this, BirthdayCardsActivity.class);
                    startActivity(intentBdayCards);
                }
                break;
            case R.id.llBirthdayGif:
                if(Utils.isOnline(this)) {
                    startActivity(new Intent(this, BirthdayGifListActivity.class));
                }
                break;
            case R.id.llBirthdayFrames:
                // Every branch below sets INTENT_FROM_BIRTHDAY_MAIN_KEY to true. For example, if
                // the launching intent carries INTENT_FROM_NOTIFICATION_KEY=true and a
                // NOTIFICATION_MSG, that message is also forwarded. With no extras, or with the
                // flag false, only the main-key flag is sent.
                if(Utils.isOnline(this)) {
                    Intent downloadFrameIntent = new Intent(this, DownloadFrameActivity.class);
                    Intent intent = getIntent();
                    if (intent != null) {
                        if (intent.getExtras() != null) {
                            // getBooleanExtra returns the false default when the key is absent.
                            isItNotificationBirthday = intent.getBooleanExtra(Constants.INTENT_FROM_NOTIFICATION_KEY, false);
                            if(isItNotificationBirthday){
                                String birthdayPersonName = intent.getStringExtra(Constants.NOTIFICATION_MSG);
                                downloadFrameIntent.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                                downloadFrameIntent.putExtra(Constants.NOTIFICATION_MSG,birthdayPersonName);
                            }else{
                                downloadFrameIntent.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY,true);
                            }
                        }else{
                            downloadFrameIntent.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY,true);
                        }
                    }else{
                        downloadFrameIntent.putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY,true);
                    }
                    startActivity(downloadFrameIntent);

                }
                break;
            case R.id.llBirthdayQuotes:
                if(Utils.isOnline(this)) {
                    Intent intentBdayQuotes = new Intent(this, BirthdayQuotesActivity.class);
                    startActivity(intentBdayQuotes);
                }
                break;
            case R.id.llBirthdaySettings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.llNameOnCake:
                if(Utils.isOnline(this)) {
                    startActivity(new Intent(this, NameOnCakeActivity.class));
                }
                break;
        }
    }
}
