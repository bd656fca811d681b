package com.seltetor.dstvguide.app.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.pojo.Reminder;
import com.seltetor.dstvguide.app.receiver.AlarmReceiver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles all the logic for setting reminders
 */

public class ReminderHelper {
    public static final String TAG_REMINDER = "com.seltetor.dstvguide.app.helpers.ReminderHelper.Reminder.TAG";
    public static final String TAG_REMINDER_TIME_INDEX = "com.seltetor.dstvguide.app.helpers.ReminderHelper.Reminder.TIME_INDEX";
    public static final String PREF_REMINDERS_NAME = "com.seltetor.dstvguide.app.helpers.ReminderHelper.Preferences.Name";
    public static final String PREF_REMINDERS = "com.seltetor.dstvguide.app.helpers.ReminderHelper.Preferences";

    /**
     * Each constant's value is the number of minutes before the start time at which the reminder
     * fires. Declaration order matters: menu item ids are mapped back to these constants by
     * position.
     */
    public static enum ReminderEnum {
        FIVE {
            @Override
            public int getValue() {
                return 5;
            }
        }, FIFTEEN {
            @Override
            public int getValue() {
                return 15;
            }
        }, HOUR {
            @Override
            public int getValue() {
                return 60;
            }
        }, TWO_HOURS {
            @Override
            public int getValue() {
                return 120;
            }
        };

        public abstract int getValue();
    }

    /*
    First block Reminder Operations
     */

    /**
     * Set an event to happen in the future at a particular time
     * @param context Which context applies
     * @param reminder the Reminder instance to be set
     */
    public static boolean createReminder(@NotNull Context context, @NotNull Reminder reminder) {
        // get the currently stored reminders
        HashMap<String, Reminder> remindersSet = getRemindersPreferences(context);

        // A null map means nothing has been stored yet, so the first reminder starts a fresh map.
        if(remindersSet == null) {
            remindersSet = new HashMap<>();
        }

        // add the new reminder
        remindersSet.put(reminder.getId(), reminder);

        // save the new list
        saveReminders(context, remindersSet);

        // Fire time is the start time minus the chosen lead. For example, a 20:00 start with
        // FIFTEEN fires at 19:45.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(reminder.getStartsAt().toDate());
        // Fire the reminder the chosen number of minutes before the start
        calendar.add(Calendar.MINUTE, -reminder.getReminderTime().getValue());

        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_REMINDER, reminder);

        Intent intent = new Intent(context, AlarmReceiver.class);
        // The id in the data URI makes each reminder's intent distinct. Extras are ignored when
        // matching PendingIntents, and every reminder uses request code 0. Without this, reminders
        // would replace each other's alarm.
        intent.setData(new Uri.Builder().scheme("dstvguide")
                .encodedAuthority("reminder")
                .appendPath(reminder.getId()).build());
        intent.putExtra(TAG_REMINDER_TIME_INDEX, Calendar.MINUTE);
        intent.putExtra("EVENT_ID", reminder.getId());
        intent.putExtras(bundle);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

        Toast.makeText(context, String.format(context.getResources().getString(R.string.label_reminder_message_saved), reminder.getVideoName()), Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * To get the ReminderEnum object from the Menu click
     * @param item the clicked menu item
     * @return the matching reminder time, or null for an unknown item
     */
    public static ReminderEnum getTimeForReminderFromMenuClick(MenuItem item) {
        // Ids 0 to 3 follow ReminderEnum order. Any other id returns null.
        ReminderEnum reminderTime = null;
        switch (item.getItemId()) {
            case 0: // Five minutes
                reminderTime = ReminderHelper.ReminderEnum.FIVE;
                break;
            case 1: // Fifteen minutes
                reminderTime = ReminderHelper.ReminderEnum.FIFTEEN;
                break;
            case 2: // One hour
                reminderTime = ReminderHelper.ReminderEnum.HOUR;
                break;
            case 3: // Two hours
                reminderTime = ReminderHelper.ReminderEnum.TWO_HOURS;
                break;
        }
        return reminderTime;
    }

    /**
     * Remove a reminder
     * @param reminder the reminder instance to be removed
     * @param cancelAlarm true for cancelling an existing alarm or notification
     * @return true if the reminder was stored and has been removed
     */
    public static boolean removeReminder(@NotNull Context context, @NotNull Reminder reminder, @NotNull boolean cancelAlarm) {
        // Once the stored entry is found, this is always returned as true.
        boolean result = true;

        // get the currently stored reminders
        HashMap<String, Reminder> remindersSet = getRemindersPreferences(context);
        // Nothing is cancelled when the reminder was never stored.
        if(remindersSet == null || !remindersSet.containsKey(reminder.getId())) {
            return false;
        }

        // remove the reminder object
        remindersSet.remove(reminder.getId());

        // save the changes
        saveReminders(context, remindersSet);

        // cancel the reminder alarm
        if(cancelAlarm) {

            Bundle bundle = new Bundle();
            bundle.putSerializable(TAG_REMINDER, reminder);

            // prepare the intent
            Intent intent = new Intent(context, AlarmReceiver.class);
            // Must build the same URI as createReminder, or the cancel below will not match the
            // scheduled alarm.
            intent.setData(new Uri.Builder().scheme("dstvguide")
                    .encodedAuthority("reminder")
                    .appendPath(reminder.getId()).build());
            intent.putExtras(bundle);

            // Only the action, data and component decide the match, not the extras, so this finds
            // the alarm set in createReminder.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);

            // Display a simple message
            Toast.makeText(context, String.format(context.getResources().getString(R.string.label_reminder_for_show_removed), reminder.getVideoName())
                    , Toast.LENGTH_LONG).show();
        }

        return result;
    }

    /**
     * This method helps to add a reminder after showing the Menu options to the user
     * @param context Which context applies
     * @param reminder Item to be added to the reminders list
     * @param listener Popup Menu item listener
     * @param bottomSheetView view that holds the popup so as to layout the popup
     */
    public static void addReminder(@NotNull Context context, @NotNull Reminder reminder, @NotNull PopupMenu.OnMenuItemClickListener listener, @NotNull View bottomSheetView) {

        // Check if the reminder is already set
        if (isReminderSet(context, reminder)) {
            return;
        }

        // Get the reminder options
        ArrayList<String> options = getReminderOptions(context, reminder);

        // If there are no options available.. do not show the pop up
        if (options == null || options.size() <= 0) {
            return;
        }

        // Show the options pop up if the reminder hasn't been set.
        if (reminder.getId() != null && !reminder.getId().isEmpty() && reminder.getStartsAt() != null) {
            PopupMenu popup = new PopupMenu(context, bottomSheetView);
            popup.setOnMenuItemClickListener(listener);

            for (int i = 0; i < options.size(); i++) {
                // The item id is its position in the options list. Options always form a prefix of
                // ReminderEnum order, because a larger lead fires earlier and drops out first. So
                // position i always maps to the constant at index i.
                popup.getMenu().add(Menu.NONE, i, i, options.get(i));
            }

            popup.show();
        }
    }

    /**
     * To save the map of reminders as a string in preferences
     * @param context the context calling this method
     * @param remindersSet map of the reminders to be saved; it is emptied while saving
     */
    private static void saveReminders(Context context, HashMap<String, Reminder> remindersSet) {
        Iterator<Map.Entry<String, Reminder>> it = remindersSet.entrySet().iterator();

        JSONArray reminders = new JSONArray();
        while (it.hasNext()) {
            Map.Entry<String, Reminder> pair = it.next();
            Reminder reminder = pair.getValue();

            try {
                JSONObject object = reminder.toJSON();
                reminders.put(object);
            } catch (JSONException | ParseException e) {
                // A reminder that fails to serialise is left out of the saved list, so it is lost
                // on the next load.
                e.printStackTrace();
            }
            // This empties the caller's map. Callers in this class do not use the map after
            // saving.
            it.remove();
        }


        SharedPreferences preferences = context.getSharedPreferences(PREF_REMINDERS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_REMINDERS, reminders.toString());
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so an immediate reload sees the change.
        editor.apply();
    }

    /**
     * To get the saved reminders from preferences
     * @param context the context calling this method
     * @return map of the reminders keyed by id, or null if none are saved
     */
    @Nullable
    public static HashMap<String, Reminder> getRemindersPreferences(Context context) {

        HashMap<String, Reminder> remindersSet = null;

        SharedPreferences preferences = context.getSharedPreferences(PREF_REMINDERS_NAME, Context.MODE_PRIVATE);

        // An empty default stands for "never saved", and the method then returns null.
        String sharedPref = preferences.getString(PREF_REMINDERS, "");

        if (sharedPref != null && !sharedPref.isEmpty()) {
            // The map is created before parsing. Malformed stored JSON therefore yields an empty
            // map, not null.
            remindersSet = new HashMap<>();

            try {
                JSONArray reminders = new JSONArray(sharedPref);
                for (int i = 0; i < reminders.length(); i++) {
                    JSONObject jsonObject = reminders.getJSONObject(i);
                    // A bad entry is skipped without losing the rest. If two entries share an id,
                    // the later one wins.
                    try {
                        Reminder reminder = new Reminder(jsonObject);
                        remindersSet.put(reminder.getId(), reminder);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return remindersSet;
    }

    /**
     * To find out if a reminder has already been set for this item
     * @param context Which context applies
     * @param reminder object to be checked against the list of reminders
     * @return true to say reminder has already been set
     */
    public static boolean isReminderSet(Context context, Reminder reminder) {
        HashMap<String, Reminder> remindersSet = getRemindersPreferences(context);

        // A null reminder, or no saved reminders, counts as not set.
        return reminder != null && remindersSet != null && remindersSet.containsKey(reminder.getId());
    }
    /*
    End Block Reminder Operations
     */

    /*
    Start Block. All Other Methods
     */

    /**
     * To know if we can set a reminder for this item
     * @param currentItem Item to de set a reminder against
     * @return Return true to say we can set a reminder
     */
    public static boolean canSetReminder(Reminder currentItem) {
        // Returns true as soon as any lead time still lies in the future. FIVE fires last, so in
        // effect this checks start minus 5 minutes. For example, with a 20:00 start, 19:54 gives
        // true and 19:56 gives false.
        Calendar now = Calendar.getInstance();
        DateTime startDate = currentItem.getStartsAt();

        boolean canSetReminder = false;

        for (int i = 0; i < ReminderHelper.ReminderEnum.values().length; i++) {
            Calendar fireTime = Calendar.getInstance();
            fireTime.setTime(startDate.toDate());
            fireTime.add(Calendar.MINUTE, -ReminderHelper.ReminderEnum.values()[i].getValue());

            if (now.before(fireTime)) {
                canSetReminder = true;
                break;
            }
        }

        return canSetReminder;
    }

    /**
     * To get reminder options against the current time.
     * @param context which context is calling this
     * @param reminder the item to be reminded against
     * @return the possible items to add to a pop up that is possible to remind against
     */
    private static ArrayList<String> getReminderOptions(@NotNull Context context, @NotNull Reminder reminder) {
        // Time for show
        Date dateToCompare = reminder.getStartsAt().toDate();
        // Current time
        Calendar now = Calendar.getInstance();
        // Initialize reminder options
        ArrayList<String> options = new ArrayList<>();

        // For loop to add possible reminder items
        for (int i = 0; i < ReminderHelper.ReminderEnum.values().length; i++) {
            // Options are added in enum order and stop qualifying from the largest lead down. That
            // keeps menu positions aligned with ReminderEnum.
            int minute = ReminderHelper.ReminderEnum.values()[i].getValue();
            Calendar fireTime = Calendar.getInstance();
            fireTime.setTime(dateToCompare);
            // time at which this reminder would fire
            fireTime.add(Calendar.MINUTE, -minute);
            boolean before = now.before(fireTime);
            if (before) {
                // Hour leads are shown in hours: 60 becomes 1 and 120 becomes 2.
                if (minute >= 60)
                    minute = minute / 60;
                // This produces text such as "15 <minutes> <before>", using the localised unit
                // label.
                options.add(String.format("%d %s %s", minute, getReminderTypeMessage(context, ReminderHelper.ReminderEnum.values()[i], false), context.getResources().getString(R.string.label_before)));
            }
        }
        return options;
    }

    /**
     * To get the reminder message to be displayed once a reminder fires
     * @param context the context which is firing this message.
     * @param reminder the item to be shown in the message
     * @return the message that is ready to be shown
     */
    public static String getReminderMessage(@NotNull Context context, @NotNull Reminder reminder) {
        String message;
        // Hour-based leads are divided down to hours so the number matches the hour unit label.
        // For example, 120/60 gives 2.
        if (reminder.getReminderTime() == ReminderEnum.TWO_HOURS || reminder.getReminderTime() == ReminderEnum.HOUR) {
            int newMinutes = reminder.getReminderTime().getValue()/60;
            message = String.format(context.getResources().getString(R.string.label_reminder_message), reminder.getVideoName(), newMinutes, getReminderTypeMessage(context, reminder.getReminderTime(), false));
        } else {
            message = String.format(context.getResources().getString(R.string.label_reminder_message), reminder.getVideoName(), reminder.getReminderTime().getValue(), getReminderTypeMessage(context, reminder.getReminderTime(), false));
        }
        return message;
    }

    /**
     * To get reminder's a String appended to the minutes from the Number of minutes
     * @param context the context which calls this method
     * @param time the time enum of minutes
     * @param isShortForm true if we require a shortened minute String
     * @return a String describing if the minutes are singular or plural.
     */
    public static String getReminderTypeMessage(Context context, ReminderEnum time, boolean isShortForm) {
        // Picks the unit label for a lead time: hours for TWO_HOURS and HOUR, minutes otherwise.
        // The short or long form depends on isShortForm.
        String message;
        int minutesVal = time.getValue();
        if (time == ReminderEnum.TWO_HOURS) {
            if (isShortForm) {
                if (minutesVal > 1)
                    message = context.getResources().getString(R.string.label_hrs);
                else
                    message = context.getResources().getString(R.string.label_min);
            } else {
                if (minutesVal > 1)
                    message = context.getResources().getString(R.string.label_hours);
                else
                    message = context.getResources().getString(R.string.label_minute);
            }
        } else if (time == ReminderEnum.HOUR) {
            if (isShortForm) {
                if (minutesVal > 1)
                    message = context.getResources().getString(R.string.label_hr);
                else
                    message = context.getResources().getString(R.string.label_min);
            } else {
                if (minutesVal > 1)
                    message = context.getResources().getString(R.string.label_hour);
                else
                    message = context.getResources().getString(R.string.label_minute);
            }
        } else {
            if (isShortForm) {
                if (minutesVal > 1)
                    message = context.getResources().getString(R.string.label_mins);
                else
                    message = context.getResources().getString(R.string.label_min);
            } else {
                if (minutesVal > 1)
                    message = context.getResources().getString(R.string.label_minutes);
                else
                    message = context.getResources().getString(R.string.label_minute);
            }
        }
        return message;
    }
}
