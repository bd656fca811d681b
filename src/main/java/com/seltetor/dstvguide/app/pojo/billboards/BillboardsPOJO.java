/*
 * The top-level billboard collection read from JSON: an id, a collection name, a rank and the list
 * of BillboardPOJO entries, with unknown keys skipped.
 */
package com.seltetor.dstvguide.app.pojo.billboards;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillboardsPOJO implements Serializable {

    /**
     * The list is null when "billboards" is missing, while rank, being an int, defaults to 0 when
     * its key is missing.
     */
    @JsonProperty("billboards")
    private ArrayList<BillboardPOJO> billboards;

    @JsonProperty("collectionName")
    private String collection_name;

    @JsonProperty("id")
    private String id;

    @JsonProperty("rank")
    private int rank;

    public ArrayList<BillboardPOJO> getBillboards() {
        return billboards;
    }

    public void setBillboards(ArrayList<BillboardPOJO> billboards) {
        this.billboards = billboards;
    }

    public String getCollectionName() {
        return collection_name;
    }

    public void setCollectionName(String collectionName) {
        this.collection_name = collectionName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
