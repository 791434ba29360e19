/*
 * Offers static helpers for the birthday screens: parsing a date string by trying a fixed list of
 * patterns in order, choosing an English ordinal suffix for a day number, and mapping the stored
 * theme preference to a color resource id.
 */
package brimebex.future.photo.editor.birthdays;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import brimebex.future.photo.editor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Returns the current date and time when d is null or empty, or when no pattern parses it,
     * because dt starts as new Date() and is replaced only by a successful parse.
     */
    public static Date stringToDate(String d) {
        Date dt = new Date();

        if (d != null && !d.isEmpty()) {
            // Order decides the result, since the first strict match wins: "1990-05-17" is taken
            // by "yyyy-MM-dd", while "17 May 1990" falls through to "dd MMM yyyy". The formats are
            // built on every call, so no SimpleDateFormat instance is shared between calls.
            SimpleDateFormat[] dateFormats = {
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
                    new SimpleDateFormat("dd MM. yyyy"),
            };

            for (int i = 0; i < dateFormats.length; i++) {
                try {
                    // Strict, so "05-17-1990" fails "yyyy-MM-dd" (month 17) instead of becoming
                    // the year 11, and reaches "MM-dd-yyyy".
                    dateFormats[i].setLenient(false);
                    dt = dateFormats[i].parse(d);
                    break;
                } catch (Exception e) {
                    // report strings that no format could parse
                    if (i > dateFormats.length - 2) {
                        brimebex.future.photo.editor.effect.utils.Utils.trackEvent("BirthdayActivity", d);
                    }
                }
            }
        }

        return dt;
    }


    /**
     * Examples: 1 gives "st", 22 gives "nd", 23 gives "rd", and 11, 12 and 13 give "th" through
     * the early check before the modulo.
     */
    public static String getDateSuffix(int i) {
        if (i >= 11 && i <= 13) {
            return "th";
        }
        switch (i % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }


    /**
     * Returns a color resource id, not a color value. A missing preference defaults to "0" and
     * gives lime; any value other than "0", "1" or "2" keeps the initial blue_accent_400.
     */
    public static int getHighlightColor(Context context) {
        int color = R.color.blue_accent_400;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPref.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("0")) {
            color = R.color.material_lime_500;
        } else if (sharedPref.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("1")) {
            color = R.color.blue_accent_400;
        } else if (sharedPref.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("2")) {
            color = R.color.blue_accent_700;
        }
        return color;
    }

}
