/*
 * Turns a programme start string into a joda DateTime for Jackson, by parsing the current token's
 * text with one shared formatter.
 */
package com.seltetor.dstvguide.app.deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Deserializes a programme's "yyyy-MM-dd'T'HH:mm:ss" start into a joda DateTime.
 */
public class EPGStartDateDeserializer extends JsonDeserializer<DateTime> {

    // "2015-04-13T07:30:00"
    private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Reads the current token as text and parses all of it, with no trimming and no other pattern
     * tried.
     */
    @Override
    public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        // The pattern has no zone, so joda places the time in the default zone; text that doesn't
        // match, such as one without seconds, makes parseDateTime throw IllegalArgumentException.
        return DATE_FORMAT.parseDateTime(jsonParser.getText());
    }
}
