/*
 * Converts timestamp strings between text layouts with SimpleDateFormat. Most methods parse the
 * server pattern yyyy-MM-dd'T'HH:mm:ss and re-render it as a layout or a single field. parseDate
 * instead reads yyyy-MM-dd HH:mm:ss and turns the gap from now into a relative phrase. Every call
 * builds fresh formatters, so no state is shared between calls. Day and month names follow the
 * device's default locale.
 */
package com.belnodex.paytech.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConvertData {


    /**
     * Renders weekday, day, short month, year and 12-hour time with an AM/PM marker, so a time
     * part of 17:55:13 shows as 05:55 PM.
     */
    public static String changeDateFormat(String date) {
        //2015-06-13T17:55:13
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE,dd MMM yyyy hh:mm aaa");
         Date date1 = null;

            try {
                // On a ParseException the trace is printed and date1 stays null for the format
                // call below.
                date1 = parser.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return formatter.format(date1);
        }

    /**
     * Keeps only the calendar date as zero-padded day/month/year and drops the time, so day 5 of
     * month 3 renders as 05/03 followed by the four-digit year.
     */
    public static String changeFormat(String date) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;

        try {
            date1 = parser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date1);
    }

    public static String getDate(String date){
        // Null or empty input returns an empty string before any parsing, unlike changeDateFormat
        // and changeFormat, which parse unconditionally.
        if (date == null || date.equals("")){
            return  "";
        }
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Only the two-digit day of month is returned, so an input ending -06-13T17:55:13 gives
        // 13.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date date1 = null;

        try {
            date1 = parser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date1);
    }

    public static String getTime(String date){
        if (date == null || date.equals("")){
            return  "";
        }
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // hh is the 12-hour clock and no AM/PM marker is added, so 17:55:13 comes back as 05:55:13
        // and reads the same as a morning time.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss");
        Date date1 = null;

        try {
            date1 = parser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date1);
    }

    public static String changeDateFormatWallet(String date) {
        //2015-06-13T17:55:13
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Same as changeDateFormat, but the pattern has no month field, giving weekday, day, year
        // and 12-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE,dd yyyy hh:mm aaa");
        Date date1 = null;

        try {
            date1 = parser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date1);
    }

    public static String parseDate(String timeAtMiliseconds)
    {
        // Expects yyyy-MM-dd HH:mm:ss with a space, not the T form the other methods use. The
        // result defaults to now and is replaced once the difference is bucketed.
        String result = "now";
        if(timeAtMiliseconds.equalsIgnoreCase("")){
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now is formatted here and parsed back below, so both sides lose their milliseconds and
        // the comparison is in whole seconds.
        String input = formatter.format(new java.util.Date());

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = formatter.parse(timeAtMiliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeInMilliseconds = date.getTime();

        // The parsed instant goes through a Calendar and back to text so it can be re-parsed with
        // the same formatter as now.
        cal.setTimeInMillis(timeInMilliseconds);

        String output = formatter.format(cal.getTime());

        Date date1 = null;
        Date date2 = null;
        try
        {
            date1 = formatter.parse(input);
            date2 = formatter.parse(output);

            long diff = date1.getTime() - date2.getTime();
            // Taking the absolute value makes times in the future also read as ago.
            diff = Math.abs(diff);
            // Splits the gap into days, hours, minutes and seconds. For example, 90,061,000 ms
            // gives 1 day, 1 hour, 1 minute and 1 second, and only the largest nonzero unit among
            // days, hours and minutes is reported, here 1 day ago.
            long days = diff / (24 * 60 * 60 * 1000);
            diff -= days * (24 * 60 * 60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            diff -= hours * (60 * 60 * 1000);
            long minutes = diff / (60 * 1000);
            diff -= minutes * (60 * 1000);
            long seconds = diff / 1000;
            diff -= seconds * 1000;
            if(days==0) {
                if (hours == 0) {
                    // Under one minute the result is now; seconds are never shown in the phrase.
                    if (minutes == 0) {
                        if (seconds < 0) {
                            result = "0 s";
                        } else {
                            result = "now";
                        }

                    } else {

                        result = String.valueOf(minutes) + " minute ago";
                    }
                } else {

                    result = String.valueOf(hours) + " hour ago";
                }
            }else {

                // Up to 29 days the phrase counts days. After that, months are counted in 29-day
                // blocks, so 30 to 58 days is 1 Month ago and 349 to 360 days is 12 Month ago.
                if (days <= 29) {
                    result = String.valueOf(days) + " day ago";
                } else if (days > 29 && days <= 29 * 2) {
                    result = 1 + " Month ago";
                } else if (days > 29 * 2 && days <= 29 * 3) {
                    result = "2 Month ago";
                } else if (days > 29 * 3 && days <= 29 * 4) {
                    result = "3 Month ago";

                } else if (days > 29 * 4 && days <= 29 * 5) {
                    result = "4 Month ago";

                } else if (days > 29 * 5 && days <= 29 * 6) {
                    result = "5 Month ago";

                } else if (days > 29 * 6 && days <= 29 * 7) {
                    result = "6 Month ago";

                } else if (days > 29 * 7 && days <= 29 * 8) {
                    result = "7 Month ago";

                } else if (days > 29 * 8 && days <= 29 * 9) {
                    result = "8 Month ago";

                } else if (days > 29 * 9 && days <= 29 * 10) {
                    result = "9 Month ago";

                } else if (days > 29 * 10 && days <= 29 * 11) {
                    result = "10 Month ago";

                } else if (days > 29 * 11 && days <= 29 * 12) {
                    result = "11 Month ago";

                } else if (days > 29 * 12 && days <= 360) {
                    result = "12 Month ago";

                } else if (days > 360 && days <= 360 * 2) {
                    // 361 to 720 days reads 1 year ago. Beyond 720 days the original timestamp is
                    // printed as full month name, day and year instead of a phrase.
                    result = "1 year ago";
                } else if (days > 360 * 2) {

                    SimpleDateFormat outputformat = new SimpleDateFormat("MMMM d, yyyy");
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTimeInMillis(timeInMilliseconds);
                    output = "" + outputformat.format(cal1.getTime());

                    result = output;

                }
            }
        }
        catch (ParseException e)
        {
            // If re-parsing fails, the result keeps its default of now.
            e.printStackTrace();
        }

        return result;
    }

    public static String getYearandMonth(String date){
        if (date == null || date.equals("")){
            return  "";
        }
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Returns the short month and two-digit year, so a June timestamp in a year ending 15
        // gives Jun 15.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM yy");
        Date date1 = null;

        try {
            date1 = parser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date1);
    }

}
