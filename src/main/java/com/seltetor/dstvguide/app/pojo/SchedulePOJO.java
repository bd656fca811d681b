package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of programme listings: a bouquet's schedule for a day, or a programme's other airings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchedulePOJO implements Serializable {

    @JsonProperty("events")
    private ArrayList<EventPOJO> event_list;

    public ArrayList<EventPOJO> getEventList() {
        return event_list;
    }

    public void setEventList(ArrayList<EventPOJO> eventList) {
        this.event_list = eventList;
    }
}
