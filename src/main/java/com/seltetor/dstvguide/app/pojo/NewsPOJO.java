/*
 * Holds one news item read from JSON with capitalised keys, each bound to a snake_case field
 * through its annotation. Both dates go through DateDeserializer into Joda DateTime, and every
 * other value is stored as received. Get/set pairs named after the keys expose each field.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.deser.DateDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.joda.time.DateTime;

public class NewsPOJO {

    @JsonProperty("Blurb")
    private String blurb;

    @JsonProperty("Body")
    private String body;

    /**
     * The key is spelled CalltoAction with a lower-case t, and the annotation must match it
     * exactly.
     */
    @JsonProperty("CalltoAction")
    private String call_to_action;

    @JsonProperty("CreatedBy")
    private String created_by;

    /**
     * FixTitleUrl and LinkUrl are separate keys, and both are kept as raw strings.
     */
    @JsonProperty("FixTitleUrl")
    private String fix_title_url;

    /**
     * Id and Rank are primitive ints, so an absent key reads as 0.
     */
    @JsonProperty("Id")
    private int id;

    @JsonProperty("ImageFile")
    private String image_file;

    /**
     * A primitive boolean, so an item without IsMusic reads as false.
     */
    @JsonProperty("IsMusic")
    private boolean is_music;

    @JsonProperty("Keywords")
    private String keywords;

    @JsonProperty("LargeImage")
    private String large_image;

    @JsonProperty("LinkUrl")
    private String link_url;

    @JsonProperty("MobileBody")
    private String mobile_body;

    /**
     * The publish and start dates share DateDeserializer; a missing key leaves the field null.
     */
    @JsonProperty("PublishDate")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime publish_date;

    @JsonProperty("Rank")
    private int rank;

    @JsonProperty("StartDate")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime start_date;

    /**
     * Title is a plain string with no conversion, like Blurb, Body and the URL fields.
     */
    @JsonProperty("Title")
    private String title;


    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCalltoAction() {
        return call_to_action;
    }

    public void setCalltoAction(String call_to_action) {
        this.call_to_action = call_to_action;
    }

    public String getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(String created_by) {
        this.created_by = created_by;
    }

    public String getFixTitleUrl() {
        return fix_title_url;
    }

    public void setFixTitleUrl(String fix_title_url) {
        this.fix_title_url = fix_title_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageFile() {
        return image_file;
    }

    public void setImageFile(String image_file) {
        this.image_file = image_file;
    }

    public boolean getIsMusic() {
        return is_music;
    }

    public void setIsMusic(boolean is_music) {
        this.is_music = is_music;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLargeImage() {
        return large_image;
    }

    public void setLargeImage(String large_image) {
        this.large_image = large_image;
    }

    public String getLinkUrl() {
        return link_url;
    }

    public void setLinkUrl(String link_url) {
        this.link_url = link_url;
    }

    public String getMobileBody() {
        return mobile_body;
    }

    public void setMobileBody(String mobile_body) {
        this.mobile_body = mobile_body;
    }

    public DateTime getPublishDate() {
        return publish_date;
    }

    public void setPublishDate(DateTime publish_date) {
        this.publish_date = publish_date;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public DateTime getStartDate() {
        return start_date;
    }

    public void setStartDate(DateTime start_date) {
        this.start_date = start_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
