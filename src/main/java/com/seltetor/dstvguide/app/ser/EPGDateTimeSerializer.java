/*
 * Jackson serializer that writes a Joda DateTime as a JSON string with millisecond precision,
 * printing it through one shared pattern formatter.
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

/**
 * Writes a date-time as EPGDateTimeDeserializer reads it, "yyyy-MM-dd'T'HH:mm:ss.SSS".
 */
public class EPGDateTimeSerializer extends JsonSerializer<DateTime> {

	/**
	 * Joda formatters are immutable and thread-safe, so one static instance serves every call; the
	 * pattern has no zone, so the offset is not written.
	 */
	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

	@Override
	public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
		// Prints in the value's own zone; a time of 18:30:05 and 7 ms gives the time part
		// 18:30:05.007.
		jgen.writeString(DATE_FORMAT.print(value));
	}

}
