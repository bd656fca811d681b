package com.seltetor.dstvguide.app.pojo;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.seltetor.dstvguide.app.AppHost;

import org.joda.time.DateTimeZone;
import org.junit.Test;

/** The date formats of the content API, read as the POJOs read them and written back for the cache. */
public class DateFormatsTest extends AppHost {

    private final ObjectMapper mMapper = new ObjectMapper();

    @Test
    public void dotNetDateKeepsTheInstantAndTakesTheOffsetAsZone() throws Exception {
        NewsPOJO news = mMapper.readValue("{\"Id\":\"7\",\"PublishDate\":\"/Date(1425758400000+0200)/\"}", NewsPOJO.class);
        assertEquals(1425758400000L, news.getPublishDate().getMillis());
        assertEquals(DateTimeZone.forOffsetHours(2), news.getPublishDate().getZone());
    }

    @Test
    public void programmeDatesSurviveTheCacheRoundTrip() throws Exception {
        String json = "{\"id\":\"A-1\",\"startDateTime\":\"2015-04-13T07:30:00\",\"createdDate\":\"2015-04-12T10:00:01.250\"}";
        EventPOJO event = mMapper.readValue(json, EventPOJO.class);
        assertEquals(7, event.getStartDateTime().getHourOfDay());
        assertEquals(30, event.getStartDateTime().getMinuteOfHour());
        EventPOJO again = mMapper.readValue(mMapper.writeValueAsString(event), EventPOJO.class);
        assertEquals(event.getStartDateTime(), again.getStartDateTime());
        assertEquals(event.getCreatedDate(), again.getCreatedDate());
    }
}
