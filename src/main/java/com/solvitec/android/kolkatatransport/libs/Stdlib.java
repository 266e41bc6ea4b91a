/*
 * Static helpers for display text. One turns an integer clock time into a 12-hour AM/PM string,
 * and one pulls the code out of a "CODE - Name" station string. The seven weekday methods each
 * look up a short day name in the app's string resources for a language constant. None of them
 * keep state, so they can be called in any order.
 */
package com.solvitec.android.kolkatatransport.libs;

import android.content.Context;

import com.solvitec.android.kolkatatransport.R;

import java.util.Locale;

public class Stdlib {

    // Convert a 24 hour time to AM/PM hour
    public static String getBeautifiedTime(int time) {
        // The time is packed as hours * 100 + minutes, so 1430 splits into hour 14 and minute 30.
        // Minutes are not range-checked; they are printed as given, padded to two digits using the
        // device's default locale.
        int hour = time / 100;
        int minute = time % 100;

        // The midnight hour is shown as 12 AM, so 5 gives "12:05 AM".
        if (hour == 0) {
            return String.format(Locale.getDefault(), "12:%02d AM", minute);
        } else if (hour > 0 && time < 1200) {
            // Because hour is above 0 and time is below 1200, only hours 1 to 11 reach this
            // branch: 945 gives "09:45 AM".
            return String.format(Locale.getDefault(), "%02d:%02d AM", hour, minute);
        } else if (hour == 12) {
            // The noon hour keeps 12 and takes PM: 1215 gives "12:15 PM".
            return String.format(Locale.getDefault(), "%02d:%02d PM", hour, minute);
        } else if (hour > 12 && hour < 24) {
            // Hours 13 to 23 drop by 12, so 1430 gives "02:30 PM".
            return String.format(Locale.getDefault(), "%02d:%02d PM", (hour - 12), minute);
        } else {
            // Hours of 24 or more wrap by subtracting 2400 and recursing, so 2530 becomes 130 and
            // prints "01:30 AM". A value spanning several days recurses once per day.
            return getBeautifiedTime((time - 2400));
        }
    }

    // Returns the station code from a "CODE - Name" station string
    public static String getStationCode(String station) {
        // Keeps the text before the first " - " and upper-cases it, so "hwh - Howrah" gives "HWH".
        // A string without the separator comes back whole, in upper case.
        return station.split(" - ")[0].toUpperCase();
    }

    // Returns Sunday in three languages
    public static String getSun(Context context, int language) {
        // Any language value other than the three constants falls to the English resource, so
        // callers still get a label. The text comes from app resources through the given Context.
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.sunday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.sunday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.sunday_short_hnd);
            default:
                return context.getString(R.string.sunday_short_eng);
        }
    }

    // Returns Monday in three languages
    public static String getMon(Context context, int language) {
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.monday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.monday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.monday_short_hnd);
            default:
                return context.getString(R.string.monday_short_eng);
        }
    }

    // Returns Tuesday in three languages
    public static String getTue(Context context, int language) {
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.tuesday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.tuesday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.tuesday_short_hnd);
            default:
                return context.getString(R.string.tuesday_short_eng);
        }
    }

    // Returns Wednesday in three languages
    public static String getWed(Context context, int language) {
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.wednesday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.wednesday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.wednesday_short_hnd);
            default:
                return context.getString(R.string.wednesday_short_eng);
        }
    }

    // Returns Thursday in three languages
    public static String getThu(Context context, int language) {
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.thursday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.thursday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.thursday_short_hnd);
            default:
                return context.getString(R.string.thursday_short_eng);
        }
    }

    // Returns Friday in three languages
    public static String getFri(Context context, int language) {
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.friday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.friday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.friday_short_hnd);
            default:
                return context.getString(R.string.friday_short_eng);
        }
    }

    // Returns Saturday in three languages
    public static String getSat(Context context, int language) {
        // The seven day methods repeat the same language switch, so a new language constant must
        // be added to every one of them or that language shows the English name.
        switch (language) {
            case StaticConstants.Language.ENGLISH:
                return context.getString(R.string.saturday_short_eng);
            case StaticConstants.Language.BENGALI:
                return context.getString(R.string.saturday_short_bng);
            case StaticConstants.Language.HINDI:
                return context.getString(R.string.saturday_short_hnd);
            default:
                return context.getString(R.string.saturday_short_eng);
        }
    }

}
