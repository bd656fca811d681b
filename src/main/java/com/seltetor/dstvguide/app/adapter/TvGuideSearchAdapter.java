/*
 * Shows tv guide search results from a cursor as list rows. newView inflates the row layout and
 * stores a ViewHolder in the view's tag. bindView is called for each row with the cursor already
 * on that row; it reads the holder back from the tag and fills it from columns named with e. and
 * c. prefixes. The channel number and channel image views may be missing from the layout, so they
 * are filled only when the holder found them.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.utils.CursorUtils;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

public class TvGuideSearchAdapter extends CollapsibleCursorAdapter {

    public TvGuideSearchAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search_result_tv_guide, parent, false);
        // Building the holder here means the id lookups happen once per inflated row rather than
        // on every bind.
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cast relies on newView having set the tag, so only views created by this adapter can
        // be bound.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // The same start time column is read three times and formatted three ways: the time, the
        // day of week with day, and the month.
        viewHolder.mTextViewTime.setText(
                DateTimeFormatHelper.Time(
                        new DateTime(CursorUtils.getDate(cursor, "e.starts_at"))));

        viewHolder.mTextViewDate.setText(
                DateTimeFormatHelper.DayOfWeekDay(
                        new DateTime(CursorUtils.getDate(cursor, "e.starts_at"))));

        viewHolder.mTextViewMonth.setText(
                DateTimeFormatHelper.Month(
                        new DateTime(CursorUtils.getDate(cursor, "e.starts_at"))));

        viewHolder.mTextViewTitle.setText(CursorUtils.getString(cursor, "e.title"));

        viewHolder.mTextViewDescription.setText(CursorUtils.getString(cursor, "e.long_synopsis"));

        // Null when the inflated layout has no channel number view, as the field is optional.
        if (viewHolder.mTextViewChannelNumber != null) {
            // Sets the number visible each time whatever state the layout or an earlier binding
            // left it in.
            viewHolder.mTextViewChannelNumber.setVisibility(View.VISIBLE);
            viewHolder.mTextViewChannelNumber.setText(CursorUtils.getString(cursor, "c.number"));
        }

        if (viewHolder.mImageViewChannelImage != null) {
            // Picasso loads the channel image URL into the row, showing the placeholder while
            // loading and the same drawable if the load fails.
            Picasso.with(context)
                    .load(CursorUtils.getString(cursor, "c.image"))
                    .placeholder(context.getResources().getDrawable(R.drawable.bg_placeholder_channel))
                    .error(context.getResources().getDrawable(R.drawable.bg_placeholder_channel))
                    .into(viewHolder.mImageViewChannelImage);
        }

    }

    /**
     * Fields are package-private so the view injector in this package can assign them directly.
     */
    public class ViewHolder {
        @InjectView(R.id.list_item_search_result_tv_guide_time)
        TextView mTextViewTime;

        @InjectView(R.id.list_item_search_result_tv_guide_date)
        TextView mTextViewDate;

        @InjectView(R.id.list_item_search_result_tv_guide_month)
        TextView mTextViewMonth;

        @InjectView(R.id.list_item_search_result_tv_guide_title)
        TextView mTextViewTitle;

        @InjectView(R.id.list_item_search_result_tv_guide_description)
        TextView mTextViewDescription;

        @InjectView(R.id.list_item_search_result_tv_guide_channel_number)
        @Optional @Nullable
        TextView mTextViewChannelNumber;

        @InjectView(R.id.list_item_search_result_tv_guide_channel_image)
        @Optional @Nullable
        ImageView mImageViewChannelImage;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
