/*
 * Checks that Utils.stringToDate reads each contact date format and falls back to the current
 * time. Also checks getDateSuffix's English ordinal endings.
 */
package brimebex.future.photo.editor.birthdays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Formatting back to yyyy-MM-dd in the default time zone compares dates only, so the time of
     * day does not matter.
     */
    private static String day(String s) {
        return new SimpleDateFormat("yyyy-MM-dd").format(Utils.stringToDate(s));
    }

    @Test
    public void stringToDateReadsEachContactFormat() {
        assertEquals("1990-05-17", day("1990-05-17"));
        assertEquals("1990-05-17", day("05-17-1990"));
        // A year-less "--MM-dd" date comes out in 1970.
        assertEquals("1970-05-17", day("--05-17"));
        assertEquals("1990-05-17", day("19900517"));
        assertEquals("1990-05-17", day("05/17/1990"));
        assertEquals("1990-05-17", day("17 May 1990"));
    }

    @Test
    public void stringToDateGivesNowForWhatNoFormatReads() {
        long before = System.currentTimeMillis();
        Date d = Utils.stringToDate("not a date");
        // The result must lie between clock readings taken before and after the call.
        assertTrue(d.getTime() >= before && d.getTime() <= System.currentTimeMillis());
    }

    @Test
    public void dateSuffixes() {
        assertEquals("st", Utils.getDateSuffix(1));
        assertEquals("nd", Utils.getDateSuffix(22));
        assertEquals("rd", Utils.getDateSuffix(3));
        // 11 and 13 take "th" even though they end in 1 and 3, while 31 still takes "st".
        assertEquals("th", Utils.getDateSuffix(11));
        assertEquals("th", Utils.getDateSuffix(13));
        assertEquals("st", Utils.getDateSuffix(31));
    }
}
