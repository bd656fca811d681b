package com.seltetor.dstvguide.app.helpers;

import java.text.ParseException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Static Joda formatters, shared across calls because Joda formatters are immutable. Day and month
 * names follow the default locale. A null date throws in every method.
 */
public class DateTimeFormatHelper {
    private static DateTimeFormatter dtf1 = DateTimeFormat.forPattern("HH:mm");
    private static DateTimeFormatter dtf2 = DateTimeFormat.forPattern("EEEE, dd MMMM");
    private static DateTimeFormatter dtf3 = DateTimeFormat.forPattern("E, dd MMMM yyyy HH:mm");
    private static DateTimeFormatter dtf4 = DateTimeFormat.forPattern("EEEE");//Full Day of week
    /**
     * Joda gives short text for one to three E letters, so this prints the same as "EEE", for
     * example "Mon".
     */
    private static DateTimeFormatter dtf5 = DateTimeFormat.forPattern("EE");//Short Day of week
    private static DateTimeFormatter dtf6 = DateTimeFormat.forPattern("d MMM"); //Day and short month
    private static DateTimeFormatter dtf7 = DateTimeFormat.forPattern("dd-MM-yyyy");///Day month with full year

    private static DateTimeFormatter dtf8 = DateTimeFormat.forPattern("HH:mm - EEEE dd MMMM"); //Full time and date
    private static DateTimeFormatter dtf9 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The quoted colon is a literal, so this prints the same as Time, for example "09:05".
     */
    private static DateTimeFormatter dtf10 = DateTimeFormat.forPattern("HH':'mm");
    private static DateTimeFormatter dtf11 = DateTimeFormat.forPattern("dd MMMM yyyy 'at' HH:mm");
    private static DateTimeFormatter dtf12 = DateTimeFormat.forPattern("dd MMMM yyyy HH:mm");
    /**
     * "00:00:00" is literal text, not time fields. The output always shows midnight but the real
     * offset, for example "dd-MM-yyyy 00:00:00 +0200".
     */
    private static DateTimeFormatter dtf13 = DateTimeFormat.forPattern("dd-MM-yyyy 00:00:00 Z");
    private static DateTimeFormatter dtf14 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static DateTimeFormatter dtf15 = DateTimeFormat.forPattern("E, dd MMMM yyyy");
    private static DateTimeFormatter dtf16 = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static DateTimeFormatter dtf17 = DateTimeFormat.forPattern("E, dd MMM");
    private static DateTimeFormatter dtf18 = DateTimeFormat.forPattern("dd MMM");
    private static DateTimeFormatter dtf19 = DateTimeFormat.forPattern("MMM");
    private static DateTimeFormatter dtf20 = DateTimeFormat.forPattern("EEE dd");

    public static String Time(DateTime date) {
        return date.toString(dtf1);
    }

    public static String DayOfWeekWithDate(DateTime date){
        return date.toString(dtf2);
    }

    public static String NewsDate(DateTime date){
        return date.toString(dtf15);
    }

    public static String NewsDateWithTime(DateTime date){
        return date.toString(dtf3);
    }

    public static String DayOfWeek(DateTime date){
        return date.toString(dtf4);
    }

    public static String DayOfWeekShort(DateTime date){
        return date.toString(dtf5);
    }

    public static String DayWithMonth(DateTime date){
        return date.toString(dtf6);
    }

    public static String DayMonthYear(DateTime date){
        return date.toString(dtf7);
    }

    public static String TimeDayMonth(DateTime date){
        return date.toString(dtf8);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String DateFull(DateTime date) throws ParseException{
        return date.toString(dtf9);
    }

    public static String Time24(DateTime date){
        return date.toString(dtf10);
    }

    public static String DateATime(DateTime date){
        return date.toString(dtf11);
    }

    public static String DateWithoutSec(DateTime date){
        return date.toString(dtf12);
    }

    public static String DayMonthYearTimeZone(DateTime date){
        return date.toString(dtf13);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String DateFullMilli(DateTime dateTime){
        return dateTime.toString(dtf14);
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String YearMonthDay(DateTime date){
        return date.toString(dtf16);
    }

    public static String Month(DateTime dateTime){
        return dateTime.toString(dtf19);
    }

    public static String DayOfWeekDay(DateTime dateTime){
        return dateTime.toString(dtf20);
    }

    public static String ShortDayMonthYear(DateTime dateTime){
        return dateTime.toString(dtf17);
    }

    public static String EPGDetailDate(DateTime dateTime){
        return dateTime.toString(dtf18);
    }
}
