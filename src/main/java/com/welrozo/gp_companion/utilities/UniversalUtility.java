/*
 * Static helpers turn race strings into display text: a signed lap-time gap, a long-form date, a
 * date with time, and a countdown to a start time. The date helpers read input as UTC.
 * getFormattedDateTime builds on getFormattedDate, and getRemainingTime builds on
 * getFormattedDateTimeRaw. Parse failures are printed and give an empty string or null instead of
 * an exception. No state is shared, since each call makes its own SimpleDateFormat.
 */
package com.welrozo.gp_companion.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UniversalUtility {
    public static String getTimeDifference(String baseTime, String targetTime) {
        String s = null;
        // A target of "none" in any case gives an empty string with no sign.
        if(!targetTime.equalsIgnoreCase("none")){
            String timeDifference = "";
            boolean isNegativeValue = false;
            // Both times are parsed with the same pattern and zone, so their millisecond
            // difference is the gap. For example, a base of "1:20.000" and a target of "1:21.234"
            // differ by 1234 ms, which gives "+1.234".
            SimpleDateFormat format = new SimpleDateFormat("mm:ss.SSS");
            Date bTime=null, tTime = null;
            try {
                bTime = format.parse(baseTime);
                tTime = format.parse(targetTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If either parse fails, timeDifference stays empty and the result is just "+".
            if(bTime != null && tTime != null) {
                long difference = tTime.getTime() - bTime.getTime();
                if (difference < 0) {
                    isNegativeValue = true;
                } else {
                    isNegativeValue = false;
                }
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                // The day, hour and minute parts are split off in turn, but only the seconds
                // remainder modulo 60 and the milliseconds reach the output.
                long elapsedDays = difference / daysInMilli;
                difference = difference % daysInMilli;
                long elapsedHours = difference / hoursInMilli;
                difference = difference % hoursInMilli;
                long elapsedMinutes = difference / minutesInMilli;
                difference = difference % minutesInMilli;
                long elapsedSeconds = difference / secondsInMilli;
                difference = difference % secondsInMilli;
                // The sign is prepended separately, so both parts are shown as absolute values
                timeDifference = String.format("%d.%03d", Math.abs((elapsedSeconds) % 60), Math.abs(difference % 1000));
            }
            // A gap of zero counts as non-negative and prints as "+0.000".
            if (isNegativeValue) {
                s = "-" + timeDifference;
            } else {
                s = "+" + timeDifference;
            }
        } else {
            s = "";
        }
        return s;
    }

    public static String getFormattedDate(String inputDate){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The month name is written out in full in the device's default locale, and the day is
        // padded to two digits.
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd yyyy");

        return formatDate(inputDate, inputFormat, outputFormat);
    }

    public static String getFormattedDateTime(String inputDate, String inputTime){
        String outputDate = getFormattedDate(inputDate);

        // Only the "Z" marker is removed, so a time such as "14:00:00Z" shows as "14:00:00" and
        // stays in UTC.
        String outputTime = inputTime.replace("Z", "");

        return outputDate + ", " + outputTime;
    }

    private static String formatDate(String inputDate, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat) {
        String outputDate = "";
        Date d;
        try {
            // The date is read as UTC midnight and printed in UTC too, so it shows the same day in
            // every device zone, as the UTC race time beside it does.
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            d = inputFormat.parse(inputDate);
            outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            outputDate = outputFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    public static Date getFormattedDateTimeRaw(String inputDate, String inputTime){
        Date d = null;
        // DateFormat.parse reads only as much text as the pattern needs, so a trailing "Z" on the
        // time is ignored. Unparseable input returns null.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            d = inputFormat.parse(inputDate + " " + inputTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String getRemainingTime(String raceDate, String raceTime){
        String remainingTime = "";
        Date currentDate = new Date();
        Date targetDate = UniversalUtility.getFormattedDateTimeRaw(raceDate, raceTime);
        // A null target date throws here and is caught, leaving the result empty. Once the race
        // has started, the countdown stays at "0d 0h 0m 0s".
        try {
            // A gap of 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second, which prints
            // as "1d 1h 1m 1s".
            long diff = Math.max(0, targetDate.getTime() - currentDate.getTime());
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            remainingTime = diffDays + "d " + diffHours + "h " + diffMinutes + "m " + diffSeconds + "s";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remainingTime;
    }
}
