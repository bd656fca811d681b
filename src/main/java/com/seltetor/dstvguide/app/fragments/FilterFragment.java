/*
 * Runs without a dialog of its own and, depending on the action in its arguments, loads either
 * bouquets or genres. It then shows a single-choice AlertDialog with the saved choice preselected.
 * OK saves the bouquet product code or genre name through PrefUtils and reports the changed
 * FilterOption to the registered FilterChangeListener. A bouquet change also deletes all cached
 * events and channels, but only while a listener is set. Arguments carrying ARG_ACTION must be set
 * before onCreate, since that is where the loader is chosen, and the listener is dropped on
 * detach.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.dao.Bouquet;
import com.seltetor.dstvguide.app.db.dao.Genre;
import com.seltetor.dstvguide.app.loader.BouquetLoader;
import com.seltetor.dstvguide.app.loader.GenreLoader;
import com.seltetor.dstvguide.app.utils.PrefUtils;

import java.util.ArrayList;

public class FilterFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<Cursor>{


    /**
     * Loader ids, also used by onLoadFinished to tell which list arrived.
     */
    public static final int BOUQUET_LOADER = 0;
    public static final int GENRE_LOADER = 1;

    public static final String TAG = "com.seltetor.dstvguide.app.fragments.FilterFragment.TAG";
    /**
     * Argument key whose value, ACTION_BOUQUET or ACTION_GENRE, selects the loader; any other
     * value or none starts nothing and shows no dialog.
     */
    public static final String ARG_ACTION = "com.seltetor.dstvguide.app.fragments.FilterFragment.action";
    public static final String ACTION_BOUQUET = "com.seltetor.dstvguide.app.fragments.FilterFragment.action.bouquets";
    public static final String ACTION_GENRE = "com.seltetor.dstvguide.app.fragments.FilterFragment.action.genre";

    public static final String ARG_SELECTED_DATE = "com.seltetor.dstvguide.app.fragments.FilterFragment.arg.selected.date";

    /**
     * Rows from each bouquet load are appended; dialog row i maps to element i.
     */
    private ArrayList<Bouquet> mBouquetList = new ArrayList<>();
    private ArrayList<Genre> mGenreArrayList = new ArrayList<>();
    /**
     * Cleared in onDetach; the OK handlers skip notifying when it is null.
     */
    private FilterChangeListener mListener;
    private long mSelectedDate;

    /**
     * Tells the listener which filter changed; only Bouquet and Genre are sent from this fragment.
     */
    public enum FilterOption{
        FavouriteChannels,
        Bouquet,
        Genre
    }

    /**
     * Sets no arguments, so the caller has to add a bundle with ARG_ACTION for a list to load.
     */
    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No dialog is created for the fragment itself; the menus are separate dialogs shown with
        // builder.show().
        setShowsDialog(false);

        String action = null;
        // Without arguments, action stays null and mSelectedDate stays 0.
        if (getArguments() != null) {
           action = getArguments().getString(ARG_ACTION);
           mSelectedDate = getArguments().getLong(ARG_SELECTED_DATE);
        }

        if (action != null) {
            // The string switch compares with equals, so the action must match a constant exactly.
            switch(action){
                case ACTION_BOUQUET:
                    getLoaderManager().restartLoader(BOUQUET_LOADER, null, this);
                    break;

                case ACTION_GENRE:
                    getLoaderManager().restartLoader(GENRE_LOADER, null, this);
                    break;
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        switch (id){
            case BOUQUET_LOADER:
                return new BouquetLoader(getActivity());

            case GENRE_LOADER:
                return new GenreLoader(getActivity());
        }

        // Unknown ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        switch (loader.getId()){
            case BOUQUET_LOADER:
                // A null cursor shows no menu; an empty one shows an empty menu.
                if (data != null) {
                    while (data.moveToNext()) {
                        Bouquet bouquet = new Bouquet(data);
                        mBouquetList.add(bouquet);
                    }

                    displayBouquetMenu();
                }
                break;
            case GENRE_LOADER:
                if(data != null){
                    while (data.moveToNext()) {
                        Genre genre = new Genre(data);
                        mGenreArrayList.add(genre);
                    }

                    displayGenreMenu();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void displayBouquetMenu(){
        String[] bouquetStringList = new String[mBouquetList.size()];
        // Saved product code, or "" when none, used only to preselect a row.
        String bouquetId = PrefUtils.getUserBouquetPreference(getActivity(),"");

        int currentBouquetPos = 0;

        for (int i=0; i<mBouquetList.size(); i++) {
            bouquetStringList[i] = mBouquetList.get(i).getTitle();
            // Later matches overwrite earlier ones: a match at index 2 preselects row 2, and no
            // match leaves row 0.
            if(mBouquetList.get(i).getProductCode().equals(bouquetId)){
                currentBouquetPos = i;
            }
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(getActivity().getResources().getString(R.string.label_choose_your_package))
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setSingleChoiceItems(bouquetStringList, currentBouquetPos, null)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AlertDialog alert = (AlertDialog) dialog;
                        // The checked position starts at currentBouquetPos, so it is a valid index
                        // whenever the list is non-empty. An empty list (nothing synced yet) saves
                        // nothing.
                        if (mBouquetList.isEmpty()) {
                            dismiss();
                            return;
                        }
                        int i = alert.getListView().getCheckedItemPosition();
                        Bouquet bouquet = mBouquetList.get(i);
                        // Saved whether or not a listener is registered.
                        PrefUtils.userBouquetPreference(getActivity(), bouquet.getProductCode());

                        // Without a listener the new bouquet is saved but cached events and
                        // channels stay.
                        if (mListener != null) {

                            // A new bouquet invalidates the cached events and channels
                            getActivity().getContentResolver().delete(EventContract.getContentURI(), null, null);
                            getActivity().getContentResolver().delete(ChannelContract.getContentURI(), null, null);
                            // The listener is notified after both deletes have been issued.
                            mListener.onPositive(FilterOption.Bouquet);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes; no preference changes.
                        dismiss();
                    }
                })
                .show();

    }

    /**
     * Same flow as the bouquet menu, keyed by genre name instead of product code.
     */
    private void displayGenreMenu(){
        String[] genreStringList = new String[mGenreArrayList.size()];
        // Saved genre name, or "" when none.
        String genreName = PrefUtils.getGenrePreference(getActivity(),"");

        int currentGenrePos = 0;

        for (int i=0; i<mGenreArrayList.size(); i++) {
            genreStringList[i] = mGenreArrayList.get(i).getName();
            // Preselection matches by name; with no match row 0 is checked.
            if(mGenreArrayList.get(i).getName().equals(genreName)){
                currentGenrePos = i;
            }
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(getActivity().getResources().getString(R.string.label_choose_your_genre))
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setSingleChoiceItems(genreStringList, currentGenrePos, null)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AlertDialog alert = (AlertDialog) dialog;
                        // Empty list: OK closes without saving, since the position lookup needs a
                        // row.
                        if (mGenreArrayList.isEmpty()) {
                            dismiss();
                            return;
                        }
                        int i = alert.getListView().getCheckedItemPosition();
                        Genre genre = mGenreArrayList.get(i);
                        // The genre is stored by name, the same value used for preselection next
                        // time.
                        PrefUtils.genrePreference(getActivity(), genre.getName());

                        if (mListener != null) {
                            // No data is deleted on a genre change; only the listener is told.
                            mListener.onPositive(FilterOption.Genre);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .show();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so that OK handlers running after detach neither notify nor delete cached data.
        mListener = null;
    }

    public void setFilterChangeListener(FilterChangeListener listener){
        // Must be called again after a reattach, because onDetach clears it.
        this.mListener = listener;
    }

    public interface FilterChangeListener{
        /**
         * Called after OK saves a choice, with the option that changed.
         */
        void onPositive(FilterOption option);
    }
}
