/*
 * Holds one suggested video as Jackson reads it from JSON: a title, a list title and an image URL,
 * each a plain string bound to a camelCase key and read back through getters.
 */
package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A suggested video. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YouMayAlsoLikePOJO implements Serializable {

    @JsonProperty("title")
    private String title;

    /**
     * Bound to the JSON key listTitle; a key missing from the JSON leaves the field null.
     */
    @JsonProperty("listTitle")
    private String list_title;

    /**
     * Kept as the raw string from the JSON; nothing here checks or resolves it.
     */
    @JsonProperty("imageUrl")
    private String image_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListTitle() {
        return list_title;
    }

    public void setListTitle(String listTitle) {
        this.list_title = listTitle;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }
}
