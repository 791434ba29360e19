/*
 * Imports contact birthdays without a screen of its own. onCreate either imports at once or asks
 * for READ_CONTACTS, and the permission result either imports or shows a message and closes. The
 * import reads every birthday event row from the contacts provider and appends those whose display
 * name is not yet in the saved list. It then writes the whole list back and reports how many were
 * added.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.Constants;
import brimebex.future.photo.editor.birthdays.Utils;
import brimebex.future.photo.editor.birthdays.model.Birthday;

import java.util.ArrayList;

/**
 * Adds the birthdays of the phone's contacts to the saved ones (a name already saved is kept as
 * it is), once the contacts permission is granted, then closes.
 */
public class ImportContactsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            importContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, Constants.CONTACT_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.CONTACT_PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, is treated like a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importContacts();
            } else {
                Toast.makeText(this, R.string.birthday_contacts_permission, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void importContacts() {
        ArrayList<Birthday> birthdays = Birthday.load(this);
        int added = 0;
        // Only rows of the event MIME type whose event type is birthday are returned; column 0 is
        // the display name, column 1 the start date text.
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Event.START_DATE},
                ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + " = ?",
                new String[]{ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                        String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                boolean saved = false;
                // The loop runs through every entry even after a match. New entries join this same
                // list, so a later contact with an already seen name is skipped too.
                for (Birthday b : birthdays) {
                    saved |= b.getName().equals(name);
                }
                if (!saved) {
                    birthdays.add(new Birthday(name, Utils.stringToDate(cursor.getString(1))));
                    added++;
                }
            }
            cursor.close();
        }
        try {
            Birthday.save(this, birthdays);
            // The added count picks the plural form and fills it in; a failed save skips the toast
            // but the activity still closes.
            Toast.makeText(this, getResources().getQuantityString(R.plurals.birthday_imported, added, added), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
