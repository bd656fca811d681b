/*
 * Holds one highlight entry read from JSON with capitalised keys. Each key binds to a snake_case
 * field through its annotation, while the accessors carry camel-case names built from the key.
 * Unknown keys are ignored, and EventDate alone is converted through DateDeserializer into a Joda
 * DateTime.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.deser.DateDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HighlightsPOJO implements Serializable {

    @JsonProperty("Blurb")
    private String blurb;

    /**
     * The field name differs from its accessors: Jackson fills it from the ChannelName key through
     * this annotation, not through setChannelName.
     */
    @JsonProperty("ChannelName")
    private String channe_name;

    @JsonProperty("ChannelNo")
    private int channel_no;

    @JsonProperty("Episode")
    private String episode;

    /**
     * EventData and EventDate are separate keys: this one is kept as a string, and the next one is
     * parsed into a date.
     */
    @JsonProperty("EventData")
    private String event_data;

    /**
     * Converted by DateDeserializer; a missing key leaves the field null.
     */
    @JsonProperty("EventDate")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime event_date;

    @JsonProperty("EventId")
    private String event_id;

    /**
     * Declared as Number, so Jackson picks the concrete type from the JSON value: 12 becomes an
     * Integer and 3.5 becomes a Double. Callers must not cast it to a single type.
     */
    @JsonProperty("GenreId")
    private Number genre_id;

    @JsonProperty("Id")
    private int id;

    @JsonProperty("ImageUrl")
    private String image_url;

    @JsonProperty("Keywords")
    private String keywords;

    @JsonProperty("LargeImageUrl")
    private String large_image_url;

    @JsonProperty("MobileBody")
    private String mobile_body;

    /**
     * Rank, channel number and id are primitive ints, so an entry missing any of them reads as 0.
     */
    @JsonProperty("Rank")
    private int rank;

    @JsonProperty("Rating")
    private String rating;

    @JsonProperty("Synopsis")
    private String synopsis;

    @JsonProperty("Title")
    private String title;

    /**
     * The key isHome starts in lower case, unlike the rest, and as a primitive it reads as false
     * when absent.
     */
    @JsonProperty("isHome")
    private boolean is_home;

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getChannelName() {
        return channe_name;
    }

    public void setChannelName(String channel_name) {
        this.channe_name = channel_name;
    }

    public int getChannelNo() {
        return channel_no;
    }

    public void setChannelNo(int channel_no) {
        this.channel_no = channel_no;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getEventData() {
        return event_data;
    }

    public void setEventData(String event_data) {
        this.event_data = event_data;
    }

    public DateTime getEventDate() {
        return event_date;
    }

    public void setEventDate(DateTime event_date) {
        this.event_date = event_date;
    }

    public String getEventId() {
        return event_id;
    }

    public void setEventId(String event_id) {
        this.event_id = event_id;
    }

    public Number getGenreId() {
        return genre_id;
    }

    public void setGenreId(Number genre_id) {
        this.genre_id = genre_id;
    }

    /**
     * Returns the int id autoboxed to an Integer, so the result is a Number while setId takes an
     * int.
     */
    public Number getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLargeImageUrl() {
        return large_image_url;
    }

    public void setLargeImageUrl(String large_image_url) {
        this.large_image_url = large_image_url;
    }

    public String getMobileBody() {
        return mobile_body;
    }

    public void setMobileBody(String mobile_body) {
        this.mobile_body = mobile_body;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsHome() {
        return is_home;
    }

    public void setIsHome(boolean is_home) {
        this.is_home = is_home;
    }
}
