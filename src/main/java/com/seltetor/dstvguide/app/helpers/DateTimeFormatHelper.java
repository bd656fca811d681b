/*
 * Turns Joda-Time DateTime values into fixed-pattern strings, with one static formatter behind
 * each method. Each formatter is built once when the class loads and then shared; Joda formatters
 * are immutable, so sharing them across threads needs no locking. Output is in the DateTime's own
 * time zone, and day and month names come from the default locale.
 */
package com.seltetor.dstvguide.app.helpers;

import java.text.ParseException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeFormatHelper {
    /**
     * Two-digit 24-hour clock: five past nine in the evening prints "21:05".
     */
    private static DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
    private static DateTimeFormatter dayOfWeekWithDateFormat = DateTimeFormat.forPattern("EEEE, dd MMMM");
    private static DateTimeFormatter newsDateWithTimeFormat = DateTimeFormat.forPattern("E, dd MMMM yyyy HH:mm");
    private static DateTimeFormatter dayOfWeekFormat = DateTimeFormat.forPattern("EEEE");//Full Day of week
    /**
     * Fewer than four E letters give the short day name rather than the full one.
     */
    private static DateTimeFormatter dayOfWeekShortFormat = DateTimeFormat.forPattern("EE");//Short Day of week
    /**
     * d has no leading zero, so the fifth of a month prints "5" before the short month name.
     */
    private static DateTimeFormatter dayWithMonthFormat = DateTimeFormat.forPattern("d MMM"); //Day and short month
    private static DateTimeFormatter dayMonthYearFormat = DateTimeFormat.forPattern("dd-MM-yyyy");///Day month with full year

    private static DateTimeFormatter timeDayMonthFormat = DateTimeFormat.forPattern("HH:mm - EEEE dd MMMM"); //Full time and date
    private static DateTimeFormatter dateFullFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The quoted colon is a plain literal, so this prints exactly what timeFormat prints.
     */
    private static DateTimeFormatter time24Format = DateTimeFormat.forPattern("HH':'mm");
    private static DateTimeFormatter dateAtTimeFormat = DateTimeFormat.forPattern("dd MMMM yyyy 'at' HH:mm");
    private static DateTimeFormatter dateWithoutSecondsFormat = DateTimeFormat.forPattern("dd MMMM yyyy HH:mm");
    /**
     * Digits and colons are not pattern letters, so "00:00:00" is printed as written whatever the
     * hour; Z adds the zone offset, such as "+0200" two hours ahead of UTC.
     */
    private static DateTimeFormatter dayMonthYearTimeZoneFormat = DateTimeFormat.forPattern("dd-MM-yyyy 00:00:00 Z");
    private static DateTimeFormatter dateFullMilliFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static DateTimeFormatter newsDateFormat = DateTimeFormat.forPattern("E, dd MMMM yyyy");
    private static DateTimeFormatter yearMonthDayFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static DateTimeFormatter shortDayMonthFormat = DateTimeFormat.forPattern("E, dd MMM");
    private static DateTimeFormatter epgDetailDateFormat = DateTimeFormat.forPattern("dd MMM");
    private static DateTimeFormatter monthFormat = DateTimeFormat.forPattern("MMM");
    /**
     * EEE gives the short day name and dd a two-digit day.
     */
    private static DateTimeFormatter dayOfWeekDayFormat = DateTimeFormat.forPattern("EEE dd");

    public static String Time(DateTime date) {
        return date.toString(timeFormat);
    }

    public static String DayOfWeekWithDate(DateTime date){
        return date.toString(dayOfWeekWithDateFormat);
    }

    public static String NewsDate(DateTime date){
        return date.toString(newsDateFormat);
    }

    public static String NewsDateWithTime(DateTime date){
        return date.toString(newsDateWithTimeFormat);
    }

    public static String DayOfWeek(DateTime date){
        return date.toString(dayOfWeekFormat);
    }

    public static String DayOfWeekShort(DateTime date){
        return date.toString(dayOfWeekShortFormat);
    }

    public static String DayWithMonth(DateTime date){
        return date.toString(dayWithMonthFormat);
    }

    public static String DayMonthYear(DateTime date){
        return date.toString(dayMonthYearFormat);
    }

    public static String TimeDayMonth(DateTime date){
        return date.toString(timeDayMonthFormat);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String DateFull(DateTime date) throws ParseException{
        return date.toString(dateFullFormat);
    }

    /**
     * Same output as Time, because time24Format differs only in quoting the colon.
     */
    public static String Time24(DateTime date){
        return date.toString(time24Format);
    }

    public static String DateATime(DateTime date){
        return date.toString(dateAtTimeFormat);
    }

    public static String DateWithoutSec(DateTime date){
        return date.toString(dateWithoutSecondsFormat);
    }

    /**
     * The time written is always the literal midnight text, not the hour of the DateTime passed
     * in.
     */
    public static String DayMonthYearTimeZone(DateTime date){
        return date.toString(dayMonthYearTimeZoneFormat);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String DateFullMilli(DateTime dateTime){
        return dateTime.toString(dateFullMilliFormat);
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String YearMonthDay(DateTime date){
        return date.toString(yearMonthDayFormat);
    }

    public static String Month(DateTime dateTime){
        return dateTime.toString(monthFormat);
    }

    public static String DayOfWeekDay(DateTime dateTime){
        return dateTime.toString(dayOfWeekDayFormat);
    }

    /**
     * Prints weekday, two-digit day and short month with no year, from shortDayMonthFormat.
     */
    public static String ShortDayMonthYear(DateTime dateTime){
        return dateTime.toString(shortDayMonthFormat);
    }

    /**
     * Two-digit day and short month: the fifth prints "05" where DayWithMonth prints "5".
     */
    public static String EPGDetailDate(DateTime dateTime){
        return dateTime.toString(epgDetailDateFormat);
    }
}
