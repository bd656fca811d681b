/*
 * Groups a channel with the events on now, next and last on it, all built from the same cursor
 * row. The Channel is read first, then three Events, each from its own event_now_, event_next_ or
 * event_last_ column prefix. The setters can replace any part after construction.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.database.Cursor;

public class EventNow {
	private Event mEventNow;
	private Event mEventNext;
	private Event mEventLast;
	private Channel mChannel;
	
	public EventNow(Cursor cursor) {
		
		mChannel = new Channel(cursor, true, false);
		mEventNow = new Event(cursor, Event.TvGuideNowEventType.EventNow);
		mEventNext = new Event(cursor, Event.TvGuideNowEventType.EventNext);
		mEventLast = new Event(cursor, Event.TvGuideNowEventType.EventLast);
	}
	
	public void setEventNow(Event eventNow) {
		mEventNow = eventNow;
	}
	
	public Event getEventNow() {
		return mEventNow;
	}
	
	public void setEventNext(Event eventNext) {
		mEventNext = eventNext;
	}
	
	public Event getEventNext() {
		return mEventNext;
	}
	
	public void setEventLast(Event eventLast) {
		mEventLast = eventLast;
	}
	
	public Event getEventLast() {
		return mEventLast;
	}
		
	public void setChannel(Channel channel) {
		mChannel = channel;
	}
	
	public Channel getChannel() {
		return mChannel;
	}
}
