/*
 * Turns a JSON "HH:mm:ss" string into a joda DateTime through one shared formatter. Only the
 * time-of-day fields come from the text.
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
 * Deserializes a "HH:mm:ss" time into a joda DateTime.
 */
public class EPGTimeDeserializer extends JsonDeserializer<DateTime> {

	// "HH:mm:ss"
	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("HH:mm:ss");

	@Override
	public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
		// The pattern has no date fields, so the date part comes from the parser's defaults. Text
		// that doesn't match throws IllegalArgumentException.
		return DATE_FORMAT.parseDateTime(jsonParser.getText());
	}
}
