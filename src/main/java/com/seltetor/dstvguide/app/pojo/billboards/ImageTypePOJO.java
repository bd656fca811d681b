/*
 * Maps a billboard's image object from JSON: the LARGE entry becomes a nested Image whose path
 * string is the only value kept.
 */
package com.seltetor.dstvguide.app.pojo.billboards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The sizes of a billboard image. Only the large one is read; other sizes are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageTypePOJO implements Serializable {

    /**
     * Null when the JSON has no LARGE key, so a caller must check it before reading its path.
     */
    @JsonProperty("LARGE")
    private Image large_image;

    public Image getLargeImage() {
        return large_image;
    }

    public void setLargeImage(Image largeImage) {
        this.large_image = largeImage;
    }

    /**
     * Being static, it can be built by Jackson without an enclosing ImageTypePOJO; keys other than
     * path are dropped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image implements Serializable {

        @JsonProperty("path")
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
