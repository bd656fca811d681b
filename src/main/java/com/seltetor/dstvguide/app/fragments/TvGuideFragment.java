/*
 * Hosts a subclass-supplied layout that contains a horizontal day-of-week strip, tracks which day
 * ahead of today is selected, and turns day clicks, filter menu actions and filter dialog
 * confirmations into calls to protected refresh hooks, which do nothing here and are meant for
 * subclasses to override. Subclasses call initializeDayOfWeekListView with their inflated view
 * after onCreateView has built the container. After a day change the strip stays disabled until a
 * "WEEK_LIST_VIEW_RECEIVER" broadcast arrives while the fragment is resumed. The selected day
 * survives recreation through the "DAY_OF_WEEK" bundle key.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.adapter.TvGuideDayOfWeekAdapter;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;

import org.joda.time.DateTime;

/**
 * This abstract class holds basic functionality for things like day of week click,
 * selection changed, options menu filters etc...
 */
public abstract class TvGuideFragment extends BaseFragment implements
    LoaderManager.LoaderCallbacks<Cursor>, FilterFragment.FilterChangeListener {

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // CONSTANTS
  ////////////////////////////////////////////////////////////////////////////////////////////////

  public static final String TAG = "com.seltetor.dstvguide.app.fragments.TvGuideFragment.TAG";
  /**
   * Tags under which the genre and bouquet filter dialogs are added to the support fragment
   * manager.
   */
  public static final String BOUQUET_FILTER_TAG = "bouquet_filter";
  public static final String GENRE_FILTER_TAG = "genre_filter";

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // FIELDS
  ////////////////////////////////////////////////////////////////////////////////////////////////
  public TvGuideDayOfWeekAdapter mDayOfWeekAdapter;
  /**
   * Day offset from today, where 0 is today; it serves both as the strip's adapter position and as
   * the number of days added in getDate.
   */
  protected int mDayOfWeek = 0;
  private TwoWayGridView mDayOfWeekListView;
  private LinearLayout mMainView;

  // re-enables the day of week list view once it is told to
  private final BroadcastReceiver enableDayOfWeekReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // mDayOfWeekListView is assigned only in initializeDayOfWeekListView, so that must have run
      // before this broadcast is delivered.
      mDayOfWeekListView.setEnabled(true);
    }
  };


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    if (savedInstanceState != null) {
      // Uses the same key that onSaveInstanceState writes, so the strip and getDate resume on the
      // previously chosen day.
      mDayOfWeek = savedInstanceState.getInt("DAY_OF_WEEK");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The container starts empty; initializeDayOfWeekListView later fills it, which is why
    // onCreateView must run before that call.
    mMainView = new LinearLayout(getActivity());
    mMainView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
    return mMainView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("DAY_OF_WEEK", mDayOfWeek);
  }

  public void initializeDayOfWeekListView(View view) {
    // A null view is ignored, leaving the container empty and the strip fields unset.
    if (view != null) {
      mDayOfWeekListView = (TwoWayGridView) view.findViewById(R.id.fragment_tv_guide_day_of_week_listview);
      mDayOfWeekListView.setScrollDirectionPortrait(1);
      mDayOfWeekListView.setScrollDirectionLandscape(1);

      mDayOfWeekAdapter = new TvGuideDayOfWeekAdapter(getActivity(), mDayOfWeek);
      mDayOfWeekListView.setAdapter(mDayOfWeekAdapter);

      // The day is given to the constructor and also set as the selected item, so the highlighted
      // entry matches mDayOfWeek.
      mDayOfWeekAdapter.setSelectedItem(mDayOfWeek);
      mDayOfWeekListView.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
          changeDaySelection(position);
        }
      });

      // Clearing first means a repeated call replaces the previous content instead of stacking a
      // second copy.
      mMainView.removeAllViews();
      mMainView.addView(view);
    }
  }


  public void changeDaySelection(int position) {
    // Clicking the day that is already selected does nothing, so no refresh is triggered and the
    // strip is not disabled waiting for a broadcast.
    if (position != mDayOfWeek) {
      mDayOfWeek = position;

      // update day of week list view and selected item.
      mDayOfWeekAdapter.setSelectedItem(position);
      mDayOfWeekAdapter.notifyDataSetChanged();

      // disable the dayOfWeek List view until the receiver enables it again
      mDayOfWeekListView.setEnabled(false);

      // refresh the grid
      refreshDataForDayOfWeek();
    }
  }

  protected void refreshDataForDayOfWeek() {
    // update the grid with the data for the selected day
  }

  protected long getDate() {
    // Start of the day mDayOfWeek days from now, in the default time zone, as epoch milliseconds;
    // for example, with mDayOfWeek 2 on a Monday this gives Wednesday 00:00.
    return new DateTime().plusDays(mDayOfWeek).toDateMidnight().getMillis();
  }


  ////////////////////////////////////////////////////////////////////////////////////////////////
  // LIFECYCLE METHODS
  ////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public void onResume() {
    super.onResume();
    // Registration here and unregistration in onPause keep the receiver paired, since
    // unregistering a receiver that is not registered throws IllegalArgumentException.
    getActivity().registerReceiver(enableDayOfWeekReceiver, new IntentFilter("WEEK_LIST_VIEW_RECEIVER"));
  }

  @Override
  public void onPause() {
    super.onPause();
    getActivity().unregisterReceiver(enableDayOfWeekReceiver);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Only tablets inflate the filter menu, so the filter items handled below appear only there.
    if (UIUtils.isTablet(getActivity())) {
      inflater.inflate(R.menu.tvguide, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    int resId = item.getItemId();

    switch (resId) {
      case R.id.action_filter_favourites: {
        // toggle the favourite channels filter
        boolean favourited = !item.isChecked();
        refreshAfterFavouriteChannelsSelection(favourited);
        item.setChecked(favourited);

        return true;
      }
      case R.id.action_filter_genre: {
        FilterFragment fragment = FilterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(FilterFragment.ARG_ACTION,
            FilterFragment.ACTION_GENRE);
        // Only the genre dialog receives the selected date; the bouquet dialog gets just its
        // action.
        bundle.putLong(FilterFragment.ARG_SELECTED_DATE, getDate());
        fragment.setArguments(bundle);
        fragment.setFilterChangeListener(this);
        // The dialog is added without a container, and with this fragment as its listener its
        // confirmation comes back through onPositive.
        fm.beginTransaction().add(fragment, GENRE_FILTER_TAG).commit();
        return true;
      }
      case R.id.action_filter_bouquet: {
        FilterFragment fragment = FilterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(FilterFragment.ARG_ACTION,
            FilterFragment.ACTION_BOUQUET);
        fragment.setArguments(bundle);
        fragment.setFilterChangeListener(this);
        fm.beginTransaction().add(fragment, BOUQUET_FILTER_TAG).commit();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPositive(FilterFragment.FilterOption option) {
    // Any option other than Genre or Bouquet is ignored.
    if (option == FilterFragment.FilterOption.Genre) {
      refreshAfterGenreSelection();
    } else if (option == FilterFragment.FilterOption.Bouquet) {
      refreshAfterBouquetSelection();
    }
  }

  protected void refreshAfterFavouriteChannelsSelection(boolean favourited) {
    // refresh the data after a favourite channels filter has been selected...
  }

  protected void refreshAfterGenreSelection() {
    // refresh the data after a genre selection has been made...
  }

  protected void refreshAfterBouquetSelection() {
    //refresh the data after a bouquet selection has been made...
  }

  @Override
  public void refreshData() {
    super.refreshData();
  }
}
