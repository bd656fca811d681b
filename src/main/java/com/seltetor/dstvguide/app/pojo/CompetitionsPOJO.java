/*
 * Holds one competition entry read from JSON whose keys are capitalised, such as Name and Blurb.
 * Each key binds to a field through its annotation, and unknown keys are ignored. The end date
 * alone goes through DateDeserializer into a Joda DateTime.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.deser.DateDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompetitionsPOJO {
    @JsonProperty("Author")
    private String author;

    @JsonProperty("BannerImageUrl")
    private String bannerImageUrl;

    @JsonProperty("Blurb")
    private String blurb;

    @JsonProperty("BodyText")
    private String bodyText;

    /**
     * The key is spelled Enddate with a lower-case d, unlike the other keys; the annotation must
     * keep that spelling or the date stays null.
     */
    @JsonProperty("Enddate")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime endDate;

    @JsonProperty("ImageUrl")
    private String imageUrl;

    @JsonProperty("Name")
    private String name;

    /**
     * MobileBody is kept apart from BodyText, and both are stored exactly as received.
     */
    @JsonProperty("MobileBody")
    private String mobileBody;

    /**
     * A primitive, so an entry with no Id key reads as 0 rather than null.
     */
    @JsonProperty("Id")
    private int id;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getBlurb(){

        return blurb;
    }
    public void setBlurb(String blurb){
        this.blurb = blurb;
    }

    public String getBodyText(){

        return bodyText;
    }
    public void setBodyText(String bodyText){
        this.bodyText = bodyText;
    }

    public DateTime getEndDate(){

        return endDate;
    }

    public void setEndDate(DateTime endDate){
        this.endDate = endDate;
    }

    public String getImageUrl(){

        return imageUrl;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public String getName(){
        return name;
    }


    public void setName(String name){
        this.name = name;
    }

    public String getMobileBody(){
        return mobileBody;
    }

    public void setMobileBody(String mobileBody){
        this.mobileBody = mobileBody;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

}
