/*
 * Runs Birthday.load on a background thread. Back on the UI thread it swaps the result into
 * BirthdayMainActivity.birthdaysList and asks the activity to refresh.
 */
package brimebex.future.photo.editor.birthdays.model.tasks;

import android.os.AsyncTask;

import brimebex.future.photo.editor.birthdays.activities.BirthdayMainActivity;
import brimebex.future.photo.editor.birthdays.model.Birthday;

import java.util.ArrayList;

/**
 * Reads the saved birthdays off the UI thread, then puts them into the home's list and redraws it.
 */
public class LoadBirthdaysTaskForBdayMain extends AsyncTask<Void, Void, ArrayList<Birthday>> {
    private BirthdayMainActivity mActivity;

    public LoadBirthdaysTaskForBdayMain(BirthdayMainActivity activity) {
        mActivity = activity;
    }

    @Override
    protected ArrayList<Birthday> doInBackground(Void... voids) {
        return Birthday.load(mActivity);
    }

    @Override
    protected void onPostExecute(ArrayList<Birthday> birthdays) {
        // Clearing and refilling keeps the same list object, which the adapter holds, rather than
        // replacing it.
        BirthdayMainActivity.birthdaysList.clear();
        BirthdayMainActivity.birthdaysList.addAll(birthdays);
        BirthdayMainActivity.dataChangedUiThread();
    }
}
