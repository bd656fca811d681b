/*
 * Jackson data holder for a billboard's brand reference, mapping the JSON keys id and domainName
 * onto two string fields with getters and setters.
 */
package com.seltetor.dstvguide.app.pojo.billboards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The brand a billboard belongs to. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandingRefPOJO implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * A key absent from the JSON leaves its field null.
     */
    @JsonProperty("domainName")
    private String domain_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomainName() {
        return domain_name;
    }

    public void setDomainName(String domainName) {
        this.domain_name = domainName;
    }
}
