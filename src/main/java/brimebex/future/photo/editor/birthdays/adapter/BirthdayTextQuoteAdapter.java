/*
 * Shows a list of quote strings as cards. Tapping a quote's text copies it to the clipboard, shows
 * a toast and logs an analytics event. Tapping the share icon opens a system chooser with the
 * quote as plain text. The quote travels on the share icon's tag, so the share handler reads it
 * from the clicked view.
 */
package brimebex.future.photo.editor.birthdays.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.util.List;

public class BirthdayTextQuoteAdapter extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.MyViewHolder> {

    /**
     * The caller's list is stored as given, and adapter positions index straight into it.
     */
    private List<String> textQuoteList;
    /**
     * Used for the clipboard service, string resources, toasts and starting the share chooser.
     */
    private Context mContext;

    public BirthdayTextQuoteAdapter(Context context, List<String> textList) {
        mContext = context;
        textQuoteList = textList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_quote_card_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the anonymous clipboard listener below can capture it.
        final String quote = textQuoteList.get(position);
        holder.tvQuote.setText(quote);
        // Stored as a tag so the share listener reads the quote from the clicked view instead of
        // capturing it.
        holder.ivShare.setTag(quote);
        // Each bind installs a new listener, which replaces the one left on a recycled view.
        holder.tvQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the app name, and its content is the quote itself.
                ClipData clip = ClipData.newPlainText(mContext.getResources().getString(R.string.app_name), quote);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Quote is copied to clipboard", Toast.LENGTH_SHORT).show();
                Utils.trackEvent("BirthdayActivity", "CLIPBOARD");
            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQuote((String) v.getTag());
            }
        });
    }

    /**
     * Builds an ACTION_SEND intent with the app name as subject and the quote as body. It is
     * wrapped in a chooser so the user picks the target app on every share.
     */
    private void shareQuote(String text) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share Birthday Quote..."));
        Utils.trackEvent("BirthdayActivity", "QUOTE_NUM_SHARE");
    }

    @Override
    public int getItemCount() {
        return textQuoteList.size();
    }

    /**
     * Looks up the quote text and share icon once per inflated card, so binds don't search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuote;
        public ImageView ivShare;

        public MyViewHolder(View view) {
            super(view);
            tvQuote = (TextView) view.findViewById(R.id.tvQuote);
            ivShare = (ImageView) view.findViewById(R.id.ivShare);
        }
    }
}
