/*
 * Shows the entries of the birthday_quotes string array in a vertical list, one row per entry.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.BirthdayTextQuoteAdapter;

import java.util.Arrays;

/**
 * Birthday quotes to copy or share.
 */
public class BirthdayQuotesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_quotes_activity);
        RecyclerView rvQuotes = (RecyclerView) findViewById(R.id.rvQuotes);
        rvQuotes.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the array through Arrays.asList, a fixed-size list backed by that
        // array.
        rvQuotes.setAdapter(new BirthdayTextQuoteAdapter(this, Arrays.asList(getResources().getStringArray(R.array.birthday_quotes))));
    }
}
