package com.seltetor.dstvguide.app.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.adapter.SideMenuAdapter;
import com.seltetor.dstvguide.app.adapter.SideMenuAdapter.ChildItem;
import com.seltetor.dstvguide.app.adapter.SideMenuAdapter.GroupItem;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class SideMenuFragment extends BaseFragment {

  /**
   * Remember the position of the selected item.
   */
  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

  /**
   * Per the design guidelines, you should show the drawer on launch until the user manually
   * expands it. This shared preference tracks this.
   */
  private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

  /**
   * A pointer to the current callbacks instance (the Activity).
   */
  private NavigationDrawerCallbacks mCallbacks;

  /**
   * Helper component that ties the action bar to the navigation drawer.
   */
  private ActionBarDrawerToggle mDrawerToggle;

  /**
   * The drawer view that open, close and isDrawerOpen act on. It stays null until setUp runs,
   * which is why callers check mDrawerLayout first.
   */
  private DrawerLayout mDrawerLayout;
  private AnimatedExpandableListView mDrawerListView;
  private View mFragmentContainerView;

  /**
   * Holds a menu item id, not a list position, even though it is saved under
   * STATE_SELECTED_POSITION. It starts on home.
   */
  private int mCurrentSelectedItemId = R.id.side_menu_home;
  private boolean mUserLearnedDrawer;
  /**
   * Set only when restoring from saved state. It stops setUp from opening the drawer again after
   * recreation.
   */
  private boolean mFromSavedInstanceState;
  private List<GroupItem> mGroupItems;
  private SideMenuAdapter mSideMenuAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Read in the flag indicating whether or not the user has demonstrated awareness of the
    // drawer. See PREF_USER_LEARNED_DRAWER for details.
    mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
        .getBoolean(PREF_USER_LEARNED_DRAWER, false);
    mSideMenuAdapter = new SideMenuAdapter(getActivity());

    if (savedInstanceState != null) {
      // The restored id is sent again through selectItem below. It reaches the activity because
      // onAttach has already set mCallbacks before onCreate.
      mCurrentSelectedItemId = savedInstanceState.getInt(STATE_SELECTED_POSITION);
      mFromSavedInstanceState = true;
    }

    // Select either the default item or the last selected item.
    selectItem(mCurrentSelectedItemId);

    // The order of this list is the groupPosition order the click listeners index with
    // mGroupItems.get. The adapter receives this same list in onCreateView.
    mGroupItems = new ArrayList<GroupItem>();
    mGroupItems.add(new GroupItem(R.id.side_menu_home, R.string.label_home));
    GroupItem findAndWatch = new GroupItem(R.id.side_menu_find_and_watch, R.string.label_find_and_watch);
    findAndWatch.menuItems = new ArrayList<ChildItem>();
    findAndWatch.menuItems.add(new ChildItem(R.id.side_menu_tvguide, getString(R.string.label_tv_guide)));
    findAndWatch.menuItems.add(new ChildItem(R.id.side_menu_highlights, getString(R.string.label_highlights)));
    findAndWatch.menuItems.add(new ChildItem(R.id.side_menu_news, "GOtv " + getString(R.string.label_news)));
    mGroupItems.add(findAndWatch);

    // Falls back to "Kenya" when no country is stored. The match ignores case. Both branches share
    // one group id and differ only in the label.
    String countryName = PrefUtils.getUserCountryNamePreference(getActivity(), "Kenya");
    if(countryName.equalsIgnoreCase("south africa") ||
        countryName.equalsIgnoreCase("lesotho")) {
      mGroupItems.add(new GroupItem(R.id.side_menu_self_service, R.string.label_self_service_sa));
    }
    else {
      mGroupItems.add(new GroupItem(R.id.side_menu_self_service, R.string.label_self_service));
    }

    mGroupItems.add(new GroupItem(R.id.side_menu_settings, R.string.label_settings));
    mSideMenuAdapter = new SideMenuAdapter(getActivity());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Indicate that this fragment would like to influence the set of actions in the action bar.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mDrawerListView = (AnimatedExpandableListView) inflater.inflate(
        R.layout.fragment_side_menu, container, false);

    // The header is added before setAdapter, which older ListView versions require.
    addListMenuHeaderView();
    mSideMenuAdapter.setMenuData(mGroupItems);
    mDrawerListView.setAdapter(mSideMenuAdapter);
    mDrawerListView.setGroupIndicator(null);

    mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true below consumes every group click, so the list never expands or collapses
        // by itself. Only the animated calls here change expansion.
        mSideMenuAdapter.setGroupSelected(groupPosition);
        if (mDrawerListView.isGroupExpanded(groupPosition)) {
          mDrawerListView.collapseGroupWithAnimation(groupPosition);
        } else {
          // groupPosition does not count the header view, so it indexes mGroupItems directly.
          GroupItem groupItem = mGroupItems.get(groupPosition);
          if (groupItem.menuItems != null && !groupItem.menuItems.isEmpty()) {
            mDrawerListView.expandGroupWithAnimation(groupPosition);
          } else {
            // Settings is opened through its own callback and skips selectItem, so
            // mCurrentSelectedItemId keeps the previous screen. The drawer closes only when
            // callbacks exist.
            if (groupItem.groupId == R.id.side_menu_settings) {
              if (mCallbacks != null) {
                mCallbacks.onNavigationOpenSettings();
                closeDrawerView();
              }
            } else {
              selectItem(groupItem.groupId);
              closeDrawerView();
            }
          }
        }

        return true;
      }
    });

    mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
          int childPosition, long id) {
        // Only the find-and-watch group has children, so only its children go through selectItem.
        GroupItem groupItem = mGroupItems.get(groupPosition);
        if (groupItem.groupId == R.id.side_menu_find_and_watch) {
          ChildItem childItem = groupItem.menuItems.get(childPosition);
          selectItem(childItem.childId);
          closeDrawerView();
        } else {
          Toast.makeText(getActivity(), "Still need to be implemented my friend", Toast.LENGTH_SHORT).show();
        }
        return true;
      }
    });

    return mDrawerListView;
  }

  /**
   * Does nothing before setUp has supplied the DrawerLayout.
   */
  private void closeDrawerView() {
    if (mDrawerLayout != null) {
      mDrawerLayout.closeDrawer(mFragmentContainerView);
    }
  }

  public int currentSelectedItemId() {
    return mCurrentSelectedItemId;
  }

  private void addListMenuHeaderView() {
    Context context = mDrawerListView.getContext();
    View headerView = null;
    if (context != null) {
      // The list is passed as parent only for layout params. addHeaderView attaches the view.
      headerView = LayoutInflater.from(context).inflate(R.layout.header_side_menu, mDrawerListView, false);
    }
    mDrawerListView.setHeaderDividersEnabled(true);
    mDrawerListView.addHeaderView(headerView);
  }

  public boolean isDrawerOpen() {
    return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
  }

  /**
   * Requires setUp to have created mDrawerToggle first.
   */
  public void hideActionBarToggle() {
    mDrawerToggle.setDrawerIndicatorEnabled(false);
  }

  public void restoreActionBarToggle() {
    mDrawerToggle.setDrawerIndicatorEnabled(true);
  }

  /**
   * Users of this fragment must call this method to set up the navigation drawer interactions.
   *
   * @param fragmentId   The android:id of this fragment in its activity's layout.
   * @param drawerLayout The DrawerLayout containing this fragment's UI.
   */
  public void setUp(int fragmentId, DrawerLayout drawerLayout) {
    // Must be called after the activity's layout is set and with an action bar present. Otherwise
    // findViewById or getActionBar returns null.
    mFragmentContainerView = getActivity().findViewById(fragmentId);
    mDrawerLayout = drawerLayout;

    // enable the action bar's home button so it can act as the drawer toggle
    ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);

    // ActionBarDrawerToggle ties together the the proper interactions
    // between the navigation drawer and the action bar app icon.
    mDrawerToggle = new ActionBarDrawerToggle(
        getActivity(),                    /* host Activity */
        mDrawerLayout,                    /* DrawerLayout object */
        R.drawable.ic_action_hamburger_menu,             /* nav drawer image to replace 'Up' caret */
        R.string.label_open_navigation_draw,  /* "open drawer" string resource ID for accessibility */
        R.string.label_close_navigation_draw  /* "close drawer" string resource ID for accessibility */
    ) {
      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Drawer events can arrive after the fragment is detached, when getActivity() and
        // mCallbacks are null.
        if (!isAdded()) {
          return;
        }

        getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        mCallbacks.onSideMenuClosed();
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!isAdded()) {
          return;
        }

        getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        mCallbacks.onSideMenuOpened();
      }

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Slide events check mCallbacks instead of isAdded, since only the callback is used.
        if (mCallbacks != null) {
          mCallbacks.onSideMenuSlide(slideOffset);
        }
      }
    };

    // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
    // per the navigation drawer design guidelines.
    if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
      // Runs only on a fresh start before the preference is set. After this write it never
      // auto-opens again.
      mDrawerLayout.openDrawer(mFragmentContainerView);
      mUserLearnedDrawer = true;

      // Remember that the user has seen the drawer.
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
      SharedPreferences.Editor editor = sp.edit();
      editor.putBoolean(PREF_USER_LEARNED_DRAWER, true);
      // apply writes in the background. mUserLearnedDrawer already holds the new value in memory.
      editor.apply();
    }

    // Defer code dependent on restoration of previous instance state.
    mDrawerLayout.post(new Runnable() {
      @Override
      public void run() {
        mDrawerToggle.syncState();
      }
    });

    // Replaces any listener previously set on this DrawerLayout.
    mDrawerLayout.setDrawerListener(mDrawerToggle);
  }

  public void selectItem(int itemId) {
    // The id is stored even when no activity is attached. It is then saved but not sent. Self
    // Service opens its own screen, so the section shown stays the selection.
    if (itemId != R.id.side_menu_self_service) {
      mCurrentSelectedItemId = itemId;
    }

    if (mCallbacks != null) {
      mCallbacks.onNavigationItemSelected(itemId);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mCallbacks = (NavigationDrawerCallbacks) activity;
    } catch (ClassCastException e) {
      // Fails early with a clearer message when the host activity does not implement the
      // interface.
      throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so later drawer or click events do not reach a detached activity.
    mCallbacks = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedItemId);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forward the new configuration the drawer toggle component.
    mDrawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // If the drawer is open, show the global app actions in the action bar. See also
    // showGlobalContextActionBar, which controls the top-left area of the action bar.
    if (mDrawerLayout != null && isDrawerOpen()) {
      showGlobalContextActionBar();
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle consumes the home button press to open or close the drawer.
    if (mDrawerToggle.onOptionsItemSelected(item)) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Per the navigation drawer design guidelines, updates the action bar to show the global app
   * 'context', rather than just what's in the current screen.
   */
  private void showGlobalContextActionBar() {
    ActionBar actionBar = getActionBar();
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
  }

  private ActionBar getActionBar() {
    return getActivity().getActionBar();
  }

  /**
   * Callbacks interface that all activities using this fragment must implement.
   */
  public static interface NavigationDrawerCallbacks {

    void onSideMenuClosed();

    void onSideMenuOpened();

    void onSideMenuSlide(float slideOffset);

    void onNavigationItemSelected(int itemId);

    void onNavigationOpenSettings();
  }
}
