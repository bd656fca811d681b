/*
 * Jackson mapping of a bouquet's channel list. The top level holds the channels array, and each
 * entry is an ActualChannels with id, number, name, tag, a genre list and logo paths. Each genre
 * is an ActualGenre holding only its name. The nested classes carry their own ignoreUnknown
 * annotation, so an extra key at any level does not fail parsing.
 */
package com.seltetor.dstvguide.app.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The channels of one bouquet. Unknown keys are ignored at every level.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelPOJO implements Serializable {

    /**
     * The list is null when the channels key is absent.
     */
    @JsonProperty("channels")
    private ArrayList<ActualChannels> actual_channels;

    public ArrayList<ActualChannels> getActualChannels() {
        return actual_channels;
    }

    public void setActualChannels(ArrayList<ActualChannels> actualChannels) {
        this.actual_channels = actualChannels;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActualChannels implements Serializable {

        @JsonProperty("id")
        private String id;

        /**
         * This is a primitive int, so a missing channelNumber leaves 0, and under Jackson's
         * defaults a JSON null gives 0 as well.
         */
        @JsonProperty("channelNumber")
        private int channel_number;

        @JsonProperty("channelName")
        private String channel_name;

        @JsonProperty("channelTag")
        private String channel_tag;

        @JsonProperty("genres")
        private ArrayList<ActualGenre> actual_genre;

        /**
         * Logo paths arrive as a nested object and are parsed into ChannelLogoPathPOJO.
         */
        @JsonProperty("channelLogoPaths")
        private ChannelLogoPathPOJO channel_logo_path;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getChannelNumber() {
            return channel_number;
        }

        public void setChannelNumber(int channelNumber) {
            this.channel_number = channelNumber;
        }

        public String getChannelName() {
            return channel_name;
        }

        public void setChannelName(String channelName) {
            this.channel_name = channelName;
        }

        public String getChannelTag() {
            return channel_tag;
        }

        public void setChannelTag(String channelTag) {
            this.channel_tag = channelTag;
        }

        public ArrayList<ActualGenre> getActualGenre() {
            return actual_genre;
        }

        public void setActualGenre(ArrayList<ActualGenre> actualGenre) {
            this.actual_genre = actualGenre;
        }

        public ChannelLogoPathPOJO getChannelLogoPath() {
            return channel_logo_path;
        }

        public void setChannelLogoPath(ChannelLogoPathPOJO channelLogoPath) {
            this.channel_logo_path = channelLogoPath;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActualGenre implements Serializable {

        @JsonProperty("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
