/*
 * Holds Open Graph, Facebook and Twitter sharing tags as plain strings, each mapped from a
 * snake_case JSON key such as "og_title" or "twitter_image_src". Every field is private and
 * reached only through its getter and setter. Those accessors share the field's implicit name, so
 * the field annotation gives the pair its key: for example, ogurl with getOgurl and setOgurl binds
 * to "og_url".
 */
package com.seltetor.dstvguide.app.pojo.billboards;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unlike the other classes here, this one lacks ignoreUnknown. Under Jackson's default settings,
 * an unrecognised key therefore fails the read instead of being skipped.
 */
public class SocialMediaTags {

    @JsonProperty("fb_admins")
    private String fbAdmins;
    @JsonProperty("fb_appid")
    private String fbAppId;
    @JsonProperty("og_description")
    private String ogDescription;
    @JsonProperty("og_image")
    private String ogImage;
    @JsonProperty("og_title")
    private String ogTitle;
    @JsonProperty("og_type")
    private String ogType;
    /**
     * Renaming this field without also renaming getOgurl and setOgurl would leave the accessors
     * bound to the key "ogurl" while the field keeps "og_url".
     */
    @JsonProperty("og_url")
    private String ogurl;
    @JsonProperty("twitter_card")
    private String twitterCard;
    @JsonProperty("twitter_creator")
    private String twitterCreator;
    @JsonProperty("twitter_description")
    private String twitterDescription;
    @JsonProperty("twitter_image")
    private String twitterImage;
    /**
     * "twitter_image" and "twitter_image_src" are separate keys held in separate fields, so
     * setting one does not fill the other.
     */
    @JsonProperty("twitter_image_src")
    private String twitterImageSrc;
    @JsonProperty("twitter_site")
    private String twitterSite;
    @JsonProperty("twitter_title")
    private String twitterTitle;
    @JsonProperty("twitter_url")
    private String twitterUrl;

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getOgDescription() {
        return ogDescription;
    }

    public void setOgDescription(String ogDescription) {
        this.ogDescription = ogDescription;
    }

    public String getTwitterImage() {
        return twitterImage;
    }

    public void setTwitterImage(String twitterImage) {
        this.twitterImage = twitterImage;
    }

    public String getFbAppId() {
        return fbAppId;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public String getOgurl() {
        return ogurl;
    }

    public void setOgurl(String ogurl) {
        this.ogurl = ogurl;
    }

    public String getTwitterImageSrc() {
        return twitterImageSrc;
    }

    public void setTwitterImageSrc(String twitterImageSrc) {
        this.twitterImageSrc = twitterImageSrc;
    }

    public String getTwitterSite() {
        return twitterSite;
    }

    public void setTwitterSite(String twitterSite) {
        this.twitterSite = twitterSite;
    }

    public String getTwitterDescription() {
        return twitterDescription;
    }

    public void setTwitterDescription(String twitterDescription) {
        this.twitterDescription = twitterDescription;
    }

    public String getOgImage() {
        return ogImage;
    }

    public void setOgImage(String ogImage) {
        this.ogImage = ogImage;
    }

    public String getFbAdmins() {
        return fbAdmins;
    }

    public void setFbAdmins(String fbAdmins) {
        this.fbAdmins = fbAdmins;
    }

    public String getTwitterCreator() {
        return twitterCreator;
    }

    public void setTwitterCreator(String twitterCreator) {
        this.twitterCreator = twitterCreator;
    }

    public String getTwitterTitle() {
        return twitterTitle;
    }

    public void setTwitterTitle(String twitterTitle) {
        this.twitterTitle = twitterTitle;
    }

    public String getOgTitle() {
        return ogTitle;
    }

    public void setOgTitle(String ogTitle) {
        this.ogTitle = ogTitle;
    }

    public String getTwitterCard() {
        return twitterCard;
    }

    public void setTwitterCard(String twitterCard) {
        this.twitterCard = twitterCard;
    }

    public String getOgType() {
        return ogType;
    }

    public void setOgType(String ogType) {
        this.ogType = ogType;
    }

}
