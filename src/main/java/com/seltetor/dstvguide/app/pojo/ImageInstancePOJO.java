/*
 * Maps a JSON object whose billboard-16x9 key holds a description, a title and an images object,
 * the last of which is handed to ImageTypePOJO. Unknown keys are ignored at both levels.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.pojo.billboards.ImageTypePOJO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageInstancePOJO implements Serializable {

    /**
     * The key contains hyphens, which no Java identifier can hold, so this annotation is the only
     * thing that binds the field.
     */
    @JsonProperty("billboard-16x9")
    private Billboard16x9 mBillboard16x9;

    public Billboard16x9 getBillboard16x9() {
        return mBillboard16x9;
    }

    public void setBillboard16x9(Billboard16x9 billboard16x9) {
        this.mBillboard16x9 = billboard16x9;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Billboard16x9 implements Serializable {
        @JsonProperty("description")
        private String description;

        /**
         * Bound to the images key; the setter is named setImage_types, and reading still works
         * because the field annotation does the binding.
         */
        @JsonProperty("images")
        private ImageTypePOJO image_types;

        @JsonProperty("title")
        private String title;


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ImageTypePOJO getImageTypes() {
            return image_types;
        }

        public void setImage_types(ImageTypePOJO image_types) {
            this.image_types = image_types;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
