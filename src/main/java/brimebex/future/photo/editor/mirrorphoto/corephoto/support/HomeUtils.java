/*
 * Opens destinations outside the app from an activity: the app's store page for rating, a mail
 * chooser for feedback, a plain-text share chooser, Instagram, and a store search. Each action
 * ends in startActivity. openStore and goInstagram first try a specific target and fall back to a
 * web URL when no activity can take it. start catches ActivityNotFoundException and shows its
 * message as a toast instead of letting it propagate.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import brimebex.future.photo.editor.R;

/**
 * The home screens' outside links: store page, feedback mail, sharing the app, Instagram and the
 * publisher's other apps.
 */
public class HomeUtils {
    private static final String STORE_WEB = "http://play.google.com/store/";

    public static void goRate(Activity activity) {
        String id = "apps/details?id=" + activity.getPackageName();
        openStore(activity, "market://details?id=" + activity.getPackageName(), STORE_WEB + id);
    }

    public static void goFeedback(Activity activity) {
        // A bare "mailto:" with ACTION_SENDTO limits the chooser to mail apps; no recipient is
        // set, so the user enters one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        start(activity, Intent.createChooser(intent, null));
    }

    public static void goShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the app name, one space, then the store web link for this package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " "
                + STORE_WEB + "apps/details?id=" + activity.getPackageName());
        start(activity, Intent.createChooser(intent, null));
    }

    public static void goInstagram(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
        // Restricting the intent to the Instagram package makes startActivity throw when that app
        // is missing; the catch then opens the same URL with no package set.
        intent.setPackage("com.instagram.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/")));
        }
    }

    public static void goMoreApps(Activity activity) {
        // Uri.encode escapes characters such as spaces in the app name, so the same query string
        // works in both the market and web URIs.
        String q = "search?q=pub:" + Uri.encode(activity.getString(R.string.app_name));
        openStore(activity, "market://" + q, STORE_WEB + q);
    }

    /**
     * The gift popup's items (menu activity_main_popup); other ids do nothing.
     */
    public static void goPopupItem(Activity activity, int id) {
        if (id == R.id.btn_rate) {
            goRate(activity);
        } else if (id == R.id.btn_contact) {
            goFeedback(activity);
        } else if (id == R.id.btn_instagram) {
            goInstagram(activity);
        } else if (id == R.id.btn_share) {
            goShare(activity);
        } else if (id == R.id.btn_more_apps) {
            goMoreApps(activity);
        }
    }

    /**
     * The store app when one is installed, else the store's web page.
     */
    private static void openStore(Activity activity, String market, String web) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException e) {
            // The fallback goes through start, so a device with no handler for either URI gets a
            // toast rather than an exception.
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(activity, e.getMessage());
        }
    }
}
