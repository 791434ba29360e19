/*
 * Shows birthday quote strings as cards, one per list entry. Tapping a quote's text copies it to
 * the system clipboard, labelled with the app name. Tapping its share icon opens a chooser for
 * sending the text to another app. Both actions send a tracking event through Utils.
 */
package live.filter.selfie.camera.birthdays.adapter;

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

import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;

public class BirthdayTextQuoteAdapter
        extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * This is the caller's list, held without copying: its size is the item count, so changes to
     * it must be followed by a notify call on this adapter.
     */
    private List<String> textQuoteList;

    public BirthdayTextQuoteAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.textQuoteList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_quote_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so that the anonymous clipboard listener below can capture the quote at this
        // position.
        final String birthdayQuote = textQuoteList.get(position);
        holder.tvQuote.setText(birthdayQuote);
        // The share icon carries its quote as a tag, and the share handler reads it back from the
        // clicked view instead of from the bind-time position.
        holder.ivShare.setTag(birthdayQuote);

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item when it is recycled.
        holder.tvQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(mContext.getResources().getString(R.string.app_name), birthdayQuote);

                clipboardManager.setPrimaryClip(clipData);

                Toast.makeText(mContext, "Quote is copied to clipboard", Toast.LENGTH_SHORT).show();
                Utils.trackEvent("BirthdayActivity", "CLIPBOARD");

            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quoteMsg = (String)v.getTag();
                shareQuote(quoteMsg);
            }
        });
    }

    /**
     * Builds a text/plain ACTION_SEND intent with the app name as subject and the quote as body,
     * and wraps it in a chooser so the user picks the target app.
     */
    private void shareQuote(String quoteMsg) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, quoteMsg);
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share Birthday Quote..."));
        Utils.trackEvent("BirthdayActivity", "QUOTE_NUM_SHARE");
    }

    @Override
    public int getItemCount() {
        return textQuoteList.size();
    }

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
