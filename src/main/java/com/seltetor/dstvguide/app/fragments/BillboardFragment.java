/*
 * Shows one promoted item as a billboard: an image, a blurred copy of it, a title, a description,
 * and reminder and share actions. onCreate reads the item's values from the arguments bundle and,
 * for Highlights or News items, starts a cursor loader for the row whose id is the call-to-action
 * value. onLoadFinished then builds the reminder or the share text and wires the click listeners,
 * using mBillboardView and the bound views that onViewCreated prepares. The hosting MainActivity
 * reports home scrolls to onScroll, which fades the blurred image in and the texts out. A listener
 * must be given to onBillboardClick before the billboard is tapped, because onClick calls it
 * directly.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.db.dao.News;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.listeners.ListenerHolder;
import com.seltetor.dstvguide.app.pojo.Reminder;
import com.seltetor.dstvguide.app.utils.BlurringBitmapProcessor;
import com.seltetor.dstvguide.app.utils.ImageUtils;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

public class BillboardFragment extends BaseFragment
        implements ListenerHolder.HomeViewScrollListener, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids used both to start the query in onCreate and to tell the results apart in
     * onCreateLoader and onLoadFinished.
     */
    public static final int HIGHLIGHT_LOADER = 0;
    public static final int NEWS_LOADER = 1;
    private Highlight mHighlight;
    private News mNews;
    private String mBillboardBrandDomain;
    @InjectView(R.id.fragment_billboard_billboard_normal_image)
    ImageView mBillboardNormalImage;
    @Nullable
    @Optional
    @InjectView(R.id.fragment_billboard_billboard_blurred_image)
    ImageView mBillboardBlurredImage;
    @InjectView(R.id.fragment_home_billboard_title)
    TextView mTextViewBillboardTitle;
    @InjectView(R.id.fragment_home_billboard_description)
    TextView mTextViewBillboardDescription;
    @InjectView(R.id.billboard_remind)
    TextView mTextViewBillboardReminder;
    @InjectView(R.id.billboard_share)
    TextView mTextViewBillboardShare;
    /**
     * Built from the loaded highlight row and shared by the reminder click handler and its menu
     * callback.
     */
    Reminder mReminder;

    /**
     * The root view is kept so that onLoadFinished can turn the billboard's own click on or off,
     * depending on whether a row was found.
     */
    View mBillboardView;
    private String mBillboardImageUrl;
    private String mBillboardDescription;
    private String mBillboardTitle;
    /**
     * For News and Highlights this value is parsed with Integer.parseInt as a row id, so it must
     * be numeric; for WebBrowser it is passed on as-is.
     */
    private String mBillboardCallToActionUrl;
    /**
     * Read from the "call_to_action_text" argument, this decides which loader runs, which actions
     * are shown, and where a click goes; it must not be null, since equals and switch are applied
     * to it.
     */
    private String mBillboardActionType;
    private String mBillboardType;
    ListenerHolder.BillboardFragmentListener mListener;
    /**
     * A drawable id chosen from the billboard type in onViewCreated; it is put on the share label
     * only when that label is tapped.
     */
    private int mShareIconToUse;
    /**
     * Whether a reminder exists for the current highlight; the reminder click handler reads it and
     * flips it.
     */
    private boolean mReminderSet;

    public BillboardFragment() {
    }

    public static BillboardFragment newInstance() {
        return new BillboardFragment();
    }

    /**
     * The fragment registers for home scroll callbacks only when its host is a MainActivity;
     * onDetach removes it with the same check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).addHomeScrollListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).removeHomeScrollListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle here; the fragment has no other source for its
        // content.
        final Bundle bundle = getArguments();
        // Get the actual content of the event and store it in the billboard fragment.
        mBillboardImageUrl = bundle.getString("image_path");
        mBillboardDescription = bundle.getString("description");
        mBillboardTitle = bundle.getString("title");
        mBillboardCallToActionUrl = bundle.getString("call_to_action_url");
        mBillboardActionType = bundle.getString("call_to_action_text");
        mBillboardType = bundle.getString("billboard_type");
        mBillboardBrandDomain = bundle.getString("brand_domain_name");

        //request information about the object represented
        //in the URL
        if (mBillboardActionType.equals("Highlights")) {
            // restartLoader discards any earlier loader with the same id, so each create queries
            // again. Action types other than Highlights and News start no loader.
            getLoaderManager().restartLoader(HIGHLIGHT_LOADER, null, this);
        } else if (mBillboardActionType.equals("News")) {
            getLoaderManager().restartLoader(NEWS_LOADER, null, this);
        }
    }

    /**
     * The format string is expected to take title, synopsis and URL in that order.
     */
    private String getHighlightShareText(String highlightTitle, String highlightSynopsis, String url) {
        return String.format(getResources()
                        .getString(R.string.label_share_message_billboard_highlight),
                highlightTitle, highlightSynopsis, url);
    }

    /**
     * The publish date is turned into text by DateTimeFormatHelper.NewsDateWithTime before it
     * fills the third slot, after title and author.
     */
    private String getNewsShareText(String newsTitle, String author, DateTime publishDate, String url) {
        String newsPublishDate = DateTimeFormatHelper.NewsDateWithTime(publishDate);
        return String.format(getResources()
                        .getString(R.string.label_share_message_guide),
                newsTitle, author, newsPublishDate, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageUtils.unbindDrawables(getView());
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_billboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBillboardView = view;
        // This click is on by default; onLoadFinished clears it when no row is found.
        view.setOnClickListener(this);
        Resources res = getActivity().getResources();
        // Font and shadow colors depend on the billboard type
        int fontColor = res.getColor(R.color.black);
        int shadowColor = res.getColor(R.color.white);
        // Saving is turned off for both images, so they are not restored with the view state and
        // Picasso loads them again below.
        if (mBillboardBlurredImage != null) {
            mBillboardBlurredImage.setSaveEnabled(false);
        }

        mBillboardNormalImage.setSaveEnabled(false);

        Picasso picasso = Picasso.with(getActivity());

        // The placeholder fills the view while the image loads and stays if loading fails.
        picasso.load(mBillboardImageUrl)
                .placeholder(res.getDrawable(R.drawable.bg_placeholder))
                .error(res.getDrawable(R.drawable.bg_placeholder))
                .into(mBillboardNormalImage);

        // A missing type picks only the dark share icon and keeps the black-on-white defaults. For
        // example, "Dark Billboard" lowercases to "dark billboard", which gives white text, a
        // black shadow and the light share icon.
        if (mBillboardType == null) {
            mShareIconToUse = R.drawable.ic_share_black;
        } else {
            switch (mBillboardType.toLowerCase()) {
                case "dark billboard":
                    fontColor = res.getColor(R.color.white);
                    shadowColor = res.getColor(R.color.black);
                    mShareIconToUse = R.drawable.ic_share;
                    break;
                case "light billboard":
                    fontColor = res.getColor(R.color.black);
                    shadowColor = res.getColor(R.color.white);
                    mShareIconToUse = R.drawable.ic_share_black;
                    break;
                default://Same as case for a light billboard
                    fontColor = res.getColor(R.color.black);
                    shadowColor = res.getColor(R.color.white);
                    mShareIconToUse = R.drawable.ic_share_black;
                    break;
            }
        }

        // The share and reminder labels always follow the type colors, whatever the orientation.
        mTextViewBillboardShare.setTextColor(fontColor);
        mTextViewBillboardReminder.setTextColor(fontColor);
        mTextViewBillboardShare.setShadowLayer(1, 1, 1, shadowColor);//Text's shadow
        mTextViewBillboardReminder.setShadowLayer(1, 1, 1, shadowColor);//Text's shadow

        /**
         * On phones in portrait mode, title & description use white
         */
        int currentOrientation = res.getConfiguration().orientation;
        // In portrait on a phone, title and description are always white on a black shadow,
        // overriding the type colors; otherwise they use the colors picked above.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && res.getBoolean(R.bool.isPhone)) {
            fontColor = res.getColor(R.color.white);
            shadowColor = res.getColor(R.color.black);
            mTextViewBillboardDescription.setTextColor(fontColor);
            mTextViewBillboardTitle.setTextColor(fontColor);
            mTextViewBillboardDescription.setShadowLayer(1, 1, 1, shadowColor);
            mTextViewBillboardTitle.setShadowLayer(1, 1, 1, shadowColor);
        } else {
            mTextViewBillboardDescription.setTextColor(fontColor);
            mTextViewBillboardTitle.setTextColor(fontColor);
            /**
             * This sets a shadow around the text views.
             * Parameters for setShadowLayer are: radius, dx, dy, shadow color.
             */
            mTextViewBillboardDescription.setShadowLayer(1, 1, 1, shadowColor);
            mTextViewBillboardTitle.setShadowLayer(1, 1, 1, shadowColor);
        }

        // Action visibility is set here only when not on a phone; on a phone onLoadFinished hides
        // both actions after each load.
        if (!res.getBoolean(R.bool.isPhone)) {
            switch (mBillboardActionType) {
                case "Guide Event"://hide both Reminder and Share
                    mTextViewBillboardReminder.setVisibility(View.GONE);
                    mTextViewBillboardShare.setVisibility(View.GONE);
                    break;
                case "News"://hide Reminder
                    mTextViewBillboardReminder.setVisibility(View.GONE);
                    break;
                // Both listeners are cleared first. ShareHighlight then attaches the share
                // listener, and the reminder listener waits for the highlight row in
                // onLoadFinished.
                case "Highlights"://show both reminder and share
                    mTextViewBillboardReminder.setVisibility(View.VISIBLE);
                    mTextViewBillboardReminder.setOnClickListener(null);
                    mTextViewBillboardShare.setVisibility(View.VISIBLE);
                    mTextViewBillboardShare.setOnClickListener(null);
                    ShareHighlight();
                    break;
                default://hide both Reminder and Share
                    mTextViewBillboardReminder.setVisibility(View.GONE);
                    mTextViewBillboardShare.setVisibility(View.GONE);
            }
        }
        //redraw texts on top of image
        mTextViewBillboardTitle.setText(mBillboardTitle);
        mTextViewBillboardDescription.setText(mBillboardDescription);

        // The blurred copy starts invisible, so only the normal image shows until a scroll raises
        // its alpha.
        loadBlurredImage(getActivity());//Load blurred image.
    }

    /**
     * The share URL combines the user's country code, falling back to "ke", with the
     * call-to-action value. The text is built once, when this runs, and captured by the listener,
     * so later changes to title or description do not reach it.
     */
    public void ShareHighlight() {
        //Share selected highlight.
        String userCountryCode = PrefUtils.getUserCountryCodePreference(getActivity(), "ke");
        String highlightUrl = UrlBuilder.getGotvHighlightShareUrl(userCountryCode, mBillboardCallToActionUrl);

        final String shareText = getHighlightShareText(mBillboardTitle, mBillboardDescription, highlightUrl);
        mTextViewBillboardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share icon is set on the first tap, just before the chooser opens.
                mTextViewBillboardShare.setCompoundDrawablesWithIntrinsicBounds(mShareIconToUse, 0, 0, 0);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mBillboardTitle);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent,
                        getActivity().getResources().getString(R.string.label_share_to)));
            }
        });
    }

    /**
     * The context goes only to the blurring transform; the image is loaded with the same URL as
     * the normal image.
     */
    private void loadBlurredImage(Context context) {
        if (mBillboardBlurredImage != null) {
            mBillboardBlurredImage.setAlpha(0f);

            Picasso.with(getActivity())
                    .load(mBillboardImageUrl)
                    .transform(new BlurringBitmapProcessor(context))
                    .into(mBillboardBlurredImage);
        }
    }

    @Override
    public void onScroll(int offset, float maxOffset, float newHeight) {
        // A negative maximum is treated as zero, so the ratio below falls into the infinite or NaN
        // case rather than changing sign. For example, offset 50 with maxOffset -200 yields 1
        // (fully blurred), not -0.25.
        if (maxOffset < 0) {
            maxOffset = 0;
        }
        // For example, offset 50 and maxOffset 200 give 0.25. With maxOffset 0, a positive offset
        // gives +Infinity (clamped to 1) and an offset of 0 gives NaN (taken as 0: no scroll).
        float alpha = ((float) offset / maxOffset);
        /**
         * Clamp alpha to the range 0..1.
         */
        if (Float.isNaN(alpha) || Float.compare(alpha, 0) < 0) {
            alpha = 0;
        } else if (Float.compare(alpha, 1) > 0) {
            alpha = 1;
        }
        // The clamped value drives both the blur and the text fade in doBlur.
        doBlur(alpha);
    }

    /**
     * News and Highlights parse the call-to-action value as an integer id, so a non-numeric value
     * throws NumberFormatException; WebBrowser passes it as a URL. Other action types ignore the
     * click.
     */
    @Override
    public void onClick(View v) {
        switch (mBillboardActionType) {
            case "News"://Read news.
                mListener.onBillboardNewsClick(Integer.parseInt(mBillboardCallToActionUrl));
                break;
            case "Highlights"://Watch video.
                mListener.onBillboardHighlightClick(Integer.parseInt(mBillboardCallToActionUrl));
                break;
            case "WebBrowser":
                mListener.onBillboardWebClick(mBillboardCallToActionUrl);//open webbrowser.
                break;
            default:
                break;
        }
    }

    /**
     * This only stores the listener; the click itself is registered in onViewCreated and
     * onLoadFinished.
     */
    public void onBillboardClick(ListenerHolder.BillboardFragmentListener listener) {
        mListener = listener;
    }

    /**
     * Blur the billboard fragment and alpha its texts depending on the offset.
     *
     * @param alpha The computed representation of the Y offset for the scroll.
     *              It is a float between 0 and 1.
     */
    private void doBlur(float alpha) {
        // Blur and text opacity move in opposite directions: alpha 0.25 shows the blurred image at
        // 0.25 and the texts at 0.75.
        float textAlpha = 1f - alpha;

        if (mBillboardBlurredImage != null) {
            mBillboardBlurredImage.setAlpha(alpha);
        }

        mTextViewBillboardTitle.setAlpha(textAlpha);
        mTextViewBillboardDescription.setAlpha(textAlpha);
        mTextViewBillboardReminder.setAlpha(textAlpha);
        mTextViewBillboardShare.setAlpha(textAlpha);
    }

    /**
     * Both cases build a content URI for one row from the parsed call-to-action id, with null
     * projection, selection and sort order. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        Uri uri;

        switch (id) {
            case HIGHLIGHT_LOADER:
                uri = HighlightContract.getContentURIById(Integer.parseInt(mBillboardCallToActionUrl));
                cursorLoader = new CursorLoader(getActivity(), uri, null, null, null, null);
                break;
            case NEWS_LOADER:
                uri = NewsContract.getContentURIById(Integer.parseInt(mBillboardCallToActionUrl));
                cursorLoader = new CursorLoader(getActivity(), uri, null, null, null, null);
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case HIGHLIGHT_LOADER:
                // moveToFirst is false for an empty cursor, so a null or empty result skips the
                // block and falls through to the hiding step below.
                if (data != null && data.moveToFirst()) {
                    mHighlight = new Highlight(data, false);
                    if (mHighlight != null) {
                        // The reminder is keyed by the highlight's event id and carries its title
                        // and event date.
                        mReminder = new Reminder();
                        mReminder.setId(mHighlight.getEventId());
                        mReminder.setVideoName(mHighlight.getTitle());
                        mReminder.setStartsAt(mHighlight.getEventDate());

                        // The label reflects whether a reminder for this highlight's event already
                        // exists.
                        mReminderSet = ReminderHelper.isReminderSet(getActivity(), mReminder);
                        if(mReminderSet){
                            mTextViewBillboardReminder.setText(R.string.label_reminder_set);
                        } else {
                            mTextViewBillboardReminder.setText(R.string.label_remind_me);
                        }

                        // The reminder is hidden when one cannot be set, but its click listener is
                        // still attached below. A row that arrives after an empty load shows it
                        // again, and gives the billboard back its click.
                        mTextViewBillboardReminder.setVisibility(ReminderHelper.canSetReminder(mReminder) ? View.VISIBLE : View.GONE);
                        mBillboardView.setOnClickListener(this);

                        // When no reminder is set, a tap hands a menu listener to
                        // ReminderHelper.addReminder together with the reminder view. Picking an
                        // item sets the reminder time, creates the reminder, and flips the label
                        // and flag. When a reminder is set, the tap removes it and resets the
                        // label and flag.
                        mTextViewBillboardReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mReminderSet) {
                                    ReminderHelper.addReminder(getActivity(), mReminder, new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            ReminderHelper.ReminderEnum reminderEnum = ReminderHelper.getTimeForReminderFromMenuClick(item);
                                            mReminder.setReminderTime(reminderEnum);
                                            ReminderHelper.createReminder(getActivity(), mReminder);
                                            mTextViewBillboardReminder.setText(R.string.label_reminder_set);
                                            mReminderSet = true;
                                            return true;
                                        }
                                    }, mTextViewBillboardReminder);

                                } else {
                                    ReminderHelper.removeReminder(getActivity(), mReminder, true);
                                    mReminderSet = false;
                                    mTextViewBillboardReminder.setText(R.string.label_remind_me);
                                }
                            }
                        });

                        // Breaking here skips the hiding step, which applies only when no
                        // highlight row was found.
                        break;
                    }
                }

                // With no highlight row, both the reminder and the billboard's click are turned
                // off.
                mTextViewBillboardReminder.setVisibility(View.GONE);
                mBillboardView.setOnClickListener(null);
                break;
            case NEWS_LOADER:
                // As for highlights, an empty or null cursor skips to the step that clears the
                // billboard click.
                if (data != null && data.moveToFirst()) {
                    mNews = new News(data);
                    if (mNews != null) {
                        String shareText = null;
                        if (mNews != null) {
                            String newsTitle = mNews.getTitle();
                            String author = mNews.getCreatedBy();
                            DateTime publishDate = mNews.getPublishDate();
                            // "ke" is the fallback when the user has no country preference.
                            String userCountryCode = PrefUtils.getUserCountryCodePreference(getActivity(), "ke");
                            String newsUrl = UrlBuilder.getGotvNewsShareUrl(userCountryCode, mNews.getNewsId());

                            shareText = getNewsShareText(newsTitle, author, publishDate, newsUrl);
                        }
                        // A final copy is needed so that the anonymous listener below can capture
                        // the text.
                        final String finalShareText = shareText;
                        mBillboardView.setOnClickListener(this);
                        mTextViewBillboardShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTextViewBillboardShare.setCompoundDrawablesWithIntrinsicBounds(mShareIconToUse, 0, 0, 0);

                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mBillboardTitle);
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, finalShareText);
                                startActivity(Intent.createChooser(sharingIntent,
                                        getActivity().getResources().getString(R.string.label_share_to)));
                            }
                        });
                        break;
                    }
                }
                // With no news row, the billboard no longer reacts to taps.
                mBillboardView.setOnClickListener(null);
                break;
        }

        // On phones both actions end up hidden after any load, overriding the visibility set
        // above.
        if (getResources().getBoolean(R.bool.isPhone)) {
            mTextViewBillboardShare.setVisibility(View.GONE);
            mTextViewBillboardReminder.setVisibility(View.GONE);
        }
    }

    /**
     * A reset takes no action; fields built from earlier results keep their values.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
