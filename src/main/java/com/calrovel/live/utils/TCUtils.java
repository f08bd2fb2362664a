/*
 * Validates and formats user input, and converts units and times. Each method stands alone, with
 * no shared state beyond the compiled phone pattern. The many alias names each call the one real
 * check or conversion.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers: phone number and password checks, the masked phone number, dp to px, the
 * mapping of a slider value onto the beauty levels, and time stamps.
 */
public class TCUtils {

    /**
     * The pattern is anchored at both ends, so spaces, dashes or a +86 prefix make a number fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneNumberValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean isPasswordValid(String password) {
        // Only the length is checked, counted in UTF-16 chars; any characters are allowed.
        return password != null && password.length() >= PASSWORD_MIN && password.length() <= PASSWORD_MAX;
    }

    public static boolean isValidPassword(String password) {
        return isPasswordValid(password);
    }

    /**
     * The number with its middle four digits hidden: 138****1234. Anything else as it is.
     */
    public static String formatPhoneNumber(String phone) {
        if (!isPhoneNumber(phone)) {
            // Invalid input is returned unchanged, with null turned into an empty string so
            // callers can set it as text directly.
            return phone == null ? "" : phone;
        }
        // Keeps characters 0..2 and 7..10, so 13812345678 becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String formatPhone(String phone) {
        return formatPhoneNumber(phone);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * Maps value (0..total) onto 0..max, e.g. 50 of 100 onto the beauty levels 0..9 gives 4.
     */
    public static int scaleValue(int max, int total, int value) {
        // Multiplying first keeps precision, and the integer division truncates. So 99 of 100 onto
        // 9 gives 891 / 100 = 8, and only a value equal to total reaches max.
        return value * max / total;
    }

    public static int scaleLevel(int max, int total, int value) {
        return scaleValue(max, total, value);
    }

    /**
     * The stored value is the day (yyyyMMdd) the dialog was last shown; it shows again on
     * another day.
     */
    public static boolean shouldShowDialog(String lastShownDay) {
        // Today is formatted in the device's time zone, so the day turns at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // An unset day always shows. Otherwise any day that differs from today shows, including a
        // day in the future.
        return TextUtils.isEmpty(lastShownDay) || !today.equals(lastShownDay);
    }

    /**
     * yyyyMMddHHmmss to seconds since the epoch, as text.
     */
    public static String toTimestamp(String time) {
        try {
            // The parse also uses the device's time zone, and the milliseconds are truncated to
            // whole seconds.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time);
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            // Unparseable text yields the current time instead of an error.
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }
}
