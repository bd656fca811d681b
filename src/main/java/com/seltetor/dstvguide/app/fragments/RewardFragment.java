/*
 * Lists rewards and shows the details of the selected one, with a layout chosen by device type and
 * orientation. On view creation it restarts REWARD_LOADER, and the loaded list feeds
 * CompetitionAdapter, which fills a ListView on tablets or a GridView on phones. On 10-inch
 * tablets and on tablets in landscape, a clicked item is shown directly in the main page views. On
 * smaller tablets in portrait and on phones, the click passes the item's id to a child
 * RewardDetailFragment shown in an end-side drawer. The selected id, list index and drawer state
 * are saved in the instance state bundle and read back on recreation.
 */
package com.seltetor.dstvguide.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.adapter.CompetitionAdapter;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.loader.RewardLoader;
import com.seltetor.dstvguide.app.pojo.CompetitionsPOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.seltetor.dstvguide.app.widgets.DStvImageView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Reward fragment for tablet and phone responsible for showing rewards
 */
public class RewardFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Object> {

    @InjectView(R.id.listview_tablet_reward) @Optional ListView mRewardListViewTablet;
    @InjectView(R.id.reward_listview_phone) @Optional GridView mRewardListViewPhone;
    @InjectView(R.id.loading_indicator_reward) ProgressBar mLoadingIndicator;
    @InjectView(R.id.reward_image_detail) @Optional DStvImageView mRewardImage;
    @InjectView(R.id.reward_title_detail) @Optional TextView mRewardName;
    @InjectView(R.id.loading_content_indicator) @Optional ProgressBar mContentLoadingIndicator;
    @InjectView(R.id.reward_content) @Optional WebView mRewardContent;
    @InjectView(R.id.main_reward_container) @Optional ScrollView mMainRewardContainer;
    @InjectView(R.id.reward_end_date_detail) @Optional TextView mRewardEndDate;
    @InjectView(R.id.drawer_reward_layout) @Optional DrawerLayout mDrawerLayout;
    @InjectView(R.id.reward_detail_container) @Optional FrameLayout mRewardDrawerContainer;

    /**
     * Created once in onCreate, so it outlives view recreation; each finished load hands it the
     * new list.
     */
    CompetitionAdapter mAdapter;
    /**
     * Set only in the drawer setups (smaller tablets in portrait, and phones); on other tablet
     * configurations it stays null, and their clicks do not call openRewardDetail.
     */
    RewardDetailFragment mRewardDetailFragment;
    ArrayList<CompetitionsPOJO> mCompetitionsItem;

    /**
     * Loader id used both to create the competitions load and to recognise its result in
     * onLoadFinished.
     */
    public static final int REWARD_LOADER = 0x6d;
    public static final String SAVE_REWARD_INDEX = "save_reward_index";
    public static final String SAVE_REWARD_DRAWER = "save_reward_drawer";
    public static final String SELECTED_REWARD = "SELECTED_REWARD";
    public static final String TAG_REWARD_DETAIL = "tag_reward_detail";
    /**
     * Extra width in pixels added to half the screen width for the drawer on phones in landscape.
     */
    public static final int OFF_SET_DRAWER = 150;


    /**
     * List position of the reward shown in the main page detail views.
     */
    private int mRewardIndex;
    private boolean mRewardShouldBeOpened;
    /**
     * Id of the reward opened in the drawer; it is written to the bundle only when not negative,
     * and reads back as -1 when absent.
     */
    private int mSelectedRewardId;

    /**
     * Returns the new instance of the fragment
     *
     * @return RewardFragment
     */
    public static RewardFragment newInstance() {
        return new RewardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new CompetitionAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restarting the loader means each new view gets a fresh download, and onLoadFinished then
        // binds the list to the new views.
        getLoaderManager().restartLoader(REWARD_LOADER, null, this);

        // enable webview Javascript setting in tablet
        if (UIUtils.isTablet( getActivity())
                && !UIUtils.isPortraitOrientation(getActivity())) {
            // JavaScript is enabled only for the main-page WebView on tablets in landscape; other
            // configurations leave the WebView setting as it is.
            mRewardContent.getSettings().setJavaScriptEnabled(true);
        }
        //get the screen resolution
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;

        //show reward detail fragment in a drawer on tablets smaller than 10" in portrait
        if (UIUtils.isTablet(getActivity())) {
            if (UIUtils.isPortraitOrientation(getActivity())
                    && !UIUtils.is10InchesTablet(getActivity())) {
                // The drawer is made as wide as the screen, so the opened detail covers the list.
                // It is locked closed against swipes and is opened programmatically through
                // toggleDetailDraw.
                ViewGroup.LayoutParams attributes = mRewardDrawerContainer.getLayoutParams();
                attributes.width = screenWidth;
                mRewardDrawerContainer.setLayoutParams(attributes);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mDrawerLayout.setDrawerListener(new RewardDrawerListener());
                setRewardDetailFragment();
            }
        } else {
            //set the reward container width according to screen
            ViewGroup.LayoutParams attributes = mRewardDrawerContainer.getLayoutParams();
            // Phone drawer width is the full screen in portrait, and otherwise half the screen
            // plus OFF_SET_DRAWER; for example, a 1280-pixel-wide landscape screen gives 640 + 150
            // = 790 pixels.
            if(UIUtils.isPortraitOrientation(getActivity())){
                attributes.width = screenWidth;
            }
            else{
                attributes.width = screenWidth/2 + OFF_SET_DRAWER;
            }
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mDrawerLayout.setDrawerListener(new RewardDrawerListener());
                mRewardDrawerContainer.setLayoutParams(attributes);
                // Called after the lock is set to closed, so a saved open state can override it
                // with LOCKED_OPEN; the tablet path does not restore the selected id or drawer
                // state this way.
                restoreSelectedRewardId(savedInstanceState);
            setRewardDetailFragment();
        }

        if (savedInstanceState != null) {
            // The index is saved only when the list had items; without it the first reward shows.
            mRewardIndex = savedInstanceState.getInt(SAVE_REWARD_INDEX, 0);
        }
    }

    // set detail reward fragment
    private void setRewardDetailFragment() {
        FragmentManager fm = getChildFragmentManager();
        // Looks up the child fragment by tag first, so after recreation the instance restored by
        // the child fragment manager is reused instead of a second one being added.
        mRewardDetailFragment = (RewardDetailFragment) fm.findFragmentByTag(TAG_REWARD_DETAIL);
        if(mRewardDetailFragment == null){
            mRewardDetailFragment = RewardDetailFragment.newInstance();
            fm.beginTransaction().replace(R.id.reward_detail_container, mRewardDetailFragment, TAG_REWARD_DETAIL).commit();
        }
    }

    //restor selected reward id and reward drawer state
    private void restoreSelectedRewardId(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys give -1 and false, which matches what onSaveInstanceState leaves out or
            // writes.
            mSelectedRewardId = savedInstanceState.getInt(SELECTED_REWARD, -1);
            mRewardShouldBeOpened = savedInstanceState.getBoolean(SAVE_REWARD_DRAWER, false);

        }
        // Without a bundle the field keeps its current value, false for a new fragment, so the
        // drawer is locked closed.
        if (mRewardShouldBeOpened) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A negative id is not written, so restoring reads the -1 default in that case.
        if (mSelectedRewardId > -1) {
            outState.putInt(SELECTED_REWARD, mSelectedRewardId);
        }

        outState.putBoolean(SAVE_REWARD_DRAWER, isRewardDrawerOpen());

        if (mCompetitionsItem != null && mCompetitionsItem.size() > 0) {
            outState.putInt(SAVE_REWARD_INDEX, mRewardIndex);
        }
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // The list spinner is shown before the loader id is checked.
        mLoadingIndicator.setVisibility(View.VISIBLE);
        Loader<Object> loader = null;

        // if device type is 10 inches tablet show reward main content progress
        if (UIUtils.isTablet(getActivity())
                && UIUtils.is10InchesTablet(getActivity())){
            mContentLoadingIndicator.setVisibility(View.VISIBLE);
        }
        // get Competition Item loader
        if(id == REWARD_LOADER){
            // load preferred country code
            String countryCode = PrefUtils.getUserCountryCodePreference(getActivity(), "za");

            // load preferred language
            String language = PrefUtils.getUserLanguagePreference(getActivity(), "english");

            // build competitions url
            String url = UrlBuilder.getCompetitions(countryCode, language);

            return new RewardLoader(getActivity(), url, false,
                    new TypeReference<ArrayList<CompetitionsPOJO>>(){});
        }
        // Any other id gets a null loader, since this fragment creates no other loader.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        mLoadingIndicator.setVisibility(View.GONE);

        // if device type is 10 inches tablet hide reward main content progress
        if (UIUtils.isTablet(getActivity())
                && UIUtils.is10InchesTablet(getActivity())){
            mContentLoadingIndicator.setVisibility(View.GONE);
        }
        // A null result leaves the previous list, adapter and views as they were, apart from the
        // hidden spinners.
        if(loader.getId() == REWARD_LOADER && data != null) {
            mCompetitionsItem = (ArrayList<CompetitionsPOJO>) data;
            mAdapter.setCompetitionData(mCompetitionsItem);
            if(UIUtils.isTablet(getActivity())) {
                // The footer is added before setAdapter because ListView on older platform
                // versions accepts footers only before an adapter is set.
                addRewardListViewFooter();
                mRewardListViewTablet.setAdapter(mAdapter);
                if(UIUtils.isTablet(getActivity()) && mCompetitionsItem.size() > 0) {
                    // mRewardListViewTablet is not null, restore the selected position from bundle if possible
                    if(mRewardListViewTablet != null) {
                        // Fills the main detail views with the reward at mRewardIndex, which is 0
                        // unless it was restored, as soon as the list arrives and without a click.
                        setRewardMainContentData(mRewardIndex);
                    } else {
                        // mRewardListViewTablet is null, use default
                        setRewardMainContentData(0);
                    }
                }

                //set the onItem click listener to listview. This will load
                // the detail reward data into WebView
                mRewardListViewTablet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //open detail drawer on tablets smaller than 10 inches in portrait mode
                        if(UIUtils.isPortraitOrientation(getActivity()) && !UIUtils.is10InchesTablet(getActivity())){
                            // The position is stored first, but openRewardDetail then replaces it
                            // with the item's id, which is the value saved and sent to the detail
                            // fragment.
                            mSelectedRewardId = position;
                            openRewardDetail(mSelectedRewardId);
                            toggleDetailDraw();
                        }
                        //otherwise show the details on main page
                        else{
                            // Main-page path: scroll to the top, remember the position for saving,
                            // then redraw the detail views.
                            mMainRewardContainer.smoothScrollTo(0,0);
                            mRewardIndex = position;
                            setRewardMainContentData(mRewardIndex);
                        }
                    }
                });
            } else {
                mRewardListViewPhone.setAdapter(mAdapter);
                mRewardListViewPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // On phones every click loads the detail and flips the drawer; if the
                        // drawer is already visible, toggleDetailDraw closes it instead.
                        openRewardDetail(position);
                        toggleDetailDraw();
                    }
                });
            }
        }
    }

    private void openRewardDetail(int position) {
        // Does nothing before the first load; otherwise it maps the list position to the reward's
        // id and has the detail fragment download that reward.
        if(mCompetitionsItem != null) {
            mSelectedRewardId = mCompetitionsItem.get(position).getId();
            mRewardDetailFragment.setRewardDetailContent(mSelectedRewardId);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    //set data to ui elements
    private void setRewardMainContentData(int rewardIndex) {

        // Marks the row as checked so the list highlights the reward being shown. The footer sits
        // after the items, so positions 0 to size-1 read the same entries through the adapter as
        // mCompetitionsItem does for the name.
        mRewardListViewTablet.setItemChecked(rewardIndex, true);
        CompetitionsPOJO item = (CompetitionsPOJO) mRewardListViewTablet.getItemAtPosition(rewardIndex);
        String imageUrl = "http://cdn.media.example/www.media.example" + item.getImageUrl();
        String rewardContent = item.getBodyText();

        String rewardDate = DateTimeFormatHelper.NewsDate(item.getEndDate());
        Picasso.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.bg_placeholder)
                .into(mRewardImage);
        mRewardName.setText(mCompetitionsItem.get(rewardIndex).getName());
        mRewardEndDate.setText(getString(R.string.label_reward_end) + " " + rewardDate);
        // The HTML body replaces whatever the WebView showed before, encoded as UTF-8 with no base
        // URL.
        mRewardContent.loadDataWithBaseURL(null, rewardContent, "text/html", "UTF-8", null);
    }

    private void toggleDetailDraw(){
        // Checks visibility rather than the fully open state, so a drawer that is still sliding
        // open gets closed.
        if(mDrawerLayout.isDrawerVisible(Gravity.END)){
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    /**
     * Call this method to to close the drawer
     */
    public void closeRewardDetailDrawer(){
        // Does nothing when the layout has no drawer layout.
        if(mDrawerLayout != null){
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Call this method toget reward detail drawer state
     * @return true if reward detail drawer is open
     */
    public boolean isRewardDrawerOpen(){
        // Returns false when there is no drawer layout; the result is what onSaveInstanceState
        // stores under SAVE_REWARD_DRAWER.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Hide actionbar toggle icon when drawer is open
     */
    public void hideActionBarToggle (){
        // The cast expects the host to be MainActivity; the null check covers a fragment that has
        // no activity.
        MainActivity activity = (MainActivity)getActivity();
        if(activity != null){
            activity.hideActionBarToggle();
        }
    }

    /**
     * Restore actionbar toggle icon when drawer is closed
     */
    public void restoreActionBar (){
        MainActivity activity = (MainActivity)getActivity();
        if(activity != null){
            activity.restoreActionBarToggle();
        }
    }

    /**
     * listen to drawer changes and trigger some action based on status
     */
    private class RewardDrawerListener implements DrawerLayout.DrawerListener{

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Opening hides the action bar toggle and closing restores it, so the two stay paired
            // as long as each open is followed by a close.
            hideActionBarToggle();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            restoreActionBar();
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    }

    /**
     * Adds the bottom adverts footer view to the tablet reward list view.
     */
    private void addRewardListViewFooter() {
        View footerView = null;
        // Inflates with the list's own context; the list is passed as parent only for layout
        // parameters and the footer is not attached to it here.
        Context context = mRewardListViewTablet.getContext();
        if (context != null) {
            LayoutInflater li = LayoutInflater.from(context);
            footerView = li.inflate(R.layout.bottom_adverts_item, mRewardListViewTablet, false);
        }

        mRewardListViewTablet.setFooterDividersEnabled(false);
        // The footer is added as not selectable and with no data object, and footer dividers are
        // turned off so no divider appears above it.
        mRewardListViewTablet.addFooterView(footerView, null, false);
    }
}
