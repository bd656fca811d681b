/*
 * Wraps FlurryAgent analytics. Session start and end use the injected activity Context and KEY.
 * The log methods turn app locations, menu items and reminder times into named events with string
 * parameters. logEvent takes its varargs as alternating keys and values, so each caller passes an
 * even count.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;

import com.seltetor.dstvguide.app.annotation.ForActivity;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import javax.inject.Inject;

/**
 *
 * All Flurry Related Tracking should go here
 *
 */
public class Flurry {

    @ForActivity
    @Inject
    Context mContext;

    @Inject
    public Flurry(@ForActivity Context context) {
        this.mContext = context;
    }

    public static final String KEY = "YOUR_FLURRY_API_KEY";


    public void onStartSession() {
        FlurryAgent.onStartSession(mContext, KEY);
    }

    public void onEndSession() {
        FlurryAgent.onEndSession(mContext);
    }

    public static enum MenuItem {Home, TVGuide, Highlights, News, SelfService, Rewards, DstvNow, Settings}

    public static enum AppLocation {Menu, HomePage, NewsSection, NewsArticle, Guide, GuideDetail,NewsHighlightsDetailFragment}

    public void logShareEvent(AppLocation from, String eventName, String shareMethod){
        logEvent("Share Event", "Content Type", eventName, "Share Location", from.name(), "Share Method", shareMethod);
    }

    /**
     * One navigation can log two events. Moving from Menu to TVGuide records both "Navigate to
     * Guide" and "Menu Navigation" with item TVGuide.
     */
    public void logNavigationEvent(AppLocation from, MenuItem to){
        if (to == MenuItem.SelfService){
            logEvent("Navigate to Self Service", "From Location",from.name());
        }
        else if (to == MenuItem.TVGuide){
            logEvent("Navigate to Guide", "From Location",from.name());
        }
        if (from == AppLocation.Menu){
            logEvent("Menu Navigation", "Menu Item",to.name());
        }
    }

    public void logRemindMeEvent(AppLocation from, String eventName, ReminderHelper.ReminderEnum time){
            logEvent("Reminder Event", "Reminder Time",time.name(),"Location", from.name(), "Event Name", eventName);
    }

    /**
     * Pairs become map entries: ("Location", "Menu", "Event Name", "x") gives {Location=Menu,
     * Event Name=x}. An odd count makes params[i+1] go out of bounds.
     */
    private void logEvent(String name, String... params){
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i+=2){
            if (i % 2 == 0)
            map.put(params[i], params[i+1]);

        }
        FlurryAgent.logEvent(name, map);
    }

}
