/*
 * Turns a JSON date string such as "2015-04-15" into a joda DateTime. It uses one shared pattern
 * formatter, and the result falls at midnight of that day in the default time zone.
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
 * Deserializes a "yyyy-MM-dd" date into a joda DateTime.
 */
public class EPGDateDeserializer extends JsonDeserializer<DateTime> {

	// "2015-04-15"
	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

	@Override
	public DateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		// Text that doesn't match yyyy-MM-dd makes parseDateTime throw IllegalArgumentException,
		// which leaves deserialize uncaught.
		return DATE_FORMAT.parseDateTime(jp.getText());
	}

}
