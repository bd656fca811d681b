/*
 * Wraps the list of bouquets found under the JSON key items.
 */
package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bouquets offered in a country. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BouquetsPOJO implements Serializable {

    /**
     * The list is null when the JSON has no items key; an empty array gives an empty list.
     */
    @JsonProperty("items")
    private ArrayList<BouquetItemPOJO> item_list;

    public ArrayList<BouquetItemPOJO> getItemList() {
        return item_list;
    }

    public void setItemList(ArrayList<BouquetItemPOJO> itemList) {
        this.item_list = itemList;
    }
}
