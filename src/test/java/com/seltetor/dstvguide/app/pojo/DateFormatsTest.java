/*
 * Reads content-API JSON into the POJOs with a plain Jackson ObjectMapper and checks their date
 * fields: the /Date(millis+offset)/ form, ISO local times and 12-hour times. Most tests also write
 * a value back to JSON and read it again, expecting equal dates. One test Java-serializes
 * programmes and billboards with image maps, and another reads a cached copy back through
 * BaseAsyncLoader.
 */
package com.seltetor.dstvguide.app.pojo;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.loader.BaseAsyncLoader;
import com.seltetor.dstvguide.app.utils.CacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTimeZone;
import org.junit.Test;

/** The date formats of the content API, read as the POJOs read them and written back for the cache. */
public class DateFormatsTest extends AppHost {

    private final ObjectMapper mMapper = new ObjectMapper();

    @Test
    public void dotNetDateKeepsTheInstantAndTakesTheOffsetAsZone() throws Exception {
        NewsPOJO news = mMapper.readValue("{\"Id\":\"7\",\"PublishDate\":\"/Date(1425758400000+0200)/\"}", NewsPOJO.class);
        // The number in the value is the instant in epoch milliseconds.
        assertEquals(1425758400000L, news.getPublishDate().getMillis());
        // The +0200 suffix becomes a fixed zone, not an instant shift.
        assertEquals(DateTimeZone.forOffsetHours(2), news.getPublishDate().getZone());
    }

    @Test
    public void programmeDatesSurviveTheCacheRoundTrip() throws Exception {
        String json = "{\"id\":\"A-1\",\"startDateTime\":\"2015-04-13T07:30:00\",\"createdDate\":\"2015-04-12T10:00:01.250\"}";
        EventPOJO event = mMapper.readValue(json, EventPOJO.class);
        // A local time keeps its written hour of 7 and minute of 30.
        assertEquals(7, event.getStartDateTime().getHourOfDay());
        assertEquals(30, event.getStartDateTime().getMinuteOfHour());
        // Written with the same mapper and read again, as a cached copy would be.
        EventPOJO again = mMapper.readValue(mMapper.writeValueAsString(event), EventPOJO.class);
        assertEquals(event.getStartDateTime(), again.getStartDateTime());
        assertEquals(event.getCreatedDate(), again.getCreatedDate());
    }

    @Test
    public void selfServiceAfternoonTimesKeepTheirHourThroughTheCache() throws Exception {
        SelfServiceSearchResultPOJO result = mMapper.readValue("{\"LastModified\":\"2006/01/26 01:29:50 PM\"}", SelfServiceSearchResultPOJO.class);
        // 01 PM is read as hour 13.
        assertEquals(13, result.getLastModified().getHourOfDay());
        SelfServiceSearchResultPOJO again = mMapper.readValue(mMapper.writeValueAsString(result), SelfServiceSearchResultPOJO.class);
        assertEquals(result.getLastModified(), again.getLastModified());
    }

    @Test
    public void programmesAndBillboardsWithImagesJavaSerialize() throws Exception {
        // writeObject throws if any field type cannot be serialized, so reaching the end is the
        // pass.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(mMapper.readValue("{\"id\":\"A-1\",\"thumbnailImagePaths\":{\"THUMB\":\"a.jpg\"}}", EventPOJO.class));
        out.writeObject(mMapper.readValue("{\"billboard-16x9\":{\"title\":\"T\",\"images\":{\"LARGE\":{\"path\":\"b.png\"}}}}", ImageInstancePOJO.class));
    }

    @Test
    public void aLoaderGivenAClassReadsItsCachedCopy() throws Exception {
        String url = "http://apps.broadcaster.example/api/getnews?c=xx";
        new CacheUtils(app()).writeCacheData(mMapper.readValue("{\"Id\":\"7\"}", NewsPOJO.class), url);
        // The loader looks up its cache entry by the same URL and returns the cached NewsPOJO with
        // id 7.
        assertEquals(7, new BaseAsyncLoader<>(app(), url, true, NewsPOJO.class).loadInBackground().getId());
    }
}
