/*
 * Holds one billboard row. The cursor constructor copies each named column into a field through
 * its setter, and getContentValues reads the fields back through the getters to build values for
 * writing. Because both directions go through the same setters and getters, the space encoding on
 * the two image links applies whether a Billboard was read from the database or filled in by hand.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

public class Billboard {

    /**
     * Row id taken from the "_id" column; getContentValues leaves it out, so it is never part of
     * the values written back.
     */
    private int mId;

    private String mBillboardId;

    private int mRank;

    private String mTitle;

    private String mSlug;

    private String mDescription;

    private String mBillboardType;

    private String mCallToActionType;

    private String mCallToActionText;

    private String mCallToActionUrl;

    private String mImageTitle;

    private String mImageDescription;

    private String mImagePath;

    private String mImageUrlLink;

    /**
     * Stored under the column "brand_id" rather than one named after the field; the domain name
     * likewise maps to "brand_domain_name", in both the cursor constructor and getContentValues.
     */
    private String mBrandingId;

    private String mBrandingDomainName;

    public Billboard () {

    }

    /**
     * Expects a cursor positioned on a billboard row. Each column is looked up by name through
     * CursorUtils, so renaming a column means changing it here and in getContentValues alike, or
     * the two directions stop matching.
     */
    public Billboard (Cursor cursor) {
        setId(CursorUtils.getInteger(cursor, "_id"));
        setBillboardId(CursorUtils.getString(cursor, "billboard_id"));
        setRank(CursorUtils.getInteger(cursor, "rank"));
        setTitle(CursorUtils.getString(cursor, "title"));
        setSlug(CursorUtils.getString(cursor, "slug"));
        setDescription(CursorUtils.getString(cursor, "description"));
        setBillboardType(CursorUtils.getString(cursor, "billboard_type"));
        setCallToActionType(CursorUtils.getString(cursor, "call_to_action_type"));
        setCallToActionText(CursorUtils.getString(cursor, "call_to_action_text"));
        setCallToActionUrl(CursorUtils.getString(cursor, "call_to_action_url"));
        setImageTitle(CursorUtils.getString(cursor, "image_title"));
        setImageDescription(CursorUtils.getString(cursor, "image_description"));
        setImagePath(CursorUtils.getString(cursor, "image_path"));
        setImageUrlLink(CursorUtils.getString(cursor, "image_url_link"));
        setBrandingId(CursorUtils.getString(cursor, "brand_id"));
        setBrandingDomainName(CursorUtils.getString(cursor, "brand_domain_name"));
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setBillboardId(String billboardId) {
        mBillboardId = billboardId;
    }

    public String getBillboardId() {
        return mBillboardId;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public int getRank() {
        return mRank;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setSlug (String slug) {
        mSlug = slug;
    }

    public String getSlug() {
        return mSlug;
    }

    public void setDescription (String description) {
        mDescription = description;
    }

    public String getDescription () {
        return mDescription;
    }

    public void setBillboardType(String billboardType) {
        mBillboardType = billboardType;
    }

    public String getBillboardType () {
        return mBillboardType;
    }

    public void setCallToActionType (String callToActionType) {
        mCallToActionType = callToActionType;
    }

    public String getCallToActionType() {
        return mCallToActionType;
    }

    public void setCallToActionText (String callToActionText) {
        mCallToActionText = callToActionText;
    }

    public String getCallToActionText() {
        return mCallToActionText;
    }

    public void setCallToActionUrl(String callToActionUrl) {
        mCallToActionUrl = callToActionUrl;
    }

    public String getCallToActionUrl() {
        return mCallToActionUrl;
    }

    public void setImageTitle (String imageTitle) {
        mImageTitle = imageTitle;
    }

    public String getImageTitle () {
        return mImageTitle;
    }

    public void setImageDescription (String imageDescription) {
        mImageDescription = imageDescription;
    }

    public String getImageDescription () {
        return mImageDescription;
    }

    public void setImagePath (String path) {
        // Spaces become %20 so the path can be used as a URL, and all other characters are left as
        // they are. Example: "promo banner.jpg" becomes "promo%20banner.jpg". Running this again
        // on that result changes nothing, since it holds no spaces, so values already encoded in
        // the database pass through unchanged. A null stays null.
        mImagePath = path == null ? null : path.replace(" ", "%20");
    }

    public String getImagePath () {
        return mImagePath;
    }

    public void setImageUrlLink (String imageURLLink) {
        // Same space-to-%20 rule as the image path, with null kept as null.
        mImageUrlLink = imageURLLink == null ? null : imageURLLink.replace(" ", "%20");
    }

    public String getImageUrlLink () {
        return mImageUrlLink;
    }

    public String getBrandingId() {
        return mBrandingId;
    }

    public void setBrandingId(String brandingId) {
        mBrandingId = brandingId;
    }

    public String getBrandingDomainName() {
        return mBrandingDomainName;
    }

    public void setBrandingDomainName(String brandingDomainName) {
        mBrandingDomainName = brandingDomainName;
    }

    /**
     * Builds values for inserting or updating this billboard. Keys match the columns read by the
     * cursor constructor, apart from "_id". The image links go in encoded, because the getters
     * return the stored, already encoded form.
     */
    public ContentValues getContentValues() {
        final ContentValues args = new ContentValues();
        args.put("billboard_id", getBillboardId());
        args.put("rank", getRank());
        args.put("title", getTitle());
        args.put("slug", getSlug());
        args.put("description", getDescription());
        args.put("billboard_type", getBillboardType());
        args.put("call_to_action_type", getCallToActionType());
        args.put("call_to_action_text", getCallToActionText());
        args.put("call_to_action_url", getCallToActionUrl());
        args.put("image_title", getImageTitle());
        args.put("image_description", getImageDescription());
        args.put("image_path", getImagePath());
        args.put("image_url_link", getImageUrlLink());
        args.put("brand_id", getBrandingId());
        args.put("brand_domain_name", getBrandingDomainName());
        return args;
    }
}
