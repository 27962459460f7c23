/*
 * Converts between the stored "yyyy-MM-dd" date text and other patterns, formats epoch-millisecond
 * order times, and builds a short letter prefix from the clock. Every conversion goes through
 * convert, which parses with one pattern and formats with another. Both formatters use English and
 * the device's default time zone.
 */
package in.truce.trucelite.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Delivery dates are stored as "yyyy-MM-dd". Order times are kept as epoch milliseconds.
 */
public class DateFormatter {

    private static final String STORED_PATTERN = "yyyy-MM-dd";

    /**
     * Reads a date written in the given pattern and returns it in the stored form. Text that does
     * not match the pattern gives null.
     */
    public static String parseFromPattern(String text, String pattern) {
        // For example, "05/03/2018" with pattern "dd/MM/yyyy" gives "2018-03-05".
        return convert(text, pattern, STORED_PATTERN);
    }

    /**
     * Writes a stored date in the given pattern. A stored value that cannot be read gives null.
     */
    public static String formatToPattern(String storedDate, String pattern) {
        return convert(storedDate, STORED_PATTERN, pattern);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * An order time for the orders list, for example "05 Mar 2018, 04:30 PM".
     */
    public static String format(long time) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Three letters from the current second (A to Z for each base-26 digit, repeating about every
     * five hours). Letters only, so the number appended after it stays readable, and short, so an
     * order still fits one SMS.
     */
    public static String getUniquePrefix() {
        long seconds = getCurrentTime() / 1000;
        char[] letters = new char[3];
        for (int i = letters.length - 1; i >= 0; i--) {
            // Digits are filled from the right. At 27 seconds, 27 % 26 = 1 gives a last letter of
            // 'B'; 27 / 26 = 1 gives 'B' again; then 0 gives 'A', for "ABB". The letters repeat
            // after 26^3 = 17576 seconds.
            letters[i] = (char) ('A' + seconds % 26);
            seconds /= 26;
        }
        return new String(letters);
    }

    private static String convert(String text, String fromPattern, String toPattern) {
        try {
            // A new formatter on every call means no SimpleDateFormat is shared between threads.
            // Parsing is lenient by default, so out-of-range fields roll over ("2018-02-30" reads
            // as 2 March), and text after the end of the pattern is ignored.
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(text);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
