package com.seltetor.dstvguide.app.deser;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Deserializes a "Date(epoch time + timezone offset)" value into a joda DateTime.
 */
public class DateDeserializer extends JsonDeserializer<DateTime> {

    /**
     * Parses the epoch milliseconds and the timezone offset out of the text.
     * @return DateTime (joda), or null when the text is empty
     */
    @Override
    public DateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        DateTime date=null;

        // Null or empty text leaves the result null.
        if (!TextUtils.isEmpty(jp.getText())){
            //"/Date(1425758400000+0000)/"
            String entry = jp.getText();
            // 1425758400000
            String dateInMillis = entry.substring(entry.indexOf("(") + 1,entry.indexOf("+"));

            // offset after the "+", first two digits are hours, the rest minutes
            String timeZoneOffset = entry.substring(entry.indexOf("+") + 1,entry.indexOf(")"));
            // A four-digit offset splits into hours and minutes, so "0200" gives 2 hours and 0
            // minutes.
            String hr = timeZoneOffset.substring(0,2);
            String mins = timeZoneOffset.substring(2);
            DateTimeZone timeZone = DateTimeZone.forOffsetHoursMinutes(Integer.valueOf(hr),Integer.valueOf(mins));
            // The instant comes from the millis alone. The offset only sets the zone used for
            // field values, so 1425758400000 is the same instant in any zone.
            date = new DateTime(Long.valueOf(dateInMillis), timeZone);
        }

        return date;
    }
}
