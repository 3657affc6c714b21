/*
 * Alarm-driven reminders. Static helpers read, create and delete reminder rows through the content
 * provider and arm or cancel AlarmManager broadcasts, and the receiver handles those broadcasts.
 * scheduleAlarm moves a stale reminder forward, saves it, and arms an RTC_WAKEUP alarm whose
 * intent carries the reminder id as "ExtraId" and as request code; cancelAlarm rebuilds the same
 * intent to cancel it. onReceive reloads the reminder and its car, runs its action when isDue
 * holds, then re-arms or deletes it. checkComponentReminders turns repair history and mileage into
 * remaining-life percentages and notifies when a threshold is reached.
 */
package com.obvaza.application;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.obvaza.activity.OdometerCheckInActivity;
import com.obvaza.cursor.ReminderCursorMapper;
import com.obvaza.model.Car;
import com.obvaza.model.DetailedNote;
import com.obvaza.model.Reminder;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.provider2.ReminderTable;
import com.obvaza.service.CarService;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ReminderManager extends BroadcastReceiver {
	
	/**
	 * Static, so the list is shared by every caller in the process. The capacity of 2 only sizes
	 * the initial backing array.
	 */
	private static final List<ResultCallback> listeners = new ArrayList<ResultCallback>(2);
	
	/**
	 * contains uses equals, so a callback registered twice is stored once and gets a single
	 * onResult per notifyListeners.
	 */
	public static void addListener(ResultCallback callback)
	{
		if (!listeners.contains(callback))
			listeners.add(callback);
	}
	
	/**
	 * Removes the first equal entry; does nothing if the callback was never added.
	 */
	public static void removeListener(ResultCallback callback)
	{
		listeners.remove(callback);
	}
	
	/**
	 * Calls each callback in registration order on the calling thread.
	 */
	static void notifyListeners()
	{
		// Iterates the live list, so a callback that adds or removes listeners inside onResult
		// can throw ConcurrentModificationException.
		for (ResultCallback callback : listeners)
		{
			callback.onResult();
		}
	}
	
	/**
	 * Builds the selection by concatenating the three ints into the SQL text, with no sort order.
	 * readAt(cursor, 0) maps only the first row, so when several rows match, which one is returned
	 * depends on the provider's order. The cursor is closed only when the query returned one.
	 */
	public static Reminder findReminder(int type, int carId, int auxId)
	{
		String where = "type=" + type + " AND carId=" + carId + " AND auxId=" + auxId;
		Cursor cursor = ObvaZaApplication.getInstance().getContentResolver().query(ReminderTable.getContentUri("com.obvaza"),
				null, where, null, null);
		Reminder reminder = new ReminderCursorMapper().readAt(cursor, 0);
		if (cursor != null)
			cursor.close();
		return reminder;
	}
	
	/**
	 * Same pattern keyed on the row id. onReceive uses it to reload the reminder an alarm points
	 * at.
	 */
	public static Reminder findReminderById(int reminderId)
	{
		String where = "id="+reminderId;
		Cursor cursor = ObvaZaApplication.getInstance().getContentResolver().query(ReminderTable.getContentUri("com.obvaza"),
				null, where, null, null);
		Reminder reminder = new ReminderCursorMapper().readAt(cursor, 0);
		if (cursor != null)
			cursor.close();
		return reminder;
	}
	
	/**
	 * Returns every type 9 row for the car, newest date first, with time breaking ties in
	 * descending order.
	 */
	public static List<Reminder> getServiceReminders(long carId)
	{
		String where = "carId=" + carId + " AND type=9";
		Cursor cursor = ObvaZaApplication.getInstance().getContentResolver().query(ReminderTable.getContentUri("com.obvaza"),
				null, where, null, "date DESC, time DESC");
		List<Reminder> reminders = new ReminderCursorMapper().readAll(cursor);
		if (cursor != null)
			cursor.close();
		return reminders;
	}
	
	/**
	 * Type 8 is the type createDefaultReminder writes, so default reminders appear in this list.
	 */
	public static List<Reminder> getCheckReminders(long carId)
	{
		String where = "carId=" + carId + " AND type=8";
		Cursor cursor = ObvaZaApplication.getInstance().getContentResolver().query(ReminderTable.getContentUri("com.obvaza"),
				null, where, null, "date DESC, time DESC");
		List<Reminder> reminders = new ReminderCursorMapper().readAll(cursor);
		if (cursor != null)
			cursor.close();
		return reminders;
	}
	
	/**
	 * Only removes the row. The pending alarm stays armed unless the caller also calls
	 * cancelAlarm, as the car-deleted path in onReceive does.
	 */
	public static void deleteReminder(int reminderId)
	{
		String where = "id="+reminderId;
		ObvaZaApplication.getInstance().getContentResolver().delete(ReminderTable.getContentUri("com.obvaza"),
				where, null);
	}
	
	/**
	 * Builds a daily repeating reminder at 20:00:00 starting today's date. INTERVAL_DAY is
	 * 86,400,000 ms. Action type 1 routes it to showDistanceNotification in onReceive.
	 * advanceRepeat is called once before save. No alarm is armed here; a caller must pass the
	 * result to scheduleAlarm.
	 */
	public static Reminder createDefaultReminder(long carId)
	{
		DateHelper dateHelper = DateHelper.getInstance();
		Reminder reminder = new Reminder();
		reminder.setCarId(carId);
		reminder.setType(8);
        reminder.setDate(dateHelper.formatCurrentDate());
        reminder.setTime("20:00:00");
        reminder.setActionType(1);
        reminder.setEnabled(true);
        reminder.setRepeating(true);
        reminder.setRepeatMode(0);
        reminder.setRepeatInterval(AlarmManager.INTERVAL_DAY);
        reminder.setTitle(ObvaZaApplication.getInstance().getString(2131624696));
        reminder.setMessage(ObvaZaApplication.getInstance().getString(2131625140));
		reminder.advanceRepeat();
		reminder.save();
		return reminder;
	}
	
	/**
	 * PendingIntent matching ignores extras. The intent only matches scheduleAlarm's because it
	 * targets the same receiver class with the same request code, the reminder id. A different id,
	 * or an alarm armed another way, is not cancelled.
	 */
	public static void cancelAlarm(Context context, int reminderId)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent broadcastIntent = new Intent(context, ReminderManager.class);
        broadcastIntent.putExtra("ExtraId", reminderId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                reminderId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
	}
	
	/**
	 * Null reminders are ignored. The alarm time is always the reminder's stored date and time,
	 * after the loop below has adjusted it.
	 */
	public static void scheduleAlarm(Context context, Reminder reminder)
	{
		if (reminder == null)
			return;

		// Fix time if it is old
		boolean changed = false;
		// Calls advanceRepeat for as long as isOverdue() returns false; isOverdue() is true when the
		// reminder lies in the future.
		while (!reminder.isOverdue()) {
			reminder.advanceRepeat();
			changed = true;
		}

		// The reminder is persisted, and a refresh task posted to the main thread, only when the
		// loop actually moved it.
		if (changed) {
			reminder.save();
			TaskExecutor.getInstance().postToMain(new ReminderRefreshTaskA(
			));
		}

		// parseDateTime combines the stored date and time strings into epoch millis; the calendar
		// only carries that value.
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(DateHelper.getInstance().parseDateTime(reminder.getDate(), reminder.getTime()));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent broadcastIntent = new Intent(context, ReminderManager.class);
        broadcastIntent.putExtra("ExtraId", reminder.getReminderId());
        // Using the reminder id as request code gives each reminder its own alarm slot. Scheduling
        // the same id again replaces the earlier alarm, and FLAG_UPDATE_CURRENT refreshes its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                reminder.getReminderId(), broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP fires at wall-clock time and wakes the device. Delivery after that time still
        // passes isDue, because only early delivery is bounded.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        AppLogger.logDebug("ReminderManager", "Scheduled at " + 
        		DateHelper.getInstance().formatUserDateTimeMillis(calendar.getTimeInMillis()));
	}
	
	/**
	 * The distance comes from car.getAdod() when it is positive; otherwise from
	 * carManager.getCostPerDay. Either is converted to the preferred unit, and the method returns
	 * without notifying when the result is 0. For example, 42.6 in the preferred unit becomes the
	 * appended line "…: 43" followed by the unit label. That line is only added when the reminder
	 * has a message, so an empty message leaves the content text empty.
	 */
	private static void showDistanceNotification(Context context, Reminder reminder)
	{
		if (reminder == null)
			return;
		CarManager carManager = ServiceLocator.getCarManager();
		UnitPreferences unitPreferences = UnitPreferences.getInstance();
		Car car = carManager.getCarById(reminder.getCarId());
		double distance = 0;
		if (car.getAdod() > 0) {
			distance = unitPreferences.toPreferredDistanceKm(car.getAdod());
		} else {
			distance = unitPreferences.toPreferredDistanceKm(carManager.
					getCostPerDay(car.getCarId()));
		}
		if (distance == 0)
			return;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(2131231062);
		builder.setContentTitle((CharSequence) context.getString(2131624692));
		String message = "";
		if (!StringUtils.isEmpty(reminder.getMessage()))
		{
			message = reminder.getMessage();
    		message += "\n" + context.getString(2131625082) +
    				": " + Math.round(distance) + 
    						unitPreferences.getCurrentDistanceLabel();
		}
		builder.setContentText(message);
		builder.setAutoCancel(true);
		
		// Add actions
		Intent contentIntent = new Intent(context, CarService.class);
		// "ALAIOD" and "ALAIOA" are the actions CarService receives from the two buttons, together
		// with the reminder id and car id.
		contentIntent.setAction("ALAIOD");
		contentIntent.putExtra("ExtraId", reminder.getReminderId());
		contentIntent.putExtra("ExtraCarId", reminder.getCarId());
		// Both PendingIntents use the reminder id as request code; their different actions keep them
		// apart, and FLAG_UPDATE_CURRENT puts this reminder's extras in.
		PendingIntent pIntentDistance = PendingIntent.getService(context,
				reminder.getReminderId(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent addFuelIntent = new Intent(context, CarService.class);
		addFuelIntent.setAction("ALAIOA");
		addFuelIntent.putExtra("ExtraId", reminder.getReminderId());
		addFuelIntent.putExtra("ExtraCarId", reminder.getCarId());
		PendingIntent pIntentAdd = PendingIntent.getService(context,
				reminder.getReminderId(), addFuelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.addAction(2131230935, context.getString(2131624637), pIntentDistance);
		builder.addAction(2131230928, context.getString(2131625197), pIntentAdd);
		builder.setColor(android.support.v4.content.ContextCompat.getColor(context, 2131099691));
		builder.setSound(getDefaultRingtoneUri());
		builder.setPriority(Notification.PRIORITY_HIGH);
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting under the reminder id means a later firing of the same reminder replaces this
		// notification instead of adding another.
		manager.notify(reminder.getReminderId(), builder.build());
	}
	
	/**
	 * The system's default notification sound, shared by the notification builders here.
	 */
	private static Uri getDefaultRingtoneUri()
	{
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}
	
	/**
	 * Tapping opens OdometerCheckInActivity for the reminder's car. The reminder id as request
	 * code gives each reminder its own PendingIntent, and FLAG_UPDATE_CURRENT keeps its car id
	 * current.
	 */
	private static void showCheckInNotification(Context context, Reminder reminder)
	{
		if (reminder == null)
			return;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(2131231062);
		builder.setContentTitle((CharSequence) reminder.getTitle());
		builder.setContentText(reminder.getMessage());
		builder.setSound(getDefaultRingtoneUri());
		builder.setAutoCancel(true);
		Intent fuelIntent = new Intent(context, OdometerCheckInActivity.class);
		fuelIntent.putExtra("ExtraCarId", reminder.getCarId());
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				reminder.getReminderId(), fuelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		postNotification(context, reminder.getReminderId(), builder.build());
	}
	
	/**
	 * Uses only the first component of the reminder's auxId type for the car. The history is the
	 * first one for a single-subtype component, otherwise the first active one. Returns true only
	 * when it posts a threshold notification. Returns false when the car or components are
	 * missing, or when no threshold trips; in that last case, components with the sync flag still
	 * go through scheduleRepairReminder.
	 */
	static boolean checkComponentReminders(Context context, Reminder reminder)
	{
		CarManager carManager = CarManager.getInstance();
		Car car = carManager.getCarById(reminder.getCarId());
		RepairComponent[] repairComponents =
				RepairComponentRepository.getInstance().getComponentsByType(
						reminder.getCarId(), (int) reminder.getAuxId());
		
		if (car != null && repairComponents.length > 0) {
			RepairComponent component = repairComponents[0];
			final List<RepairHistory> histories = RepairHistoryManager.getInstance().getByCarIdAndType(car.getCarId(), component.getTitle());
			RepairHistory repairHistory = component.isSingleSubType() ?
					RepairHistoryManager.getInstance().getFirstHistory(histories) : 
					RepairHistoryManager.getInstance().findFirstActive(histories);
			// Both branches below overwrite curPercent. nextPercent stays 100 without history, so
			// the nextPercent test can only trip then for a sequence of 100 or more.
			int curPercent = (repairHistory == null) ? 100 : 0;
			int nextPercent = 100;
			double interval;
			if (repairHistory != null) {
				nextPercent = carManager.getComponentLifePercent(repairHistory, component);
				// Periodic components get their subtype interval adjusted by applyComponentWear,
				// using the car's fuel records and the repair histories; other components use the
				// raw interval.
				if (component.isPeriodicFlag()) {
					interval = carManager.applyComponentWear(car,
							component,
							component.getIntervalByName(repairHistory.getSubtype()),
							histories, FuelManager.getInstance().getCarFuels(
									car.getCarId()));
				} else {
					interval = component.getIntervalByName(repairHistory.getSubtype());
				}
				
				// Example: interval 10000, last repair at 50000, car at 57500. 7500 has passed,
				// and (10000−7500)/10000 = 0.25 gives 25. A repair mileage at or above the car's
				// gives 100, and more than one interval passed gives 0. So the division only runs
				// with a positive interval.
				if (repairHistory.getMileage() >= car.getMileage()) {
					curPercent = 100;
				}
				else if (car.getMileage() - repairHistory.getMileage() > interval) {
					curPercent = 0;
				} else {
					double periodPassed =  car.getMileage() - repairHistory.getMileage();
					double percentPassed = (interval - periodPassed) / interval;
					if (percentPassed < 0) {
						percentPassed = 0;
					}
					curPercent = (int) (percentPassed * 100);
				}
			} else {
				if (component.isPeriodicFlag()) {
					interval = carManager.applyComponentWear(car,
							component,
							component.getInterval(),
							histories,
							FuelManager.getInstance().getCarFuels(car.getCarId()));
				} else {
					interval = component.getInterval();
				}
				
				// Without history, mileage is counted from zero. For example, with interval 15000
				// and the car at 6000, (15000−6000)/15000 = 0.6 gives 60. A mileage of 0 or less
				// gives 100, so the division only runs when 0 < mileage ≤ interval.
				if (car.getMileage() <= 0) {
					curPercent = 100;nextPercent = 100;
				} else if (car.getMileage() > interval) {
					curPercent = 0;
				} else {
					double periodPassed =  car.getMileage();
					double percentPassed = (interval - periodPassed) / interval;
					if (percentPassed > 0) {
						curPercent = (int) (percentPassed * 100);
					} else {
						curPercent = 0;
					}
				}
			}
			// The flags choose which percentage the threshold (getSequence) is tested against, and
			// a test trips when the sequence is ≥ the percentage. With both flags, either
			// percentage trips it; with listTypeOne only, curPercent; with display only,
			// nextPercent; with neither, only the sync path runs. For example, a sequence of 20
			// with cur 25 and next 15 trips through next.
			if (component.isListTypeOne() && component.isDisplayEnabled()) {
				if (!(component.getSequence() < curPercent) || !(component.getSequence() < nextPercent)) {
	        		String message;
	        		// When a history exists and next tripped, both percentages above 0 use the
	        		// three-argument message. Otherwise the message names the service, using the
	        		// ServiceType description when one matches the component title and the raw
	        		// title if not. Every other tripped case uses the two-argument message with
	        		// curPercent.
	        		if (repairHistory != null && component.getSequence() >= nextPercent) {
	        			if (curPercent > 0 && nextPercent > 0) 
	        				message = context.getString(2131624777, 
	        					car.getDisplayName(), String.valueOf(curPercent), String.valueOf(nextPercent));
	        			else {
	        				ServiceType serviceType = RepairComponentRepository.getInstance().findRepairTypeByName(
	        						component.getTitle());
	        				String serviceTitle;
	        				if (serviceType != null)
	        					serviceTitle = context.getString(serviceType.getDescriptionRes());
	        				else
	        					serviceTitle = component.getTitle();
	        				message = context.getString(2131624894,
	        					serviceTitle, car.getDisplayName());
	        			}
	        		}
	        		else {
	        			message = context.getString(2131624774,
	        				car.getDisplayName(), String.valueOf(curPercent));
	        		}
	        		// The icon is looked up by the component's list id and title. Posting under
	        		// the reminder id replaces any earlier notification for this reminder.
	        		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	    			builder.setSmallIcon(RepairComponentRepository.getInstance().getIconResource(component.getRepairListId(), component.getTitle()));
	    			builder.setContentTitle((CharSequence) reminder.getTitle());
	    			builder.setContentText(message);
	    			builder.setSound(getDefaultRingtoneUri());
	    			builder.setAutoCancel(true);
	    			postNotification(context, reminder.getReminderId(), builder.build());
	    			return true;
				}
				else if (component.isSyncFlag())
				{
					// With the sync flag and no threshold tripped, scheduleRepairReminder runs its
					// own mileage and time check and may post a notification. A ParseException
					// from its date handling is only logged, and false is returned either way.
					final RepairHistory primaryRepairHistory = 
							RepairHistoryManager.getInstance().findPrimaryHistory(histories);
					try {
						scheduleRepairReminder(context, reminder, car, component, 
								primaryRepairHistory, repairHistory);
					} catch (ParseException e) {
						AppLogger.logError("ReminderManager", e.toString());
					}
					return false;
				}
				return false;
			} else if (component.isListTypeOne()) {
				if (!(component.getSequence() < curPercent)) {
	        		// curPercent alone decides this branch. Its message uses the same two-argument
	        		// resource as the fallback above.
	        		String message = context.getString(2131624774,
	        				car.getDisplayName(), String.valueOf(curPercent));
	        		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	    			builder.setSmallIcon(RepairComponentRepository.getInstance().getIconResource(component.getRepairListId(), component.getTitle()));
	    			builder.setContentTitle((CharSequence) reminder.getTitle());
	    			builder.setContentText(message);
	    			builder.setSound(getDefaultRingtoneUri());
	    			builder.setAutoCancel(true);
	    			postNotification(context, reminder.getReminderId(), builder.build());
	    			return true;
	        	} else if (component.isSyncFlag())	{
					final RepairHistory primaryRepairHistory = 
							RepairHistoryManager.getInstance().findPrimaryHistory(histories);
					try {
						scheduleRepairReminder(context, reminder, car, component, 
								primaryRepairHistory, repairHistory);
					} catch (ParseException e) {
						AppLogger.logError("ReminderManager", e.toString());
					}
					return false;
				}
				return false;
			} else if (component.isDisplayEnabled()) {
				if (!(component.getSequence() < nextPercent)) {
	        		// nextPercent alone decides this branch, but the message reports curPercent,
	        		// using a different resource.
	        		String message = context.getString(2131624775, 
	        				car.getDisplayName(), String.valueOf(curPercent));
	        		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	    			builder.setSmallIcon(RepairComponentRepository.getInstance().getIconResource(component.getRepairListId(), component.getTitle()));
	    			builder.setContentTitle((CharSequence) reminder.getTitle());
	    			builder.setContentText(message);
	    			builder.setSound(getDefaultRingtoneUri());
	    			builder.setAutoCancel(true);
	    			postNotification(context, reminder.getReminderId(), builder.build());
	    			return true;
	        	} else if (component.isSyncFlag())	{
					final RepairHistory primaryRepairHistory = 
							RepairHistoryManager.getInstance().findPrimaryHistory(histories);
					try {
						scheduleRepairReminder(context, reminder, car, component, 
								primaryRepairHistory, repairHistory);
					} catch (ParseException e) {
						AppLogger.logError("ReminderManager", e.toString());
					}
					return false;
				}
				return false;
			} else if (component.isSyncFlag()) {
				// The sync-only path runs the same fallback as the branches above.
				final RepairHistory primaryRepairHistory = 
						RepairHistoryManager.getInstance().findPrimaryHistory(histories);
				try {
					scheduleRepairReminder(context, reminder, car, component,
							primaryRepairHistory, repairHistory);
				} catch (ParseException e) {
					AppLogger.logError("ReminderManager", e.toString());
				}
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Computes the remaining mileage and time as percentages and posts a notification when either
	 * is 0 or less; nothing is returned or rescheduled. The primary history, when present, takes
	 * precedence over the active one for both the interval and the start date. Throws
	 * ParseException from the date comparison and parsing.
	 */
	private static void scheduleRepairReminder(Context context, Reminder reminder, Car car,
			RepairComponent component, RepairHistory primaryRepairHistory, 
			RepairHistory repairHistory) throws ParseException
	{
		// Fraction of the mileage interval that is still left
		double mileageLeft;
		double interval;
		boolean periodic = component.isPeriodicFlag();
		// Merges the two histories in memory. If the active history has a later date, or a higher
		// mileage, its date and mileage are copied into the primary object. The two tests are
		// independent, so either one alone causes the copy. Nothing is saved here.
		if (primaryRepairHistory != null && repairHistory != null) {
			String date1 = primaryRepairHistory.getDate();
			String date2 = repairHistory.getDate();
			int compare = DateHelper.getInstance().compareDates(date1, date2);
			if (compare < 0) {
				primaryRepairHistory.setDate(date2);
				primaryRepairHistory.setMileage(repairHistory.getMileage());
			}
			if (primaryRepairHistory.getMileage() < repairHistory.getMileage())	{
				primaryRepairHistory.setDate(date2);
				primaryRepairHistory.setMileage(repairHistory.getMileage());	
			}
		}
		final List<RepairHistory> reps = RepairHistoryManager.getInstance().
				getByCarIdAndType(car.getCarId(), component.getTitle());
		if (primaryRepairHistory != null) {
			if (!periodic) {
				interval = component.getIntervalByName(primaryRepairHistory.getSubtype());
			} else {
				interval = CarManager.getInstance().applyComponentWear(car,
						component,
						component.getIntervalByName(primaryRepairHistory.getSubtype()),
						RepairHistoryManager.getInstance().getByCarIdAndType(car.getCarId(), 
								component.getTitle()), FuelManager.getInstance().getCurrentCarFuels());
			}
			// Same three-way rule as curPercent in checkComponentReminders, kept as a fraction. At
			// or below the repair mileage gives 1; more than an interval past it gives 0;
			// otherwise (interval−passed)/interval.
			if (primaryRepairHistory.getMileage() >= car.getMileage()) {
				mileageLeft = 1;
			} else if (car.getMileage() - primaryRepairHistory.getMileage() > interval) {
				mileageLeft = 0;
			} else {
				double periodPassed =  car.getMileage() - primaryRepairHistory.getMileage();
				double median = (interval - periodPassed) / interval;
				if (median < 0) {
					median = 0;
				}
				mileageLeft = median;
			}
		}
		else if (repairHistory != null) {
			if (!periodic) {
				interval = component.getIntervalForCurrent();
			} else {
				interval = CarManager.getInstance().applyComponentWear(car,
						component,
						component.getIntervalForCurrent(), reps, 
						FuelManager.getInstance().getCurrentCarFuels());
			}
			if (repairHistory.getMileage() >= car.getMileage()) {
				mileageLeft = 1;	
			} 
			else if (car.getMileage() - repairHistory.getMileage() > interval) {
				mileageLeft = 0;
			} else {
				double periodPassed =  car.getMileage() - repairHistory.getMileage();
				double median = (interval - periodPassed) / interval;
				if (median < 0) {
					median = 0;
				}
				mileageLeft = median;
			}
		} else {
			// With no history at all, the interval is getIntervalForCurrent and mileage is counted
			// from zero.
			if (!periodic) {
				interval = component.getIntervalForCurrent();
			} else {
				interval = CarManager.getInstance().applyComponentWear(car,
						component,
						component.getIntervalForCurrent(),
						reps, FuelManager.getInstance().getCurrentCarFuels());
			}
			if (0 >= car.getMileage()) {
				mileageLeft = 1;
			} else if (car.getMileage() > interval){
				mileageLeft = 0;
			} else {
				double periodPassed =  car.getMileage();
				double median = (interval - periodPassed) / interval;
				if (median < 0) {
					median = 0;
				}
				mileageLeft = median;
			}
		}
		// Rounds the fraction to a whole percentage; for example, 0.254 becomes 25.
		double mileagePercent = Math.round(mileageLeft * 100.0);
		Date date = null;
		if (primaryRepairHistory != null) {
			date = DateHelper.getInstance().parseDate(primaryRepairHistory.getDate());
		} else if (repairHistory != null) {
			date = DateHelper.getInstance().parseDate(repairHistory.getDate());
		}
		// Elapsed time since the history date, relative to getPeriodForCurrent, becomes the share
		// of the period left. Once the period is used up the value goes to 0 or below. With no
		// dated history the time side is 100 and never trips.
		double timePercent = date != null
				? Math.round(100.0 * (1.0 - (System.currentTimeMillis() - date.getTime()) / component.getPeriodForCurrent()))
				: 100.0;
		
		// Either side being used up is enough to notify. The text names the service (its
		// ServiceType description when found, else the component title) and the car.
		if (mileagePercent <= 0 || timePercent <= 0) {
    		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(RepairComponentRepository.getInstance().getIconResource(component.getRepairListId(), component.getTitle()));
			builder.setContentTitle((CharSequence) reminder.getTitle());
			ServiceType serviceType = RepairComponentRepository.getInstance().findRepairTypeByName(
					component.getTitle());
			String serviceTitle;
			if (serviceType != null)
				serviceTitle = context.getString(serviceType.getDescriptionRes());
			else
				serviceTitle = component.getTitle();
			builder.setContentText(context.getString(2131624487,
					serviceTitle, car.getDisplayName()));
			builder.setSound(getDefaultRingtoneUri());
			builder.setAutoCancel(true);
			postNotification(context, reminder.getReminderId(), builder.build());
		}
	}
	
	/**
	 * Every notification here uses the reminder id as its notification id, so one reminder has at
	 * most one visible notification.
	 */
	private static void postNotification(Context context, int reminderId, Notification notification)
	{
		final NotificationManager manager = (NotificationManager) 
	    		      context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(reminderId, notification);
	}
	
	/**
	 * Only a title and message are set; onReceive plays the sound separately through SoundPlayer.
	 */
	private static void showAlertNotification(Context context, Reminder reminder)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(2131231067);
		builder.setContentTitle((CharSequence) reminder.getTitle());
		builder.setContentText(reminder.getMessage());
		builder.setAutoCancel(true);
		postNotification(context, reminder.getReminderId(), builder.build());
	}
	
	/**
	 * For a repeating reminder, it is advanced, saved and refreshed only when isOverdue() is true,
	 * then handed to scheduleAlarm, which advances it again until isOverdue() holds and arms the
	 * alarm. A one-shot reminder has its row deleted, its alarm cancelled, and a refresh posted.
	 */
	private static void rescheduleReminder(Context context, Reminder reminder)
	{
		if (reminder.isRepeating())	{
			// Update to the next date/time
			if (reminder.isOverdue()) {
				reminder.advanceRepeat();
				reminder.save();
				TaskExecutor.getInstance().postToMain(new ReminderRefreshTaskB());
			}

			scheduleAlarm(context, reminder);
		} else {
			// Remove
			deleteReminder(reminder.getReminderId());
			cancelAlarm(context, reminder.getReminderId());
			TaskExecutor.getInstance().postToMain(new ReminderRefreshTaskC());
		}
	}
	
	/**
	 * Due when the current time is at most 5 s before the stored time. For example, stored
	 * 20:00:00: a broadcast at 19:59:57 gives −3000 ≥ −5000, so it is due. A broadcast at 19:59:50
	 * gives −10000, so the action is skipped and the reminder is only rescheduled.
	 */
	private static boolean isDue(Reminder reminder)
	{
		long timeMillis = DateHelper.getInstance().parseDateTime(reminder.getDate(), reminder.getTime());
		long different = System.currentTimeMillis() - timeMillis;
		return different >= -5 * 1000;
	}

	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
		// A missing extra yields id 0, which is looked up like any other id.
		final int reminderId = intent.getIntExtra("ExtraId", 0);
		final Reminder reminder = findReminderById(reminderId);
		// The row is gone, so the alarm is cancelled to stop the broadcast from coming back.
		if (reminder == null) {
			//	Delete associated alarm
			cancelAlarm(context, reminderId);
			return;
		}

		final Car car = CarManager.getInstance().getCarById(reminder.getCarId());
		if (car == null) {
			// Car deleted, delete reminder as well
			deleteReminder(reminderId);
			cancelAlarm(context, reminderId);
			return;
		}
		
		// Types 0–3 and 5 perform their action only when isDue holds, and are rescheduled in every
		// case. Type 4 depends on the linked note. Any other value is neither acted on nor
		// rescheduled.
		switch (reminder.getActionType()) {
		case 0:
			if (isDue(reminder))
			{
				showAlertNotification(context, reminder);
				SoundPlayer.getInstance().playSecondSound();
			}
			rescheduleReminder(context, reminder);
			break;
		case 1:
			if (isDue(reminder))
			{
				showDistanceNotification(context, reminder);
				SoundPlayer.getInstance().playSecondSound();
			}
			rescheduleReminder(context, reminder);
			break;
		case 2:
			if (isDue(reminder))
			{
				// Starts CarService with the same "ALAIOA" action and ids as the distance
				// notification's second button, then also posts the plain alert.
				Intent serviceIntent = new Intent(context, CarService.class);
				serviceIntent.setAction("ALAIOA");
				serviceIntent.putExtra("ExtraId", reminder.getReminderId());
				serviceIntent.putExtra("ExtraCarId", reminder.getCarId());
				context.startService(serviceIntent);
				showAlertNotification(context, reminder);
				SoundPlayer.getInstance().playSecondSound();
			}
			rescheduleReminder(context, reminder);
			break;
		case 3:
			if (isDue(reminder))
			{
				showCheckInNotification(context, reminder);
				SoundPlayer.getInstance().playSecondSound();
			}
			rescheduleReminder(context, reminder);
			break;
		case 4:
			// auxId holds the note id for this action type.
			DetailedNote note = NoteRepository.getInstance().
				getNote(reminder.getAuxId());
			if (note != null) {
				if (isDue(reminder))
				{
					// Create new one and reschedule old one
					note.setNoteId(0);
					note.setDate(reminder.getDate());
					note.setTime(reminder.getTime());
					note.save();
					SoundPlayer.getInstance().playSecondSound();
				}
				rescheduleReminder(context, reminder);
			} else {
				// With no note left, the reminder row is deleted and not rescheduled.
				deleteReminder(reminder.getReminderId());
			}
			break;
		case 5:
			if (isDue(reminder))
				TaskExecutor.getInstance().submitBackground(new ReminderCheckTask(this, reminder));
			rescheduleReminder(context, reminder);
			break;
		default:
			break;
		}
	}

}
