package com.torsalix.bbinstant.core.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's date texts into display texts: order days and wallet months
 * (formatDisplayDate), and transaction times (formatTimeOfDay). A text that fits none of the
 * known shapes is shown as it came.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * "2024-05-17 14:03:00" and "2024-05-17" give "17 May 2024"; a month key "2024-05" gives
     * "May 2024".
     */
    public static String formatDisplayDate(String date) {
        if (date == null) {
            return "";
        }
        Date day = parse(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        if (day != null) {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(day);
        }
        Date month = parse(date, "yyyy-MM");
        if (month != null) {
            return new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month);
        }
        return date;
    }

    /**
     * "2024-05-17 14:03:00", "14:03:00" and "14:03" give "02:03 PM".
     */
    public static String formatTimeOfDay(String time) {
        if (time == null) {
            return "";
        }
        Date parsed = parse(time, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss", "HH:mm");
        return parsed == null ? time : new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(parsed);
    }

    // The first pattern that reads the whole text wins.
    private static Date parse(String text, String... patterns) {
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text.trim(), position);
            if (date != null && position.getIndex() == text.trim().length()) {
                return date;
            }
        }
        return null;
    }
}
