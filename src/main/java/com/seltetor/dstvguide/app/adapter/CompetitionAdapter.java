/*
 * Shows a list of competitions, one ListItemCompetition per row, with the competition name and an
 * image. The image address is a fixed host prefix joined to the entry's relative image path.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltetor.dstvguide.app.pojo.CompetitionsPOJO;
import com.seltetor.dstvguide.app.viewholder.ListItemCompetition;

import java.util.ArrayList;

public class CompetitionAdapter extends BaseAdapter {
    private ArrayList<CompetitionsPOJO> mCompetitionData;

    public CompetitionAdapter(Context context) {
        mCompetitionData = new ArrayList<>();
    }

    public void setCompetitionData(ArrayList<CompetitionsPOJO> data) {
        // Observers are not notified here, so the list shows the new data only after
        // notifyDataSetChanged. A null list makes getCount 0.
        mCompetitionData = data;
    }

    @Override
    public int getCount() {
        return mCompetitionData != null ? mCompetitionData.size() : 0;
    }

    @Override
    public CompetitionsPOJO getItem(int position) {
        return mCompetitionData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       CompetitionsPOJO entry = getItem(position);

        final ListItemCompetition competition;

        if (convertView == null) {
            competition = new ListItemCompetition(parent.getContext());
        } else {
            // Recycled rows are reused as they are, so every field is set again below.
            competition = (ListItemCompetition) convertView;
        }

        // Get details about competitions

        String title = entry.getName();
        // Built for each row but used only when the relative path is not empty.
        String imageUrl = "http://cdn.tvguide.example/www.tvguide.example" + entry.getImageUrl();

        competition.setCompetitionName(title);
        if(!TextUtils.isEmpty(entry.getImageUrl()))
        {
            competition.setCompetitionImage(imageUrl);
        }
        else
        {
            // A null url shows the placeholder in place of an earlier row's image.
            competition.setCompetitionImage(null);
        }
        return competition;
    }


}
