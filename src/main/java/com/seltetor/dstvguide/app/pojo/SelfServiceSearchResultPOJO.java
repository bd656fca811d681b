/*
 * Data holder for one search result item bound by Jackson. Each JSON property, such as "Title" or
 * "LastModified", maps to a private field, and the same name is repeated on the field, getter and
 * setter so all three stay one property. Unknown JSON keys are skipped. LastModified is converted
 * between JSON and a Joda DateTime by the SelfServiceDateDeserializer and
 * SelfServiceDateSerializer pair rather than by Jackson's defaults.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.deser.SelfServiceDateDeserializer;
import com.seltetor.dstvguide.app.ser.SelfServiceDateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.joda.time.DateTime;

/**
 * Extra keys in a response are ignored rather than failing the read, so the result still binds
 * when the payload carries fields this class does not model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfServiceSearchResultPOJO {

    @JsonProperty("AllText")
    private String allText;
    @JsonProperty("Blurb")
    private String blurb;

    @JsonProperty("CountryList")
    private String countryList;

    @JsonProperty("Host")
    private String host;

    /**
     * A boxed Integer, so a missing or null "Id" stays null instead of becoming 0, and callers
     * that unbox it must check for null first.
     */
    @JsonProperty("Id")
    private Integer id;

    @JsonProperty("ImageUrl")
    private String imageUrl;

    @JsonProperty("LanguageId")
    private String languageId;

    /**
     * The custom deserializer and serializer are repeated on both accessors below, so a change of
     * converter has to be made in all three places to keep them consistent.
     */
    @JsonProperty("LastModified")
    @JsonDeserialize(using = SelfServiceDateDeserializer.class)
    @JsonSerialize(using = SelfServiceDateSerializer.class)
    private DateTime lastModified;

    @JsonProperty("LinkUrl")
    private String linkUrl;

    @JsonProperty("RecordId")
    private String recordId;

    @JsonProperty("Title")
    private String title;

    /**
     * Keys are case-sensitive and capitalised as in the JSON. The annotation value here decides
     * the key, not the Java method name, so "Host" binds even though the getter would otherwise
     * imply "host".
     */
    @JsonProperty("Host")
    public String getHost() {
        return host;
    }

    @JsonProperty("Host")
    public void setHost(String host) {
        this.host = host;
    }


    @JsonProperty("AllText")
    public String getAllText() {
        return allText;
    }

    @JsonProperty("AllText")
    public void setAllText(String allText) {
        this.allText = allText;
    }

    @JsonProperty("Blurb")
    public String getBlurb() {
        return blurb;
    }

    @JsonProperty("Blurb")
    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    @JsonProperty("CountryList")
    public String getCountryList() {
        return countryList;
    }

    @JsonProperty("CountryList")
    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("ImageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty("ImageUrl")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JsonProperty("LanguageId")
    public String getLanguageId() {
        return languageId;
    }

    @JsonProperty("LanguageId")
    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    @JsonProperty("LastModified")
    @JsonDeserialize(using = SelfServiceDateDeserializer.class)
    @JsonSerialize(using = SelfServiceDateSerializer.class)
    public DateTime getLastModified() {
        return lastModified;
    }


    @JsonProperty("LastModified")
    @JsonDeserialize(using = SelfServiceDateDeserializer.class)
    @JsonSerialize(using = SelfServiceDateSerializer.class)
    public void setLastModified(DateTime lastModified) {
        this.lastModified = lastModified;
    }

    @JsonProperty("LinkUrl")
    public String getLinkUrl() {
        return linkUrl;
    }

    @JsonProperty("LinkUrl")
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @JsonProperty("RecordId")
    public String getRecordId() {
        return recordId;
    }

    @JsonProperty("RecordId")
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @JsonProperty("Title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("Title")
    public void setTitle(String title) {
        this.title = title;
    }

}
