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
 * Parses "yyyy/MM/dd hh:mm:ss a" text (12-hour clock) in the default time zone. Text that does
 * not match throws IllegalArgumentException.
 */
public class SelfServiceDateDeserializer extends JsonDeserializer<DateTime> {

	// "2006/01/26 11:29:50 AM"
	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd hh:mm:ss a");

	@Override
	public DateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		return DATE_FORMAT.parseDateTime(jp.getText());
	}
}
