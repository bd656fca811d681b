/*
 * Describes a splash advert for each device form: a phone with one portrait image, and a tablet
 * with portrait and landscape images. Each image is an image string plus a tracking string.
 * Jackson binds the lowercase keys through public annotated fields, and the getters and setters
 * give the same access. The nested types are non-static inner classes, so each instance is tied to
 * an instance of its enclosing class.
 */
package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SplashAdvertPOJO implements Serializable {

    @JsonProperty("phone")
    public PhonePOJO phone;

    @JsonProperty("tablet")
    public TabletPOJO tablet;

    public void setPhone(PhonePOJO phone) {
        this.phone = phone;
    }

    public PhonePOJO getPhone() {
        return phone;
    }

    public void setTablet(TabletPOJO tablet) {
        this.tablet = tablet;
    }

    public TabletPOJO getTablet() {
        return tablet;
    }


    /**
     * The tablet variant adds a landscape image, and either orientation is null when its key is
     * missing from the "tablet" object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class TabletPOJO implements Serializable {

        @JsonProperty("portrait")
        public ImagePOJO portrait;

        @JsonProperty("landscape")
        public ImagePOJO landscape;

        public void setPortrait(ImagePOJO portrait) {
            this.portrait = portrait;
        }

        public ImagePOJO getPortrait() {
            return portrait;
        }

        public void setLandscape(ImagePOJO landscape) {
            this.landscape = landscape;
        }

        public ImagePOJO getLandscape() {
            return landscape;
        }


        /**
         * A type separate from PhonePOJO.ImagePOJO even though both have the same two keys, so
         * code that handles images from both devices must treat them as distinct types.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public class ImagePOJO implements Serializable {

            @JsonProperty("image")
            public String image;

            @JsonProperty("tracking")
            public String tracking;

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage() {
                return image;
            }

            public void setTracking(String tracking) {
                this.tracking = tracking;
            }

            public String getTracking() {
                return tracking;
            }

        }
    }


    /**
     * The phone variant carries only a portrait image, and ignoreUnknown skips any other key under
     * "phone", such as "landscape".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class PhonePOJO implements Serializable {

        @JsonProperty("portrait")
        public ImagePOJO portrait;

        public void setPortrait(ImagePOJO portrait) {
            this.portrait = portrait;
        }

        public ImagePOJO getPortrait() {
            return portrait;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public class ImagePOJO implements Serializable {

            @JsonProperty("image")
            public String image;

            @JsonProperty("tracking")
            public String tracking;

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage() {
                return image;
            }

            public void setTracking(String tracking) {
                this.tracking = tracking;
            }

            public String getTracking() {
                return tracking;
            }
        }
    }
}
