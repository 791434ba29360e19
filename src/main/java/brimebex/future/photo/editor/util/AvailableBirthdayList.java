package brimebex.future.photo.editor.util;

import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;

import java.util.ArrayList;

/**
 * Receives the categories FetchOnlineData loaded, on the UI thread.
 */
public interface AvailableBirthdayList {
    void onDataAvailable(ArrayList<BirthdayImages> list);
}
