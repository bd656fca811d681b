package com.seltetor.dstvguide.app.ser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SelfServiceDateSerializer extends JsonSerializer<DateTime> {

	/**
	 * Year/month/day with slashes, then 12-hour time and the am/pm marker, as the deserializer
	 * reads it. For example the time part prints as 02:05:09 PM.
	 */
	private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd hh:mm:ss a");
	
	@Override
	public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {

		jgen.writeString(DATE_FORMAT.print(value));
	}

}
