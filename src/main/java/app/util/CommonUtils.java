/*
 * Stateless static helpers, grouped by the screen areas that use them. They cover colour text
 * checks, date and duration arithmetic, dp/px conversion, margins and fonts, orientation, number
 * and time formatting, image-size reading, Firebase key checks and drawable-to-bitmap drawing. The
 * only shared state is one Random, used for pastel colours. calculateLeaveDuration is the one
 * multi-step routine. Like formatDuration, it builds on minutesBetween, and it reads its half-day
 * label through BaseApplication.getInstance().
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Small helpers shared by the screens and helpers; all static.
 */
public final class CommonUtils {

    /**
     * Shared generator used by randomPastelColor.
     */
    private static final Random RANDOM = new Random();

    private CommonUtils() {
    }

    /**
     * Returns a colour text Color.parseColor accepts ("#RRGGBB" or "#AARRGGBB", with or without
     * the leading '#' in the input), or null when the text is no such colour.
     */
    public static String normalizeColor(String colorCode) {
        if (colorCode == null) {
            return null;
        }
        // Surrounding spaces and at most one leading '#' are dropped. " #ff00aa " gives "#FF00AA",
        // while "abc" (3 digits), "" and "##FF00AA" give null.
        String hex = colorCode.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if ((hex.length() == 6 || hex.length() == 8) && hex.matches("[0-9a-fA-F]+")) {
            return "#" + hex.toUpperCase(Locale.ROOT);
        }
        return null;
    }

    /**
     * A light colour (ARGB int): each channel half white, half random.
     */
    public static int randomPastelColor() {
        // Each channel is (n + 255) / 2 with n in 0..255, so it stays in 127..255: n = 0 gives 127
        // and n = 255 gives 255.
        return Color.rgb((RANDOM.nextInt(256) + 255) / 2, (RANDOM.nextInt(256) + 255) / 2,
                (RANDOM.nextInt(256) + 255) / 2);
    }

    /**
     * Whole days from start to end (negative when end is earlier).
     */
    public static int daysBetween(Date start, Date end) {
        // Divides by 86,400,000 ms with truncation toward zero, so 36 hours gives 1 and minus 36
        // hours gives -1.
        return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }

    /**
     * E-learning: the days from start to end as text ("0" on the same day).
     */
    public static String dayDifferenceString(Date start, Date end) {
        return String.valueOf(daysBetween(start, end));
    }

    /*==========
     * Sizes, margins, fonts and times of the corporate screens
     *==========*/

    public static int dpToPx(float dp) {
        // Uses the system display density, so no Context is needed. At density 2.625, 16dp gives
        // 42px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(Context context, float px) {
        // The inverse of dpToPx, using the given context's density: 42px at 2.625 gives 16.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only for views whose layout params carry margins; others are left as they are.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Margins only take effect on the next layout pass, which this requests.
            view.requestLayout();
        }
    }

    /**
     * The font family of that name, as the system has it ("serif", "sans-serif-medium" ...); an
     * empty name keeps the view's font.
     */
    public static void applyGoogleFont(Context context, TextView textView, String fontName) {
        // A null or empty name leaves the current typeface; any other name goes to Typeface.create
        // as a family name in normal style.
        if (fontName != null && fontName.length() > 0) {
            textView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        }
    }

    /**
     * "5 minutes ago", "Yesterday" ... from a time in milliseconds.
     */
    public static String timeAgo(long time) {
        // The minimum resolution is one minute, so the text never counts seconds.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /*==========
     * Login (LoginView, RegistrationView, account and business lists)
     *==========*/

    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * E-learning slides: true lets the screen turn with the device (reading slides), false keeps
     * it upright (quiz slides, and the rest of the app).
     */
    public static void setScreenOrientation(Activity activity, boolean rotate) {
        // SENSOR follows the device's sensor into any orientation; PORTRAIT holds the screen
        // upright whatever the device does.
        activity.setRequestedOrientation(rotate ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The first letters of the first two words, upper case ("Harbour Foods" gives "HF").
     */
    public static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        // The name is split on runs of whitespace after trimming, and only the first two non-empty
        // words contribute. "  harbour  foods ltd" gives "HF", and an empty name gives "".
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    /*==========
     * Main screen (the data_map of FirebaseNotification)
     *==========*/

    /**
     * The map as one JSON object, e.g. {"title":"Hi"}.
     */
    public static String mapToString(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    /**
     * Chat: the clock time of a message, such as "09:41 AM".
     */
    public static String formatTime(long time) {
        // "hh" is the 12-hour clock and "a" is the AM/PM marker in the device's language.
        return formatDateWithPattern(time, "hh:mm a");
    }

    /**
     * Chat: the day of a message, such as "15 Dec 2026"; messages are grouped under it.
     */
    public static String formatDate(long time) {
        return formatDateWithPattern(time, "dd MMM yyyy");
    }

    /**
     * Chat: an image model holding the picture's width and height, read without decoding it (0 x 0
     * when it cannot be read).
     */
    public static com.dormedor.corporate.helpers.chat.models.MessageImageModel readImageSize(android.net.Uri uri) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Only the bounds are read: decodeStream fills outWidth and outHeight without building a
        // bitmap.
        options.inJustDecodeBounds = true;
        try (java.io.InputStream input = com.dormedor.corporate.application.BaseApplication.getInstance()
                .getContentResolver().openInputStream(uri)) {
            // The try-with-resources closes the stream on every path. Read or permission errors
            // are printed and leave the sizes unset.
            android.graphics.BitmapFactory.decodeStream(input, null, options);
        } catch (java.io.IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // Math.max keeps a failed read's sizes at 0 rather than negative. The height is passed
        // before the width.
        return new com.dormedor.corporate.helpers.chat.models.MessageImageModel(null,
                Math.max(options.outHeight, 0), Math.max(options.outWidth, 0));
    }

    /**
     * Chat: a time in milliseconds in the given SimpleDateFormat pattern, in the device's zone.
     */
    public static String formatDateWithPattern(long time, String pattern) {
        // A new formatter is made on each call, so no formatter state is shared between callers or
        // threads.
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new Date(time));
    }

    /*==========
     * HRM (leave counts)
     *==========*/

    /**
     * The value rounded to at most decimals places, without trailing zeros: 2.5f, 1 gives "2.5",
     * 3f, 1 gives "3".
     */
    public static String formatFloat(float value, int decimals) {
        // Rounding is HALF_UP, then trailing zeros are stripped. For example, 2.46f with 1 decimal
        // gives "2.5". toPlainString keeps 10f from showing as "1E+1" once its zeros are stripped.
        return java.math.BigDecimal.valueOf(value).setScale(decimals, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Whole minutes from start to end (negative when end is earlier).
     */
    public static long minutesBetween(Date start, Date end) {
        // Integer division truncates, so 119 seconds counts as 1 minute.
        return (end.getTime() - start.getTime()) / 60000L;
    }

    /**
     * Whole hours from start to end (negative when end is earlier).
     */
    public static long hoursBetween(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 3600000L;
    }

    /**
     * The time from start to end as hours and minutes, e.g. "8:05 hrs".
     */
    public static String formatDuration(Date start, Date end) {
        long minutes = minutesBetween(start, end);
        // The hours keep the sign, and the minutes are always two positive digits: 485 minutes
        // gives "8:05 hrs". Locale.UK keeps ASCII digits.
        return String.format(Locale.UK, "%d:%02d hrs", minutes / 60, Math.abs(minutes % 60));
    }

    /**
     * A leave from start to end as (days, hours). Each day from the start's date to the end's is
     * counted unless it is a holiday or an approved leave (keys "dd-MM-yyyy") or its weekday
     * (1 Monday .. 7 Sunday) has a schedule marked not working; a half-day type at either end
     * counts that day as half (one half on a single day). Hours are counted only for time-based
     * leaves: each counted day from its schedule's TimeFrom (10:00 without one), or the start's
     * time on the first day, to its TimeTo (18:00), or the end's time on the last day.
     */
    public static android.util.Pair<Float, Float> calculateLeaveDuration(Date start, Date end, java.util.HashMap<String, String> holidays,
            java.util.HashMap<Integer, com.dormedor.corporate.helpers.hrm.models.EmployeeScheduleModel> schedules,
            java.util.HashMap<String, String> leaves, boolean timeIncluded, boolean hourType, String fromDayType, String toDayType) {
        // "dd-MM-yyyy" is both the key format of holidays and leaves and the way days are compared
        // with the first and last dates.
        java.text.SimpleDateFormat key = new java.text.SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HH:mm", Locale.UK);
        // The half-day label comes from the app's strings and must equal fromDayType or toDayType
        // exactly for the half rule to apply.
        String half = com.dormedor.corporate.application.BaseApplication.getInstance().getString(com.dormedor.corporate.generic.R.string.popup_leave_day_type_half);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(start);
        String first = key.format(start), last = key.format(end);
        float days = 0, minutes = 0;
        // The calendar keeps the start's time of day, so on the last date it can already be after
        // end. Take start Mon 14:00 and end Wed 09:00: Wed 14:00 is after end, but its date equals
        // last, so Wed is still counted. The break below ends the loop.
        while (!day.getTime().after(end) || key.format(day.getTime()).equals(last)) {
            String date = key.format(day.getTime());
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 1 and mapping Sunday's 0
            // to 7 gives the schedule keys Monday 1 to Sunday 7.
            int weekday = day.get(java.util.Calendar.DAY_OF_WEEK) - 1;
            if (weekday == 0) weekday = 7;
            com.dormedor.corporate.helpers.hrm.models.EmployeeScheduleModel schedule = schedules.get(weekday);
            // A day counts only if it is not a holiday, not an approved leave, and either has no
            // schedule or has a schedule whose isWorking is not 0.
            if (!holidays.containsKey(date) && !leaves.containsKey(date) && (schedule == null || schedule.getIsWorking() != 0)) {
                float share = 1f;
                // && binds tighter than ||. A single-day leave is therefore halved only by
                // fromDayType, and a two-day leave with both ends half gives 0.5 + 0.5 = 1 day.
                if (date.equals(first) && half.equals(fromDayType) || !first.equals(last) && date.equals(last) && half.equals(toDayType)) {
                    share = 0.5f;
                }
                days += share;
                String from = schedule != null && !schedule.getTimeFrom().isEmpty() ? schedule.getTimeFrom() : "10:00";
                String to = schedule != null && !schedule.getTimeTo().isEmpty() ? schedule.getTimeTo() : "18:00";
                // Comparing "HH:mm" text works because the text is zero-padded 24-hour time. The
                // first day starts at the later of the start's time and the schedule start. The
                // last day ends at the earlier of the end's time and the schedule end.
                if (date.equals(first)) from = hhmm.format(start).compareTo(from) > 0 ? hhmm.format(start) : from;
                if (date.equals(last)) to = hhmm.format(end).compareTo(to) < 0 ? hhmm.format(end) : to;
                try {
                    // A negative span counts 0 minutes. A time that fails to parse drops only that
                    // day's minutes; the day itself stays counted. For example, Mon 14:00 to Tue
                    // 12:00 with no schedules gives 240 + 120 minutes.
                    minutes += Math.max(0, minutesBetween(hhmm.parse(from), hhmm.parse(to)));
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
            if (date.equals(last)) break;
            day.add(java.util.Calendar.DATE, 1);
        }
        // That example returns (2.0, 6.0) when the leave is time-based, and (2.0, 0.0) otherwise.
        return new android.util.Pair<>(days, timeIncluded || hourType ? minutes / 60f : 0f);
    }

    /*==========
     * WMS
     *==========*/

    /**
     * A server time (GMT, read as written) as the phone's local time; throws on null, which the
     * WMS lists show as "-".
     */
    public static Date parseDate(Date serverTime) {
        // Adds the phone zone's offset at that instant, including daylight saving. A 12:00 server
        // time becomes 14:00 on a phone at UTC+2.
        return new Date(serverTime.getTime() + java.util.TimeZone.getDefault().getOffset(serverTime.getTime()));
    }

    /*==========
     * mPOS
     *==========*/

    // a tablet is a screen at least 600dp wide on its smaller side
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores rotation, so a device gives the same answer in either
        // orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * mPOS history and payment: an amount with two decimals ("12.50").
     */
    public static String formatTwoDecimals(double value) {
        // Locale.US always uses '.' as the separator, and Formatter rounds half up: 12.5 gives
        // "12.50".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatPrice(double value) {
        return formatTwoDecimals(value);
    }

    // up to two decimals, none when whole (5, 5.5, 5.25)
    public static String formatNumber(double value) {
        // "0.##" drops zero decimals and keeps at most two: 5.0 gives "5" and 5.256 gives "5.26".
        return new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * The POS web API answers a JSON text as a quoted string ("{\"a\":1}"): the text inside.
     */
    public static String unwrapQuotes(String response) {
        String text = response.trim();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            // Only one outer pair of quotes is removed, then \" becomes " and \\ becomes \. Text
            // without surrounding quotes comes back only trimmed.
            text = text.substring(1, text.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return text;
    }

    public static int randomInRange(int min, int max) {
        // Both ends are inclusive: 1..6 draws nextInt(6) (0..5) and adds 1. max must not be below
        // min, or nextInt gets a bound that is not positive and throws.
        return min + new Random().nextInt(max - min + 1);
    }

    public static android.graphics.Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableId);
        // Drawables without an intrinsic size report -1, and createBitmap needs positive sizes, so
        // such drawables become 1x1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // The bounds must be set before draw, or the drawable would not fill the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static android.graphics.Bitmap getBitmap(Context context, int drawableId) {
        return getBitmapFromDrawable(context, drawableId);
    }

    /**
     * Chat: a channel or project name is a key of the Firebase tree, so it needs a character other
     * than a space and none of the characters a key may not hold (. # $ [ ] /).
     */
    public static boolean isValid(String name) {
        // Blank names fail the first test. Any one of . # $ [ ] / fails the second: "Sales Team"
        // passes, "a.b" does not.
        return name.trim().length() > 0 && !name.matches(".*[.#$\\[\\]/].*");
    }
}
