/*
 * A list row that inflates the competition layout into itself, keeps its image and name views, and
 * fills them on request: the name as plain text, and the image loaded by Picasso from a URL.
 */
package com.seltetor.dstvguide.app.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.widgets.DStvImageView;
import com.squareup.picasso.Picasso;

public class ListItemCompetition extends LinearLayout {


    private DStvImageView mImageCompetition;
    private TextView mCompetitionName;



    public ListItemCompetition(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_item_competition, this);
        mImageCompetition = (DStvImageView) findViewById(R.id.list_item_competition_image);
        mCompetitionName = (TextView) findViewById(R.id.list_item_competion_name);
    }

    public void setCompetitionName(String name){

        if(mCompetitionName != null){
            mCompetitionName.setText(name);
        }
    }
    public void setCompetitionImage(String url){

        // Picasso shows the placeholder while the image loads, and fit() scales the decoded image
        // to the view's size. The null check skips the load when the layout has no view with this
        // id.
        if(mImageCompetition != null){
            Picasso.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.bg_placeholder)
                    .fit()
                    .into(mImageCompetition);
        }
    }
}
