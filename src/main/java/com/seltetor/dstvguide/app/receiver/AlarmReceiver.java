/*
 * Turns a fired reminder alarm into a system notification that opens the program's detail screen,
 * then drops the reminder from the stored list. The Reminder comes from the intent extras under
 * ReminderHelper.TAG_REMINDER and the event id from the EVENT_ID extra. The reminder's id keys the
 * launch URI and the notification tag, and its reminder time supplies the notification id. Any
 * exception along the way is printed and swallowed, so a bad intent shows nothing.
 */
package com.seltetor.dstvguide.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.pojo.Reminder;

/**
 * Receives a fired reminder alarm and displays the reminder notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays unassigned unless the extras bundle exists, and the rest of the work only runs for
        // a non-null reminder.
        Reminder reminder;
        try {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                reminder = (Reminder)extras.getSerializable(ReminderHelper.TAG_REMINDER);

                /**
                 * Sanity check for valid reminder event.
                 */
                if(reminder != null) {
                    String title = context.getResources().getString(R.string.app_name);
                    // May be null if the alarm was scheduled without an EVENT_ID extra; it is
                    // passed on to the detail screen as is.
                    String eventID = intent.getStringExtra("EVENT_ID");
                    String message = ReminderHelper.getReminderMessage(context, reminder);

                    NotificationManager manager = (NotificationManager)context.getSystemService(
                            Context.NOTIFICATION_SERVICE);
                    TaskStackBuilder stackBuilder = TaskStackBuilder
                            .create(context);

                    // Take the user to the details view for the selected program.
                    Intent notificationIntent = new Intent(context, EventDetailActivity.class);
                    notificationIntent.putExtra(EventDetailActivity.ARG_EVENT_ID, eventID);
                    // Adds the parent activities of EventDetailActivity, so pressing back from the
                    // notification's screen returns into the app rather than leaving it.
                    stackBuilder.addParentStack(EventDetailActivity.class);

                    Uri launchUri = new Uri.Builder()
                            .scheme("dstvguide")
                            .encodedAuthority("reminder")
                            .appendPath(reminder.getId())
                            .build();
                    notificationIntent.setData(launchUri);
                    stackBuilder.addNextIntent(notificationIntent);

                    PendingIntent notificationPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );


                    // Construct the notification that will be displayed
                    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_icon_large);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                            .setContentIntent(notificationPendingIntent)
                            .setTicker(String.format("Dstvguide %s", context.getResources().getString(R.string.label_reminder)))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setSmallIcon(R.drawable.ic_notification_icon_small)
                            .setLargeIcon(largeIcon);
                    // Auto-cancel removes the notification once tapped, and DEFAULT_ALL applies
                    // the default sound, vibration and lights.
                    Notification notification = notificationBuilder.build();

                    // Finally display the notification
                    manager.notify(
                            reminder.getId(),
                            reminder.getReminderTime().getValue(),
                            notification
                    );

                    /*
                        Reminder was fired we now remove it from reminders list because is no longer valid.
                     */
                    ReminderHelper.removeReminder(context.getApplicationContext(), reminder, false);
                }

            }
        }
        catch(Exception exc){
            // Failures are only logged, so the reminder is not removed when something throws
            // before the final step.
            exc.printStackTrace();
        }
    }
}
