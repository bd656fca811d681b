/*
 * One billboard entry inside a billboard collection: its type, title, description, slug, rank,
 * image link, image instances and a list of call-to-action references. The Java fields use
 * snake_case names while the JSON uses camelCase keys. The field annotation sets the key, and
 * Jackson merges it with the getter and setter whose names imply that same key.
 */
package com.seltetor.dstvguide.app.pojo.billboards;

import com.seltetor.dstvguide.app.pojo.ImageInstancePOJO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillboardPOJO implements Serializable {

    @JsonProperty("billboardType")
    private String billboard_type;

    /**
     * This list is null, not empty, when the key is absent, so check for null before iterating.
     */
    @JsonProperty("callToActionRefs")
    private ArrayList<CallToActionRefPOJO> call_to_action_refs;

    @JsonIgnoreProperties("brandingRef")
    private BrandingRefPOJO brandingRef;

    @JsonProperty("description")
    private String description;

    @JsonProperty("imageInstances")
    private ImageInstancePOJO image_instance;

    @JsonProperty("imageUrlLink")
    private String image_url_link;

    /**
     * A primitive int, so a missing "rank" reads as 0 and cannot be told apart from an explicit 0.
     */
    @JsonProperty("rank")
    private int rank;

    @JsonProperty("slug")
    private String slug;

    @JsonProperty("title")
    private String title;

    public String getBillboardType() {
        return billboard_type;
    }

    public void setBillboardType(String billboardType) {
        this.billboard_type = billboardType;
    }

    public ArrayList<CallToActionRefPOJO> getCallToActionRefs() {
        return call_to_action_refs;
    }

    public void setCallToActionRefs(ArrayList<CallToActionRefPOJO> callToActionRefs) {
        this.call_to_action_refs = callToActionRefs;
    }


    public BrandingRefPOJO getBrandingRef() {
        return brandingRef;
    }

    public void setBrandingRef(BrandingRefPOJO brandingRef) {
        this.brandingRef = brandingRef;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Annotated because the getter name alone would map to "imageInstance". That key differs from
     * the plural key on the field, so without this the field and accessors would split into two
     * properties.
     */
    @JsonProperty("imageInstances")
    public ImageInstancePOJO getImageInstance() {
        return image_instance;
    }

    @JsonProperty("imageInstances")
    public void setImageInstance(ImageInstancePOJO imageInstance) {
        this.image_instance = imageInstance;
    }

    public String getImageUrlLink() {
        return image_url_link;
    }

    public void setImageUrlLink(String imageUrlLink) {
        this.image_url_link = imageUrlLink;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
