/*
 * Stores the user's unit choices (distance, volume, fuel economy, temperature) as integer codes in
 * the application's user SharedPreferences, and turns values and labels into those units. Each car
 * can override a choice: a car index of 0 defers to the stored preference, and other indexes map
 * to fixed codes. The setters write a code and raise a sync flag only when the stored value
 * changes. The getters resolve the code that applies, and the label and conversion methods branch
 * on that code, using the small arithmetic helpers at the end of the class. The "Current" variants
 * pass the car held by CurrentCarManager, which may be null, in which case only the stored
 * preferences apply.
 */
package com.obvaza.settings;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.model.Car;
import com.obvaza.util.AppLogger;

import java.text.DecimalFormat;

/**
 * All categories share one integer code space. Distance uses 0 for miles and 1 for km, volume uses
 * 2 for US gallons, 4 for imperial gallons and 3 for liters, economy uses 5 to 10, with -1 meaning
 * no explicit economy choice, and temperature uses 11 to 13.
 */
public class UnitPreferences {

	/**
	 * Tag passed to AppLogger when an unexpected economy code is found.
	 */
	public static final String TAG = UnitPreferences.class.getSimpleName();
	
	private SharedPreferences prefs;
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static UnitPreferences instance;
	
	public UnitPreferences ()
	{
		// Fetched once at construction, so ObvaZaApplication must already have an instance before
		// this class is first used.
		prefs = ObvaZaApplication.getInstance().getUserPrefs();
	}
	
	public static UnitPreferences getInstance ()
	{
		if ( instance == null )
		{
			instance = new UnitPreferences();
		}
		return instance;
	}
	
	public void setDistanceMiles ()
	{
		// Compares against the stored preference (null car), not any car override, so re-selecting
		// the current unit writes nothing and leaves the sync flag untouched.
		if ( getDistanceUnit(null) != 0 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Distance_Pref", 0 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			// apply() writes asynchronously, and the unit and the sync flag go in the same edit,
			// so the flag is never saved without the new value.
			editor.apply();
		}
	}
	
	public void setDistanceKilometers ()
	{
		if ( getDistanceUnit(null) != 1 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Distance_Pref", 1 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}

	public void setVolumeUsGallons ()
	{
		// Same pattern as the distance setters, with the volume code written under the volume key.
		if ( getVolumeUnit(null) != 2 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Volume_Pref", 2 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setVolumeImperialGallons ()
	{
		if ( getVolumeUnit(null) != 4 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Volume_Pref", 4 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setVolumeLiters ()
	{
		if ( getVolumeUnit(null) != 3 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Volume_Pref", 3 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}

	public void setEconomyMpg ()
	{
		if ( getEconomyUnit(null) != 5 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Economy_Pref", 5 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setEconomyMpl ()
	{
		if ( getEconomyUnit(null) != 7 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Economy_Pref", 7 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setEconomyKpl ()
	{
		if ( getEconomyUnit(null) != 6 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Economy_Pref", 6 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setEconomyKpg ()
	{
		if ( getEconomyUnit(null) != 8 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Economy_Pref", 8 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setEconomyL100km ()
	{
		if ( getEconomyUnit(null) != 9 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Economy_Pref", 9 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setEconomyL10km ()
	{
		if ( getEconomyUnit(null) != 10 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_Economy_Pref", 10 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	/**
	 * Unlike the setters, this always writes and always raises the sync flag, even when no economy
	 * key was stored.
	 */
	public void resetEconomyUnit ()
	{
		Editor editor = prefs.edit();
		// Removing the key, rather than writing a code, makes later reads return the default -1,
		// so labels and conversions go back to deriving economy from distance and volume.
		editor.remove( "Unit_Economy_Pref" );
		
		// Mark the preference to be synced
		editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
		
		editor.apply();
	}
	
	public void setTemperatureCelsius ()
	{
		if ( getTemperatureUnit(null) != 11 )
		{
			Editor editor = prefs.edit();
			// The key's lowercase "temperature" must match the key read in getTemperatureUnit, or
			// the choice would be written but never read back.
			editor.putInt( "Unit_temperature_Pref", 11 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setTemperatureFahrenheit ()
	{
		if ( getTemperatureUnit(null) != 12 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_temperature_Pref", 12 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public void setTemperatureKelvin ()
	{
		if ( getTemperatureUnit(null) != 13 )
		{
			Editor editor = prefs.edit();
			editor.putInt( "Unit_temperature_Pref", 13 );
			
			// Mark the preference to be synced
			editor.putBoolean( "PrefOptionPreferencesSyncRequired", true );
			
			editor.apply();
		}
	}
	
	public int getCurrentVolumeUnit () 
	{
		// With no current car this is just the stored preference.
		return getVolumeUnit( CurrentCarManager.getInstance().getCar() );
	}
	
	public int getVolumeUnit ( Car car ) 
	{ 
		// A null car reads the stored preference, defaulting to 2 when nothing has been saved.
		if ( car == null )
		{	
			return prefs.getInt( "Unit_Volume_Pref", 2 ); 
		}
		else
		{
			// Car indexes use their own numbering, so car index 1 yields code 4 and 2 yields 2.
			// Any index outside 0 to 3 throws instead of falling back to a default.
			switch ( car.getVolumeUnit() )
			{
				case 0 : return prefs.getInt( "Unit_Volume_Pref", 2 );
				case 1 : return 4;
				case 2 : return 2;
				case 3 : return 3;
				default: throw new IllegalStateException ( "unknown volume unit index: " + car.getVolumeUnit() );
			}
		}
	}
	
	public int getCurrentDistanceUnit ()
	{
		return getDistanceUnit( CurrentCarManager.getInstance().getCar() );
	}
	
	public int getDistanceUnit ( Car car ) 
	{ 
		if ( car == null )
		{
			return prefs.getInt( "Unit_Distance_Pref", 0 ); 
		}
		else
		{
			// Car index 1 maps to code 0 and 2 to code 1, one off from the stored codes.
			switch ( car.getDistanceUnit() )
			{
				case 0 : return prefs.getInt( "Unit_Distance_Pref", 0 );
				case 1 : return 0;
				case 2 : return 1;
				default: throw new IllegalStateException ( "unknown distance unit index: " + car.getDistanceUnit() );
			}
		}
	}
	
	
	public int getTemperatureUnit ( Car car ) 
	{ 
		if ( car == null )
		{
			return prefs.getInt( "Unit_temperature_Pref", 12 ); 
		}
		else
		{
			// No car index yields 13, so that code can come only from the stored preference.
			switch ( car.getTemperatureUnit() )
			{
				case 0 : return prefs.getInt( "Unit_temperature_Pref", 12 );
				case 1 : return 11;
				case 2 : return 12;
				default: throw new IllegalStateException ( "unknown temperature unit index: " + car.getTemperatureUnit() );
			}
		}
	}
	
	public int getCurrentEconomyUnit () 
	{
		return getEconomyUnit( CurrentCarManager.getInstance().getCar() );
	}	
	
	public int getEconomyUnit (Car car) 
	{ 
		if ( car == null )
		{
			// The -1 default marks "no economy unit chosen", which the label and conversion
			// methods treat as "derive from distance and volume".
			return prefs.getInt( "Unit_Economy_Pref", -1 ); 
		}
		else
		{
			// Car indexes 1 through 6 map to codes 5, 7, 6, 8, 9 and 10 respectively.
			switch ( car.getFuelEconomyUnit() )
			{
				case 0 : return prefs.getInt( "Unit_Economy_Pref", -1 );
				case 1 : return 5;
				case 2 : return 7;
				case 3 : return 6;
				case 4 : return 8;
				case 5 : return 9;
				case 6 : return 10;
				default: throw new IllegalStateException ( "unknown fuel economy unit index: " + car.getFuelEconomyUnit() );
			}
		}
	}
	
	public String getCurrentEconomyLabel ()
	{
		return getEconomyLabel( CurrentCarManager.getInstance().getCar() );
	}
	
	public String getEconomyLabel (Car car) 
	{ 
		// The localized unknown label is returned when the -1 case matches none of its distance
		// and volume pairs.
		String label = ObvaZaApplication.getInstance().getString( R.string.unknown_label );
		
		int economyUnit = getEconomyUnit( car );
		switch ( economyUnit ) 
		{
			case 5:
				label = "mpg"; 
				break;
			case 8:
				label = "kpg"; 
				break;
			case 7:
				label = "mpl";
				break;
			case 6:
				label = "kpl";
				break;
			case 9:
				label = "l/100k";
				break;
			case 10:
				label = "l/10k";
				break;
			// The label is derived from the other two units. For example, distance 1 with volume 3
			// yields "kpl", and distance 0 with either gallon code yields "mpg".
			case -1: 
			{
				int distanceUnit = getDistanceUnit( car );
				int volumeUnit = getVolumeUnit( car );
				
				if ( distanceUnit == 0 &&
				     ( volumeUnit == 2 || 
				       volumeUnit == 4) )
				{
					label = "mpg"; // US or Imperial MPG
				}
				else if ( distanceUnit == 0 && volumeUnit == 3 )
				{
					label = "mpl"; // MPL
				}
				else if ( distanceUnit == 1 &&
						( volumeUnit == 2 || 
						  volumeUnit == 4) )
				{
					label = "kpg"; // kpg
				}
				else if ( distanceUnit == 1 && volumeUnit == 3 )
				{
					label = "kpl"; // kpl
				}
				
				break;
			}
			default: 
				// Car indexes either map to a known code or throw, so this branch is reached only
				// by a bad stored value. Removing it makes the next read return -1, but this call
				// still returns the unknown label.
				AppLogger.logError(TAG, "Something went wrong. Resetting gas economy unit");
				resetEconomyUnit();
				break;
		}

		return label;
	}
	
	/**
	 * Unlike getEconomyLabel, this version names US and imperial gallons separately.
	 */
	public String getEconomyLabelLong (Car car) 
	{ 
		String label = ObvaZaApplication.getInstance().getString( R.string.unknown_label );
	
		int distanceUnit = getDistanceUnit ( car );
		int volumeUnit = getVolumeUnit ( car );
		
		int economyUnit = getEconomyUnit( car );
		switch ( economyUnit ) 
		{
			case 5:
				
				label = "US mpg";
				if ( volumeUnit == 4 || volumeUnit == 3  )
				{
					label = "Imperial mpg";
				}
				break;
			case 8:
				
				label = "US kpg";
				// kpg is labelled imperial only when the volume code is 4.
				if ( volumeUnit == 4 )
				{
					label = "Imperial kpg";
				}
				break;
				
			case 7:
				label = "mpl";
				break;
			case 6:
				label = "kpl";
				break;
			case 9:
				label = "liters/100km";
				break;
			case 10:
				label = "liters/10km";
				break;
			case -1: 
			{
				// Same distance and volume pairs as the short label, but each gallon kind gets its
				// own text.
				if ( distanceUnit == 0 &&
				     volumeUnit == 2 )
				{
					label = "US mpg"; // US MPG
				}
				else if ( distanceUnit == 0 &&
					      volumeUnit == 4 )
				{
					label = "Imperial mpg"; // Imperial MPG
				}
				else if ( distanceUnit == 0 && volumeUnit == 3 )
				{
					label = "mpl";
				}
				else if ( distanceUnit == 1 &&
						  volumeUnit == 2 )
						 
				{
					label = "US kpg"; // kpg
				}
				else if ( distanceUnit == 1 &&
						  volumeUnit == 4 )
				{
					label = "Imperial kpg"; // kpg
				}
				else if ( distanceUnit == 1 && volumeUnit == 3 )
				{
					label = "kpl"; // kpl
				}
				
				break;
				
			}
			default: 
				// As in getEconomyLabel, a bad stored code is cleared and the unknown label is
				// returned.
				AppLogger.logError(TAG, "Something went wrong. Resetting gas economy unit");
				resetEconomyUnit();
				break;
		}

		return label;
	}
	
	
	public double convertEconomyToDisplay ( double input )
	{
		return convertEconomyToDisplay( CurrentCarManager.getInstance().getCar(), input );
	}
	
	/**
	 * The input is in US miles per gallon, the form convertEconomyFromDisplay produces, and it is
	 * converted into whichever economy unit applies. An unexpected code returns 0 after clearing
	 * the stored preference.
	 */
	public double convertEconomyToDisplay ( Car car, double input )
	{
		double result = 0;
		
		int distanceUnit = getDistanceUnit ( car );
		int volumeUnit = getVolumeUnit ( car );
		
		int economyUnit = getEconomyUnit( car );
		switch ( economyUnit ) 
		{
			case 5:
				result = ( volumeUnit == 2 ) ? input : input;
				
				if ( volumeUnit == 4 || volumeUnit == 3  )
				{
					result = mpgUsToImperial(input);
				}
				break;
				
			case 8:
				result = input;
				if ( volumeUnit == 4 )
				{
					result = mpgUsToImperial ( input );
				}
				
				// Scales per-mile figures to per-km. For example, 30 US mpg becomes 48.28 kpg, or
				// 30 → 36.03 → 57.98 when the volume is imperial.
				result *= milesToKilometers(1);		
				break;
				
			case 7:
				result = input;
				// Dividing by 3.78541 liters per gallon: 30 mpg becomes 7.93 miles per liter.
				result *= litersToGallons(1);
				break;
				
			case 6:
				// Example: 30 mpg × 1.609347 = 48.28 km per gallon, ÷ 3.78541 = 12.75 km per
				// liter.
				result = input;
				// miles to kilometers
				result *= milesToKilometers(1);
				// per gallon to per liter
				result *= litersToGallons(1);
					
				break;
			case 9:
				result = input;
				// mpg to km per liter
				result *= 0.26417217685798894;
				result *= milesToKilometers(1);
				// A zero economy stays 0 instead of becoming infinity through the division.
				if ( !(result == 0 ))
				{
					result = 100.0 / result;
				}
				break;
			case 10:
				result = input;
				// mpg to km per liter
				result *= 0.26417217685798894;
				result *= milesToKilometers(1);
				if ( !(result == 0 ))
				{
					// Same path as L/100km with 10 in the numerator: 12.75 km/L becomes 0.784
					// L/10km.
					result = 10.0 / result;
				}
				break;
			case -1: 
			{
				// With no economy choice, the conversion follows the distance and volume pair,
				// matching the labels chosen by getEconomyLabelLong.
				if ( distanceUnit == 0 &&
				     volumeUnit == 2 )
				{
					result = input; // US MPG
				}
				else if ( distanceUnit == 0 &&
					      volumeUnit == 4 )
				{
					result = usToImperialGallons ( input ) ; // US mpg to imperial mpg
				}
				else if ( distanceUnit == 0 && volumeUnit == 3 )
				{
					// mpg to mpl
					result = input * litersToGallons(1); 
				}
				else if ( distanceUnit == 1 &&
						  volumeUnit == 2 )
						 
				{
					// mpg to kpg
					result = input * milesToKilometers(1);
				}
				else if ( distanceUnit == 1 &&
						  volumeUnit == 4 )
				{
					// mpg to km per imperial gallon
					result =  usToImperialGallons(input) * milesToKilometers(1);
				}
				
				else if ( distanceUnit == 1 && volumeUnit == 3 )
				{
					// mpg to kpl
					result = input;
					result *= milesToKilometers(1);
					result *= litersToGallons(1);
				}
				
				break;
			}
			default: 
				AppLogger.logError(TAG, "Something went wrong. Resetting gas economy unit");
				resetEconomyUnit();
				break;
		}

		return result;
	}
	
	/**
	 * Converts a displayed economy back to US mpg and is the inverse of convertEconomyToDisplay
	 * for most codes. An unexpected code returns 0 after clearing the stored preference.
	 */
	public double convertEconomyFromDisplay ( Car car, double input )
	{
		double result = 0;
		
		int distanceUnit = getDistanceUnit ( car );
		int volumeUnit = getVolumeUnit ( car );
		
		int economyUnit = getEconomyUnit( car );
		switch ( economyUnit ) 
		{
			case 5:
				result = input;
				
				if ( volumeUnit == 4 || volumeUnit == 3 )
				{
					// Multiplies by 0.8327: 36.03 imperial mpg becomes 30 US mpg.
					result = mpgImperialToUs( input );
				}
				break;
				
			case 8:
				result = input;
				if ( volumeUnit == 4 )
				{
					result = mpgImperialToUs ( input );
				}
				
				result *= ( 1 / kilometersToMiles(1));		
				break;
				
			case 7:
				result = input;
				// Dividing by 1/3.78541 multiplies by 3.78541: 7.93 mpl becomes 30 mpg.
				result /= litersToGallons(1);
				break;
				
			case 6:
				result = input;
				//km/l to mi/l
				result *= kilometersToMiles(1);
				// mi/l to mpg
				result /= litersToGallons(1);
					
				break;
				
			case 9:
				result = input;
				// l/100km to mpg
				result *= litersToGallons(1);
				result *= milesToKilometers(1);
				if ( !(result == 0 ))
				{
					// The zero guard means an input of 0 returns 0, not infinity.
					result = 100.0 / result;
				}
				break;
			case 10:
				result = input;
				// l/10km to mpg
				result *= litersToGallons(1);
				result *= milesToKilometers(1);
				if ( !(result == 0 ))
				{
					// Example: 0.784 becomes 0.3333 after the two factors, and 10 / 0.3333 = 30
					// mpg.
					result = 10.0 / result;
				}
				break;
			case -1: 
			{
				if ( distanceUnit == 0 &&
				     volumeUnit == 2 )
				{
					result = input; // US MPG
				}
				else if ( distanceUnit == 0 &&
					      volumeUnit == 4 )
				{
					result = mpgImperialToUs( input ) ; // imperial mpg to US mpg
				}
				else if ( distanceUnit == 0 && volumeUnit == 3 )
				{
					// mpl to mpg
					result = input * gallonsToLiters(1); 
				}
				else if ( distanceUnit == 1 &&
						  volumeUnit == 2 )
						 
				{
					// kpg to mpg
					result = input * ( 1 / kilometersToMiles(1) );
				}
				else if ( distanceUnit == 1 &&
						  volumeUnit == 4 )
				{
					//km/imperial gallons to mi/imperial gallons and then to mpg
					result = imperialToUsGallons( input * kilometersToMiles(1) );
				}
				
				else if ( distanceUnit == 1 && volumeUnit == 3 )
				{
					//km/l to mi/l
					result = input;
					result *= kilometersToMiles(1);
					// mi/l to mpg
					result /= litersToGallons(1);
				}
				
				break;
			}
			default: 
				AppLogger.logError(TAG, "Something went wrong. Resetting gas economy unit");
				// Returns 0 for a bad stored code, after the reset.
				resetEconomyUnit();
				break;
		}

		return result;
	}
	
	public String formatDistance ( double distance )
	{
		// "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 prints as "12.5".
		DecimalFormat df = new DecimalFormat( "#.##" );
		// Reads the stored preference directly, so a car override never changes this output. In km
		// mode, 10 becomes "16.09 km".
		int distanceUnit = prefs.getInt( "Unit_Distance_Pref", 0 );
		if ( distanceUnit == 0 )
		{
			return df.format( distance ) + " miles";
		}
		else
		{
			return df.format( milesToKilometers( distance) ) + " km";
		}
	}
	
	public double mpgUsToImperial ( double mpgUs )
	{
		//imperial mpg = US mpg * 1.200950491492335
		return usToImperialGallons( mpgUs );
	}
	
	public double mpgImperialToUs ( double mpgImperial )
	{
		//US mpg = imperial mpg * 0.8326737922038498
		return imperialToUsGallons( mpgImperial );
	}

	public String getSpeedUnit ( Car car )
	{
		// Yields "mi/h" or "km/h", following getDistanceLabel.
		return getDistanceLabel( car ) + "/h";
	}
	
	public String getCurrentSpeedUnit ()
	{
		return getSpeedUnit( CurrentCarManager.getInstance().getCar() );
	}
	
	public String getCurrentTemperatureUnit () 
	{ 
		return getTemperatureSymbol(CurrentCarManager.getInstance().getCar());
	}
	
	public String getTemperatureSymbol (Car car) 
	{ 
		// "K" is kept for every code other than 11 and 12, including 13.
		String symbol = "K";
		int temperatureUnit = getTemperatureUnit( car );
		
		if ( temperatureUnit == 12 )
		{
			symbol = "\u2109";
		}
		else if ( temperatureUnit == 11 )
		{
			symbol = "\u2103";
		}
				
		return symbol; 
	}
	
	public String getCurrentDistanceLabel ()
	{
		return getDistanceLabel( CurrentCarManager.getInstance().getCar() );
	}
	
	public String getDistanceLabel (Car car) 
	{ 
		// Any code other than 0 is labelled km.
		String label = "km";
		int distanceUnit = getDistanceUnit( car );
		if ( distanceUnit == 0 )
		{
			label = "mi";
		}
				
		return label; 
	}
	
	
	public String getCurrentDistanceLongLabel ()
	{
		return getDistanceLongLabel( CurrentCarManager.getInstance().getCar() );
	}	
	public String getDistanceLongLabel (Car car) 
	{ 
		// Both long labels come from localized string resources, unlike the short labels, which
		// are fixed text.
		String label = ObvaZaApplication.getInstance().getString( R.string.kilometers_label );
		int distanceUnit = getDistanceUnit( car );
		if ( distanceUnit == 0 )
		{
			label = ObvaZaApplication.getInstance().getString( R.string.miles_label );
		}
				
		return label; 
	}
	
	
	public String getCurrentVolumeLabel ()
	{
		return getVolumeLabel (CurrentCarManager.getInstance().getCar() );
	}
	
	public String getVolumeLabel (Car car) 
	{ 
		// Both gallon codes share "gal", and getVolumeFullLabel is the method that tells them
		// apart.
		String label = "L";
		int volumeUnit = getVolumeUnit( car );
		
		if ( volumeUnit == 2 )
		{
			label = "gal";	
		}
		else if ( volumeUnit == 4 )
		{
			label = "gal";
		}
		
		return label; 
	}
	
	public String getCurrentVolumeLongLabel () 
	{ 
		return getVolumeLongLabel(CurrentCarManager.getInstance().getCar());
	}
	
	public String getVolumeLongLabel (Car car) 
	{ 
		String label = "Liter";
		int volumeUnit = getVolumeUnit( car );
		if ( volumeUnit == 2 )
		{
			label = "Gallon";	
		}
		else if ( volumeUnit == 4 )
		{
			label = "Gallon";	
		}
		
		return label; 
	}
	
	public String getVolumeFullLabel ( Car car )
	{ 
		// Only codes 2 and 4 are named as gallons, and every other code is reported as liters.
		String unit = "Liter";
		int volumeUnit = getVolumeUnit( car );
		if ( volumeUnit == 2 )
		{
			unit = "US Gallon";	
		}
		else if ( volumeUnit == 4 )
		{
			unit = "Imperial Gallon";	
		}
		
		return unit;
	}
	
	public double toPreferredDistance ( double distance ) 
	{ 
		return toPreferredDistance ( CurrentCarManager.getInstance().getCar(), distance );
	}
	
	public double toPreferredDistance ( Car car, double distance ) 
	{ 
		int distanceUnit = getDistanceUnit( car );
		if ( distanceUnit == 0 )
		{
			return distance;
		}
		else
		{
			return kilometersToMiles(distance);
		}
	}
	
	public double toDisplayVolume ( double volume ) 
	{ 
		return toDisplayVolume( CurrentCarManager.getInstance().getCar(), volume );
	}
	
	public double toDisplayVolume ( Car car, double volume ) 
	{ 
		int volumeUnit = getVolumeUnit( car );
		
		if ( volumeUnit == 2 )
		{
			return volume;	
		}
		else if ( volumeUnit == 4 )
		{
			return usToImperialGallons ( volume );
		}

		return litersToGallons( volume );
	}
	
	public double toDisplayVolumeFromLiters ( double volume )
	{
		return toDisplayVolumeFromLiters( CurrentCarManager.getInstance().getCar(), volume );
	}
	
	public double toDisplayVolumeFromLiters ( Car car, double volume ) 
	{ 
		int volumeUnit = getVolumeUnit( car );
		
		if ( volumeUnit == 2 )
		{
			return volume;	
		}
		else if ( volumeUnit == 4 )
		{
			return volume * 0.8326737922038498;
		}

		return volume * 3.78541;
	}
	
	
	public double toDisplayVolumeAlt ( double volume ) 
	{ 
		return toDisplayVolumeAlt( CurrentCarManager.getInstance().getCar(), volume );
	}
	
	public double toDisplayVolumeAlt ( Car car, double volume ) 
	{ 
		int volumeUnit = getVolumeUnit( car );
		
		if ( volumeUnit == 2 )
		{
			return volume;	
		}
		else if ( volumeUnit == 4 )
		{
			return usToImperialGallons ( volume );
		}

		return litersToGallons( volume );
	}
	
	public double toPreferredSpeed ( double speed ) 
	{ 
		return toPreferredSpeed( CurrentCarManager.getInstance().getCar(), speed );
	}
	
	public double toPreferredSpeed ( Car car, double speed ) 
	{ 
		int distanceUnit = getDistanceUnit( car );
		if ( distanceUnit == 0 )
		{
			return speed;
		}
		else
		{
			// In km mode the value is divided by 1.609347218694, so 100 becomes 62.14, and in
			// miles mode it is returned unchanged.
			return speed * kilometersToMiles(1);
		}
	}
	
	public double toPreferredSpeedKmh ( double speed ) 
	{ 
		return toPreferredSpeedKmh( CurrentCarManager.getInstance().getCar(), speed );
	}
	
	public double toPreferredSpeedKmh ( Car car, double speed ) 
	{ 
		int distanceUnit = getDistanceUnit( car );
		if ( distanceUnit == 0 )
		{
			return speed;
		}
		else
		{
			// In km mode the value is multiplied by 1.609347218694, so 100 becomes 160.93.
			return speed * milesToKilometers(1);
		}
	}
	
	public double toPreferredDistanceKm ( double distance ) 
	{ 
		return toPreferredDistanceKm( CurrentCarManager.getInstance().getCar(), distance );
	}
	
	public double toPreferredDistanceKm ( Car car, double distance ) 
	{ 
		int distanceUnit = getDistanceUnit( car );
		if ( distanceUnit == 0 )
		{
			return distance;
		}
		else
		{
			// Same scaling as toPreferredSpeedKmh: in km mode, 100 becomes 160.93.
			return milesToKilometers(distance);
		}
	}
	
	public double toDisplayEconomy ( double economy ) 
	{ 
		return toDisplayEconomy( CurrentCarManager.getInstance().getCar(), economy );
	}
	
	public double toDisplayEconomy ( Car car, double economy ) 
	{ 
		int volumeUnit = getVolumeUnit ( car );
		
		if ( volumeUnit == 2 )
		{
			return economy;
		}
		else if ( volumeUnit == 4 )
		{
			return imperialToUsGallons( economy );
		}

		return gallonsToLiters(economy);
	}
	
	public double toDisplayTemperature ( double temperature ) 
	{ 
		return toDisplayTemperature( CurrentCarManager.getInstance().getCar(), temperature );
	}
	
	/**
	 * The input is Celsius. Code 11 returns it unchanged, 12 converts it (20 becomes 68), and any
	 * other code gives Kelvin (20 becomes 293.15).
	 */
	public double toDisplayTemperature ( Car car, double celsius ) 
	{ 
		int temperatureUnit = getTemperatureUnit( car );
		
		if ( temperatureUnit == 11 )
		{
			return celsius;
		}
		
		else if ( temperatureUnit == 12 )
		{
			return celsiusToFahrenheit ( celsius );
		}
				
		return celsiusToKelvin(celsius);
	}
	
	public double toDisplayTemperatureFromF ( Car car, double fahrenheit ) 
	{ 
		int temperatureUnit = getTemperatureUnit( car );
		
		if ( temperatureUnit == 11 )
		{
			return fahrenheit;
		}
		
		else if ( temperatureUnit == 12 )
		{
			return fahrenheitToCelsius ( fahrenheit );
		}
				
		return kelvinToCelsius(fahrenheit);
	}
	
	public double milesToKilometers ( double miles )
	{
		// 10 miles becomes 16.09 km, and kilometersToMiles divides by the same factor, so the pair
		// round-trips.
		return miles * 1.609347218694;
	}

	public double kilometersToMiles ( double km )
	{
		return km / 1.609347218694;
	}

	public double gallonsToLiters ( double gallons )
	{
		// 10 gallons becomes 37.85 liters, and litersToGallons divides by the same 3.78541.
		return gallons * 3.78541;
	}

	public double litersToGallons ( double liters )
	{
		return liters / 3.78541;
	}
	
	public double usToImperialGallons ( double gallons )
	{
		//US gallon = Imperial gallon * 0.8326737922038498
		return gallons * 1.200950491492335;
	}
	
	public double imperialToUsGallons ( double gallons )
	{
		//US gallon = Imperial gallon * 0.8326737922038498
		return gallons * 0.8326737922038498;
	}

	public double celsiusToFahrenheit ( double celsius )
	{
		// 20 becomes 68.
		return celsius * 1.8 + 32;
	}

	public double fahrenheitToCelsius ( double fahrenheit )
	{
		// 0.5555555555555556 is 5/9, so 68 becomes 20, reversing celsiusToFahrenheit.
		return ( fahrenheit - 32 ) * 0.5555555555555556;
	}
	
	public double kelvinToCelsius ( double kelvin )
	{
		// Uses the same 273.15 offset as celsiusToKelvin, so the two methods undo each other.
		return kelvin - 273.15;
	}
	
	public double celsiusToKelvin ( double celsius )
	{
		return celsius + 273.15;
	}
	
	public String getFuelFlowUnit ()
	{
		// A fixed string that ignores the stored preferences and the current car.
		return "g/s";
	}
}
