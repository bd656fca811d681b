/*
 * Builds a list of ten consecutive dates, starting from the clock time at construction, and shows
 * each as a day label above a day-with-month label. The constructor fills the date list once.
 * getView reuses rows through a view holder stored in each view's tag, labels position 0 with the
 * "today" string and colours the row at the selected position. setSelectedItem only stores the
 * index and does not refresh the views, so the new highlight appears the next time getView runs
 * for those rows.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.viewholder.ListItemDayOfWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class TvGuideDayOfWeekAdapter extends BaseAdapter {

    /**
     * Index equals adapter position, so entry 0 is the construction day; getDaysTitle hands out
     * this same list, so outside changes alter what the adapter shows.
     */
    ArrayList<Date> daysTitle = new ArrayList<Date>();
    /**
     * Position drawn in the highlight colour; it is not range-checked, so a value outside 0..9
     * highlights no row.
     */
    private int mSelectedItem;

    private int selectedIndex;

    /**
     * Dates are computed here against the current clock, so they stay fixed for the adapter's
     * lifetime and do not roll over at midnight.
     */
    public TvGuideDayOfWeekAdapter(Context context, int selectedIndex) {
        this.mSelectedItem = selectedIndex;

        // Display n number of days.
        for (int i = 0; i < 10; i++) {
            // A fresh Calendar each pass is set to now and moved forward i days; Calendar.DATE
            // addition crosses month and year ends, e.g. adding 3 days to the 30th of a 31-day
            // month gives the 2nd of the next month.
            Calendar calendarInstance = Calendar.getInstance();
            calendarInstance.setTime(new Date());
            calendarInstance.add(Calendar.DATE, i);

            Date dateAhead = calendarInstance.getTime();
            daysTitle.add(dateAhead);
        }
    }

    public ArrayList<Date> getDaysTitle() {
        return daysTitle;
    }

    @Override
    public int getCount() {
        return daysTitle.size();
    }

    @Override
    public Date getItem(int position) {
        return daysTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only new rows are inflated and given a holder; a recycled row already carries its holder
        // in its tag.
        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            view = vi.inflate(R.layout.list_item_tv_guide_day_of_week, parent, false);

            ListItemDayOfWeek viewHolder = new ListItemDayOfWeek();
            viewHolder.setTextViewDay((TextView) view.findViewById(R.id.list_item_tv_guide_day_of_week_day_text));
            viewHolder.setTextViewDate((TextView) view.findViewById(R.id.list_item_tv_guide_day_of_week_date_text));

            view.setTag(viewHolder);
        }

        ListItemDayOfWeek holder = (ListItemDayOfWeek) view.getTag();

        Date current = getItem(position);
        holder.setDate(current);

        // Entry 0 is the construction day, so it gets the localized "today" label instead of a
        // short weekday name.
        if (position == 0) {
            holder.getTextViewDay().setText(R.string.label_today);
        } else {
            holder.getTextViewDay().setText(DateTimeFormatHelper.DayOfWeekShort(new DateTime(current)));
        }

        holder.getTextViewDate().setText(DateTimeFormatHelper.DayWithMonth(new DateTime(current)));

        // Both texts are recoloured on every bind, in both branches, because a recycled row may
        // still carry the highlight colour from its previous position.
        if (position == mSelectedItem) {
            holder.getTextViewDate().setTextColor(view.getResources().getColor(R.color.tv_guide_today_color));
            holder.getTextViewDay().setTextColor(view.getResources().getColor(R.color.tv_guide_today_color));
        } else {
            holder.getTextViewDate().setTextColor(view.getResources().getColor(R.color.selector_tv_guide_day_text));
            holder.getTextViewDay().setTextColor(view.getResources().getColor(R.color.selector_tv_guide_day_text));
        }

        return view;
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
    }

}
