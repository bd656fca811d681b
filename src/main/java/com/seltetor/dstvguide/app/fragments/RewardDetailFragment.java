/*
 * Shows the full details of one reward, downloaded on demand by reward id. A caller passes the id
 * to setRewardDetailContent, which stores it in mRewardId and restarts loader 0. The loader
 * callbacks read that id when building the item URL. When the loaded list arrives, each entry's
 * image, name, end date and HTML body are written into the injected views. The id and the loaded
 * list are the state these steps share.
 */
package com.seltetor.dstvguide.app.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.loader.RewardDetailLoader;
import com.seltetor.dstvguide.app.pojo.CompetitionsPOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.seltetor.dstvguide.app.widgets.DStvImageView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Reward detail fragment for tablet and phone responsible for showing reward details
 */
public class RewardDetailFragment extends BaseFragment {

    @InjectView(R.id.detail_reward_container) @Optional
    ScrollView mMainRewardDetailContainer;
    @InjectView(R.id.detail_reward_image_detail) @Optional
    DStvImageView mRewardDetailImage;
    @InjectView(R.id.detail_reward_title_detail) @Optional
    TextView mRewardDetailName;
    @InjectView(R.id.detail_reward_end_date_detail) @Optional TextView mRewardDetailEndDate;
    @InjectView(R.id.detail_reward_content) @Optional WebView mRewardDetailContent;

    private ArrayList<CompetitionsPOJO> mCompetitionPOJOS;
    private int mRewardId;

    // download content for selected reward
    private LoaderManager.LoaderCallbacks mRewardDetailLoader = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // The URL is built from the stored country code and language plus mRewardId, so the id
            // must be assigned before the loader is restarted, as setRewardDetailContent does.
            String countryCode = PrefUtils.getUserCountryCodePreference(getActivity(), "za");
            String language = PrefUtils.getUserLanguagePreference(getActivity(), "english");
            String itemUrl = UrlBuilder.getCompetitionItem(countryCode, language, mRewardId);
            return new RewardDetailLoader(getActivity(), itemUrl, false, new TypeReference<ArrayList<CompetitionsPOJO>>(){});
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            // Scrolls back to the top before the new content is filled in, so a newly chosen
            // reward does not open part way down the previous one.
            mMainRewardDetailContainer.smoothScrollTo(0,0);
            if(data != null) {
                mCompetitionPOJOS = (ArrayList<CompetitionsPOJO>)data;
                // Each entry is written into the same set of views in turn, so with several
                // entries the views end up showing the last one; with an empty list the views are
                // not changed.
                for(int i = 0; i < mCompetitionPOJOS.size(); i++) {
                    setRewardMainContentData(i);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Returns the new instance of the fragment
     * @return RewardDetailFragment
     */
    public static RewardDetailFragment newInstance() {
        return new RewardDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_reward_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // get the selected reward id
    public void setRewardDetailContent(int selectedReward) {
        mRewardId = selectedReward;
        // restartLoader discards any earlier result, so picking another reward starts a fresh
        // download that uses the new id.
        getLoaderManager().restartLoader(0, null, mRewardDetailLoader);
    }

    //set data to ui elements
    private void setRewardMainContentData(int rewardIndex){
        CompetitionsPOJO item = mCompetitionPOJOS.get(rewardIndex);
        // The item's image path is appended to a fixed host prefix; Picasso shows the placeholder
        // drawable until the image is loaded.
        String imageUrl = "http://cdn.media.example/www.media.example"+ item.getImageUrl();
        String rewardContent = item.getBodyText();
        String rewardDate = DateTimeFormatHelper.NewsDate(item.getEndDate());
        Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.bg_placeholder)
                    .into(mRewardDetailImage);
            mRewardDetailName.setText(item.getName());
            mRewardDetailEndDate.setText(getString(R.string.label_reward_end)+" "+rewardDate);
            // The body text is rendered as HTML in UTF-8 with no base URL.
            mRewardDetailContent.loadDataWithBaseURL(null, rewardContent, "text/html", "UTF-8", null);
    }
}
