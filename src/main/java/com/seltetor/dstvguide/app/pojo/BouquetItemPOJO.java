/*
 * A Jackson-mapped bouquet with id, title and product code, Serializable so it can be put in a
 * Bundle or an Intent.
 */
package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One bouquet (package). Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BouquetItemPOJO implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    /**
     * This field is mapped from the JSON key productCode, which the getter and setter names also
     * match.
     */
    @JsonProperty("productCode")
    private String product_code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductCode() {
        return product_code;
    }

    public void setProductCode(String productCode) {
        this.product_code = productCode;
    }
}
