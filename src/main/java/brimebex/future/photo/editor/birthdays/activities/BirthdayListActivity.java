/*
 * Loads the saved birthdays on the UI thread, sorts them so the soonest birthday comes first, and
 * shows them in a vertical list, with the empty message only when nothing is saved.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.BirthdayViewAdapter;
import brimebex.future.photo.editor.birthdays.model.Birthday;

import java.util.ArrayList;

/**
 * Every saved birthday, the next to come first.
 */
public class BirthdayListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_fragment_list);
        ArrayList<Birthday> birthdays = Birthday.load(this);
        // Sorts this local list in place, not the home's shared list.
        BirthdayViewAdapter.sortBirthdaysByDate(birthdays);
        RecyclerView rvBirthdays = (RecyclerView) findViewById(R.id.rvBirthdays);
        rvBirthdays.setLayoutManager(new LinearLayoutManager(this));
        rvBirthdays.setAdapter(new BirthdayViewAdapter(this, birthdays));
        // Visible only for an empty list; otherwise hidden with GONE so it takes no space.
        findViewById(R.id.tvEmpty).setVisibility(birthdays.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
