package com.seltetor.dstvguide.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.seltetor.dstvguide.app.db.DatabaseHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests: does for them what the device does for the app (runs the services it starts,
 * fires its alarms), starting each test on a new database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    /** The app keeps one database helper per process; each test gets a new one. */
    @Before
    public void newDatabase() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        sAlarmsFired.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void prefs(String... keyValues) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app()).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    /** Runs every service the app has started, and those they start, each on its intent. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            IntentService service = (IntentService) Robolectric.buildService(type.asSubclass(IntentService.class), intent).create().get();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
            ShadowLooper.idleMainLooper();
        }
    }

    private static final Map<PendingIntent, Long> sAlarmsFired = new HashMap<>();

    /** Sends each alarm that has fallen due since it last went off, as the alarm manager does. */
    public static boolean fireDueAlarms() throws Exception {
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        boolean fired = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            long due = alarm.getTriggerAtMs();
            Long last = sAlarmsFired.get(alarm.operation);
            if (last != null && last >= due) {
                due = alarm.getIntervalMs() > 0 ? last + alarm.getIntervalMs() : Long.MAX_VALUE;
            }
            if (due <= System.currentTimeMillis()) {
                sAlarmsFired.put(alarm.operation, due);
                alarm.operation.send();
                fired = true;
            }
        }
        ShadowLooper.idleMainLooper();
        return fired;
    }

    private static final ArrayDeque<Screen> sScreens = new ArrayDeque<>();
    private static int sShots;
    private static boolean sRecord;

    /** Whether the host saves each screen that shows (see screenshot). */
    public static void record(boolean record) {
        sRecord = record;
    }

    /** An activity the host brought up, with the request code it was started for. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(Intent intent, int requestCode) throws Exception {
            this.intent = intent;
            this.requestCode = requestCode;
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup();
        }
    }

    /** Starts the activity as the launcher does and runs the app until it waits for the user. */
    public static Activity launch(Class<? extends Activity> type, Intent intent) throws Exception {
        sScreens.clear();
        sScreens.push(new Screen(intent.setClass(app(), type), -1));
        return settle();
    }

    /** Turns the device: the activity in front is recreated, as on a configuration change. */
    public static Activity turn() throws Exception {
        sScreens.peek().controller.recreate();
        return settle();
    }

    /** The activity in front, or null once the app has closed. */
    public static Activity front() {
        return sScreens.isEmpty() ? null : sScreens.peek().controller.get();
    }

    /**
     * Does what the device does until the app waits for the user: runs the main looper and its
     * clock, the services and alarms, brings up the activities the app starts, hands results back
     * and closes the finished ones. Returns the activity in front.
     */
    public static Activity settle() throws Exception {
        Activity shown = null;
        long since = SystemClock.uptimeMillis();
        int frames = 0;
        for (int quiet = 0; quiet < 20; ) {
            long clock = SystemClock.uptimeMillis();
            if (sRecord && front() != null && front() != shown) {
                shown = front();
                screenshot();
            }
            boolean busy = false;
            ShadowLooper.idleMainLooper();
            Activity front = front();
            if (front != null) {
                // Draws a frame, as the device does: drawing moves drawer and scroll animations on.
                front.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
                if (started != null) {
                    sScreens.peek().controller.pause().stop();
                    sScreens.push(new Screen(started.intent, started.requestCode));
                    busy = true;
                } else if (front.isFinishing()) {
                    Screen done = sScreens.pop();
                    if (!sScreens.isEmpty()) {
                        if (done.requestCode >= 0) {
                            shadowOf(front()).callOnActivityResult(done.requestCode, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                        }
                        sScreens.peek().controller.restart().resume();
                    }
                    done.controller.pause().stop().destroy();
                    busy = true;
                }
            }
            if (shadowOf(app()).peekNextStartedService() != null) {
                runStartedServices();
                busy = true;
            }
            busy |= fireDueAlarms();
            if (busy) {
                quiet = 0;
                continue;
            }
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // Delayed work (timers, the splash's wait) runs on; an endless animation stops
            // counting after a minute of the app's time.
            if (next.toMillis() > 0 && next.toMillis() - SystemClock.uptimeMillis() <= 10000
                    && SystemClock.uptimeMillis() - since < 60000) {
                shadowOf(Looper.getMainLooper()).runToNextTask();
                quiet = 0;
            } else if (SystemClock.uptimeMillis() > clock && ++frames < 100) {
                // The frame drawn asked for the next one (an animation runs): drawn without waiting.
            } else {
                Thread.sleep(50);
                // The clock runs on while the app waits, as on the device, so animations end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Quiet only while no loader works in the background.
                quiet = loading() ? 0 : quiet + 1;
            }
        }
        if (sRecord && front() != null) {
            screenshot();
        }
        return front();
    }

    /** The threads the loaders' background tasks run on. */
    public static ThreadPoolExecutor loaders() throws Exception {
        return (ThreadPoolExecutor) Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR").get(null);
    }

    /** Whether a loader's background task is queued or running. */
    public static boolean loading() throws Exception {
        ThreadPoolExecutor loaders = loaders();
        return loaders.getActiveCount() > 0 || !loaders.getQueue().isEmpty();
    }

    /** Saves what the activity in front shows as target/screens/NN-Name.png. */
    public static File screenshot() throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screens", String.format("%02d-%s.png", ++sShots, front().getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static int count(Uri uri, String selection, String... args) {
        Cursor cursor = app().getContentResolver().query(uri, null, selection, args.length == 0 ? null : args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
