/*
 * Static helpers that post and cancel status-bar notifications by integer id. showNotification
 * builds an auto-cancelling notification on the "ObvaZa" channel. Tapping it opens
 * DashboardActivity on top of a synthesized back stack taken from MyAccountActivity's declared
 * parent chain. cancelNotification removes whatever was posted under the same id.
 */
package com.obvaza.application;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.obvaza.activity.DashboardActivity;
import com.obvaza.activity.MyAccountActivity;

public class NotificationHelper {
	
	public static void cancelNotification(Context context, int id)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}
	
	/**
	 * The id is narrowed with an (int) cast before notify, so values outside the int range wrap.
	 * Posting again with the same id replaces the earlier notification.
	 */
	public static void showNotification(Context context, int icon, long id, String title, String description)
	{
		// Build the notification
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ObvaZa");
		builder.setSmallIcon(icon);
		builder.setContentTitle((CharSequence) title).setContentText(description);
		builder.setAutoCancel(true);

		// Build an intent for that action
		Intent appIntent = new Intent(context, DashboardActivity.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MyAccountActivity.class);
		stackBuilder.addNextIntent(appIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification from this method shares
		// one PendingIntent, and each carries the same intent content.
		PendingIntent pi = stackBuilder.getPendingIntent(0,
						PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify((int) id, builder.build());
	}

}
