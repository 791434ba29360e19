/*
 * Sets up the home's birthday list view on the shared BirthdayMainActivity.birthdaysList. Its
 * adapter and empty message are kept in static fields, so code without a fragment reference can
 * redraw the list or update the message after it changes.
 */
package brimebex.future.photo.editor.birthdays.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.activities.BirthdayMainActivity;
import brimebex.future.photo.editor.birthdays.adapter.BirthdayViewAdapter;

/**
 * The home's birthday list, with a message in its place while it is empty. It starts the first
 * load itself; BirthdayMainActivity reloads on later resumes.
 */
public class RecyclerListFragment extends Fragment {
    /**
     * Wraps the shared list itself, so callers notify it after refilling birthdaysList.
     */
    public static RecyclerView.Adapter mAdapter;
    /**
     * Null until the first onCreateView, and showEmptyMessageIfRequired depends on it.
     */
    private static TextView tvEmpty;

    public static RecyclerListFragment newInstance() {
        return new RecyclerListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthday_fragment_list, container, false);
        RecyclerView rvBirthdays = (RecyclerView) view.findViewById(R.id.rvBirthdays);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        rvBirthdays.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BirthdayViewAdapter(getActivity(), BirthdayMainActivity.birthdaysList);
        rvBirthdays.setAdapter(mAdapter);
        // Checks the list as it stands now, before the load started on the next line has filled
        // it.
        showEmptyMessageIfRequired();
        ((BirthdayMainActivity) getActivity()).launchLoadBirthdaysTask();
        return view;
    }

    public static void showEmptyMessageIfRequired() {
        tvEmpty.setVisibility(BirthdayMainActivity.birthdaysList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
