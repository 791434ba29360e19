/*
 * Unit tests of two static helpers of BirthdayViewAdapter. One sorts birthdays by how soon they
 * next come round, ignoring the birth year. The other counts whole days until the next birthday,
 * including a 29 February birthday in a year without that day.
 */
package brimebex.future.photo.editor.birthdays.adapter;

import brimebex.future.photo.editor.birthdays.model.Birthday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BirthdayViewAdapterTest {

    /** Born in the given year, daysFromToday days away from today's month and day. */
    private static Birthday born(String name, int year, int daysFromToday) {
        // The year is set after the shift, so only month and day depend on today and the birth
        // year plays no part.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        c.set(Calendar.YEAR, year);
        return new Birthday(name, c.getTime());
    }

    private static List<String> names(List<Birthday> list) {
        List<String> names = new ArrayList<>();
        for (Birthday b : list) {
            names.add(b.getName());
        }
        return names;
    }

    @Test
    public void sortsByTheNextBirthdayToCome() {
        // The birth years do not follow the expected order, so the sort must go by month and day
        // alone. Yesterday's birthday comes last because its next one is almost a year off.
        ArrayList<Birthday> list = new ArrayList<>(Arrays.asList(
                born("yesterday", 1980, -1), born("in ten days", 2001, 10), born("today", 1995, 0),
                born("tomorrow", 1970, 1)));
        BirthdayViewAdapter.sortBirthdaysByDate(list);
        assertEquals(Arrays.asList("today", "tomorrow", "in ten days", "yesterday"), names(list));
    }

    private static Birthday on(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // The birthdays are set at 15:30 and today at 9:00, so the count must go by calendar days,
        // not elapsed hours. For example, 10 March at 15:30 against 10 March at 9:00 must give 0,
        // not a negative value or 1.
        c.set(year, month, day, 15, 30);
        return new Birthday("x", c.getTime());
    }

    @Test
    public void countsDaysUntilTheNextBirthday() {
        Calendar today = Calendar.getInstance();
        today.set(2023, Calendar.MARCH, 10, 9, 0);
        assertEquals(0, BirthdayViewAdapter.daysToNextBirthday(on(1990, Calendar.MARCH, 10), today));
        assertEquals(5, BirthdayViewAdapter.daysToNextBirthday(on(1990, Calendar.MARCH, 15), today));
        // 9 March has passed, so the next birthday is 9 March 2024. That is one day short of the
        // 366 days to 10 March 2024, which include 29 February 2024.
        assertEquals(365, BirthdayViewAdapter.daysToNextBirthday(on(1990, Calendar.MARCH, 9), today));
        // 29 February counts as 1 March in a year without it
        today.set(2023, Calendar.FEBRUARY, 28);
        assertEquals(1, BirthdayViewAdapter.daysToNextBirthday(on(2000, Calendar.FEBRUARY, 29), today));
    }
}
