/*
 * Static helpers for the birthday code that share no state. They parse a date string against a
 * fixed list of patterns, pick an English ordinal suffix for a day number, and map the theme
 * preference to a color resource id.
 */
package live.filter.selfie.camera.birthdays;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import live.filter.selfie.camera.R;

public class Utils {

    /**
     * Tries each pattern in array order and keeps the first successful parse. For example
     * "2020-03-15" is taken by the first pattern and never reaches the later ones.
     */
    public static Date stringToDate(String strDate) {

        Date date = new Date();

        // Null or empty input yields the current date and time rather than null, so callers cannot
        // tell a missing date from now.
        if (strDate == null || strDate.isEmpty())
            return date;

        // A fresh set of SimpleDateFormat instances is built on every call, so no formatter is
        // shared between calls or threads. Putting a new pattern earlier in the array changes
        // which pattern wins.
        SimpleDateFormat sdf[] = {
                new SimpleDateFormat("yyyy-MM-dd"),
                new SimpleDateFormat("dd-MMM-yyyy"),
                new SimpleDateFormat("yyyy-MMM-dd"),
                new SimpleDateFormat("MM-dd-yyyy"),
                new SimpleDateFormat("--MM-dd"),
                new SimpleDateFormat("--MM-yy"),
                new SimpleDateFormat("dd MMM yyyy"),

                new SimpleDateFormat("yyyyMMdd"),
                new SimpleDateFormat("MM/dd/yyyy"),
                new SimpleDateFormat("dd/MMM/yyyy"),
                new SimpleDateFormat("dd MM. yyyy")
        };

        for (int i = 0; i < sdf.length; i++) {
            try {
                date = sdf[i].parse(strDate);
                break;
            } catch (Exception ex) {
                // Report the string once every format has failed
                if (i > sdf.length - 2)
                    live.filter.selfie.camera.effect.utils.Utils.trackEvent("BirthdayActivity", strDate);
            }
        }
        // parse throws on failure without touching date, so if every pattern fails this is still
        // the current time set above.
        return date;
    }

    /**
     * 11, 12 and 13 keep "th"; otherwise the last digit decides. For example 21 gives "st", 22
     * gives "nd", 13 gives "th" and 5 gives "th".
     */
    public static String getDateSuffix(int day) {

        String ext = "th";

        if (!(day == 11 || day == 12 || day == 13)) {
            if (day % 10 == 1)
                ext = "st";
            else if (day % 10 == 2)
                ext = "nd";
            else if (day % 10 == 3)
                ext = "rd";
        }

        return ext;
    }

    /**
     * Returns a color resource id, not a resolved color. A missing preference reads as "0" and
     * gives lime; "1" and "2" give the two blue shades; any other stored value keeps the
     * blue_accent_400 default.
     */
    public static int getHighlightColor(Context ctx) {
        int color = R.color.blue_accent_400;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);

        if (pref.getString(ctx.getResources().getString(R.string.pref_theme_key), "0").equals("0")) {
            color = R.color.material_lime_500;
        } else if (pref.getString(ctx.getResources().getString(R.string.pref_theme_key), "0").equals("1")) {
            color = R.color.blue_accent_400;
        } else if (pref.getString(ctx.getResources().getString(R.string.pref_theme_key), "0").equals("2")) {
            color = R.color.blue_accent_700;
        }

        return color;
    }
}
