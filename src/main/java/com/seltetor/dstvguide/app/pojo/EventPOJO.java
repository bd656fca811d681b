/*
 * Carries one guide event between JSON and Java, with Jackson filling the public annotated fields.
 * Custom EPG deserializers turn the created, modified and start values into Joda DateTime and the
 * duration into an Integer, and matching serializers write the three times back. Each property
 * also has a get/set pair over the same field. Unknown keys are ignored, and the class and its
 * nested thumbnail holder implement Serializable, so an event can also travel as a Java serialized
 * object.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.deser.EPGDateTimeDeserializer;
import com.seltetor.dstvguide.app.deser.EPGDurationDeserializer;
import com.seltetor.dstvguide.app.deser.EPGStartDateDeserializer;
import com.seltetor.dstvguide.app.ser.EPGDateTimeSerializer;
import com.seltetor.dstvguide.app.ser.EPGStartDateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Keys not declared below are skipped instead of failing the parse, so extra fields in the JSON do
 * not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventPOJO implements Serializable {

    public String getDstvId() {
        return dstvId;
    }

    public void setDstvId(String dstvId) {
        this.dstvId = dstvId;
    }

    /**
     * The field annotation renames the whole property, so the JSON key id fills dstvId, and
     * getDstvId/setDstvId work on that same value. eventId below is a separate key.
     */
    @JsonProperty("id")
    public String dstvId;

    /**
     * Created and last-modified times share the EPGDateTime pair, so writing an event back uses
     * the same converter classes as reading it.
     */
    @JsonProperty("createdDate")
    @JsonDeserialize(using = EPGDateTimeDeserializer.class)
    @JsonSerialize(using = EPGDateTimeSerializer.class)
    public DateTime createdDate;

    @JsonProperty("lastModifiedDate")
    @JsonDeserialize(using = EPGDateTimeDeserializer.class)
    @JsonSerialize(using = EPGDateTimeSerializer.class)
    public DateTime lastModifiedDate;

    @JsonProperty("eventId")
    public String eventId;

    @JsonProperty("mainContentID")
    public String mainContentId;

    @JsonProperty("title")
    public String title;

    @JsonProperty("channelTag")
    public String channelTag;

    @JsonProperty("longSynopsis")
    public String longSynopsis;

    /**
     * Season, episode and year are primitives: an absent key leaves 0, which cannot be told apart
     * from a real 0.
     */
    @JsonProperty("seasonNumber")
    public int seasonNumber;

    @JsonProperty("episodeNumber")
    public int episodeNumber;

    /**
     * A boxed Integer, so an absent duration stays null instead of 0. Only a deserializer is set,
     * so writing uses Jackson's default number output.
     */
    @JsonProperty("duration")
    @JsonDeserialize(using = EPGDurationDeserializer.class)
    public Integer duration;

    @JsonProperty("episodeTitle")
    public String episodeTitle;

    @JsonProperty("description")
    public String description;

    @JsonProperty("language")
    public String language;

    /**
     * The start time uses its own EPGStartDate pair, apart from the created and modified times, so
     * changing one pair does not affect the other.
     */
    @JsonProperty("startDateTime")
    @JsonDeserialize(using = EPGStartDateDeserializer.class)
    @JsonSerialize(using = EPGStartDateSerializer.class)
    public DateTime startDateTime;

    @JsonProperty("maturityClassification")
    public String maturityClassification;

    @JsonProperty("year")
    public int year;

    @JsonProperty("rating")
    public String rating;

    @JsonProperty("contentFlag")
    public String contentFlag;

    /**
     * The flags are primitive booleans and read as false when the key is absent.
     */
    @JsonProperty("repeat")
    public boolean repeat;

    /**
     * The JSON key is spelled multipleSountracks; the annotation must match that text exactly,
     * whatever the field is called.
     */
    @JsonProperty("multipleSountracks")
    public boolean multipleSountracks;

    @JsonProperty("widescreen")
    public boolean widescreen;

    @JsonProperty("blockStream")
    public boolean blockStream;

    /**
     * Bound to the thumbnailImagePaths key even though the accessors are getImages/setImages; the
     * field annotation keeps that key for both reading and writing.
     */
    @JsonProperty("thumbnailImagePaths")
    public ThumbnailImagePaths images;

    public DateTime getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(DateTime createdDate) {
        this.createdDate = createdDate;
    }

    public DateTime getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(DateTime lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getMainContentId() {
        return mainContentId;
    }

    public void setMainContentId(String mainContentId) {
        this.mainContentId = mainContentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getLongSynopsis() {
        return longSynopsis;
    }

    public void setLongSynopsis(String longSynopsis) {
        this.longSynopsis = longSynopsis;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public DateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(DateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getMaturityClassification() {
        return maturityClassification;
    }

    public void setMaturityClassification(String maturityClassification) {
        this.maturityClassification = maturityClassification;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getContentFlag() {
        return contentFlag;
    }

    public void setContentFlag(String contentFlag) {
        this.contentFlag = contentFlag;
    }

    /**
     * Uses the is prefix while the other boolean accessors use get; Jackson accepts both forms as
     * getters for a boolean.
     */
    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean getMultipleSountracks() {
        return multipleSountracks;
    }

    public void setMultipleSountracks(boolean multipleSountracks) {
        this.multipleSountracks = multipleSountracks;
    }

    public boolean getWidescreen() {
        return widescreen;
    }

    public void setWidescreen(boolean widescreen) {
        this.widescreen = widescreen;
    }

    public boolean getBlockStream() {
        return blockStream;
    }

    public void setBlockStream(boolean blockStream) {
        this.blockStream = blockStream;
    }

    public ThumbnailImagePaths getImages() {
        return images;
    }

    public void setImages(ThumbnailImagePaths images) {
        this.images = images;
    }


    /**
     * Must implement Serializable because EventPOJO does and holds it in a field; otherwise
     * serializing an event whose images are set would throw NotSerializableException.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ThumbnailImagePaths implements Serializable {

        /**
         * Only the THUMB path is read; any other image size in the object is ignored.
         */
        @JsonProperty("THUMB")
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

}
