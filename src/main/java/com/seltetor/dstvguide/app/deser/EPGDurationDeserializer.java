/*
 * Reads a JSON "HH:mm:ss" string as a time of day and returns its length in whole minutes. The
 * hours and minutes are combined and the seconds are dropped.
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
 * Deserializes a "HH:mm:ss" duration into a number of minutes (seconds are ignored).
 */
public class EPGDurationDeserializer extends JsonDeserializer<Integer> {

	// "HH:mm:ss"
	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("HH:mm:ss");

	@Override
	public Integer deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
		DateTime epgTime = DATE_FORMAT.parseDateTime(jsonParser.getText());
		// For example "01:30:45" gives 1*60 + 30 = 90; the 45 seconds are lost. Hours parse as
		// hour of day, so the largest result is 23*60 + 59 = 1439.
		return epgTime.getHourOfDay()*60 + epgTime.getMinuteOfHour();
	}
}
