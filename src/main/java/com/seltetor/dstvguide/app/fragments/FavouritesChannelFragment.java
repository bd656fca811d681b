/*
 * Shows the channels returned by FavouriteChannelsLoader for the saved bouquet (default "GOTV") as
 * checkbox preferences in one category. Each toggle is written straight to the favourite channel
 * content provider: checking inserts a row, and unchecking deletes the rows for that channel id.
 * The category key and the key format come from string resources. They are read into static fields
 * in onCreate before the load and read again when its results arrive.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.contracts.FavouriteChannelContract;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.FavouriteChannel;
import com.seltetor.dstvguide.app.loader.FavouriteChannelsLoader;
import com.seltetor.dstvguide.app.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouritesChannelFragment extends BasePreferenceFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final int CHANNEL_LOADER = 1;
    /**
     * Assigned from resources in every onCreate; used to find the category the checkboxes go into.
     */
    public static String KEY_PREFERENCE_FAVOURITE_CHANNELS_CATEGORY;
    /**
     * Format string that String.format fills with the channel id; the change handler takes
     * everything after the first ':' in the resulting key as the channel id.
     */
    public static String KEY_PREFERENCE_FAVOURITE_CHANNELS_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KEY_PREFERENCE_FAVOURITE_CHANNELS_CATEGORY = getActivity().getResources().getString(R.string.preference_favourite_channels_list);
        KEY_PREFERENCE_FAVOURITE_CHANNELS_ID= getActivity().getResources().getString(R.string.preference_favourite_channels_id);
        // restartLoader drops any earlier result, so the list follows the bouquet saved now.
        getLoaderManager().restartLoader(CHANNEL_LOADER, null, FavouritesChannelFragment.this);
        addPreferencesFromResource(R.xml.preference_favourite_channels_list);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        switch (id) {
            case CHANNEL_LOADER:
                // Bouquet product code saved by the user, or "GOTV" when none is saved.
                String bouquetProductCode = PrefUtils.getUserBouquetPreference(getActivity(), "GOTV");
                return new FavouriteChannelsLoader(getActivity(), bouquetProductCode);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {

        switch (loader.getId()) {
            case CHANNEL_LOADER:
                // moveToFirst with do-while so the first row is read; a null or empty cursor
                // leaves the category untouched.
                if (data != null && data.getCount() > 0 && data.moveToFirst()) {
                    List<Channel> channels = new ArrayList<>();
                    do {
                        channels.add(new Channel(data, false, true));

                    } while (data.moveToNext());

                    PreferenceCategory preferenceCategory = (PreferenceCategory)
                            findPreference(KEY_PREFERENCE_FAVOURITE_CHANNELS_CATEGORY);

                    if (preferenceCategory != null) {

                        if (channels.size() > 0) {
                            // Cleared before adding so a repeated load does not duplicate
                            // checkboxes.
                            preferenceCategory.removeAll();
                            for (Channel c : channels) {
                                final CheckBoxPreference preference = new CheckBoxPreference(getActivity());
                                preference.setTitle(c.getName());
                                // The key carries the channel id, which is how the change listener
                                // below knows which channel to write.
                                preference.setKey(String.format(KEY_PREFERENCE_FAVOURITE_CHANNELS_ID, c.getChannelId()));
                                // A default value only counts while nothing is stored under the
                                // key, so after the first toggle the stored state wins over
                                // getIsFavourite.
                                preference.setDefaultValue(c.getIsFavourite());
                                preference.setEnabled(true);
                                preference.setSelectable(true);
                                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                    @Override
                                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                                        // Returning true lets the checkbox change and persist its
                                        // state; a null key or a non-Boolean value is refused with
                                        // false.
                                        if (preference.getKey() != null && newValue instanceof Boolean) {
                                            boolean isSelected = ((Boolean) newValue);
                                            // A key such as "x:42" yields channel id "42" below;
                                            // with no ':' indexOf gives -1, so the whole key is
                                            // used.
                                            String key = preference.getKey();
                                            // The channel id follows the first ':' in the preference key
                                            String channelId = key.substring(key.indexOf(":") + 1);

                                            if (isSelected) {
                                                FavouriteChannel fc = new FavouriteChannel();
                                                fc.setChannelId(channelId);
                                                // Inserts the values of a FavouriteChannel whose
                                                // only field set here is the channel id.
                                                getActivity().getContentResolver().insert(FavouriteChannelContract.getContentURI(), fc.getContentValues());
                                            } else {
                                                String where = "channel_id = ?";
                                                String[] whereArgs = {channelId};
                                                // Deletes every row whose channel_id matches, so
                                                // duplicate rows for a channel all go.
                                                getActivity().getContentResolver().delete(FavouriteChannelContract.getContentURI(), where, whereArgs);
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                preferenceCategory.addPreference(preference);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Nothing to release: channel data is copied into preferences, not kept as a cursor.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
