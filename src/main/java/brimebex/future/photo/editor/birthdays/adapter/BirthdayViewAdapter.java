/*
 * Binds each birthday to a row and computes how far away it is. daysToNextBirthday measures from
 * today's midnight to the next date with the birth month and day, and both the row text and the
 * sort order use it. The static sort works in place on any list; the form with no argument sorts
 * the home's shared list.
 */
package brimebex.future.photo.editor.birthdays.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.Utils;
import brimebex.future.photo.editor.birthdays.activities.BirthdayMainActivity;
import brimebex.future.photo.editor.birthdays.model.Birthday;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Birthday rows: the name, then the day, month and how many days are left, in the highlight colour
 * chosen in the settings.
 */
public class BirthdayViewAdapter extends RecyclerView.Adapter<BirthdayViewAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so sorting or refilling the list and then notifying the
     * adapter changes the rows.
     */
    private List<Birthday> mBirthdays;

    public BirthdayViewAdapter(Context context, List<Birthday> birthdays) {
        mContext = context;
        mBirthdays = birthdays;
    }

    /** Orders the home's list by the next birthday to come; today's come first. */
    public static void sortBirthdaysByDate() {
        sortBirthdaysByDate(BirthdayMainActivity.birthdaysList);
    }

    public static void sortBirthdaysByDate(List<Birthday> birthdays) {
        // One Calendar serves all comparisons, so every pair is measured from the same day while
        // sorting.
        final Calendar today = Calendar.getInstance();
        Collections.sort(birthdays, new Comparator<Birthday>() {
            @Override
            public int compare(Birthday a, Birthday b) {
                // Both values lie between 0 and 366, so the subtraction cannot overflow.
                return daysToNextBirthday(a, today) - daysToNextBirthday(b, today);
            }
        });
    }

    /** 0 when the birthday is today; a 29 February counts as 1 March in other years. */
    static int daysToNextBirthday(Birthday birthday, Calendar now) {
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday.getDate());
        // Starts from today's year, so only the month and day of the birth date count; the birth
        // year plays no part.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.MONTH, birth.get(Calendar.MONTH));
        // Calendar is lenient by default, so day 29 set in a February that lacks it rolls over
        // into March.
        next.set(Calendar.DAY_OF_MONTH, birth.get(Calendar.DAY_OF_MONTH));
        // A date already passed this year moves to next year: with today the 10th and the birthday
        // the 5th of the same month, the result is 360 days, or 361 when a 29 February lies
        // between.
        if (next.before(today)) {
            next.add(Calendar.YEAR, 1);
        }
        // Rounded, so a daylight saving change in between does not lose a day.
        return (int) Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Birthday birthday = mBirthdays.get(position);
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday.getDate());
        int day = birth.get(Calendar.DAY_OF_MONTH);
        int days = daysToNextBirthday(birthday, Calendar.getInstance());
        // Zero gets the "today" string; any other count goes through the plural resource, which
        // picks its form by that count and fills it in.
        String when = days == 0 ? mContext.getString(R.string.birthday_today)
                : mContext.getResources().getQuantityString(R.plurals.birthday_in_days, days, days);
        holder.tvName.setText(birthday.getName());
        // The month name comes from SimpleDateFormat in the device's default locale, after the day
        // and its suffix from Utils.getDateSuffix.
        holder.tvDate.setText(day + Utils.getDateSuffix(day) + " " + new SimpleDateFormat("MMMM").format(birthday.getDate()) + ", " + when);
        // getHighlightColor gives a colour resource id, which is turned into the colour value
        // here.
        holder.tvDate.setTextColor(ContextCompat.getColor(mContext, Utils.getHighlightColor(mContext)));
    }

    @Override
    public int getItemCount() {
        return mBirthdays.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvBirthdayName);
            tvDate = (TextView) view.findViewById(R.id.tvBirthdayDate);
        }
    }
}
