/*
 * One call-to-action on a billboard: its type, the label to show and the target URL, each a plain
 * string mapped from a camelCase JSON key, with unknown keys skipped.
 */
package com.seltetor.dstvguide.app.pojo.billboards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallToActionRefPOJO implements Serializable {

    /**
     * Each of these three strings is null when its key is absent from the JSON.
     */
    @JsonProperty("callToActionType")
    private String call_to_action_type;

    @JsonProperty("labelText")
    private String label_text;

    @JsonProperty("url")
    private String url;

    public String getCallToActionType() {
        return call_to_action_type;
    }

    public void setCallToActionType(String callToActionType) {
        this.call_to_action_type = callToActionType;
    }

    public String getLabelText() {
        return label_text;
    }

    public void setLabelText(String labelText) {
        this.label_text = labelText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
