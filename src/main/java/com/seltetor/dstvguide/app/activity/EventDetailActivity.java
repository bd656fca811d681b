/*
 * Shows one TV event's details (image, title, season and episode, start time, date, channel logo,
 * synopsis) with a remind toggle, a share action and a horizontal list of other airings. onCreate
 * picks the source of the event: a web request by DStv id through the mMayAlsoLikeLoader
 * callbacks, or a local cursor by event id through this class's own cursor callbacks. Both paths
 * fill mEvent and mChannelTag and then restart CHANNEL_LOADER. The channel result draws the logo
 * and builds mReminder from mEvent, so the remind button only acts once that whole chain has
 * finished. Other airings load alongside it, keyed by the event id and main content id.
 */
package com.seltetor.dstvguide.app.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.adapter.OtherAiringsAdapter;
import com.seltetor.dstvguide.app.adapter.YouMayAlsoLikeAdapter;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.loader.BaseAsyncLoader;
import com.seltetor.dstvguide.app.loader.ChannelLoader;
import com.seltetor.dstvguide.app.loader.EventLoader;
import com.seltetor.dstvguide.app.loader.OtherAiringsLoader;
import com.seltetor.dstvguide.app.pojo.EventPOJO;
import com.seltetor.dstvguide.app.pojo.Reminder;
import com.seltetor.dstvguide.app.pojo.SchedulePOJO;
import com.seltetor.dstvguide.app.pojo.YouMayAlsoLikePOJO;
import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.lucasr.twowayview.TwoWayView;

public class EventDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * Intent extra keys that the caller sets and onCreate reads; the other-airings click handler
	 * builds intents with these same keys.
	 */
	public static final String ARG_EVENT_ID = "com.seltetor.dstvguide.app.activity.DetailViewActivity.ARG.EVENT_ID";
	public static final String ARG_DSTV_ID = "com.seltetor.dstvguide.app.activity.DetailViewActivity.ARG_DSTV_ID";
	
	public static final String ARG_EVENT_MAIN_CONTENT_ID = "com.seltetor.dstvguide.app.activity.DetailViewActivity.ARG_EVENT_MAIN_CONTENT_ID";
	

	/**
	 * Loader ids shared by both callback objects in one LoaderManager, so each must stay distinct;
	 * every id is created and handled by only one of the two callback sets.
	 */
	public static final int MIGHT_LIKE_LOADER = 0;
	public static final int DETAIL_LOADER = 1;
	public static final int CHANNEL_LOADER = 2;
	public static final int OTHER_AIRINGS_LOADER = 3;
	public static final int NEW_DETAIL_LOADER = 4;

	@InjectView(R.id.guide_detail_show_image)
	ImageView mShowImage;

	@InjectView(R.id.guide_detail_show_title)
	TextView mShowTitleTextView;

	@InjectView(R.id.guide_detail_show_details)
	TextView mShowEpisodeTextView;

	@InjectView(R.id.guide_detail_show_channel)
	TextView mShowChannelTextView;

	@InjectView(R.id.guide_detail_channel_image)
	ImageView mChannelImage;

	@InjectView(R.id.guide_detail_show_date)
	TextView mShowDateTextView;
	
	@InjectView(R.id.guide_detail_video_time)
	TextView mShowStartAtTextView;

	@InjectView(R.id.guide_detail_remind)
	TextView mRemindButtonTextView;
	
	@InjectView(R.id.guide_detail_share)
	TextView mShareButtonTextView;

	@InjectView(R.id.guide_detail_show_blurb)
	TextView mShowBlurbTextView;

	@InjectView(R.id.guide_detail_you_may_also_like) @Optional
	TwoWayView mYouMayAlsoLike;

	@InjectView(R.id.guide_detail_other_airings)
	TwoWayView mOtherAirings;

	@InjectView(R.id.guide_detail_scrollview)
	ScrollView mScrollView;

	@InjectView(R.id.empty_data)
	@Optional
	TextView mEmptyOtherAiringsTextView;

	@InjectView(R.id.empty_data_recommended)
	@Optional
	TextView mEmptyYouMayAlsoLikeTextView;

	@InjectView(R.id.loading_indicator_other_airings_videos)
	@Optional
	ProgressBar mLoadingAirings;

	@InjectView(R.id.loading_indicator_recommended_videos)
	@Optional
	ProgressBar mLoadingMayAlsoLike;

	/**
	 * Set by either loadDetailData before CHANNEL_LOADER is restarted, because onCreateLoader
	 * reads it when building the ChannelLoader.
	 */
	String mChannelTag;


	YouMayAlsoLikeAdapter mYouMayAlsoLikeAdapter;
	OtherAiringsAdapter mOtherAiringsAdapter;
	Event mEvent;
	Reminder mReminder;
	/**
	 * Holds what ReminderHelper last reported or returned for mReminder, and picks between the
	 * remove path and the add path in onClick.
	 */
	boolean mReminderSet;	
	String mEventId;
	String mEventMainContentId;
	String mDstvId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_view);
		
		
		final Intent intent = this.getIntent();
		mEventId = intent.getStringExtra(ARG_EVENT_ID);
		mEventMainContentId = intent.getStringExtra(ARG_EVENT_MAIN_CONTENT_ID);
		mDstvId = intent.getStringExtra(ARG_DSTV_ID);
		
		
		// A DStv id takes precedence over the event id. restartLoader discards any loader already
		// kept under this id, so the detail is fetched again rather than reused.
		if (mDstvId != null) {
			getSupportLoaderManager().restartLoader(NEW_DETAIL_LOADER, null, mMayAlsoLikeLoader);
		} else if (!mEventId.isEmpty()) {
			getSupportLoaderManager().restartLoader(DETAIL_LOADER, null,
					this);
		}

		ActionBar actionBar = this.getActionBar();

		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		setOnClickListeners();

		// initLoader reuses a loader that already exists under the id, so these requests are not
		// repeated when one survives.
		getSupportLoaderManager().initLoader(MIGHT_LIKE_LOADER, null,
				mMayAlsoLikeLoader);
		getSupportLoaderManager().initLoader(OTHER_AIRINGS_LOADER, null,
				mMayAlsoLikeLoader);
		
	    
	}

	public void setOnClickListeners() {
		
		mRemindButtonTextView.setOnClickListener(this);
		mShareButtonTextView.setOnClickListener(this);
		
		mOtherAirings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		// The clicked airing's ids become the extras of a fresh detail screen, which then
	    		// loads through the DStv id path.
	    		EventPOJO event = mOtherAiringsAdapter.getItem(position);
	    		Intent intent = new Intent(EventDetailActivity.this, EventDetailActivity.class);
				intent.putExtra(EventDetailActivity.ARG_DSTV_ID, event.getDstvId());
				intent.putExtra(EventDetailActivity.ARG_EVENT_ID, event.getEventId());
				intent.putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, event.getMainContentId());
				// FLAG_ACTIVITY_CLEAR_TOP clears back to a running instance of this activity, so
				// stepping through airing after airing does not pile detail screens onto the back
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				EventDetailActivity.this.startActivity(intent);
		    }
		});

		

	}

	@Override
	public void onClick(View v) {
		
		// mReminder and mReminderSet are assigned only once channel data has loaded, in
		// initializeReminder; until then a tap on remind does nothing.
		switch (v.getId()) {
		case R.id.guide_detail_remind: 
			if (mReminder == null) {
				break;
			}
			if(!mReminderSet){
				// Shows a time-choice popup anchored on the remind view; the reminder is only
				// created once an item is picked.
				ReminderHelper.addReminder(EventDetailActivity.this, mReminder, new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						
						ReminderHelper.ReminderEnum reminderTime = ReminderHelper.getTimeForReminderFromMenuClick(item);
						
						mReminder.setReminderTime(reminderTime);
						// The button label and mReminderSet change only when createReminder
						// reports success, and that same result is returned to the popup as its
						// handled flag.
						mReminderSet = ReminderHelper.createReminder(EventDetailActivity.this, mReminder);
						if(mReminderSet){
							logRemindMeEvent(Flurry.AppLocation.GuideDetail, "DUMMY_DATA - remove", reminderTime);
							mRemindButtonTextView.setText(R.string.label_reminder_set);
						}
						
						return mReminderSet;
					}
				}, v.findViewById(R.id.guide_detail_remind));

			} else {
				
				// The flag and the label are reset only when the removal succeeds; otherwise the
				// button keeps showing the reminder as set.
				if(ReminderHelper.removeReminder(EventDetailActivity.this, mReminder, true)){
					mReminderSet = false;
					mRemindButtonTextView.setText(R.string.label_remind_me);
				}
			}
			break;
		case R.id.guide_detail_share: //Share clicked
			// Nothing to share until the detail has loaded.
			if (mEvent == null) {
				break;
			}
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

			shareIntent.setType("text/plain");

			// Add data to the intent, the receiving app will decide
			// what to do with it.
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mEvent.getTitle());
			// The share body is built from the title, the channel tag and the start time in epoch
			// milliseconds.
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getShareText(mEvent.getTitle(), mEvent.getChannelTag(),
					mEvent.getStartsAt().getMillis()));

			startActivity(Intent.createChooser(shareIntent, getString(R.string.label_share_to)));
			logShareEvent(Flurry.AppLocation.GuideDetail, "DUMMY_DATA - remove", "unknown");
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Turns the epoch milliseconds into a DateTime in the default zone and formats it with
	 * DateATime. The template receives four arguments: title, channel, date-time and an empty
	 * string.
	 */
	private String getShareText(String title, String channel, long date) {
        org.joda.time.DateTime time = new org.joda.time.DateTime(date);
        String dateAndTime = DateTimeFormatHelper.DateATime(time);
        return String
                .format(this.getResources().getString(
                        R.string.label_share_message_highlight), title,
                		channel, dateAndTime, "");
    }

	// Load Channel and Detail data
	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int id,
			Bundle args) {
		// Only DETAIL_LOADER and CHANNEL_LOADER are routed to this callback; for any other id the
		// method returns null.
		Loader<Cursor> cursorLoader = null;
		switch (id) {
		case DETAIL_LOADER:
			cursorLoader = new EventLoader(this, mEventId);
			break;
		case CHANNEL_LOADER:
			cursorLoader = new ChannelLoader(this, mChannelTag);
			break;
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
		case DETAIL_LOADER:
			// A null or empty cursor leaves the screen unfilled and never starts the channel load,
			// so the reminder stays unavailable.
			if (data != null && data.getCount() > 0) {
				loadDetailData(data);
			}
			break;
		case CHANNEL_LOADER:
			if (data != null && data.getCount() > 0) {
				loadChannelData(data);
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {

	}

	// Callbacks for the web-backed loaders: other airings and event details by DStv id
	private LoaderManager.LoaderCallbacks mMayAlsoLikeLoader = new LoaderManager.LoaderCallbacks() {

		@Override
		public Loader onCreateLoader(final int id, final Bundle args) {
			Loader loader = null;
			switch (id) {
			case OTHER_AIRINGS_LOADER:
				// The spinner appears when the loader is created and is hidden in onLoadFinished,
				// whether the result is empty or not.
				mLoadingAirings.setVisibility(View.VISIBLE);
				String url = UrlBuilder.getOtherAiringsUrl(mEventId,mEventMainContentId);
				loader = new OtherAiringsLoader(
						EventDetailActivity.this, url, false, new TypeReference<SchedulePOJO>(){});
				break;
			case NEW_DETAIL_LOADER: 
				String detailUrl = UrlBuilder.getEventUrl(mDstvId);
				loader = new BaseAsyncLoader<>(EventDetailActivity.this, detailUrl, false, new TypeReference<EventPOJO>(){});
				break;
			case MIGHT_LIKE_LOADER:
				break;
			}
			return loader;
		}

		@Override
		public void onLoadFinished(final Loader loader,
				final Object loaderData) {
			switch (loader.getId()) {
			case OTHER_AIRINGS_LOADER:
				if (loaderData != null) {
					SchedulePOJO entireSchedulePOJO = (SchedulePOJO) loaderData;
					ArrayList<EventPOJO> otherAiringsList = entireSchedulePOJO.getEventList();

					mLoadingAirings.setVisibility(View.GONE);
					// Example: a schedule holding three events fills the list with three items,
					// while an empty list shows the empty-airings label in its place.
					if (otherAiringsList.size() > 0) {
						mOtherAiringsAdapter = new OtherAiringsAdapter(EventDetailActivity.this);
						mOtherAiringsAdapter
								.setOtherAiringsData(otherAiringsList);
						mOtherAirings.setAdapter(mOtherAiringsAdapter);
					} else {
						mEmptyOtherAiringsTextView
								.setText(getString(R.string.label_empty_airings));
						// INVISIBLE rather than GONE, so the list still holds its space in the
						// layout.
						mOtherAirings.setVisibility(View.INVISIBLE);
					}
				} else {
					mEmptyOtherAiringsTextView
							.setText(getString(R.string.label_empty_airings));
					mOtherAirings.setVisibility(View.INVISIBLE);
					mLoadingAirings.setVisibility(View.GONE);
				}
				break;				
			case MIGHT_LIKE_LOADER:
				mLoadingAirings.setVisibility(View.GONE);
				ArrayList<YouMayAlsoLikePOJO> youMayAlsoLikePOJOs = (ArrayList<YouMayAlsoLikePOJO>)loaderData;
				if(youMayAlsoLikePOJOs != null && youMayAlsoLikePOJOs.size() > 0){
				}
				break;
			case NEW_DETAIL_LOADER:
				if (loaderData != null) {
					EventPOJO eventPOJO  = (EventPOJO) loaderData;
					loadDetailData(eventPOJO);
				}
			}
		}

		@Override
		public void onLoaderReset(final Loader loader) {
		}
	};

	private void setActionBarTitle(String title) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	/**
	 * Fills the channel row and the remind button from the first cursor row; it must run after
	 * loadDetailData, because initializeReminder reads mEvent.
	 */
	private void loadChannelData(Cursor data) {

		if (data.moveToFirst()) {
			Channel channel = new Channel(data, false, false);
			Picasso.with(this).load(channel.getImage())
					.placeholder(R.drawable.bg_placeholder)
					.into(mChannelImage);
			mShowChannelTextView.setVisibility(View.GONE);
			mShowChannelTextView.setText(this.getResources().getString(R.string.label_channel) + channel.getNumber());
			
			// Must come before the label choice below, since it sets mReminderSet.
			initializeReminder();
			
			if(mReminderSet){
				mRemindButtonTextView.setText(R.string.label_reminder_set);
			} else {
				mRemindButtonTextView.setText(R.string.label_remind_me);
			}
			
			// When ReminderHelper says no reminder can be set, the button is hidden entirely
			// rather than disabled.
			if(!ReminderHelper.canSetReminder(mReminder)){
				mRemindButtonTextView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Builds the reminder from mEventId and from mEvent's title and start time. It assumes mEvent
	 * is already loaded, which the loader order guarantees.
	 */
	private void initializeReminder() {
		mReminder = new Reminder();
		mReminder.setId(mEventId);
		mReminder.setVideoName(mEvent.getTitle());
		mReminder.setStartsAt(mEvent.getStartsAt());
		
		mReminderSet = ReminderHelper.isReminderSet(EventDetailActivity.this, mReminder);
	}

	private void loadDetailData(Cursor data) {
		if (data.moveToFirst()) {
			
			mEvent =  new Event(data);
			
			mChannelTag = mEvent.getChannelTag();
			String title = mEvent.getTitle();
			
			mShowTitleTextView.setText(title);
			setActionBarTitle(title);

			mShowBlurbTextView.setText(mEvent.getLongSynopsis());

			Picasso.with(this).load(mEvent.getThumbnailUri())
					.placeholder(R.drawable.bg_placeholder).into(mShowImage);
			// Both numbers must be positive: season 2 episode 5 shows the formatted label, but
			// season 2 episode 0 hides the view.
			if (mEvent.getSeasonNumber() > 0 && mEvent.getEpisodeNumber() > 0) {
	
				mShowEpisodeTextView.setText(String.format(getResources().getString(R.string.label_season_episode),
						mEvent.getSeasonNumber(), mEvent.getEpisodeNumber()));
			} else {
				mShowEpisodeTextView.setVisibility(View.GONE);
			}
			
			
			DateTime time = new DateTime(mEvent.getStartsAt());
		
			mShowStartAtTextView.setText(DateTimeFormatHelper.Time(time));
			String showDate = "";
			DateTime date = new DateTime(mEvent.getDate());
			// Only the day-of-year numbers are compared, so day 45 of the event's date matches
			// when today is also day 45 and gets the today label with the full date; any other day
			// shows the short day, month and year.
			int todays = DateTime.now().getDayOfYear();
			int epgTime = date.getDayOfYear();
			if (todays == epgTime) {
				// get date
				String datetime = DateTimeFormatHelper
						.EPGDetailDate(date);

				showDate = this.getResources().getString(R.string.label_today)
						+ ", " + datetime;

			} else {
				showDate = DateTimeFormatHelper.ShortDayMonthYear(
						date);
			}

			mShowDateTextView.setText(showDate);


			// The channel lookup needs mChannelTag, which was set above, so it can only start
			// here.
			getSupportLoaderManager().restartLoader(CHANNEL_LOADER, null, this);
		}
	}

	/**
	 * Maps the web result into an Event so the share and reminder code can use the same mEvent
	 * fields as the cursor path, then fills the same views.
	 */
	private void loadDetailData(EventPOJO event) {
		
		String title = event.getTitle();
		String channelTag = event.getChannelTag();
		String longSynopsis = event.getLongSynopsis();
		String imageUrl = null;
		if(event.getImages() != null){
			if(event.getImages().getThumb() != null){
				imageUrl = event.getImages().getThumb();				
			}
		}
		// Rebuilt from field values in the default zone, so any milliseconds are dropped: a start
		// of 20:30:15.500 becomes 20:30:15.
		DateTime startsAt = new DateTime(event.getStartDateTime().getYear(),
	    		event.getStartDateTime().getMonthOfYear(),
	    		event.getStartDateTime().getDayOfMonth(),
	    		event.getStartDateTime().getHourOfDay(),
	    		event.getStartDateTime().getMinuteOfHour(),
	    		event.getStartDateTime().getSecondOfMinute());	
		
	    // Midnight at the start of the same day in the default zone; it is stored as the event
	    // date.
	    DateTime dateAsOfMidnight = new DateTime(event.getStartDateTime().getYear(),
	    		event.getStartDateTime().getMonthOfYear(),
	    		event.getStartDateTime().getDayOfMonth(),
	    		0, 0, 0);
	    
	    mEvent = new Event();
	    
	    mEvent.setTitle(title);
	    mEvent.setChannelTag(channelTag);
	    mEvent.setLongSynopsis(longSynopsis);
	    mEvent.setThumbnailUri(imageUrl);
	    mEvent.setStartsAt(startsAt);
	    // Stored as epoch milliseconds, matching what the cursor path passes into new DateTime
	    // from getDate.
	    mEvent.setDate(dateAsOfMidnight.getMillis());
	    mEvent.setSeasonNumber(event.getSeasonNumber());
	    mEvent.setEpisodeNumber(event.getEpisodeNumber());
	    
		mChannelTag = channelTag;
		mShowTitleTextView.setText(title);
		setActionBarTitle(title);

		mShowBlurbTextView.setText(event.getLongSynopsis());

		Picasso.with(this).load(imageUrl)
				.placeholder(R.drawable.bg_placeholder).into(mShowImage);
		if (mEvent.getSeasonNumber() > 0 && mEvent.getEpisodeNumber() > 0) {

			mShowEpisodeTextView.setText(String.format(getResources().getString(R.string.label_season_episode),
					mEvent.getSeasonNumber(), mEvent.getEpisodeNumber()));
		} else {
			mShowEpisodeTextView.setVisibility(View.GONE);			
		}
		
		mShowStartAtTextView.setText(DateTimeFormatHelper.Time(startsAt));
		
		
		// Unlike the cursor path, this path never adds the today label; it always formats with
		// EPGDetailDate.
		DateTime date = new DateTime(dateAsOfMidnight.getMillis());
		// get date
		String datetime = DateTimeFormatHelper.EPGDetailDate(date);

		mShowDateTextView.setText(datetime);


		getSupportLoaderManager().restartLoader(CHANNEL_LOADER, null, this);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the action bar.
			
			this.finish();
			break;
		}
		// Returns true for every item, including items this switch does not handle.
		return true;
	}
}
