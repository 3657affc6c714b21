/*
 * Loads the post by its int ExtraId and fills a list header with its title, author, description,
 * counts and a photo decoded to screen width. The post's comments are listed below the header
 * through cursor loader 135. A content observer on the comment table is registered in onCreate and
 * unregistered in onDestroy. Requests go out through trackEvent with an id bundle, and onResult
 * reacts by result id and AR code. Logged-out users see a login button in place of the like and
 * comment buttons.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.adapter.CommentCursorAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.CommentDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.model.LookupItem;
import com.obvaza.provider2.CommentTable;
import com.obvaza.util.BitmapUtils;

/**
 * Shows one community post with its photo and its comments (loader 135); comments and likes go
 * through CommentService.
 */
public class HallOfFameDetailActivity extends BaseActivity
	implements LoaderManager.LoaderCallbacks<Cursor>
{
	/**
	 * Reused as a post holder: getCode is the title, getName the author, getLabel the description
	 * and getMake the encoded photo. startYear and endYear hold the view count and the like count.
	 */
	LookupItem entry;
	CommentCursorAdapter adapter;
	ProgressBar progressBar;
	View refreshButton;
	TextView countsText;
	/**
	 * Held so that onDestroy can unregister the same instance.
	 */
	HallOfFameDetailContentObserver observer;

	public static void start(Context context, int id)
	{
		Intent intent = new Intent(context, HallOfFameDetailActivity.class);
		intent.putExtra("ExtraId", id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail);

		// Falls back to -1 when the extra is missing.
		int id = getIntent().getIntExtra("ExtraId", -1);
		entry = ServiceLocator.getCommentRepository().getCommentWithPhoto(id);

		ListView listView = (ListView) findViewById(R.id.comment_list);
		View header = getLayoutInflater().inflate(R.layout.header_community_detail, listView, false);
		((TextView) header.findViewById(R.id.text_title)).setText(entry.getCode());
		((TextView) header.findViewById(R.id.text_user_name)).setText(entry.getName());
		((TextView) header.findViewById(R.id.text_desc)).setText(entry.getLabel());
		countsText = (TextView) header.findViewById(R.id.text_counts);
		ImageView photo = (ImageView) header.findViewById(R.id.image_photo);
		photo.setImageBitmap(BitmapUtils.decodeBase64Width(entry.getMake(), BitmapUtils.getScreenWidth(this)));
		// The header is not selectable, so tapping it is not treated as a click on a list item.
		listView.addHeaderView(header, null, false);
		adapter = new CommentCursorAdapter(this);
		listView.setAdapter(adapter);
		// Must follow the header setup, because countsText is assigned there.
		showCounts();

		progressBar = (ProgressBar) findViewById(R.id.main_progress_sync);
		refreshButton = findViewById(R.id.auto_refresh);
		refreshButton.setOnClickListener(new HallOfFameDetailRefreshListener(this));
		findViewById(R.id.auto_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View likeButton = findViewById(R.id.button_like);
		View commentButton = findViewById(R.id.button_comment);
		View loginButton = findViewById(R.id.button_login);
		// Logged-in users get the like and comment buttons. Otherwise both are hidden and only the
		// login button is wired.
		if (ServiceLocator.getUserSession().isLoggedIn()) {
			loginButton.setVisibility(View.GONE);
			likeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					trackEvent("ASILC", 2, idBundle());
				}
			});
			commentButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommentDialogFragment.newInstance(entry.getId(),
						new HallOfFameDetailCommentListener(HallOfFameDetailActivity.this))
						.showDialog(HallOfFameDetailActivity.this);
				}
			});
		} else {
			likeButton.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			loginButton.setOnClickListener(new HallOfFameDetailLoginListener(this));
		}

		observer = new HallOfFameDetailContentObserver(this, new Handler());
		// The true argument also notifies for URIs below the comment table URI, not just the table
		// URI itself.
		getContentResolver().registerContentObserver(CommentTable.getContentUri("com.obvaza"), true, observer);

		// Puts the screen into its refreshing state before the loader starts. onResult with id 0
		// ends that state.
		onRefresh();
		trackEvent("ASIVC", 3, idBundle());
		// Runs after entry is set, since onCreateLoader filters the query by entry's id.
		getSupportLoaderManager().initLoader(135, null, this);
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	/**
	 * Builds a new bundle on every call, carrying the post id under ExtraId.
	 */
	Bundle idBundle()
	{
		Bundle b = new Bundle();
		b.putInt("ExtraId", entry.getId());
		return b;
	}

	void showCounts()
	{
		// getComment keeps the view count in startYear and the like count in endYear.
		countsText.setText(entry.getStartYear() + " views / " + entry.getEndYear() + " likes");
	}

	/**
	 * Swaps the refresh button for the spinner, then sends the ASGC request with the post id. The
	 * swap is undone only when onResult receives id 0.
	 */
	final void onRefresh()
	{
		progressBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		trackEvent("ASGC", 0, idBundle());
	}

	@Override
	public void onCarSelected(Car car) {
	}

	@Override
	public void onResult(int id, Bundle data)
	{
		// Only id 0 ends the refreshing state, and other ids leave the spinner as it is.
		if (id == 0) {
			progressBar.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}
		// AR 11 reloads the counts unless the id is 1. AR 22 shows the need-internet toast. Any
		// other value changes nothing.
		int result = data.getInt("AR");
		if (result == 11 && id != 1) {
			// Only the two counts are copied over, so the photo and texts loaded in onCreate stay
			// as they are.
			LookupItem counts = ServiceLocator.getCommentRepository().getComment(entry.getId());
			entry.setStartYear(counts.getStartYear());
			entry.setEndYear(counts.getEndYear());
			showCounts();
		} else if (result == 22) {
			Toast.makeText(getApplicationContext(), getString(R.string.reminder_need_internet),
				Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// Selects only this post's comments, sorted newest first by date and then by time.
		return new CursorLoader(this, CommentTable.getContentUri("com.obvaza"), null,
			"CommentCommID=?", new String[] { String.valueOf(entry.getId()) },
			"CommentDate DESC, CommentTime DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		// Drops the cursor so the adapter no longer reads one that the loader is releasing.
		adapter.swapCursor(null);
	}
}
