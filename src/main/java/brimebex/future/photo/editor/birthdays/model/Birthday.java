/*
 * Holds one birthday and converts the saved list to and from a JSON array in the app's private
 * files. load parses the whole file, and save rewrites it from the given list.
 */
package brimebex.future.photo.editor.birthdays.model;

import android.content.Context;

import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A person's name and birth date. The saved birthdays live in the app file Constants.FILENAME as
 * [{"name":..,"date":"yyyy-MM-dd"}]; a birthday without a year is kept with the year 1970.
 */
public class Birthday {
    private String name;
    private Date date;

    public Birthday(String name, Date date) {
        this.name = name;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    /** Every saved birthday; an empty list when nothing was saved yet. */
    public static ArrayList<Birthday> load(Context context) {
        ArrayList<Birthday> list = new ArrayList<>();
        File file = new File(context.getFilesDir(), Constants.FILENAME);
        try {
            if (file.exists()) {
                // The whole file is read in one call into a buffer of its length.
                byte[] b = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                in.read(b);
                in.close();
                JSONArray array = new JSONArray(new String(b, "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new Birthday(o.getString("name"), Utils.stringToDate(o.getString("date"))));
                }
            }
        } catch (Exception e) {
            // Any read or parse error is printed and ends the loop, so entries read before it are
            // still returned.
            e.printStackTrace();
        }
        return list;
    }

    public static void save(Context context, List<Birthday> list) throws Exception {
        // Locale.US keeps the written date text the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JSONArray array = new JSONArray();
        for (Birthday b : list) {
            array.put(new JSONObject().put("name", b.name).put("date", format.format(b.date)));
        }
        // Overwrites the whole file; a failing write or JSON step is thrown to the caller.
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), Constants.FILENAME));
        out.write(array.toString().getBytes("UTF-8"));
        out.close();
    }
}
