/*
 * Converts between ISO "yyyy-MM-dd" strings, epoch millis, Date and Calendar values, and the
 * user's chosen display format, and turns durations into readable text. SimpleDateFormat is not
 * thread-safe, so each shared formatter is used only inside a block synchronized on itself. The
 * user formatter, which refreshUserFormat can replace, is guarded by lock. Its pattern comes from
 * the "PrefFormatDate" preference looked up in an XML map, with the device's localized pattern as
 * the fallback.
 */
package com.obvaza.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.AppLogger;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DateHelper {
	public static final String TAG = "b";

	/**
	 * Pattern letter kk is the hour from 1 to 24, so midnight formats as "24:00:00".
	 */
	final SimpleDateFormat timeFormat      = new SimpleDateFormat("kk:mm:ss", Locale.ENGLISH);
	final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
	final SimpleDateFormat isoDateFormat   = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	final SimpleDateFormat dateTimeFormat  = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH);
	/**
	 * Unlike the other formatters this one uses the default locale, so the AM/PM marker follows
	 * the device language.
	 */
	final SimpleDateFormat ampmTimeFormat = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());

 	SimpleDateFormat userDateFormat;
	final Object lock = new Object();
	/**
	 * Filled on first use and then reused for the life of this instance.
	 */
	String localPattern;

	Context context;
	SharedPreferences preferences;
	static DateHelper instance;
		
	/**
	 * The constructor reads preferences and builds the user formatter, so ObvaZaApplication must
	 * already exist when this is first called.
	 */
	public static DateHelper getInstance() {
		if(instance == null)
			instance = new DateHelper();
		return instance;
	}
	
	private DateHelper() {
		this.context = ObvaZaApplication.getInstance();
		preferences = ObvaZaApplication.getInstance().getUserPrefs();
		refreshUserFormat();
    }

    public void refreshUserFormat() {
        synchronized(this.lock) {
			this.userDateFormat = new SimpleDateFormat(getUserDatePattern(), Locale.getDefault());
		}
    }

	/**
	 * Rounds to the nearest whole day: 129,600,000 ms is 1.5 days and gives 2.
	 */
	public long millisToDays(long time) {
		return Math.round(time / (1000.0 * 60.0 * 60.0 * 24.0));
	}

	/**
	 * Takes the first four characters as the year. A short, non-numeric or null input is caught,
	 * logged and toasted, and the method returns 0.
	 */
	public int parseYear(String isoDateStr) {
		int result = 0;
		try {
			result = Integer.parseInt(isoDateStr.substring(0,4));
		} catch (Exception ex) {
            AppLogger.logError(TAG, ex.toString());
            ToastUtils.showLongWithDefaultIcon("Failed year sub string conversion");
		}
		return result;
	}

	/**
	 * Returns the second dash-separated token, so "2023-07-15" gives 7. Any failure gives 0 after
	 * logging and a toast.
	 */
	public int parseMonth(String isoDateStr) {
		int result = 0;
		try {
			String[] tokens = isoDateStr.split("-");
			result = Integer.parseInt(tokens[1]);
		} catch (Exception ex) {
            AppLogger.logError(TAG, ex.toString());
            ToastUtils.showLongWithDefaultIcon("Failed year sub string conversion");
		}
		return result;
	}

	// years are counted as 365 days and months as 30 days
	public TimeSpan splitDuration(long elapsed) {
		// Each unit is taken by division and then removed with modulo, largest first. For example,
		// 90,061,500 ms splits into 1 day, 1 hour, 1 minute, 1 second and 500 ms.
		int y = (int) (elapsed / (365 * 24 * 3600 * 1000L));
		elapsed %= (365 * 24 * 3600 * 1000L);
		int mo = (int) (elapsed / (30 * 24 * 3600 * 1000L));
		elapsed %= (30 * 24 * 3600 * 1000L);
		int d = (int) (elapsed / (24 * 3600 * 1000L));
		elapsed %= (24 * 3600 * 1000L);
		int h = (int) (elapsed / (3600 * 1000));
		elapsed %= (3600 * 1000);
		int m = (int) (elapsed / (60 * 1000));
		elapsed %= (60 * 1000);
		int s = (int) ((elapsed / 1000) % 60);
		int ms = (int) (elapsed % 1000);
		// Integer division truncates milliseconds to tenths, so 999 ms gives 9 and 500 ms gives 5.
		ms = (int)(ms / (double)100);

		TimeSpan ts = new TimeSpan(this);
		ts.years = y;
		ts.months = mo;
		ts.days = d;
		ts.hours = h;
		ts.minutes = m;
		ts.seconds = s;
		ts.tenths = ms;
		return ts;
	}

	/**
	 * Units that are zero are left out, except seconds, which always appear. For example,
	 * 3,661,000 ms gives "1 Hour 1 Minute 1 Second " with a trailing space.
	 */
	public String describeDuration(long time) {
		TimeSpan ts = splitDuration(time);
		int y = ts.years, mo = ts.months, d = ts.days;
        int h = ts.hours, m = ts.minutes, s = ts.seconds;
		StringBuilder sb = new StringBuilder(64);
		if(y==1) {
             sb.append(y); sb.append(" Year ");
		} else if(y>1) {
             sb.append(y); sb.append(" Years ");
		}
		if(mo==1) {
            sb.append(mo); sb.append(" Month ");
        } else if(mo>1) {
            sb.append(mo); sb.append(" Months ");
        }
		if(d==1) {
            sb.append(d); sb.append(" Day ");
        } else if(d>1) {
            sb.append(d); sb.append(" Days ");
        }
		if(h==1) {
            sb.append(h); sb.append(" Hour ");
		} else if(h>1) {
            sb.append(h); sb.append(" Hours ");
		}
		if(m==1) {
            sb.append(m); sb.append(" Minute ");
		} else if(m>1) {
            sb.append(m); sb.append(" Minutes ");
		}
		if(s<=1) {
            sb.append(s); sb.append(" Second ");
		} else {
            sb.append(s); sb.append(" Seconds ");
		}
		return sb.toString();
	}

	/**
	 * Seconds always appear here too, so 0 ms gives "0s" and 61,000 ms gives "1m 1s".
	 */
	public String formatDurationShort(long time) {
	    TimeSpan ts = splitDuration(time);
	    StringBuilder sb = new StringBuilder(64);
		if(ts.years>0) {
		     sb.append(ts.years); sb.append("Y ");
		}
		if(ts.months>0) {
            sb.append(ts.months); sb.append("M ");
        }
		if(ts.days>0) {
            sb.append(ts.days); sb.append("D ");
        }
		if(ts.hours>0) {
            sb.append(ts.hours); sb.append("h ");
		}
		if(ts.minutes>0) {
            sb.append(ts.minutes); sb.append("m ");
		}
		sb.append(ts.seconds); sb.append("s");
		return sb.toString();
	}

	/**
	 * Adds a single tenths digit to the seconds, so 1,250 ms gives "1.2s".
	 */
	public String formatDurationPrecise(long time) {
        TimeSpan ts = splitDuration(time);
		StringBuilder sb = new StringBuilder(64);
		if(ts.years>0) {
            sb.append(ts.years); sb.append("Y ");
		}
		if(ts.months>0) {
            sb.append(ts.months); sb.append("M ");
		}
		if(ts.days>0) {
            sb.append(ts.days); sb.append("D ");
		}
		if(ts.hours>0) {
            sb.append(ts.hours); sb.append("h ");
		}
		if(ts.minutes>0) {
            sb.append(ts.minutes); sb.append("m ");
		}
		sb.append(ts.seconds); sb.append('.'); sb.append(ts.tenths); sb.append("s");
		return sb.toString();
	}

	/**
	 * Returns null when parsing fails, so callers must check for it. Parsing is lenient by
	 * default, so "2023-13-01" rolls over into January 2024 instead of failing.
	 */
	public Date parseDate(String isoDateStr) {
		Date result = null;
		try {
			synchronized (isoDateFormat) {
			    result = isoDateFormat.parse(isoDateStr);
		    }
		} catch(ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public long parseStartOfDay(String isoDateStr) {
		return parseDateTime(isoDateStr, "00:00:00" );
	}

	/**
	 * Returns 0 for null or empty arguments and for unparseable text. Otherwise it returns epoch
	 * millis in the default time zone.
	 */
	public long parseDateTime(String isoDateStr, String time) {
		long ret = 0;
		if(isoDateStr == null || time == null || (isoDateStr.length()<1 || time.length()<1))
		    return ret;
		try {
			Date result;
			synchronized (dateTimeFormat) {
				result = dateTimeFormat.parse(isoDateStr +" "+time);
			}
			ret = result.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public Date addYears(Date dt, int nYears) {
		Calendar cl = Calendar.getInstance();
		cl.setTime(dt);
		cl.add(Calendar.YEAR, nYears);
		return cl.getTime();
	}

	public Date addWeeks(Date dt, int nWeeks) {
		int addDays = nWeeks*7;
		return addDays(dt, addDays); 
	}
	
	/**
	 * Calendar clamps to the end of the month, so January 31 plus one month gives the last day of
	 * February.
	 */
	public Date addMonths(Date dt, int nMonths) {
		Calendar cl = Calendar.getInstance();
		cl.setTime(dt);

		cl.add(Calendar.MONTH, nMonths);
		return cl.getTime();
	}
	
	public Date addDays(Date dt, int nDays) {
		Calendar cl = Calendar.getInstance();
		cl.setTime(dt);
		cl.add(Calendar.DAY_OF_YEAR, nDays);
		return cl.getTime();
	}


	/**
	 * The pattern comes from the device's short date format. Once cached, later locale changes do
	 * not reach this instance.
	 */
	public String getLocalizedDatePattern() {
		if(this.localPattern == null) {
			SimpleDateFormat dateLocale = (SimpleDateFormat) DateFormat.getDateFormat(context);
			this.localPattern = dateLocale.toLocalizedPattern();
		}
		return this.localPattern;
	}


	public String formatIsoDate(Date dt) {
		String ret;
        synchronized(isoDateFormat) {
			ret = isoDateFormat.format(dt);
		}
		return ret;
	}

	/**
	 * Calendar fields 2, 5 and 1 are MONTH, DAY_OF_MONTH and YEAR, so m is zero-based here (0 =
	 * January). The time fields keep the current time.
	 */
	public String formatDateParts(int y, int m, int d) {
		Calendar cal = Calendar.getInstance();
		cal.set(2, m);
		cal.set(5, d);
		cal.set(1, y);
		String ret;
		synchronized (isoDateFormat) {
			 ret = isoDateFormat.format(cal.getTime());
		}
		return ret;
	}

	/**
	 * The date part is today's; only the time of day is formatted.
	 */
	public String formatTimeParts(int h, int m, int s) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, h);
		cal.set(Calendar.MINUTE, m);
		cal.set(Calendar.SECOND, s);
		String ret;
		synchronized (timeFormat) {
			 ret = timeFormat.format(cal.getTime());
		}
		return ret;
	}

	/**
	 * Field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday. A date that fails
	 * isValidDate or fails to parse returns -1. The month token is made zero-based before it is
	 * set.
	 */
	public int getDayOfWeek(String date) {
		int ret = -1;
		if(isValidDate(date)) {
			try {
				String[] dateComp = date.split("-");
				Calendar cal = Calendar.getInstance();
				cal.set(1, Integer.parseInt(dateComp[0]));
				cal.set(2, Integer.parseInt(dateComp[1])-1);
				cal.set(5, Integer.parseInt(dateComp[2]));
				ret = cal.get(7);
			} catch(Exception ex) {
				AppLogger.logError(TAG, ex.toString());
			}
		}
		return ret;
	}

	public String formatCurrentTime() {
		Calendar cal = Calendar.getInstance();
		String time;
        synchronized(timeFormat) {
			time = timeFormat.format(cal.getTime());
		}
		return time;
	}

	public String formatCurrentDate() {
		Calendar cal = Calendar.getInstance();
		String ret;
		synchronized (isoDateFormat) {
			 ret = isoDateFormat.format(cal.getTime());
		}
		return ret;
	}

	public int getCurrentYear() {
	    Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
		String formattedDate = dateFormat.format(c.getTime());
		return Integer.parseInt(formattedDate);
	}

	/**
	 * Returns 1 to 12, whereas Calendar.MONTH is zero-based.
	 */
	public int getCurrentMonth() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.getDefault());
		String formattedDate = dateFormat.format(c.getTime());
		return Integer.parseInt(formattedDate);
	}

	public int getCurrentDay() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
		String formattedDate = dateFormat.format(c.getTime());
		return Integer.parseInt(formattedDate);
	}

    public int getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        return cal.get(Calendar.HOUR_OF_DAY);
    }

	/**
	 * Returns the sign from Date.compareTo. If either string fails to parse the result is 0, so an
	 * unparseable date compares as equal.
	 */
	public int compareDates(String leftIsoDate, String rightIsoDate) {
		Date left;
		Date right;
		try {
            synchronized(isoDateFormat) {
				left = isoDateFormat.parse(leftIsoDate);
				right = isoDateFormat.parse(rightIsoDate);
			}
		} catch (ParseException nfe) {
            AppLogger.logError(TAG, nfe.toString());
			return 0;
		}
		return left.compareTo(right);
	}

	/**
	 * Both times parse onto the same base date, so only the time of day is compared. A parse
	 * failure also gives 0.
	 */
	public int compareTimes(String left, String right) {
		Date dtcLeft=null, dtcRight=null;
        try {
            synchronized(timeFormat) {
				dtcLeft = timeFormat.parse(left);
				dtcRight = timeFormat.parse(right);
			}
        } catch(ParseException nfe) {
            AppLogger.logError(TAG, nfe.toString()+"");
            return 0;
        }
		return dtcLeft.compareTo(dtcRight);
	}
	
	/**
	 * The two locks are taken one after the other and never held together. Throws ParseException
	 * when the text does not match the user's pattern.
	 */
	public String userToIsoDate(String userDate) throws ParseException {
        Date dt;
        synchronized(lock) {
			dt = this.userDateFormat.parse(userDate);
		}
        String ret;
        synchronized(isoDateFormat) {
			ret = isoDateFormat.format(dt);
		}
		return ret;
	}
	
	/**
	 * Null or empty input gives "", and malformed input gives "Error". With the pattern
	 * "dd/MM/yyyy", "2024-03-05" becomes "05/03/2024".
	 */
	public String isoToUserDate(String isoDate) {
		String ret="";
		if(isoDate!=null && isoDate.length()>0) {
			try {
				String[] dateComp = isoDate.split("-");
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, Integer.parseInt(dateComp[0]));
				cal.set(Calendar.MONTH, Integer.parseInt(dateComp[1])-1);
				cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateComp[2]));
				synchronized(lock) {
					ret = this.userDateFormat.format(cal.getTime());
				}
			} catch(Exception ex) {
				AppLogger.logError(TAG, ex.toString());
				ret = "Error";
			}
		}
		return ret;
	}
	
	/**
	 * Fields 11 and 12 are HOUR_OF_DAY and MINUTE, and seconds are ignored. "14:30:00" gives
	 * "02:30 PM", and null gives "".
	 */
	public String formatTimeToUser(String time) {
		String ret = "";
		if(time!=null) {
			try {
				String[] dateComp = time.split(":");
				Calendar cal = Calendar.getInstance();
				cal.set(11, Integer.parseInt(dateComp[0]));
                cal.set(12, Integer.parseInt(dateComp[1]));
				synchronized(shortTimeFormat) {
					ret = shortTimeFormat.format(cal.getTime());
		        }
			} catch(Exception ex) {
                AppLogger.logError(TAG, ex.toString());
				ret = "Error";
			}
		}
		return ret;
	}
	
    public String formatIsoDateMillis(long date) {
		Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        String ret;
        synchronized(isoDateFormat) {
			ret = isoDateFormat.format(cal.getTime());
		}
		return ret;
    }

	public String formatTimeMillis(long date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		String ret;
		synchronized(timeFormat) {
			ret = timeFormat.format(cal.getTime());
		}
		return ret;
	}

    public String formatUserDateMillis(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        String ret;
        synchronized(lock) {
			ret = userDateFormat.format(cal.getTime());
		}
        return ret;
    }

    /**
     * The time part uses the hh:mm a format, without seconds. The next method uses a format that
     * includes seconds.
     */
    public String formatUserDateTimeMillis(long date) {
        String dateDisplay;
        String timeDisplay;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        synchronized(lock) {
			dateDisplay = userDateFormat.format(cal.getTime());
		}
        synchronized(shortTimeFormat) {
			timeDisplay = shortTimeFormat.format(cal.getTime());
		}
        return dateDisplay+ ' '+timeDisplay;
    }

	public String formatUserDateTimeAmPmMillis(long date) {
		String dateDisplay;
		String timeDisplay;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		synchronized(lock) {
			dateDisplay = userDateFormat.format(cal.getTime());
		}
        synchronized(ampmTimeFormat) {
			timeDisplay = ampmTimeFormat.format(cal.getTime());
		}
		return dateDisplay+ ' '+timeDisplay;
	}

	/**
	 * A unit appears only when the remaining time is strictly greater than one whole unit, and any
	 * sub-second remainder is dropped. So 90,000 ms gives "1m 30s ", 60,000 ms gives "60s ", and
	 * 1,000 ms gives "".
	 */
	public String formatElapsed(long elapsed) {
		StringBuffer sb = new StringBuffer("");
		if(elapsed>(24*3600*1000)) {
			sb.append(elapsed/(24*3600*1000L));
			sb.append('d');
			sb.append(' ');
			elapsed = elapsed%(24*3600*1000L);
		}
		if(elapsed>(3600*1000)) {
			sb.append(elapsed/(3600*1000L));
			sb.append('h');
			sb.append(' ');
			elapsed = elapsed%(3600*1000L);
		}
		if(elapsed>(60*1000)) {
			sb.append(elapsed/(60*1000L));
			sb.append('m');
			sb.append(' ');
			elapsed = elapsed%(60*1000L);
		}
		if(elapsed>(1000)) {
			sb.append(elapsed/1000L);
			sb.append('s');
			sb.append(' ');
			elapsed = elapsed%(1000);
		}
		return sb.toString();
	}
	
	/**
	 * Reads the XML map again on every call; nothing is cached.
	 */
	public Map<String,String> getDateFormatOptions() {
		return CarTypeResolver.readXmlMap(context, R.xml.date_format_map);
	}
	
	/**
	 * A preference that is null, "default" or missing from the map falls back to the device's
	 * localized pattern.
	 */
	public String getUserDatePattern() {
		String selectedPref = getDateFormatPreference();
		String pattern;
		if (selectedPref != null && !selectedPref.equalsIgnoreCase("default")) {
			Map<String,String> options = getDateFormatOptions();
			pattern = options.get(selectedPref);
			if(pattern == null)
				pattern = getLocalizedDatePattern();
		} else
		    pattern = getLocalizedDatePattern();
		return pattern;
	}
		
	public String getDateFormatPreference() {
		Map<String,String> options = getDateFormatOptions();
		return preferences.getString("PrefFormatDate", options.get("Default"));
	}
	
	/**
	 * refreshUserFormat runs after saving, so later formatting uses the new pattern straight away.
	 * A null option or the already-saved option changes nothing.
	 */
	public void setDateFormatPreference(String option) {
		if (option != null && !option.equals(getDateFormatPreference())) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("PrefFormatDate", option);
			edit.putBoolean("PrefOptionPreferencesSyncRequired", true);
			edit.apply();
			refreshUserFormat();
		}
	}
	
	/**
	 * Counts the days from the first of the given month through December 31, inclusive. For 2023,
	 * month 12 gives 365 − 335 + 1 = 31, and month 1 gives 365.
	 */
	public int daysRemainingInYear(int year, int month) {
		Calendar cal = Calendar.getInstance();
	    Date entryDate= parseDate(year + "-" + month + "-01");
	    cal.setTime(entryDate);
	    int todayInDays = cal.get(Calendar.DAY_OF_YEAR);
	    Date endYear = parseDate(year + "-12-31");
	    cal.setTime(endYear);
	    int endOfYearInDays = cal.get(Calendar.DAY_OF_YEAR);
	    int daysRemaining = endOfYearInDays - todayInDays + 1;
	    return daysRemaining;

	}

	/**
	 * Checks only the shape of the string: three dash-separated tokens with a four-character first
	 * token. "abcd-x-y" passes.
	 */
	public boolean isValidDate(String date) {
		if(!StringUtils.isEmpty(date)) {
			String[] tokens = date.split("-");
			if(tokens.length == 3 && tokens[0].length()==4) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts only the colon-separated tokens; their contents are not checked.
	 */
	public boolean isValidTime(String time) {
		if(!StringUtils.isEmpty(time)) {
			String[] tokens = time.split(":");
			if(tokens.length == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Steps back nBack months, wrapping from 1 to 12. previousMonth(2, 3) goes 1, 12, 11 and
	 * returns 11.
	 */
	public int previousMonth(int monthIndex0, int nBack) {
		int mn = monthIndex0;
		for( int i=0; i<nBack; i++) {
		    if(--mn<1)
		        mn = 12;
		}
		return mn;
	}


}
