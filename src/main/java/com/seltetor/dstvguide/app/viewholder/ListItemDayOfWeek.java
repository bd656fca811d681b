package com.seltetor.dstvguide.app.viewholder;

import android.widget.TextView;

import java.util.Date;

/**
 * View holder for one day of the TV guide's day strip: the day name, the date and the day it
 * shows.
 */
public class ListItemDayOfWeek {

    private TextView mTextViewDay;
    private TextView mTextViewDate;
    private Date mDate;

    public TextView getTextViewDay() {
        return mTextViewDay;
    }

    public void setTextViewDay(TextView textViewDay) {
        mTextViewDay = textViewDay;
    }

    public TextView getTextViewDate() {
        return mTextViewDate;
    }

    public void setTextViewDate(TextView textViewDate) {
        mTextViewDate = textViewDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }
}
