/*
 * A news list row that inflates one of four layouts into itself and fills the title, the two
 * subtitles, the blurb and two images found there. The constructor flags decide which layout is
 * used. Each setter writes only to a view that the chosen layout actually contains, and both
 * images load through Picasso with a placeholder drawable.
 */
package com.seltetor.dstvguide.app.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.squareup.picasso.Picasso;

public class ListItemNews extends LinearLayout {


    private final ImageView mImage;
    private final ImageView mChannelLogo;
    private final TextView mTextTitle;
    private final TextView mTextSubTitle;
    private final TextView mTextNewsSubtitle;
    private final TextView mTextBlurb;

    /**
     * The flags are checked in the order firstItemNews, smallNewsItem, modifiedNews. For example,
     * first and small both true gives the first-item layout, and all three false gives the plain
     * news layout.
     */
    public ListItemNews(Context context, boolean modifiedNews, boolean firstItemNews, boolean smallNewsItem) {
        super(context);

        if(firstItemNews){
            LayoutInflater.from(context).inflate(R.layout.list_item_first_item_news, this);
        }else if(smallNewsItem){
            LayoutInflater.from(context).inflate(R.layout.list_news_item_small_, this);
        }else if(modifiedNews){
            LayoutInflater.from(context).inflate(R.layout.list_item_modified_news, this);
        }else{
            LayoutInflater.from(context).inflate(R.layout.list_item_news, this);
        }

        // A layout that lacks one of these ids leaves that field null. The setters then do
        // nothing, and the getters hand the null back to the caller.
        mImage = (ImageView) findViewById(R.id.list_item_news_image);
        mChannelLogo = (ImageView) findViewById(R.id.list_item_channel_logo);
        mTextTitle = (TextView) findViewById(R.id.list_item_news_title);
        mTextSubTitle = (TextView) findViewById(R.id.list_item_highlight_sub_title);
        mTextNewsSubtitle = (TextView) findViewById(R.id.list_item_news_sub_title);
        mTextBlurb = (TextView) findViewById(R.id.list_item_text_blurb);
    }

    public void setTitleText(String text){

        if(mTextTitle != null){
            mTextTitle.setText(text);
        }
    }

    public void setSubTitleText(String text){

        if(mTextSubTitle != null){
            mTextSubTitle.setText(text);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. It does nothing when the layout
     * has no highlight subtitle view.
     */
    public void setSubTitleVisibility(int visibility){

        if(mTextSubTitle != null){
            mTextSubTitle.setVisibility(visibility);
        }
    }

    public void setNewsBlurb(String blurb){
        if(mTextBlurb != null){
            mTextBlurb.setText(blurb);
        }
    }

    /**
     * May return null when the chosen layout has no logo view. Callers can fill it themselves or
     * use setChannelLogo.
     */
    public ImageView getChannelLogo(){
        return mChannelLogo;
    }

    /**
     * Returns the news subtitle view, which is separate from the highlight subtitle that
     * setSubTitleText fills. It may be null.
     */
    public TextView getNewsTextView(){
        return mTextNewsSubtitle;
    }

    /**
     * The placeholder drawable is also the error image, so a failed load leaves the placeholder
     * visible. No fit() is used, so the image is decoded at its own size. A null url shows the
     * placeholder in place of an earlier row's image.
     */
    public void setImage(String urlImage){


        if(mImage != null){
            Picasso.with(getContext())
                    .load(urlImage)
                    .placeholder(getContext().getResources().getDrawable(R.drawable.bg_placeholder))
                    .error(getContext().getResources().getDrawable(R.drawable.bg_placeholder))
                    .into(mImage);
        }


    }

    /**
     * Loads the logo the same way setImage loads its image: the placeholder doubles as the error
     * image and no fit() is applied.
     */
    public void setChannelLogo(String urlChannel){

        if(mChannelLogo != null){
            Picasso.with(getContext())
                    .load(urlChannel)
                    .placeholder(getContext().getResources().getDrawable(R.drawable.bg_placeholder))
                    .error(getContext().getResources().getDrawable(R.drawable.bg_placeholder))
                    .into(mChannelLogo);
        }

    }


}
