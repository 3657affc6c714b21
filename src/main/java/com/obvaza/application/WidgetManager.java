/*
 * Home-screen widget provider. Every instance shows the same layout: six tiles that open
 * WidgetActivity, each with its own action and type, plus an OBD label that reflects the polling
 * task's state. requestWidgetUpdate broadcasts ACTION_APPWIDGET_UPDATE with every widget id back
 * to this provider. That arrives in onUpdate, which redraws through updateWidgets, as onEnabled
 * and onRestored also do.
 */
package com.obvaza.application;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obvaza.R;
import com.obvaza.activity.WidgetActivity;
import com.obvaza.obd.ObdPollingManager;

public class WidgetManager extends AppWidgetProvider {
	
	/**
	 * The intent is explicit to this class, and the id array comes from this provider's component,
	 * so only its own widgets are redrawn. With no widgets placed, the array is empty and
	 * updateWidgets loops zero times.
	 */
	public static void requestWidgetUpdate() {
		Intent loadDataIntent = new Intent(ObvaZaApplication.getInstance(), WidgetManager.class);
		loadDataIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// Pass the ids of all widgets of this provider
		int[] widgetIds = AppWidgetManager.getInstance(ObvaZaApplication.getInstance()).getAppWidgetIds(
				new ComponentName(ObvaZaApplication.getInstance(), WidgetManager.class));
	    loadDataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, 
	    		widgetIds);
	    ObvaZaApplication.getInstance().sendBroadcast(loadDataIntent);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		final AppWidgetManager widgetManager = AppWidgetManager.getInstance(
				ObvaZaApplication.getInstance());
		// The context passed in is not used for the id lookup; the application instance serves
		// both the manager and the component name.
		int[] ids = widgetManager.getAppWidgetIds(
				new ComponentName(ObvaZaApplication.getInstance(), WidgetManager.class));
		updateWidgets(context, widgetManager, ids);
	}
	
	@Override
	public void onRestored(Context context, int[] oldWidgetIds,
			int[] newWidgetIds) {
	
		super.onRestored(context, oldWidgetIds, newWidgetIds);
		final AppWidgetManager widgetManager = AppWidgetManager.getInstance(
				ObvaZaApplication.getInstance());
		// Only the new ids returned by the restore are redrawn.
		updateWidgets(context, widgetManager, newWidgetIds);
	}
	
	private void updateWidgets(final Context context, final AppWidgetManager widgetManager,
			final int[] appWidgetIds)
	{
		// One RemoteViews is built from the layout resource and reused for every widget id. Each
		// pass sets the same intents and text on it, so every widget gets identical content.
		final RemoteViews views = new RemoteViews(context.getPackageName(), 2131493167);
		// Register the click intents
		
        for (int widgetId : appWidgetIds) {
    		
    		views.setOnClickPendingIntent( R.id.relativeLayoutFuel, createPendingIntent(
                context, 1, "Gas"));
    		views.setOnClickPendingIntent( R.id.relativeLayoutRepair, createPendingIntent(
            context, 2, "Service"));
    		views.setOnClickPendingIntent( R.id.relativeLayoutParking, createPendingIntent(
            context, 3, "Parking"));
    		views.setOnClickPendingIntent( R.id.relativeLayoutOdometer, createPendingIntent(
            context, 4, "Checkin"));
    		views.setOnClickPendingIntent( R.id.relativeLayoutCapros, createPendingIntent(
            context, 5, "Launch"));
    		views.setOnClickPendingIntent( R.id.relativeLayoutOBDAction, createPendingIntent(
            context, 6, "OBD"));
    		// isTaskReady is checked first, so it wins if both states are true. Ready uses one
    		// text color, while running and idle share another; idle is the fallback when neither
    		// is true.
    		if (ObdPollingManager.getInstance().isTaskReady())
    		{
    			views.setTextViewText(R.id.textViewOBDAction, context.getString(2131624168));
    			views.setTextColor(R.id.textViewOBDAction, android.support.v4.content.ContextCompat.getColor(
    					context, 2131099849));
    		}
    		else
    			if (ObdPollingManager.getInstance().isTaskRunning())
        		{
        			views.setTextViewText(R.id.textViewOBDAction, context.getString(2131624169));
    				views.setTextColor(R.id.textViewOBDAction, android.support.v4.content.ContextCompat.getColor(
        					context, 2131099981));
        		}
    			else
    			{
    				views.setTextViewText(R.id.textViewOBDAction, context.getString(2131624243));
    				views.setTextColor(R.id.textViewOBDAction, android.support.v4.content.ContextCompat.getColor(
        					context, 2131099981));
    			}
    		
    		// Update widget
    		widgetManager.updateAppWidget(widgetId, views);
        	}
	}
	
	/**
	 * Request code 0 and flags 0 are shared by all six tiles. PendingIntent matching includes the
	 * action but not extras, so the six actions give six separate PendingIntents. When one already
	 * exists it is reused with its first extras; each action always carries the same ExtraType, so
	 * reuse gives the same result.
	 */
	private PendingIntent createPendingIntent(Context context, final int actionType, final String action)
	{
		final Intent intent = new Intent(context, WidgetActivity.class);
		intent.putExtra("ExtraType", actionType);
		intent.setAction(action);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		return pendingIntent;
	}
	
}
