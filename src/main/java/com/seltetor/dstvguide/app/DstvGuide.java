/*
 * On start, the application builds its single object graph from getModules, starts Crashlytics,
 * and schedules PeriodicSyncService to run now and then every SYNC_INTERVAL_PERIODIC milliseconds.
 * Other classes reach the graph through inject or getApplicationGraph.
 */
package com.seltetor.dstvguide.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.seltetor.dstvguide.app.service.PeriodicSyncService;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public class DstvGuide
        extends Application {

    private ObjectGraph mGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        //Create our object graph. This is one single location where all our dependencies get
        //connected. Consequently it knows the application scoped modules
        mGraph = ObjectGraph.create(getModules().toArray());

        Crashlytics.start(this);

        final AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent service = new Intent(this, PeriodicSyncService.class);
        PendingIntent pending = PendingIntent.getService(this, 0, service, PendingIntent.FLAG_UPDATE_CURRENT);

        // Removes any alarm left from an earlier start for this same PendingIntent before setting
        // it again.
        manager.cancel(pending);
        manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), Constants.SYNC_INTERVAL_PERIODIC, pending);
    }

    protected List<Object> getModules() {

        return Arrays.asList(
                new Object[]{new AppModule(this)}
        );
    }

    /**
     * Only works after onCreate has assigned mGraph; before that, mGraph is null.
     */
    public void inject(Object o) {
        mGraph.inject(o);
    }

    public ObjectGraph getApplicationGraph() {
        return mGraph;
    }

}
