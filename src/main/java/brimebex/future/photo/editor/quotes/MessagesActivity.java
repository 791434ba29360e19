package brimebex.future.photo.editor.quotes;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.adapter.GifAdapter;

/**
 * Lists the images of the messages it is given (String[] under ONE_SIGNAL_NOTIFICATION.URL)
 * with GifAdapter; save and share copy them from the image loader's disk cache.
 */
public class MessagesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_messages_activity);
        RecyclerView rvMessages = (RecyclerView) findViewById(R.id.gif_messages_rv);
        rvMessages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMessages.setAdapter(new GifAdapter(this,
                getIntent().getStringArrayExtra(Constants.ONE_SIGNAL_NOTIFICATION.URL)));
    }
}
