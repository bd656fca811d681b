/*
 * Writes a Joda DateTime to JSON as a time of day only, in 24-hour form; 2:05:09 in the afternoon
 * becomes "14:05:09" and the date part is dropped.
 */
package com.seltetor.dstvguide.app.ser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EPGTimeSerializer extends JsonSerializer<DateTime> {

	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("HH:mm:ss");
	
	@Override
	public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {

		jgen.writeString(DATE_FORMAT.print(value));
	}

}
