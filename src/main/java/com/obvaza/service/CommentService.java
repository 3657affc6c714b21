/*
 * Handles comment and photo interaction actions against the server and mirrors the results in the
 * local comment table. ASGC and ASPC parse the response and hand it to a processor. ASIVC and
 * ASILC, after the server accepts, read the local count and write it back plus one. ASGLC returns
 * the like code in a bundle with AR 11. ASIDC does nothing and sends no completion. ExtraId
 * defaults to -1 everywhere, but only ASGC rejects that value.
 */
package com.obvaza.service;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.obvaza.api.AddCarPhotoCommentRequest;
import com.obvaza.api.ApiResponse;
import com.obvaza.api.GetCarPhotoCommentsRequest;
import com.obvaza.api.GetLikeCodeRequest;
import com.obvaza.api.IncrementLikeCountRequest;
import com.obvaza.api.IncrementViewCountRequest;
import com.obvaza.processor.CommentGetProcessor;
import com.obvaza.processor.CommentPostProcessor;
import com.obvaza.response.ItemDetailResponse;
import com.obvaza.response.ResultListResponse;
import com.obvaza.error.ServerResponseException;
import com.obvaza.settings.DateHelper;
import com.obvaza.provider2.CommTable;

import java.io.UnsupportedEncodingException;

public class CommentService extends BaseIntentService {

	private static final String		SERVICE_TAG	= "CommentService";

	public CommentService() {

		super(SERVICE_TAG);
	}

	@Override
	public String getLogTag() {

		return SERVICE_TAG;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void doWork(Intent intent) throws OperationApplicationException, RemoteException, UnsupportedEncodingException {

		if (action.equals("ASGC")) {

			int commentId = intent.getIntExtra("ExtraId", -1);

			if (commentId == -1) {
				throw new IllegalStateException(action + ":: illegal extra");
			}

			ApiResponse result = buildResult(new GetCarPhotoCommentsRequest(commentId));

			if (result.isSuccess()) {

				ResultListResponse resultListResponse = fromJson(result.getResponseBody(), ResultListResponse.class);

				CommentGetProcessor communitySummaryProcessor = new CommentGetProcessor();
				communitySummaryProcessor.process(resultListResponse);

				sendCompletion();
			}
			else {
				throw new ServerResponseException(result);
			}
		}
		else if (action.equals("ASPC")) {

			int commentId = intent.getIntExtra("ExtraId", -1);
			// Date and time are formatted once and passed to both the request and the processor,
			// so the local record carries the same values that were sent.
			String strDate = DateHelper.getInstance().formatCurrentDate();
			String strTime = DateHelper.getInstance().formatCurrentTime();
			String text = intent.getStringExtra("ExtraComment");

			ApiResponse result = buildResult(new AddCarPhotoCommentRequest(commentId, strDate, strTime, text));

			if (result.isSuccess()) {

				ItemDetailResponse itemDetailResponse = fromJson(result.getResponseBody(), ItemDetailResponse.class);

				CommentPostProcessor postProcessor = new CommentPostProcessor(commentId, strDate, strTime, text);

				postProcessor.process(itemDetailResponse);

				sendCompletion();
			}
			else {
				throw new ServerResponseException(result);
			}
		}
		else if (action.equals("ASIVC")) {

			int commentId = intent.getIntExtra("ExtraId", -1);

			ApiResponse result = buildResult(new IncrementViewCountRequest(commentId));

			if (result.isSuccess()) {

				Log.i(SERVICE_TAG, "View count incremented");

				String[] projection = { "CommViewCount" };
				String WHERE = "CommID=" + commentId;
				// This is a read-modify-write on the local row: a stored count of 7 becomes 8.
				// When no row has this id, nothing is written but completion is still sent.
				Cursor c = getContentResolver().query(CommTable.getContentUri("com.obvaza"), projection, WHERE, null, null);

				if (c == null) {
					throw new IllegalStateException(SERVICE_TAG + ":: cannot access database");
				}

				if (c.moveToFirst()) {
					int index = c.getColumnIndex("CommViewCount");
					int viewCountD = c.getInt(index);

					ContentValues insertUpdateValues = new ContentValues();
					insertUpdateValues.put("CommViewCount", (viewCountD + 1));
					getContentResolver().update(CommTable.getContentUri("com.obvaza"), insertUpdateValues, WHERE, null);
				}

				c.close();

				sendCompletion();
			}
			else {
				throw new ServerResponseException(result);
			}
		}
		else if (action.equals("ASILC")) {

			int commentId = intent.getIntExtra("ExtraId", -1);

			ApiResponse result = buildResult(new IncrementLikeCountRequest(commentId));

			// Same count update as the view count branch, applied to CommLikeCount.
			final String[] projection = new String[] { "CommLikeCount" };

			if (result.isSuccess()) {

				Log.i(SERVICE_TAG, "Like count incremented");

				String WHERE = "CommID=" + commentId;
				Cursor c = getContentResolver().query(CommTable.getContentUri("com.obvaza"), projection, WHERE, null, null);

				if (c.moveToFirst()) {
					int index = c.getColumnIndex("CommLikeCount");
					int likeCountD = c.getInt(index);

					ContentValues insertUpdateValues = new ContentValues();
					insertUpdateValues.put("CommLikeCount", (likeCountD + 1));
					getContentResolver().update(CommTable.getContentUri("com.obvaza"), insertUpdateValues, WHERE, null);
				}

				c.close();

				sendCompletion();
			}
			else {
				throw new ServerResponseException(result);
			}
		}
		else if (action.equals("ASIDC")) {
			// nothing to do for this action
		}
		else if (action.equals("ASGLC")) {

			int commentId = intent.getIntExtra("ExtraId", -1);

			ApiResponse result = buildResult(new GetLikeCodeRequest(commentId));
			if (result.isSuccess()) {

				// The like code goes back in a result bundle instead of completion, so callers
				// read it from ExtraLikeCode.
				String likeCode = result.getValueString();

				Bundle extra = new Bundle();
				extra.putInt("ARC", arc);
				extra.putInt("AR", 11);
				extra.putString("ExtraLikeCode", likeCode);

				dispatchBundle(extra, action, arc);
			}
			else {
				throw new ServerResponseException(result);
			}
		}
	}
}
