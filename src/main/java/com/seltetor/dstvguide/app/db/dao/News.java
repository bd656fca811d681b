/*
 * Holds one news row and maps it between a database Cursor and ContentValues, using the same
 * column names in both directions, except _id, which is read but never written. The two image
 * setters encode spaces as %20 as values arrive, whether from a Cursor or from callers. The two
 * date getters fall back to the current time when no date is set. Because of that fallback,
 * getContentValues always stores a millisecond timestamp for both date columns.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

import org.joda.time.DateTime;

/**
 * A news item as stored in the local database.
 */
public class News {

    /**
     * Local row key from "_id". It is distinct from mNewsId, and getContentValues leaves it out.
     */
    private int mId;

    public void setId(int pId){
        mId = pId;
    }

    public int getId(){
        return mId;
    }


    /**
     * Item number from the news_id column, which is written back on save, unlike mId.
     */
    private int mNewsId;

    public void setNewsId(int pNewId){
        mNewsId = pNewId;
    }

    public int getNewsId(){
        return mNewsId;
    }


    private String mBlurb;

    public void setBlurb(String pBlurb){
        mBlurb = pBlurb;
    }

    public String getBlurb(){
        return mBlurb;
    }


    private String mBody;

    public void setBody(String pBody){
        mBody = pBody;
    }

    public String getBody(){
        return mBody;
    }


    private String mCallToAction;

    public void setCallToAction(String pCallToAction){
        mCallToAction = pCallToAction;
    }

    public String getCallToAction(){
        return mCallToAction;
    }


    private String mCreatedBy;

    public void setCreatedBy(String pCreatedBy){
        mCreatedBy = pCreatedBy;
    }

    public String getCreatedBy(){
        return mCreatedBy;
    }


    private String mFixTitleUrl;

    public void setFixTitleUrl(String pFixTitleUrl){
        mFixTitleUrl = pFixTitleUrl;
    }

    public String getFixTitleUrl(){
        return mFixTitleUrl;
    }


    private String mImageFile;

    public void setImageFile(String pImageFile){
        // Only spaces are encoded, for example "top story.jpg" becomes "top%20story.jpg". A value
        // with no spaces, including one already encoded, is stored unchanged. Null is kept as
        // null, so replace is never called on it.
        mImageFile = pImageFile == null ? null : pImageFile.replace(" ","%20");
    }

    public String getImageFile(){
        return mImageFile;
    }


    private boolean mIsMusic;

    public void setIsMusic(boolean pIsMusic){
        mIsMusic = pIsMusic;
    }

    public boolean getIsMusic(){
        return mIsMusic;
    }


    private String mKeywords;

    public void setKeywords(String pKeywords){
        mKeywords = pKeywords;
    }

    public String getKeywords(){
        return mKeywords;
    }

    private String mLargeImage;

    public void setLargeImage(String pLargeImage){
        // Same encoding as setImageFile: spaces become %20 and null stays null.
        mLargeImage = pLargeImage == null ? null : pLargeImage.replace(" ", "%20");
    }

    public String getLargeImage(){
        return mLargeImage;
    }


    private String mLinkUrl;

    public void setLinkUrl(String pLinkUrl){
        mLinkUrl = pLinkUrl;
    }

    public String getLinkUrl(){
        return mLinkUrl;
    }


    private String mMobileBody;

    public void setMobileBody(String pMobileBody){
        mMobileBody = pMobileBody;
    }

    public String getMobileBody(){
        return mMobileBody;
    }


    private DateTime mPublishDate;

    public void setPublishDate(DateTime pPublishDate){
        mPublishDate = pPublishDate;
    }

    public DateTime getPublishDate(){
        // With no publish date set, each call returns a fresh DateTime.now(), so two calls can
        // differ. Saving through getContentValues then records the time of saving.
        return mPublishDate == null ? DateTime.now() : mPublishDate;
    }


    private int mRank;

    public void setRank(int pRank){
        mRank = pRank;
    }

    public int getRank(){
        return mRank;
    }


    private DateTime mStartDate;

    public void setStartDate(DateTime pStartDate){
        mStartDate = pStartDate;
    }

    public DateTime getStartDate(){
        // Same fallback as getPublishDate: an unset start date reads as the current time on every
        // call.
        return mStartDate == null ? DateTime.now() : mStartDate;
    }


    private String mTitle;

    public void setTitle(String pTitle){
        mTitle = pTitle;
    }

    public String getTitle(){
        return mTitle;
    }

    public News() {

    }

    /**
     * Goes through the setters, so image URLs read from the database get the %20 encoding. Null
     * dates stay null here and are replaced with the current time only when the getters run.
     */
    public News(Cursor pCursor) {
        setId(CursorUtils.getInteger(pCursor, "_id"));
        setNewsId(CursorUtils.getInteger(pCursor, "news_id"));
        setBlurb(CursorUtils.getString(pCursor, "blurb"));
        setBody(CursorUtils.getString(pCursor, "body"));
        setCallToAction(CursorUtils.getString(pCursor, "call_to_action"));
        setCreatedBy(CursorUtils.getString(pCursor, "created_by"));
        setFixTitleUrl(CursorUtils.getString(pCursor, "fix_title_url"));
        // The image_url column feeds the ImageFile field, and getContentValues writes it back
        // under the same column name.
        setImageFile(CursorUtils.getString(pCursor, "image_url"));
        setIsMusic(CursorUtils.getBoolean(pCursor, "is_music"));
        setKeywords(CursorUtils.getString(pCursor, "keywords"));
        setLargeImage(CursorUtils.getString(pCursor, "large_image"));
        setLinkUrl(CursorUtils.getString(pCursor, "link_url"));
        setMobileBody(CursorUtils.getString(pCursor, "mobile_body"));
        setPublishDate(CursorUtils.getDate(pCursor, "publish_date"));
        setRank(CursorUtils.getInteger(pCursor, "rank"));
        setStartDate(CursorUtils.getDate(pCursor, "start_date"));
        setTitle(CursorUtils.getString(pCursor, "title"));
    }

    /**
     * Covers every column the constructor reads except _id, so a Cursor-built item saved again
     * keeps all fields but the row key.
     */
    public ContentValues getContentValues() {
        ContentValues lContentValues = new ContentValues();
        lContentValues.put("news_id",this.getNewsId());
        lContentValues.put("blurb",this.getBlurb());
        lContentValues.put("body",this.getBody());
        lContentValues.put("call_to_action",this.getCallToAction());
        lContentValues.put("created_by",this.getCreatedBy());
        lContentValues.put("fix_title_url", this.getFixTitleUrl());
        lContentValues.put("image_url",this.getImageFile());
        // The boolean is stored as the integer 1 or 0.
        lContentValues.put("is_music",this.getIsMusic() ? 1 : 0);
        lContentValues.put("keywords", this.getKeywords());
        lContentValues.put("large_image",this.getLargeImage());
        lContentValues.put("link_url",this.getLinkUrl());
        lContentValues.put("mobile_body",this.getMobileBody());
        // Goes through the getter, so a missing date is written as the current time in
        // milliseconds rather than as null. getMillis is therefore never called on null.
        lContentValues.put("publish_date",this.getPublishDate().getMillis());
        lContentValues.put("rank",this.getRank());
        lContentValues.put("start_date",this.getStartDate().getMillis());
        lContentValues.put("title",this.getTitle());
        return lContentValues;
    }
}
