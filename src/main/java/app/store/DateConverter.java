/*
 * Room type converters that turn a Date into second-precision text in the default time zone and
 * back. A null value passes through as null in both directions, and text that fails to parse also
 * reads back as null instead of throwing.
 */
package app.store;

import androidx.room.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the wms_db dates as "yyyy-MM-dd HH:mm:ss" text, so the screens' day searches match them
 * with a "yyyy-MM-dd%" prefix.
 */
public class DateConverter {

    @TypeConverter
    public static String fromDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    @TypeConverter
    public static Date toDate(String text) {
        try {
            return text == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
