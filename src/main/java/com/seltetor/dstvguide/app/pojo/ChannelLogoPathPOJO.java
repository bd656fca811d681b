/*
 * Maps nested logo JSON of the form logos, then images, then a size key, then path, onto three
 * levels of static classes. A caller reads it as getLogos().getImages().getMedium().getPath(), or
 * through another size. Every level ignores unknown keys, and a level missing from the JSON stays
 * null, so any step of that chain can return null.
 */
package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelLogoPathPOJO {

    private Logos logos;

    public Logos getLogos() {
        return logos;
    }

    public void setLogos(Logos logos) {
        this.logos = logos;
    }

    /**
     * Holds only the images object; any other key under logos is dropped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Logos {
        private Images images;

        public Images getImages() {
            return images;
        }

        public void setImages(Images images) {
            this.images = images;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Images {
            /**
             * These annotations bind the upper-case size keys of the JSON to the fields.
             */
            @JsonProperty("MEDIUM")
            private ImageInstance medium;

            @JsonProperty("XLARGE")
            private ImageInstance xLarge;

            @JsonProperty("SMALL")
            private ImageInstance small;

            @JsonProperty("LARGE")
            private ImageInstance large;

            public ImageInstance getMedium() {
                return medium;
            }

            public void setMedium(ImageInstance medium) {
                this.medium = medium;
            }

            public ImageInstance getxLarge() {
                return xLarge;
            }

            public void setxLarge(ImageInstance xLarge) {
                this.xLarge = xLarge;
            }

            public ImageInstance getSmall() {
                return small;
            }

            public void setSmall(ImageInstance small) {
                this.small = small;
            }

            public ImageInstance getLarge() {
                return large;
            }

            public void setLarge(ImageInstance large) {
                this.large = large;
            }

            /**
             * One image size; only its path key is read, and anything else is ignored.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ImageInstance {
                private String path;

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }
    }

}
