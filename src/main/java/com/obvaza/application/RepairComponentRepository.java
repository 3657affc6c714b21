/*
 * Keeps each car's list of maintenance items in the RepairListTable content provider: it builds
 * default items from string-array resources, inserts the ones a car lacks, and queries, updates
 * and soft-deletes rows. Each item is a RepairComponent identified by a RepairListID, and every
 * sub-type of it is stored as its own row keyed by car, list id and RepairServiceType.
 * populateRepairComponents fills a car: it checks the stored RepairListVersion, runs the migration
 * copy, compares the built defaults with the existing rows, bulk-inserts the missing sub-types and
 * then stamps version 19 on all of the car's rows. The read methods build WHERE strings from the
 * car's make, the periodic, enabled and delete flags and an optional text filter, then map cursors
 * through RepairComponentCursorMapper. One shared instance also serves icon and description
 * lookups and lets RefreshCallback listeners share one content observer that stays registered
 * while any listener is present.
 */
package com.obvaza.application;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseIntArray;

import com.obvaza.R;
import com.obvaza.callback.RefreshCallback;
import com.obvaza.cursor.RepairComponentCursorMapper;
import com.obvaza.input.InputType;
import com.obvaza.migration.DataMigrations;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentInfo;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.object.ElapsedTimer;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.JsonUtils;
import com.obvaza.util.SqlClauseBuilder;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Normally reached through getInstance; buildComponent also consults getInstance() for its default
 * check, so every built sub-type is compared against the shared instance's service names,
 * whichever instance builds it.
 */
public class RepairComponentRepository {

	/**
	 * Prefix for every log line written here and for the message of the exception thrown by
	 * nextComponentId.
	 */
	public static final String TAG = "ar";
	private static RepairComponentRepository instance;
	/**
	 * List ids treated as tire alerts: TIRE_PRESSURE and TIRE_INSPECTION, added in the
	 * constructor. It is a synchronized list, so single contains and add calls on it are
	 * serialized.
	 */
	private final List<Integer> alertTypeIds = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * Service-type id to colored drawable, filled in the constructor with 12 entries; types
	 * without an entry are absent from the sparse array.
	 */
	private final SparseIntArray iconResIds;
	/**
	 * Same 12 keys as iconResIds, each pointing at the alternate drawable of that icon.
	 */
	private final SparseIntArray altIconResIds;
	/**
	 * Holds extra input info keyed by ServiceType; getReplacementInfo returns null for any type
	 * without an entry.
	 */
	private final Map<ServiceType, RepairComponentInfo> replacementInfoMap = new HashMap<ServiceType, RepairComponentInfo>();
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread; the observer
	 * below is built with it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * RefreshCallback listeners that receive onRefresh from notifyListeners; its size decides when
	 * the content observer is registered.
	 */
	private final List<RefreshCallback> listeners = new ArrayList<RefreshCallback>();
	
	/**
	 * Built with this instance; package-private so code in the same package can post or remove it.
	 */
	Runnable refreshRunnable = new ScreenRefreshTask(this);
	/**
	 * The single observer that addListener registers and removeListener unregisters; it is built
	 * with this instance and the main-thread handler.
	 */
	ContentObserver contentObserver = new DebouncedContentObserver(this, handler);
	/**
	 * Loaded once in the constructor; containsServiceName matches against it, and buildComponent
	 * uses that to set each sub-type's default flag.
	 */
	private final String[] serviceNames;
	private final String[] serviceDescriptions;

	/**
	 * Reads resources through ObvaZaApplication.getInstance(), so the repository can only be built
	 * after the application instance exists.
	 */
	public RepairComponentRepository() {
		alertTypeIds.add( ServiceType.TIRE_PRESSURE.getId() );
		alertTypeIds.add( ServiceType.TIRE_INSPECTION.getId() );
        
        // The name and description arrays are read separately; nothing here checks that they have
        // the same length.
        serviceNames = getResources().getStringArray( R.array.supported_service_names );
        serviceDescriptions = getResources().getStringArray( R.array.supported_service_descriptions );
        
        // The initial capacity of 12 equals the number of puts that follow, so the array does not
        // grow during construction.
        iconResIds = new SparseIntArray( 12 );
        // Front and rear brake pads share one drawable, as do air filter and cabin air filter, so
        // two keys can map to the same icon.
        iconResIds.put( ServiceType.ENGINE_OIL.getId(), R.drawable.engine_oil_colored );
		iconResIds.put( ServiceType.TRANSMISSION_OIL.getId(), R.drawable.transmission_oil_colored );
		iconResIds.put( ServiceType.AIR_FILTER.getId(), R.drawable.air_filter_colored );
		iconResIds.put( ServiceType.SPARK_PLUG.getId(), R.drawable.spark_plug_colored );
		iconResIds.put( ServiceType.SERPENTINE_BELT.getId(), R.drawable.serpentine_belt_colored );
		iconResIds.put( ServiceType.TIMING_BELT.getId(), R.drawable.timing_belt_colored );
		iconResIds.put( ServiceType.BRAKE_FRONT_PAD.getId(), R.drawable.brake_pad_colored );
		iconResIds.put( ServiceType.BRAKE_REAR_PAD.getId(), R.drawable.brake_pad_colored );
		iconResIds.put( ServiceType.COOLANT.getId(), R.drawable.coolant_colored );
		iconResIds.put( ServiceType.BUSHING.getId(), R.drawable.bushing_colored );
		iconResIds.put( ServiceType.CABIN_AIR_FILTER.getId(), R.drawable.air_filter_colored );
		iconResIds.put( ServiceType.TIRE_PRESSURE.getId(), R.drawable.tire_pressure_colored );
        
        altIconResIds = new SparseIntArray( 12 );
        altIconResIds.put( ServiceType.ENGINE_OIL.getId(), R.drawable.engine_oil_colored_alt );
		altIconResIds.put( ServiceType.TRANSMISSION_OIL.getId(), R.drawable.transmission_oil_colored_alt );
		altIconResIds.put( ServiceType.AIR_FILTER.getId(), R.drawable.air_filter_colored_alt );
		altIconResIds.put( ServiceType.SPARK_PLUG.getId(), R.drawable.spark_plug_colored_alt );
		altIconResIds.put( ServiceType.SERPENTINE_BELT.getId(), R.drawable.serpentine_belt_colored_alt );
		altIconResIds.put( ServiceType.TIMING_BELT.getId(), R.drawable.timing_belt_colored_alt );
		altIconResIds.put( ServiceType.BRAKE_FRONT_PAD.getId(), R.drawable.brake_pad_colored_alt );
		altIconResIds.put( ServiceType.BRAKE_REAR_PAD.getId(), R.drawable.brake_pad_colored_alt );
		altIconResIds.put( ServiceType.COOLANT.getId(), R.drawable.coolant_colored_alt );
		altIconResIds.put( ServiceType.BUSHING.getId(), R.drawable.bushing_colored_alt );
		altIconResIds.put( ServiceType.CABIN_AIR_FILTER.getId(), R.drawable.air_filter_colored_alt );
		altIconResIds.put( ServiceType.TIRE_PRESSURE.getId(), R.drawable.tire_pressure_colored_alt );
		
		// TIRE_REPLACEMENT is the only entry; its info carries the "OdoOffset" key, the same key
		// getOdoOffset reads from a JSON details string, and a decimal input type.
		replacementInfoMap.put( ServiceType.TIRE_REPLACEMENT, new RepairComponentInfo( ServiceType.TIRE_REPLACEMENT.getId(), R.string.tire_service_name, 2131624488, "OdoOffset", InputType.DECIMAL ));
	}

	/**
	 * Lazy creation with no locking: the first caller builds the instance, and later calls return
	 * the same object.
	 */
	public static RepairComponentRepository getInstance() {
		if( instance == null ) {
			instance = new RepairComponentRepository();
		}
		return instance;
	}
	
	/**
	 * Duplicates are ignored through contains, so adding the same callback twice neither grows the
	 * list nor registers the observer again.
	 */
	public void addListener( RefreshCallback listener ) {
		if( ! listeners.contains( listener ) ) {
		
			listeners.add( listener);
			// Registration happens only on the transition from zero to one listener; the second
			// argument true also reports changes to URIs below the table URI.
			if( listeners.size() == 1 ) {
				// first listener added, so activate observer
				getContentResolver().registerContentObserver( RepairListTable.getContentUri( "com.obvaza" ), true, contentObserver );
			}
		}
	}
	
	/**
	 * Removes the listener if present, then unregisters the observer whenever the list is empty,
	 * including when it was already empty before the call.
	 */
	public void removeListener( RefreshCallback listener ) {
		listeners.remove( listener );
		if( listeners.size() == 0 ) {
			// no listener, so disable observer
			getContentResolver().unregisterContentObserver( contentObserver );
		}
	}
	
	/**
	 * Iterates over a copy, so a callback may add or remove listeners during onRefresh without a
	 * ConcurrentModificationException on the live list.
	 */
	final void notifyListeners() {
		for( RefreshCallback callback : new ArrayList<RefreshCallback>( listeners ) ) {
			callback.onRefresh();
		}
	}
	
	/**
	 * Linear scan over ServiceType.values(); returns the first type whose id matches, or null when
	 * none does, for example for a custom list id above 10000.
	 */
	public ServiceType findRepairType( int id ) {
		for( ServiceType type : ServiceType.values() ) {
			if( type.getId() == id ) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Compares the localized name of each type with the given name, ignoring case; returns the
	 * first match in enum order, or null. A null name matches nothing, because
	 * equalsIgnoreCase(null) is false.
	 */
	public ServiceType findRepairTypeByName( String name ) {
		for( ServiceType type : ServiceType.values() ) {
			if( getContext().getString( type.getNameRes() ).equalsIgnoreCase( name ) ) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Lookup only; for every type except TIRE_REPLACEMENT this returns null.
	 */
	public RepairComponentInfo getReplacementInfo( ServiceType type ) {
		return replacementInfoMap.get( type );
	}
	
	/**
	 * Returns the field itself, so a put by one caller changes what every later caller sees.
	 */
	public SparseIntArray getIconResIds() {
		return iconResIds;
	}

	/**
	 * Returns the shared field, not a copy; the same caution as getIconResIds applies.
	 */
	public SparseIntArray getAltIconResIds() {
		return altIconResIds;
	}
	
	/**
	 * Returns the array loaded in the constructor; writing into it changes it for all callers.
	 */
	public String[] getServiceDescriptions() {
		return serviceDescriptions;
	}


	/**
	 * Returns the live array that containsServiceName and buildComponent's default check read.
	 */
	public String[] getServiceNames() {
		return serviceNames;
	}




	/**
	 * Case-insensitive match against the loaded service names; a null title returns false because
	 * equalsIgnoreCase(null) is false.
	 */
	public boolean containsServiceName( String title ) {
        for( String name : serviceNames ) {
            if( name.equalsIgnoreCase( title ) ) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Maps the name to a list id and then tests it against the alert ids. Example: an unknown name
	 * gives -1 from getRepairIdByName, -1 is not in alertTypeIds, so the result is false; only the
	 * localized names of TIRE_PRESSURE and TIRE_INSPECTION give true.
	 */
	public boolean containsServiceKey( String key ) {
		int id = getRepairIdByName( key );
		return isTireAlertId( id );
	}
	
	/**
	 * Membership test on the synchronized list; contains autoboxes the int to an Integer and
	 * compares by value.
	 */
	public boolean isTireAlertId( int id ) {
		return alertTypeIds.contains( id );
	}
	
	/**
	 * Same case-insensitive name match as findRepairTypeByName but returns the id, with -1 as the
	 * not-found value.
	 */
	public int getRepairIdByName(String name) {
		for( ServiceType type : ServiceType.values() ) {
			if( getResources().getString( type.getNameRes() ).equalsIgnoreCase( name ) ) {
				return type.getId();
			}
		}
		return -1;
	}

    /**
     * Same linear scan as findRepairType; getIconResource and getDescriptionById depend on its
     * null result for ids without a ServiceType.
     */
    public ServiceType getRepairTypeById( int id ) {
		for( ServiceType type : ServiceType.values() ) {
			if( type.getId() == id ) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Every get...Component method passes buildComponent the type, the periodic flag, the sub-type
	 * array resource, a list order, the enabled flag and the deletable flag. The orders run 1 to
	 * 48 down this list and become RepairListOrder, which the read queries sort by.
	 */
	public RepairComponent getCarWaxComponent() {
		return buildComponent( ServiceType.CAR_WAX, true, R.array.serv_car_wax_sub_types, 1, true, false );
	}
	
	public RepairComponent getEngineOilComponent() {
		return buildComponent( ServiceType.ENGINE_OIL, true, R.array.serv_engine_oil_sub_types, 2, true, true );
	}
	
	public RepairComponent getTransmissionOilComponent() {
		return buildComponent( ServiceType.TRANSMISSION_OIL, true, R.array.serv_transmission_oil_sub_types, 3, true, true );
	}
	
	public RepairComponent getAirFilterComponent() {
		return buildComponent( ServiceType.AIR_FILTER, true, R.array.serv_air_filter_sub_types, 4, true, false );
	}
	
	public RepairComponent getSparkPlugComponent() {
		return buildComponent( ServiceType.SPARK_PLUG, true, R.array.serv_spark_plug_sub_types, 5, true, false );
	}
	
	public RepairComponent getSerpentineBeltComponent() {
		return buildComponent( ServiceType.SERPENTINE_BELT, true, R.array.serv_serpentine_belt_sub_types, 6, true, true );
	}
	
	public RepairComponent getTimingBeltComponent() {
		return buildComponent( ServiceType.TIMING_BELT, true, R.array.serv_timing_belt_sub_types, 7, true, true );
	}
	
	/**
	 * BRAKE is built with isPeriodic false, so it is stored with RepairIsPeriodic 0 and shows up
	 * in the non-periodic queries rather than the periodic ones.
	 */
	public RepairComponent getBrakeComponent() {
		return buildComponent( ServiceType.BRAKE, false, R.array.serv_brake_sub_types, 8, true, true );
	}
	
	public RepairComponent getFrontBrakePadComponent() {
		return buildComponent( ServiceType.BRAKE_FRONT_PAD, true, R.array.serv_brake_front_pad_sub_types, 9, true, true );
	}
	
	public RepairComponent getRearBrakePadComponent() {
		return buildComponent( ServiceType.BRAKE_REAR_PAD, true, R.array.serv_brake_rear_pad_sub_types, 10, true, true );
	}
	
	public RepairComponent getFrontBrakeRotorComponent() {
		return buildComponent( ServiceType.BRAKE_FRONT_ROTOR, true, R.array.serv_brake_front_rotor_sub_types, 11, true, true );
	}
	
	public RepairComponent getRearBrakeRotorComponent() {
		return buildComponent( ServiceType.BRAKE_REAR_ROTOR, true, R.array.serv_brake_rear_rotor_sub_types, 12, true, true );
	}
	
	public RepairComponent getBrakeFluidComponent() {
		return buildComponent( ServiceType.BRAKE_FLUID, true, R.array.serv_brake_fluid_sub_types, 13, true, true );
	}
	
	public RepairComponent getPowerSteeringFluidComponent() {
		return buildComponent( ServiceType.POWER_STEERING_FLUID, true, R.array.serv_power_steering_fluid_sub_types, 14, true, true );
	}
	
	public RepairComponent getCoolantComponent() {
		return buildComponent( ServiceType.COOLANT, true, R.array.serv_coolant_sub_types, 15, true, true );
	}
	
	public RepairComponent getBushingComponent() {
		return buildComponent( ServiceType.BUSHING, true, R.array.serv_bushing_sub_types, 16, true, false );
	}
	
	public RepairComponent getCabinAirFilterComponent() {
		return buildComponent( ServiceType.CABIN_AIR_FILTER, true, R.array.serv_cabin_air_filter_sub_types, 17, true, false );
	}
	
	public RepairComponent getTirePressureComponent() {
		return buildComponent( ServiceType.TIRE_PRESSURE, true, R.array.serv_tire_pressure_sub_types, 18, true, true );
	}
	
	/**
	 * This one reads R.array.serv_tire_replacement, not an array with the _sub_types suffix; its
	 * entries must still follow the three-field format buildComponent parses.
	 */
	public RepairComponent getTireReplacementComponent() {
		return buildComponent( ServiceType.TIRE_REPLACEMENT, false, R.array.serv_tire_replacement, 19, true, false );
	}
	
	public RepairComponent getTireRepairComponent() {
		return buildComponent( ServiceType.TIRE_REPAIR, false, R.array.serv_tire_repair_sub_types, 20, true, false );
	}
	
	public RepairComponent getTireRotationComponent() {
		return buildComponent( ServiceType.TIRE_ROTATION, true, R.array.serv_tire_rotation_sub_types, 21, true, true );
	}
	
	public RepairComponent getAlignmentComponent() {
		return buildComponent( ServiceType.ALIGNMENT, true, R.array.serv_alignment_sub_types, 22, true, false );
	}
	
	/**
	 * Built with enabled false, so its sub-types are inserted with RepairIsEnabled 0 and stay out
	 * of getEnabledComponents until setEnabled turns them on.
	 */
	public RepairComponent getFuelFilterComponent() {
		return buildComponent( ServiceType.FUEL_FILTER, true, R.array.serv_fuel_filter_sub_types, 23, false, false );
	}
	
	public RepairComponent getSuspensionComponent() {
		return buildComponent( ServiceType.SUSPENSION, false, R.array.serv_suspension_sub_types, 24, true, false );
	}
	
	public RepairComponent getSensorComponent() {
		return buildComponent( ServiceType.SENSOR, false, R.array.serv_sensor_sub_types, 25, true, false );
	}
	
	public RepairComponent getExhaustComponent() {
		return buildComponent( ServiceType.EXHAUST, false, R.array.serv_exhaust_sub_types, 26, true, false );
	}
	
	public RepairComponent getBatteryComponent() {
		return buildComponent( ServiceType.BATTERY, false, R.array.serv_battery_sub_types, 27, true, false );
	}
	
	public RepairComponent getFuelInjectorComponent() {
		return buildComponent( ServiceType.FUEL_INJECTOR, false, R.array.serv_fuel_injector_sub_types, 28, true, false );
	}
	
	public RepairComponent getFuelPumpComponent() {
		return buildComponent( ServiceType.FUEL_PUMP, false, R.array.serv_fuel_pump_sub_types, 29, true, false );
	}
	
	public RepairComponent getAutoTransmissionComponent() {
		return buildComponent( ServiceType.TRANSMISSION_AUTO, false, R.array.serv_transmission_auto_sub_types, 30, true, false );
	}
	
	public RepairComponent getManualTransmissionComponent() {
		return buildComponent( ServiceType.TRANSMISSION_MANUAL, false, R.array.serv_transmission_manual_sub_types, 31, true, false );
	}
	
	public RepairComponent getWaterPumpComponent() {
		return buildComponent( ServiceType.WATER_PUMP, true, R.array.serv_water_pump_sub_types, 32, true, false );
	}
	
	public RepairComponent getRadiatorComponent() {
		return buildComponent( ServiceType.RADIATOR, false, R.array.serv_radiator_sub_types, 33, true, false );
	}
	
	public RepairComponent getLightComponent() {
		return buildComponent( ServiceType.LIGHT, false, R.array.serv_light_sub_types, 34, true, false );
	}
	
	public RepairComponent getRimComponent() {
		return buildComponent( ServiceType.RIM, false, R.array.serv_rim_sub_types, 35, true, false );
	}
	
	public RepairComponent getAirConditionComponent() {
		return buildComponent( ServiceType.AIR_CONDITION, false, R.array.serv_air_condition_sub_types, 36, true, false );
	}
	
	public RepairComponent getBrakeDrumComponent() {
		// Built enabled false but deletable true, unlike most of the disabled types, which are not
		// deletable.
		return buildComponent( ServiceType.BRAKE_DRUM, true, R.array.serv_brake_drum_sub_types, 37, false, true );
	}
	
	public RepairComponent getEngineComponent() {
		return buildComponent( ServiceType.ENGINE, false, R.array.serv_engine_sub_types, 38, true, false );
	}
	
	public RepairComponent getO2SensorComponent() {
		return buildComponent( ServiceType.O2_SENSOR, true, R.array.serv_o2_sensor_sub_types, 39, true, false );
	}
	
	public RepairComponent getWheelLugComponent() {
		return buildComponent( ServiceType.WHEEL_LUG, false, R.array.serv_wheel_lug_sub_types, 40, true, false );
	}
	
	public RepairComponent getTireInspectionComponent() {
		return buildComponent( ServiceType.TIRE_INSPECTION, true, R.array.serv_tire_inspection_sub_types, 41, true, true );
	}
	
	public RepairComponent getAdditivesComponent() {
		return buildComponent( ServiceType.ADDITIVES, true, R.array.serv_additives_sub_types, 42, false, false );
	}
	
	public RepairComponent getTurboSystemComponent() {
		return buildComponent( ServiceType.TURBO_SYSTEM, false, R.array.serv_turbo_system_sub_types, 43, false, false );
	}
	
	public RepairComponent getBodyPaintComponent() {
		return buildComponent( ServiceType.BODY_PAINT, false, R.array.serv_body_paint_sub_types, 44, false, false );
	}
	
	public RepairComponent getBodyWorkComponent() {
		return buildComponent( ServiceType.BODY_WORK, false, R.array.serv_body_work_sub_types, 45, false, false );
	}
	
	public RepairComponent getWiperBladeComponent() {
		return buildComponent( ServiceType.WIPER_BLADE, false, R.array.serv_wiper_blade_sub_types, 46, false, false );
	}
	
	public RepairComponent getIntakeSystemComponent() {
		return buildComponent( ServiceType.INTAKE_SYSTEM, false, R.array.serv_intake_system_sub_types, 47, false, false );
	}
	
	public RepairComponent getGlowPlugComponent() {
		return buildComponent( ServiceType.GLOW_PLUG, true, R.array.serv_glow_plug_sub_types, 48, true, false );
	}
	
	/**
	 * Turns one string-array resource into a RepairComponent. Each array entry becomes a sub-type
	 * with an interval, a period in milliseconds, the given enabled flag and a default flag; sync
	 * and custom are cleared because these are built-in defaults. The component gets the type id,
	 * the localized title, the list order and the deletable flag.
	 */
	private RepairComponent buildComponent( ServiceType type, boolean isPeriodic, int subTypeResId, int listOrder, boolean enabled, boolean deletable ) {
		String title = getResources().getString( type.getNameRes() );
		// each entry is formatted as name|interval|months
		String[] subTypes = getResources().getStringArray(subTypeResId);
		List<RepairComponentSubType> subTypeList = new ArrayList<RepairComponentSubType>();
		for( String subType : subTypes ) {
			// split takes a regex, so the pipe is escaped; an unescaped "|" would split between
			// every character. An entry with fewer than three fields makes the index reads below
			// throw ArrayIndexOutOfBoundsException.
			String[] attributes = subType.split("\\|");
			RepairComponentSubType sub = new RepairComponentSubType( attributes[0] );
			// A non-numeric interval throws NumberFormatException from here, which stops the build
			// of the whole component.
			sub.setInterval( Double.parseDouble( attributes[1] ) );
			// Counts a month as 30 days in milliseconds. Example: a months field of "3" gives 3 ×
			// 1000 × 60 × 60 × 24 × 30 = 7,776,000,000 ms. The l suffixes keep the product in long
			// arithmetic; in int it would overflow already for one month.
			long monthDivisor = Long.parseLong( attributes[2] ) * 1000l * 60l * 60l * 24l * 30l;
			sub.setPeriod( monthDivisor );
			sub.setSynced( false );
			sub.setCustom( false );
			sub.setEnabled( enabled  );
			// A sub-type is marked default when its name also appears in supported_service_names,
			// compared ignoring case.
			sub.setDefault( getInstance().containsServiceName( sub.getName() ) );
			subTypeList.add( sub );
		}
		// The periodic boolean is stored as 1 or 0, the same encoding the queries filter on with
		// RepairIsPeriodic.
		RepairComponent component = new RepairComponent( type.getId(), isPeriodic ? 1 : 0, title, subTypeList );
		component.setOrder(listOrder);
		component.setDeletable(deletable ? 1 : 0 );
		// Sets the component-wide enabled flag to the same value already given to each sub-type
		// above.
		component.setAllEnabled(enabled);
		return component;
	}
	
	/**
	 * Resolves the drawable in three steps: by ServiceType id, then by matching the title against
	 * the localized service names, then the generic custom_list_item icon. A custom id above 10000
	 * has no ServiceType, so it goes straight to the title match.
	 */
	public int getIconResource( int listId, String title ) {
		int resId = 0;
		ServiceType type = getRepairTypeById( listId );
		if( type != null ) {
			// TIRE_REPAIR and INTAKE_SYSTEM have no case here; they reach default with resId 0 and
			// get their icon from getIconResourceByName only if the title matches their localized
			// name.
			switch( type ) {
				case CAR_WAX:
					resId = R.drawable.car_wax;
					break;
				case ENGINE_OIL:
					resId = R.drawable.engine_oil;
					break;
				case TRANSMISSION_OIL:
					resId = R.drawable.transmission_oil;
					break;
				case AIR_FILTER:
					resId = R.drawable.air_filter;
					break;
				case SPARK_PLUG:
					resId = R.drawable.spark_plug;
					break;
				case SERPENTINE_BELT:
					resId = R.drawable.serpentine_belt;
					break;
				case TIMING_BELT:
					resId = R.drawable.timing_belt;
					break;
				case BRAKE:
					resId = R.drawable.brake;
					break;
				case BRAKE_FRONT_PAD:
					resId = R.drawable.front_brake_pad;
					break;
				case BRAKE_REAR_PAD:
					resId = R.drawable.brake_rear_pad;
					break;
				case BRAKE_FRONT_ROTOR:
					resId = R.drawable.front_brake_rotor;
					break;
				case BRAKE_REAR_ROTOR:
					resId = R.drawable.brake_rear_rotor;
					break;
				case BRAKE_FLUID:
					resId = R.drawable.brake_fluid;
					break;
				case POWER_STEERING_FLUID:
					resId = R.drawable.power_steering_fluid;
					break;
				case COOLANT:
					resId = R.drawable.coolant;
					break;
				case BUSHING:
					resId = R.drawable.bushing;
					break;
				case CABIN_AIR_FILTER:
					resId = R.drawable.cabin_air_filter;
					break;
				case TIRE_PRESSURE:
					resId = R.drawable.tire_pressure;
					break;
				case TIRE_REPLACEMENT:
					resId = R.drawable.tire_replacement;
					break;
				case TIRE_ROTATION:
					resId = R.drawable.tire_rotation;
					break;
				case ALIGNMENT:
					resId = R.drawable.alignment;
					break;
				case SUSPENSION:
					resId = R.drawable.suspension;
					break;
				case SENSOR:
					resId = R.drawable.sensor;
					break;
				case EXHAUST:
					resId = R.drawable.exhaust;
					break;
				case BATTERY:
					resId = R.drawable.battery;
					break;
				case FUEL_INJECTOR:
					resId = R.drawable.fuel_injector;
					break;
				case FUEL_FILTER:
					resId = R.drawable.fuel_filter;
					break;
				case FUEL_PUMP:
					resId = R.drawable.fuel_pump;
					break;
				case TRANSMISSION_AUTO:
					resId = R.drawable.transmission_auto;
					break;
				case TRANSMISSION_MANUAL:
					resId = R.drawable.transmission_manual;
					break;
				case WATER_PUMP:
					resId = R.drawable.water_pump;
					break;
				case RADIATOR:
					resId = R.drawable.radiator;
					break;
				case LIGHT:
					resId = R.drawable.light;
					break;
				case RIM:
					resId = R.drawable.rim;
					break;
				case AIR_CONDITION:
					resId = R.drawable.air_condition;
					break;
				case BRAKE_DRUM:
					resId = R.drawable.brake_drum;
					break;
				case ENGINE:
					resId = R.drawable.engine;
					break;
				case O2_SENSOR:
					resId = R.drawable.o2_sensor;
					break;
				case WHEEL_LUG:
					resId = R.drawable.lug;
					break;
				case TIRE_INSPECTION:
					resId = R.drawable.tire_inspection;
					break;
				case ADDITIVES:
					resId = R.drawable.additives;
					break;
				case TURBO_SYSTEM:
					resId = R.drawable.turbo_system;
					break;
				case BODY_PAINT:
					resId = R.drawable.body_paint;
					break;
				case WIPER_BLADE:
					resId = R.drawable.wiper;
					break;
				case BODY_WORK:
					resId = R.drawable.body_work;
					break;
				case GLOW_PLUG:
					resId = R.drawable.glow_plug;
					break;
                default: break;
			}
		}
		// 0 means no drawable was chosen, either because the id has no ServiceType or because the
		// switch had no case for it.
		if( resId == 0 ) {
			// fallback to comparing by name
			resId = getIconResourceByName( title );
			if( resId == 0 ) {
				resId = R.drawable.custom_list_item;
			}
		}
		return resId;
	}
	
	/**
	 * Returns 0 for a null title or for a title that matches none of the localized names;
	 * getIconResource relies on that 0 to fall back to custom_list_item.
	 */
	public int getIconResourceByName( String title ) {
		int resId = 0;
		if( title != null ) {
			// The comparisons run in order and the first case-insensitive match wins, so if two
			// names ever resolve to the same text the earlier branch takes the title. Each branch
			// reads its string from resources on every call.
			if (title.equalsIgnoreCase(getResources().getString(R.string.serv_car_wax_name)))
				resId = R.drawable.car_wax;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_engine_oil_name)))
				resId = R.drawable.engine_oil;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_transmission_oil_name)))
				resId = R.drawable.transmission_oil;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_air_filter_name)))
				resId = R.drawable.air_filter;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_spark_plug_name)))
				resId = R.drawable.spark_plug;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_serpentine_belt_name)))
				resId = R.drawable.serpentine_belt;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_timing_belt_name)))
				resId = R.drawable.timing_belt;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_brake_name)))
				resId = R.drawable.brake;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_brake_front_pad_name)))
				resId = R.drawable.front_brake_pad;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_brake_rear_pad_name)))
				resId = R.drawable.brake_rear_pad;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_brake_front_rotor_name)))
				resId = R.drawable.front_brake_rotor;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_brake_rear_rotor_name)))
				resId = R.drawable.brake_rear_rotor;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_brake_fluid_name)))
				resId = R.drawable.brake_fluid;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_coolant_name)))
				resId = R.drawable.coolant;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_bushing_name)))
				resId = R.drawable.bushing;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_cabin_air_filter_name)))
				resId = R.drawable.cabin_air_filter;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_tire_pressure_name)))
				resId = R.drawable.tire_pressure;
			else if (title.equalsIgnoreCase(getResources().getString(R.string.serv_tire_replacement_name)))
				resId = R.drawable.tire_replacement;
			else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_tire_rotation_name) ) )
				resId = R.drawable.tire_rotation;
			else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_alignment_name) ) )
				resId = R.drawable.alignment;
			else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_suspension_name) ) )
				resId = R.drawable.suspension;
			else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_sensor_name) ) )
				resId = R.drawable.sensor;
			else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_exhaust_name) ) )
				resId = R.drawable.exhaust;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_battery_name) ) )
                resId = R.drawable.battery;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_fuel_injector_name) ) )
                resId = R.drawable.fuel_injector;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_fuel_pump_name) ) )
                resId = R.drawable.fuel_pump;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_transmission_auto_name) ) )
                resId = R.drawable.transmission_auto;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_transmission_manual_name) ) )
                resId = R.drawable.transmission_manual;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_water_pump_name) ) )
                resId = R.drawable.water_pump;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_radiator_name) ) )
                resId = R.drawable.radiator;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_light_name) ) )
                resId = R.drawable.light;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_rim_name) ) )
                resId = R.drawable.rim;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_air_condition_name) ) )
                resId = R.drawable.air_condition;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_brake_drum_name) ) )
                resId = R.drawable.brake_drum;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_engine_name) ) )
                resId = R.drawable.engine;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_o2_sensor_name) ) )
                resId = R.drawable.o2_sensor;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_wheel_lug_name) ) )
                resId = R.drawable.lug;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_tire_inspection_name) ) )
                resId = R.drawable.tire_inspection;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_tire_repair_name) ) )
                resId = R.drawable.tire_repair;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_additives_name) ) )
                resId = R.drawable.additives;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_turbo_system_name) ) )
                resId = R.drawable.turbo_system;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_body_paint_name) ) )
                resId = R.drawable.body_paint;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_wiper_blade_name) ) )
                resId = R.drawable.wiper;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_body_work_name) ) )
                resId = R.drawable.body_work;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_intake_system_name) ) )
                resId = R.drawable.intake_system;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_fuel_filter_name) ) )
                resId = R.drawable.fuel_filter;
            else if( title.equalsIgnoreCase( getResources().getString(R.string.serv_glow_plug_name) ) )
                resId = R.drawable.glow_plug;
			}
		// Still 0 here when nothing matched; no default icon is applied at this level.
		return resId;
	}
	
	/**
	 * Delegates with whatever getRepairTypeById returns; an unknown id gives null, which
	 * getDescription turns into an empty string.
	 */
	public String getDescriptionById( int listId ) {
		String result = getDescription( getRepairTypeById(listId) );
		return result;
	}
	
	/**
	 * Returns "" for a null type. Some types carry inline English text, others read a string
	 * resource, and every type without its own case falls to the serv_custom_desc resource.
	 */
	public String getDescription( ServiceType type ) {
		String description = "";
		if( type != null ) {
			switch( type ) {
				case CAR_WAX: description = "Waxing your car is actually something that should be done on a regular basis. Neglecting the paint job may not lead to mechanical performance issues, but it will result in a lower resale value. Regular exterior maintenance will keep your car looking new for years after purchase. Regular waxing helps to protect the paint job and clear coat on your car by preserving oils in the paint that help to prevent oxidation. Regular waxing also protects the paint from the daily wear and tear our cars get from being exposed to the outside world. Bird droppings, wind, rain, hail, tree sap, smog, ultraviolet rays from the sun, etc. As for how often you should wax your car, you'll get a different answer depending on who you ask. Wax manufacturers recommend that you apply a new coat every 45 days or so. Some newer synthetic waxes claim to provide protection for up to one year. If you want a showroom look all the time and have the resources, you may want to get a wax job once a month. Cars parked in a garage can go longer without a wax as those exposed to the elements. Aside from the preference factors and recommendations, you can test yourself to see whether or not it's time for a wax job. During your wash, take a close look at how the water behaves on the surface of your car. If it beads up nicely, then your last wax job is still hanging in there. If the water doesn't bead at all and forms large sheets on the surface, it's time for a wax.\n\nRecommended Interval\nSynthetic: 6 month\nCarnauba: 1 month\nQuick wax: 1-2 weeks"; break;
				case ENGINE_OIL: description = "Motor oil or engine oil is an oil used for lubrication of various internal combustion engines. The main function is to lubricate moving parts; it also cleans, inhibits corrosion, improves sealing, and cools the engine by carrying heat away from moving parts.\n\nRecommended Interval\nConventional: 3,000-5,000 miles\nSynthetic: 5,000-10,000 miles"; break;
				case TRANSMISSION_OIL: description = "For optimum protection, automatic transmission fluid and filter should be replaced every 30,000 miles unless you have a new vehicle that is filled with Dexron III ATF which is supposed to be good for 100,000 miles."; break;
				case AIR_FILTER: description = "An air filter is an important part of a car's intake system. An engine needs an exact mixture of fuel and air in order to run, and all of the air enters the system first through the air filter. The air filter's purpose is to filter out dirt and other foreign particles in the air, preventing them from entering the system and possibly damaging the engine."; break;
				case SPARK_PLUG: description = "A spark plug is a device for delivering electric current from an ignition system to the combustion chamber of a spark-ignition engine to ignite the compressed fuel/air mixture by an electric spark, while containing combustion pressure within the engine.\n\nRecommended Interval\nCopper:20,000 miles\nPlatinum:60,000 miles\nIridium:100,000 miles"; break;
				case SERPENTINE_BELT: description = "A serpentine belt is a single, continuous belt used to drive multiple peripheral devices in an automotive engine, such as an alternator, power steering pump, water pump, air conditioning compressor, air pump, etc. Although the auto makers don't usually specify a replacement interval for V-belts or serpentine belts, most belt manufacturers do recommend periodic replacement for preventative maintenance."; break;
				case TIMING_BELT: description = "A timing belt is a part of an internal combustion engine that controls the timing of the engine's valves. Failure in Timing belt can cause severe engine damage, hence, it is highly recommended to replace it along with the water pump and tensioner, because usually water pump and tensioner have the same life span as timing belt."; break;
				// These cases fall through to one shared brake text; BRAKE_FRONT_PAD has its own
				// longer text below.
				case BRAKE: 
				case BRAKE_REAR_PAD: 
				case BRAKE_FRONT_ROTOR: 
				case BRAKE_REAR_ROTOR: 
				case BRAKE_FLUID:
					description = "Brake is the most important part of your vehicle. It is the part that makes vehicle stop. Failure in brake system will cause deadly accident. Make sure the autoshop thoroughly inspect your brake system every year"; break;
				case BRAKE_FRONT_PAD: description = "Most of the time, front brake pads wear faster than the rear. That is because the brake system applies more force to the front brake since the vehicle weight gets focused on the front when braking. Brake is the most important part of your vehicle. It is the part that makes vehicle stop. Failure in brake system will cause deadly accident. Make sure the autoshop thoroughly inspect your brake system every year"; break;
				case COOLANT: description = "Coolant is the fluid that absorbs heat from the engine and then dissipates it through the radiator. It is operating in a hot, hostile environment, chemicals in the coolant will break down over time. Some cars are originally equipped with long-life coolant. Before you replace your coolant, check your owner's manual to see if your car uses long-file coolant. For all cases, coolant level should be checked periodically to check any leak."; break;
				case BUSHING: description = "Bushings are peice of rubber or polyurethane that sit between two metal joints in the suspension system. If worn out, the suspension components become lose resulting in poor steering response, sloppy handling, and creaking and clunking in the vehicle\ufffds steering system. You might be surprised at how significant a difference such a small rubber disc can make in how your car drives and feels."; break;
				case CABIN_AIR_FILTER: description = "A cabin air filter is an essential part of your car's ventilation system that removes pollutants from the air inside the passenger compartment. Even if you don't notice bad smell when you turn on the heater or air comditioner in your car, it is recommended to replace it every 15000 miles"; break;
				case TIRE_PRESSURE: description = "Underinflated tires can easily overheat by so-called, 'Standing-wave phenomena', and could cause severe accident. Moreover, it drops gas MPG significantly. Check your tires and make sure they are inflated properly. Usually, 80% of the max pressure indicated on your tires is considered a proper level"; break;
				case TIRE_REPLACEMENT: description = "UTQG stands for Uniform Tire Quality Grading."; break;
				case TIRE_ROTATION: description = "Underinflated tires can easily overheat by so-called, 'Standing-wave phenomena', and could cause severe accident. Moreover, it drops gas MPG significantly. Check your tires and make sure they are inflated properly. Usually, 80% of the max pressure indicated on your tires is considered a proper level"; break;
				case ALIGNMENT: description = "The purpose of wheel alignment is to reduce tire wear and to ensure that vehicle travel is straight. Badly aligned wheels will cause instability, increased frictions, vibration, less traction, and reduced power and handling performance."; break;
				case SUSPENSION: description = "A vibration coming from right under your seat suggests a problem in the front or back suspension of the car (most likely in the steering linkage). It may be a tie rod end or a bushing in the car's control arms. Rotaional noise (grinding, humming) from the wheels is a classic sign of a bad wheel bearing or wheel hub bearing. Depending on the speed, the noise may increase or decrese. Snapping, clicking, or popping especially when making sharp turns is the indication of a worn or damaged outer CV-joint."; break;
				case SENSOR: description = "An oxygen sensor is a part that monitors the unburned oxygen from the exhaust.  Over time, this sensor is attached to the exhaust system, gets worn out, and loses ability to correct the oxygen and fuel mixture. Replacing this part will improve gas mileage significantly depending on the wear level. MAF sensor also plays a main role in adjusting oxygen and fuel mixture. A faulty one can increase emissions, cause the car to stall, and decrease gas mileage."; break;
				case EXHAUST: description = "The exhaust system is highly related to engine noise, efficiency, low end performance, and filtering harmful carcinogens from the engine. If your car loses a lot of power when RPM stays low and make loud noise, it's the sign of exhaust problems. Excessive rust or broken rubber hangers can cause mufflers, pipes, and other parts of the exhaust system to hang extremely low or break, and that can be hazardous, especially to folks driving behind you. However, these aren't always things that can be easily assessed by just peeking under your car. As a rule, we recommend having your exhaust system professionally inspected at least once a year."; break;
				case BATTERY: description = "Car battery provides the zap of electricity needed to put electrical components to work. It also converts chemical energy into the electrical energy that powers your car and delivers voltage to its starter. And it stabilizes the voltage (a.k.a. energy supply) that keeps your engine running. Fully charged automotive batteries should measure at 12.6 volts or above. When the engine is running, this measurement should be 13.7 to 14.7 volts. If you don't have a multimeter to tell you the voltage of your battery, you can do a test of your electrical system by starting the car and turning on the headlights."; break;
				case FUEL_INJECTOR: description = "Multipoint (or port) fuel injection means there is a separate fuel injector for each cylinder that shoots fuel into the intake port. Gasoline direct injection (GDI) is a more advanced version of multipoint systems in which fuel is injected directly into the combustion chamber for each cylinder instead of the intake port. O-ring seals the gap between the ports and the injectors and is the typical cause of vacuum leak when worn out."; break;
				case FUEL_PUMP: description = "Fuel pump is hard to troubleshoot. The common symptoms of a fuel pump failure include an inability for the vehicle to start or stumbling/stalling when the accelerator is depressed while the vehicle is under load."; break;
				case TRANSMISSION_AUTO: description = "Transmission is one of the most important components of a vehicle. And if severly damaged, it could cost as much as installing a new engine. Keeping fluid clean and the level right can extend its life span significantly. the torque converter is a device located between the engine and transmission. It is filled with hydraulic oil (automatic transmission fluid). The hydraulic oil coupled with the design of the torque converter allows the engine to run slowly at an idle (like being disconnected) with the vehicle stopped. At higher engine speed, torque is transferred through the hydraulic oil to the transmission. Check if transmission fluid looks clean, not dirty or gritty. If you feel the transmission slips or delays when shifting, better to take your vehicle to a transmission specialist to have it checked."; break;
				case TRANSMISSION_MANUAL: description = "Transmission is one of the most important components of a vehicle. And if severly damaged, it could cost as much as installing a new engine. Keeping fluid clean and the level right can extend its life span significantly. Check if transmission fluid looks clean, not dirty or gritty. If you feel the clutch slips (RPM rises but doesn't move forward), then it is time for a new clutch replacement."; break;
				// From here on the descriptions come from resources instead of inline strings.
				case WATER_PUMP: description = getResources().getString(R.string.serv_water_pump_desc); break;
				// RADIATOR, LIGHT, RIM and AIR_CONDITION are named explicitly but get the same
				// serv_custom_desc text as the default branch.
				case RADIATOR:
				case LIGHT:
				case RIM:
				case AIR_CONDITION:
					description = getResources().getString(R.string.serv_custom_desc); break;
				case O2_SENSOR: description = getResources().getString(R.string.serv_o2_sensor_desc); break;
				case TIRE_INSPECTION: description = getResources().getString(R.string.serv_tire_inspection_desc); break;
				default: description = getResources().getString( R.string.serv_custom_desc ); break;
			}
		}
		return description;
	}

	/**
	 * Every resource lookup goes through the application instance, not through an Activity
	 * context.
	 */
	private Resources getResources() {
		return ObvaZaApplication.getInstance().getResources();
	}


	/**
	 * Used for all queries, inserts, updates and observer registration in this class; it comes
	 * from the application context.
	 */
	private ContentResolver getContentResolver() {
		return getContext().getContentResolver();
	}

	/**
	 * Package-private so classes in this package can reach the same application context.
	 */
	final Context getContext() {
		return ObvaZaApplication.getInstance();
	}

	/**
	 * Brings one car's rows up to date: returns at once if hasRepairComponents reports current
	 * rows, otherwise copies defaults through DataMigrations, queues every default sub-type the
	 * car lacks, bulk-inserts them, posts a message task when something was inserted, and stamps
	 * version 19 on all the car's rows. The timer only measures and logs the run.
	 */
	public void populateRepairComponents( long carId ) {
		ElapsedTimer timer = new ElapsedTimer();
		timer.start();
		// A car with no rows, or with any row below version 19, fails this check and goes through
		// the full update.
		if( hasRepairComponents( carId ) ) {
			AppLogger.logInfo( TAG, "RepairComponents for CarId["+carId+"] - OK");
			return;
		}
		AppLogger.logInfo( TAG, "RepairComponents for CarId["+carId+"] - UPDATE AVAILABLE");

		AppLogger.logInfo( TAG, "Verifying existing RepairComponents...");

		// Must run before the existing rows are read below; see the comment on that read.
		DataMigrations.copyDefaultRepairComponents( carId );
		
		AppLogger.logInfo( TAG, "Updating..." );
		
		// Read the existing rows only after the migration copy. That way the copied rows count as
		// existing and only sub-types still absent are queued for insert. The match uses every
		// non-deleted row of the car, so types filtered out of the lists still count as
		// existing.
		List<RepairComponent> existingList = new ArrayList<RepairComponent>( getComponentsByCar( carId ).values() );
		// Gathers one ContentValues per missing sub-type across all built components, so
		// everything is written in a single bulkInsert.
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		
		// Each call builds its component from resources and compares it with the same
		// existingList; a list id with no existing row has all of its sub-types queued.
		collectNewValues( carId, getCarWaxComponent(), existingList, valuesList );
		collectNewValues( carId, getEngineOilComponent(), existingList, valuesList );
		collectNewValues( carId, getTransmissionOilComponent(), existingList, valuesList );
		collectNewValues( carId, getAirFilterComponent(), existingList, valuesList );
		collectNewValues( carId, getSparkPlugComponent(), existingList, valuesList );
		collectNewValues( carId, getSerpentineBeltComponent(), existingList, valuesList );
		collectNewValues( carId, getTimingBeltComponent(), existingList, valuesList );
		collectNewValues( carId, getBrakeComponent(), existingList, valuesList );
		collectNewValues( carId, getFrontBrakePadComponent(), existingList, valuesList );
		collectNewValues( carId, getRearBrakePadComponent(), existingList, valuesList );
		collectNewValues( carId, getFrontBrakeRotorComponent(), existingList, valuesList );
		collectNewValues( carId, getRearBrakeRotorComponent(), existingList, valuesList );
		collectNewValues( carId, getBrakeFluidComponent(), existingList, valuesList );
		collectNewValues( carId, getPowerSteeringFluidComponent(), existingList, valuesList );
		collectNewValues( carId, getCoolantComponent(), existingList, valuesList );
		collectNewValues( carId, getBushingComponent(), existingList, valuesList );
		collectNewValues( carId, getCabinAirFilterComponent(), existingList, valuesList );
		collectNewValues( carId, getTirePressureComponent(), existingList, valuesList );
		
		collectNewValues( carId, getTireReplacementComponent(), existingList, valuesList );
		collectNewValues( carId, getTireRepairComponent(), existingList, valuesList);
		collectNewValues( carId, getTireRotationComponent(), existingList, valuesList );
		collectNewValues( carId, getAlignmentComponent(), existingList, valuesList );
		collectNewValues( carId, getSuspensionComponent(), existingList, valuesList );
		collectNewValues( carId, getSensorComponent(), existingList, valuesList );
		collectNewValues( carId, getExhaustComponent(), existingList, valuesList );
		collectNewValues( carId, getBatteryComponent(), existingList, valuesList );
		collectNewValues( carId, getFuelInjectorComponent(), existingList, valuesList );
		collectNewValues( carId, getFuelPumpComponent(), existingList, valuesList );
		collectNewValues( carId, getAutoTransmissionComponent(), existingList, valuesList );
		collectNewValues( carId, getManualTransmissionComponent(), existingList, valuesList );
		collectNewValues( carId, getWaterPumpComponent(), existingList, valuesList );
		collectNewValues( carId, getRadiatorComponent(), existingList, valuesList );
		collectNewValues( carId, getLightComponent(), existingList, valuesList );
		collectNewValues( carId, getRimComponent(), existingList, valuesList );
		collectNewValues( carId, getAirConditionComponent(), existingList, valuesList );
		collectNewValues( carId, getBrakeDrumComponent(), existingList, valuesList );
		collectNewValues( carId, getEngineComponent(), existingList, valuesList );
		collectNewValues( carId, getO2SensorComponent(), existingList, valuesList );
		collectNewValues( carId, getWheelLugComponent(), existingList, valuesList );
		collectNewValues( carId, getTireInspectionComponent(), existingList, valuesList );
		collectNewValues( carId, getAdditivesComponent(), existingList, valuesList );
		collectNewValues( carId, getTurboSystemComponent(), existingList, valuesList );
		collectNewValues( carId, getBodyPaintComponent(), existingList, valuesList );
		collectNewValues( carId, getBodyWorkComponent(), existingList, valuesList );
		collectNewValues( carId, getWiperBladeComponent(), existingList, valuesList );
		collectNewValues( carId, getIntakeSystemComponent(), existingList, valuesList );
		collectNewValues( carId, getFuelFilterComponent(), existingList, valuesList );
		collectNewValues( carId, getGlowPlugComponent(), existingList, valuesList );
		
		// Nothing is written and no message is posted when every default sub-type already exists.
		if( valuesList.size() > 0 ) {
			getContentResolver().bulkInsert( RepairListTable.getContentUri( "com.obvaza" ), valuesList.toArray( new ContentValues[valuesList.size()] ) );
			// The message task is posted to the main thread only for a car that is found and has a
			// name; a missing car or a null name skips it without stopping the update.
			Car c = CarManager.getInstance().getCarById( carId );
			if( c != null && c.getCarName() != null ) {
				TaskExecutor.getInstance().postToMain( new ShowCarMessageTask( this, c ) );
			}
		}
		
		// Runs even when nothing was inserted, so rows left at an older version are raised to 19
		// and the next call returns early from hasRepairComponents.
		updateListVersion( carId );
		timer.stop();
		timer.log( "populateRepairComponents for CarId["+carId+"]");
		AppLogger.logInfo( TAG, "RepairComponents for CarId["+carId+"] - UP TO DATE");
	}

	/**
	 * True only when the car has at least one row and none of its rows has RepairListVersion below
	 * 19. Example: versions 19, 19, 18 start as found, and the loop clears it at the 18. Zero rows
	 * give false at once.
	 */
	public boolean hasRepairComponents( long carId ) {
		
		String where = "RepairCarId="+String.valueOf( carId );
		
		Cursor cursor = getContentResolver().query(	RepairListTable.getContentUri( "com.obvaza" ),
					RepairListTable.listVersionProjection,
					where,
					null,
					null);
		
		// The count is taken before the loop moves the cursor, so it counts every row of the car.
		boolean found = cursor.getCount() >= 1;
		
		// any record created with an older list version needs an update
		while( cursor.moveToNext() ) {
			int version = cursor.getInt( cursor.getColumnIndex("RepairListVersion") );
			// 19 must stay equal to the version written by buildValues and updateListVersion, or
			// populateRepairComponents would run its update on every call.
			if( version < 19 ) {
				found = false;
				break;
			}
		}
		cursor.close();
		
		return found;
		
	}

	/**
	 * Copies the list to an array on every call and delegates; the list itself is not changed
	 * here.
	 */
	public void collectNewValues( long carId, RepairComponent tempComponent, List<RepairComponent> existingList, List<ContentValues> valuesList ) {
		RepairComponent[] array = new RepairComponent[ existingList.size() ];
		collectNewSubTypeValues( carId, tempComponent, existingList.toArray( array ), valuesList );
	}
	
	/**
	 * Adds to valuesList one row for each sub-type of tempComponent whose name, ignoring case, is
	 * absent from the existing component with the same list id. When the car has no component with
	 * that id, every sub-type is added.
	 */
	public void collectNewSubTypeValues( long carId, RepairComponent tempComponent, RepairComponent[] existingArray, List<ContentValues> valuesList ) {
			
		RepairComponent existingComponent = null;
		// There is no break, so if the array held several components with the same list id, the
		// last one would be used for the comparison.
		for( RepairComponent c : existingArray ) {
			if( c.getRepairListId() == tempComponent.getRepairListId() ) {
				existingComponent = c;
			}
		}
		List<RepairComponentSubType> tempSubTypes = tempComponent.getSubTypes();
		// An empty sub-type array in resources adds nothing, even for a list id the car does not
		// have yet.
		for( RepairComponentSubType subType : tempSubTypes ) {
			if( existingComponent != null ) {
				boolean found = false;
				for( RepairComponentSubType e : existingComponent.getSubTypes() ) {
					if( e.getName().equalsIgnoreCase( subType.getName() ) ) {
							found = true;
							break;
					}
				}
				// Only the name decides; a sub-type that exists with a different interval or flags
				// is left as it is.
				if( ! found ) {
						valuesList.add( buildValues( carId, subType.getName(), tempComponent ) );
				} // else record already exists
			} else {
				valuesList.add( buildValues( carId, subType.getName(), tempComponent ) );
			}
		}
	}
	
	/**
	 * Builds one row for one sub-type of a component. The interval, period and flags are looked up
	 * by the sub-type name; the server id, delete, update and reset flags start at 0; the version
	 * is 19; the drawable is 0 and the description is empty.
	 */
	public ContentValues buildValues( long carId, String serviceName, RepairComponent component ) {
		ContentValues values = new ContentValues();
		values.put( "RepairCarId", carId );
		// 0 is the server id of a row that was created locally.
		values.put( "RepairServerId", 0 );
		values.put( "RepairListID", component.getRepairListId() );
		values.put( "RepairListOrder", component.getOrder() );
		values.put( "RepairTitle", component.getTitle() );
		values.put( "RepairServiceType", serviceName );
		// RepairInterval and RepairIntervalReal start equal, both from the sub-type's interval.
		values.put( "RepairInterval", component.getIntervalByName( serviceName ) );
		values.put( "RepairIntervalReal", component.getIntervalByName( serviceName ) );
		values.put( "RepairPeriod", component.getPeriodByName( serviceName ) );
		// RepairIsPeriodic comes from isFlagDefault, the same accessor isComponentPeriodic reads.
		values.put( "RepairIsPeriodic", component.isFlagDefault() );
		values.put( "RepairIsEnabled", component.isEnabledByName( serviceName ) ? 1 : 0 );
		values.put( "RepairIsCustom", component.isCustomByName( serviceName ) ? 1 : 0 );
		// RepairIsDirty is written from the sub-type's default flag, so rows whose name is in
		// supported_service_names start as dirty and are returned by getDirtyComponents and
		// hasDirtyComponents.
		values.put( "RepairIsDirty", component.isDefaultByName( serviceName ) ? 1 : 0 );
		values.put( "RepairIsDelete", 0 );
		values.put( "RepairUpdateRequired", 0 );
		values.put( "RepairResetInspection", 0 );
		// Keeps new rows at the version hasRepairComponents accepts.
		values.put( "RepairListVersion", 19 );
		values.put( "RepairDrawable", 0 );
        values.put( "RepairDesc", "" );
        // RepairInspectionEnabled is taken from the component's sync flag.
        values.put( "RepairInspectionEnabled", component.isSyncFlag() ? 1 : 0 );
		return values;
	}
	
	/**
	 * Inserts the caller's rows in one bulkInsert on the table URI; an empty list passes an empty
	 * array.
	 */
	public void bulkInsertValues( List<ContentValues> insertList ) {
		getContentResolver().bulkInsert( RepairListTable.getContentUri( "com.obvaza" ), insertList.toArray( new ContentValues[insertList.size()] ) );
	}
	
	/**
	 * A hard delete of every row of the car, soft-deleted or not, unlike markCustomDeleted, which
	 * only flags rows.
	 */
	public void deleteRepairComponents( long carId ) {
		String where = "RepairCarId="+carId;
		getContentResolver().delete( RepairListTable.getContentUri( "com.obvaza" ), where, null );
	}
	
	/**
	 * Sets RepairIsDelete to 1 on the custom rows of one list id for one car; built-in rows with
	 * the same id are left alone, and the queries that filter on RepairIsDelete=0 stop returning
	 * the flagged rows.
	 */
	public void markCustomDeleted( long carId, int repairListId ) {
		
		// delete all sub types
		String where = "RepairCarId="+carId;
		where += " AND RepairListID="+repairListId;
		where += " AND RepairIsCustom=1";

		// Only the delete flag is written; the other columns keep their values.
		ContentValues values = new ContentValues();
		values.put( "RepairIsDelete", 1 );
		getContentResolver().update( RepairListTable.getContentUri( "com.obvaza" ), values, where, null );
		
	}

	/**
	 * Overwrites the version of every row of the car, including rows inserted before this run.
	 */
	public void updateListVersion( long carId ) {
		ContentValues values = new ContentValues();
		values.put( "RepairListVersion", 19 );
		String where = "RepairCarId="+carId;
		getContentResolver().update( RepairListTable.getContentUri( "com.obvaza" ), values, where, null );
	}
	
	/**
	 * A null service type makes setEnabled change every sub-type row of that list id.
	 */
	public void setEnabledForType( long carId, int repairListId, boolean enabled ) {
		setEnabled( carId, repairListId, null, enabled );
	}
	
	/**
	 * Updates one sub-type row, or all rows of the list id when serviceType is null. Both branches
	 * also set RepairIsDirty to 1, so any change of the enabled flag marks the rows dirty.
	 */
	public void setEnabled( long carId, int repairListId, String serviceType, boolean enabled ) {

		ContentValues values = new ContentValues();
		// The list id and car id are numbers concatenated into the clause; the service type is
		// quoted with sqlEscapeString because it is text.
		String where = "RepairListID = "+repairListId + " AND RepairCarId="+carId;
		if( serviceType != null ) {
			where += " AND RepairServiceType=" + DatabaseUtils.sqlEscapeString(serviceType);
		}
		if( enabled ) {
			values.put( "RepairIsEnabled", 1 );
			values.put( "RepairIsDirty", 1 );
		} else {
			values.put( "RepairIsEnabled", 0 );
			values.put( "RepairIsDirty", 1 );
		}
		getContentResolver().update( RepairListTable.getContentUri( "com.obvaza" ), values, where, null );
	}
	
	/**
	 * Returns the distinct list ids, ascending, that have at least one disabled row that is not
	 * deleted. A list id with one disabled sub-type and one enabled sub-type is still included.
	 */
	public List<Integer> getDisabledTypeIds( long carId ) {
		List<Integer> ids = new ArrayList<Integer>();
		String where = "RepairIsEnabled=0";
		where += " AND RepairIsDelete=0";
		where += " AND RepairCarId="+carId;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query( RepairListTable.getContentUri( "com.obvaza" ), RepairListTable.listIdProjection, where, null, "RepairListID ASC");
			while( cursor.moveToNext() ) {
				int id = cursor.getInt( cursor.getColumnIndex("RepairListID") );
				// Several sub-type rows share one list id, so the contains check keeps each id
				// once; the ascending sort is kept because ids are appended in cursor order.
				if( ! ids.contains( id ) ) {
					ids.add( id );
				}
			}
		} finally {
			if( cursor != null ) {
				cursor.close();
			}
		}
		return ids;
	}

	/**
	 * Turns the map from queryComponentMap into a list. Its order is the iteration order of that
	 * map, so the SQL sort survives only if the mapper's map keeps insertion order.
	 */
	private List<RepairComponent> queryComponents( String where, String sort ) {
		Map<Integer, RepairComponent> results = queryComponentMap( where, sort );
		RepairComponent[] array = new RepairComponent[ results.values().size() ];
		array = results.values().toArray( array );
		List<RepairComponent> result = new ArrayList<RepairComponent>( array.length );
		Collections.addAll( result, array );
		return result;
	}

	/**
	 * Queries every column with the given clause and sort and lets RepairComponentCursorMapper
	 * build the map; the finally block closes the cursor even when the mapper throws.
	 */
	private Map<Integer, RepairComponent> queryComponentMap( String where, String sort ) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query( RepairListTable.getContentUri( "com.obvaza" ),
					null,
					where,
					null,
					sort );
			// The mapper gets the cursor before it is closed, so it has to read everything it
			// needs within this call.
			return RepairComponentCursorMapper.getInstance().readComponentMap( cursor );
		} finally {
			if( cursor != null ) {
				cursor.close();
			}
		}
	}

	/**
	 * Passing false means no filter on RepairIsEnabled, so disabled rows are included; only
	 * deleted rows are left out.
	 */
	public RepairComponent[] getComponentsByType( long carId, int type ) {
		Map<Integer, RepairComponent> componentMap = queryComponentsFor( carId, Integer.valueOf( type ), false );
		return componentMap.values().toArray( new RepairComponent[ componentMap.values().size() ] );
	}


	/**
	 * Non-deleted rows of the car with any list id, enabled or not; populateRepairComponents uses
	 * this as its existing set.
	 */
	public Map<Integer, RepairComponent> getComponentsByCar( long carId ) {
		return queryComponentsFor( carId, null, false );
	}

	/**
	 * Builds the car and non-deleted clause, adds the list id when given and the enabled filter
	 * only when enabled is true; false does not select disabled rows, it drops the condition.
	 */
	private Map<Integer, RepairComponent> queryComponentsFor( long carId, Integer repairListId, boolean enabled ) {
		String where = "RepairCarId = "+carId;
		where += " AND RepairIsDelete=0";
		if( repairListId != null ) {
			where += " AND RepairListID="+repairListId;
		}
		String order = "RepairListID ASC";
		return queryComponentMap( enabled ? where + " AND RepairIsEnabled=1" : where, order );
	}

	private String buildCarSelection( long carId ) {
		// The clause starts from the car filter; the make-based exclusions below are appended to
		// it.
		String where = SqlClauseBuilder.andEquals( "RepairCarId", carId );
		CarManager carManager = ServiceLocator.getCarManager();
		Car car = carManager.getCarById( carId );
		if( car != null ) {
			// isUnlistedMake is false only for the makes in servicesSupportedCarMakes (electric
			// cars), which drop the engine, fuel and transmission items; the listed makes drop
			// four items. When the car is not found, only the car filter is applied.
			if( ! carManager.isUnlistedMake( car ) ) {
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.AIR_FILTER.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.ADDITIVES.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.INTAKE_SYSTEM.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.GLOW_PLUG.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.COOLANT.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.ENGINE_OIL.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.ENGINE.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.EXHAUST.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.FUEL_FILTER.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.FUEL_PUMP.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.FUEL_INJECTOR.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.O2_SENSOR.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.POWER_STEERING_FLUID.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.RADIATOR.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.SENSOR.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.SPARK_PLUG.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.SERPENTINE_BELT.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.TRANSMISSION_AUTO.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.TRANSMISSION_MANUAL.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.TRANSMISSION_OIL.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.TIMING_BELT.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.TURBO_SYSTEM.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.WATER_PUMP.getId() );

			} else if( carManager.isListedMake( car ) ) {
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.GLOW_PLUG.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.POWER_STEERING_FLUID.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.TRANSMISSION_AUTO.getId() );
				where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.SERPENTINE_BELT.getId() );
			}
		}

		// When the car is not found, or for a make neither branch selects, the clause holds only
		// the car filter.
		return where;
	}

	/**
	 * Same as getEnabledComponents with no text filter.
	 */
	public List<RepairComponent> getComponents( long carId ) {
		return getEnabledComponents( carId, null );
	}

	/**
	 * Periodic, enabled and non-deleted rows of the car after the make exclusions, sorted by
	 * RepairListOrder; each returned component gets updateStatus before it is returned, which the
	 * other list methods here do not do.
	 */
	public List<RepairComponent> getEnabledComponents( long carId, String filter ) {

		String where = buildCarSelection( carId );
		where += SqlClauseBuilder.andEquals( "RepairIsPeriodic", 1L );
		where += SqlClauseBuilder.andEquals( "RepairIsEnabled", 1L );
		// A non-empty filter adds a parenthesized LIKE test on the title or the service type, so a
		// match on either column keeps the row; null and empty filters add nothing.
		if( ! StringUtils.isEmpty( filter ) ) {
			where = SqlClauseBuilder.concatAnd( where, SqlClauseBuilder.parenthesize( SqlClauseBuilder.likeOr( "RepairTitle", filter ) + SqlClauseBuilder.like( "RepairServiceType", filter ) ) );
		}
		where += SqlClauseBuilder.equalsValue( "RepairIsDelete", 0L );
		// When CarManager reports hasOdometerOffsetMake for the car, spark-plug rows are left out;
		// otherwise glow-plug rows are. So the result never holds both of those list ids.
		if( CarManager.getInstance().hasOdometerOffsetMake( carId ) ) {
			where += " AND "+SqlClauseBuilder.notEqualsValue( "RepairListID", ServiceType.SPARK_PLUG.getId() );
		} else {
			where += " AND "+SqlClauseBuilder.notEqualsValue( "RepairListID", ServiceType.GLOW_PLUG.getId() );
		}
		String sort = "RepairListOrder ASC";
		List<RepairComponent> result = queryComponents( where, sort );
		// updateStatus runs on each component of the result list, after the query and before the
		// return.
		for( RepairComponent component : result ) {
			component.updateStatus();
		}
		return result;
	}

	/**
	 * Same selection as getEnabledComponents without the enabled filter, and without updateStatus
	 * on the results.
	 */
	public List<RepairComponent> getPeriodicComponents( long carId, String filter ) {

		String where = buildCarSelection( carId );
		where += SqlClauseBuilder.andEquals( "RepairIsPeriodic", 1L );
		if( ! StringUtils.isEmpty( filter ) ) {
			where = SqlClauseBuilder.concatAnd( where, SqlClauseBuilder.parenthesize( SqlClauseBuilder.likeOr( "RepairTitle", filter ) + SqlClauseBuilder.like( "RepairServiceType", filter ) ) );
		}
		where += SqlClauseBuilder.equalsValue( "RepairIsDelete", 0L );
		if( CarManager.getInstance().hasOdometerOffsetMake( carId ) ) {
			where += " AND "+SqlClauseBuilder.notEqualsValue( "RepairListID", ServiceType.SPARK_PLUG.getId() );
		} else {
			where += " AND "+SqlClauseBuilder.notEqualsValue( "RepairListID", ServiceType.GLOW_PLUG.getId() );
		}
		String sort = "RepairListOrder ASC";
		return queryComponents( where, sort );
	}

	/**
	 * Mirror of getEnabledComponents for RepairIsPeriodic 0, with the plug exclusion added before
	 * the text filter; the results do not get updateStatus.
	 */
	public List<RepairComponent> getNonPeriodicEnabledComponents( long carId, String filter ) {

		String where = buildCarSelection( carId );
		where += SqlClauseBuilder.andEquals( "RepairIsPeriodic", 0L );
		where += SqlClauseBuilder.andEquals( "RepairIsEnabled", 1L );
		if( CarManager.getInstance().hasOdometerOffsetMake( carId ) ) {
			where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.SPARK_PLUG.getId() );
		} else {
			where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.GLOW_PLUG.getId() );
		}
		if( ! StringUtils.isEmpty( filter ) ) {
			where = SqlClauseBuilder.concatAnd(where, SqlClauseBuilder.parenthesize( SqlClauseBuilder.likeOr( "RepairTitle", filter ) + SqlClauseBuilder.like( "RepairServiceType", filter ) ) );
		}
		where += SqlClauseBuilder.equalsValue( "RepairIsDelete", 0L );
		String sort = "RepairListOrder ASC";
		return queryComponents( where, sort );
	}

	/**
	 * Non-periodic rows of the car whether enabled or not, with the same make, plug, text and
	 * delete filters.
	 */
	public List<RepairComponent> getNonPeriodicComponents( long carId, String filter ) {

		String where = buildCarSelection( carId );
		where += SqlClauseBuilder.andEquals( "RepairIsPeriodic", 0L );
		if( CarManager.getInstance().hasOdometerOffsetMake( carId ) ) {
			where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.SPARK_PLUG.getId() );
		} else {
			where += SqlClauseBuilder.notEqualsAnd( "RepairListID", ServiceType.GLOW_PLUG.getId() );
		}
		if( ! StringUtils.isEmpty( filter ) ) {
			where = SqlClauseBuilder.concatAnd( where, SqlClauseBuilder.parenthesize( SqlClauseBuilder.likeOr( "RepairTitle", filter ) + SqlClauseBuilder.like( "RepairServiceType", filter ) ) );
		}
		where += SqlClauseBuilder.equalsValue( "RepairIsDelete", 0L );
		String sort = "RepairListOrder ASC";
		return queryComponents( where, sort );
	}

	/**
	 * Matches title and service type exactly through escaped literals and does not filter on
	 * RepairIsDelete, so a soft-deleted row can be returned. Returns the first component the
	 * mapper reads, or null when none matches.
	 */
	public RepairComponent findComponent( long carId, String serviceName, String serviceType ) {
		String where = "RepairCarId="+carId;
		where += " AND RepairTitle="+DatabaseUtils.sqlEscapeString( serviceName );
		where += " AND RepairServiceType="+DatabaseUtils.sqlEscapeString(serviceType);
		
		RepairComponent component = null;
		Cursor cursor = getContentResolver().query( RepairListTable.getContentUri( "com.obvaza" ),
				null,
				where,
				null,
				null );
		
		RepairComponentCursorMapper mapper = RepairComponentCursorMapper.getInstance();
		List<RepairComponent> components = mapper.readAll( cursor );
		cursor.close();
		// With several matches, the first one read from the cursor is returned.
		if( components.size() > 0 ) {
			component = components.get( 0 );
		}
		return component;
	}
	
	/**
	 * Non-deleted rows of the car after the make and plug exclusions, periodic or not, enabled or
	 * not.
	 */
	public List<RepairComponent> getActiveComponents(long carId) {
		String where = buildCarSelection( carId );
		where += "RepairIsDelete=0";
		if( CarManager.getInstance().hasOdometerOffsetMake( carId ) ) {
			where += " AND "+SqlClauseBuilder.notEqualsValue( "RepairListID", ServiceType.SPARK_PLUG.getId() );
		} else {
			where += " AND "+SqlClauseBuilder.notEqualsValue( "RepairListID", ServiceType.GLOW_PLUG.getId() );
		}
		String sort = "RepairListOrder ASC";
		return queryComponents( where, sort );
	}

	/**
	 * Returns the first sub-type of the first component that matches car, list id and service
	 * type, or null when there is no row or the component has no sub-types.
	 */
	public RepairComponentSubType findSubType( long carId, int repairListId, String subType ) {
 		String where = buildCarSelection( carId );
		where += SqlClauseBuilder.andEquals( "RepairIsDelete", 0L );
		where += SqlClauseBuilder.andEquals( "RepairListID", repairListId );
		where += SqlClauseBuilder.equalsString( "RepairServiceType", subType );
		List<RepairComponent> result = queryComponents( where, null );
		// There is no sort, so with several matching components the first depends on the map order
		// of the mapper.
		if( result.size() > 0 ) {
			List<RepairComponentSubType> subTypes = result.get( 0 ).getSubTypes();
			if( subTypes != null && subTypes.size() > 0 ) {
				return subTypes.get( 0 );
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Not limited to a car: every non-deleted row of every car, sorted by RepairListOrder.
	 */
	public List<RepairComponent> getAllComponents() {
		String where = "RepairIsDelete=0";
		return queryComponents( where, "RepairListOrder ASC" );
	}

	/**
	 * COLLATE NOCASE makes the title comparison ignore ASCII case; only periodic, non-deleted rows
	 * of the car count.
	 */
	public boolean hasPeriodicComponent( long carId, String title ) {
		String where = "RepairCarId="+carId+" AND ";
		where += "RepairTitle="+DatabaseUtils.sqlEscapeString( title ) + " COLLATE NOCASE AND ";
		where += "RepairIsPeriodic=1 AND ";
		where += "RepairIsDelete=0";
		Cursor cursor = getContentResolver().query(
				RepairListTable.getContentUri( "com.obvaza" ),
				null,
				where,
				null,
				null );
		// Any matching row, of any sub-type, makes the result true.
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}

	/**
	 * Reads isFlagDefault from the first component of that list id for the car, disabled ones
	 * included; returns false when the car has no such row.
	 */
	public boolean isComponentPeriodic( long cardId, int repairListId ) {
		RepairComponent[] list = getComponentsByType( cardId, repairListId );
		if( list.length > 0 ) {
			return list[0].isFlagDefault();
		}
		return false;
	}

	/**
	 * Reads "OdoOffset" from a JSON details string. A missing value gives 0; an unparsable one is
	 * logged and also gives 0. Example: when getJsonValue returns "12.5", the result is 12.5.
	 */
	public double getOdoOffset(String details) {
		double result = 0d;
		String value = JsonUtils.getJsonValue( details, "OdoOffset" );
		// Exceptions from parseDouble are caught here, so callers never see a parse failure, only
		// a 0.
		if( value != null ) {
			try {
				result = Double.parseDouble( value );
			} catch( Exception ex ) {
				AppLogger.logError( TAG, ex.toString() );
			}
		}
		return result;
	}

	/**
	 * Puts each map entry into a JSONObject as a string value and returns its text; an entry whose
	 * put throws is logged and left out, and an empty map gives "{}".
	 */
	public String toJson(Map<String, String> customValues) {
		org.json.JSONObject p = new org.json.JSONObject();
		for( Map.Entry<String, String> iter : customValues.entrySet() ) {
			try {
				p.put( iter.getKey(), (Object) iter.getValue() );
			} catch( org.json.JSONException ex ) {
				AppLogger.logError( TAG, ex.toString() );
			}
		}
		return p.toString();
	}

	/**
	 * True when any row of the car matches list id, title and service type, soft-deleted rows
	 * included; saveComponent uses it to choose update or insert.
	 */
	public boolean exists( long carId, int listId, String title, String serviceType ) {
		String where = "RepairCarId="+carId;
		where += " AND RepairListID="+ listId;
		where += " AND RepairTitle="+DatabaseUtils.sqlEscapeString(title);
		where += " AND RepairServiceType="+DatabaseUtils.sqlEscapeString(serviceType);
		Cursor cursor = getContentResolver().query( RepairListTable.getContentUri( "com.obvaza" ), RepairListTable.listProjection, where, null, null );

		// moveToFirst returns false for an empty cursor, which becomes the false result.
		Boolean result = cursor.moveToFirst();

		cursor.close();
		
		return result;
	}

	/**
	 * Hands out the next custom list id: one more than the largest RepairListID in the table, but
	 * never below 10001. Examples: an empty table or a largest id of 48 gives 10001; a largest id
	 * of 10005 gives 10006. isCustomId relies on this range.
	 */
	public int nextComponentId() {
		// "+ 0" makes SQLite sort the column numerically even if values are stored as text, and
		// the LIMIT placed in the sort argument returns only the top row.
		Cursor cursor = getContentResolver().query( RepairListTable.getContentUri( "com.obvaza" ), RepairListTable.listIdProjection, null, null, "RepairListID + 0 DESC LIMIT 1");
		if( cursor == null ) {
			throw new IllegalStateException( TAG + ":: cannot access database" );
		}
		if( cursor.moveToFirst() ) {
			int id = cursor.getInt( cursor.getColumnIndex("RepairListID") );
			cursor.close();
			// An id of exactly 10000 also yields 10001, so the first custom id is 10001 in both
			// cases.
			if( id < 10000 ) {
				return 10001;
			}
			return id+1;
		} else {
			cursor.close();
			return 10001;
		}
	}

	/**
	 * Dirty, non-deleted rows of one car, sorted by list id.
	 */
	public List<RepairComponent> getDirtyComponents( long carId ) {
		String where = "RepairCarId="+carId+" AND ";
		where += "RepairIsDirty=1" + " AND ";
		where += "RepairIsDelete=0";
		return queryComponents( where, "RepairCarId ASC, RepairListID ASC" );
	}

	/**
	 * Checks every car with an id above 0 for a dirty, non-deleted row; the sort does not change
	 * the count.
	 */
	public boolean hasDirtyComponents() {
		String selection = "RepairCarId > 0 AND " + "RepairIsDirty=1" + " AND " +
				"RepairIsDelete=0";
		String sort = "RepairCarId ASC, " +
				"RepairListID ASC";

		Cursor cursor = queryRaw( selection, sort );
		
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}

	/**
	 * All columns on the table URI with the caller's clause and order; the caller must close the
	 * cursor.
	 */
	private Cursor queryRaw( String where, String orderBy ) {
		return getContentResolver().query( RepairListTable.getContentUri( "com.obvaza" ), null, where, null, orderBy );
	}

	/**
	 * Saves one component after another with no shared transaction; if one throws, the earlier
	 * ones stay saved and the rest are not saved.
	 */
	public void saveComponents( List<RepairComponent> components ) throws OperationApplicationException, RemoteException {
		for( RepairComponent component : components ) {
			saveComponent( component );
		}
	}

	/**
	 * A component with list id 0 gets a new id from nextComponentId and all its rows are
	 * bulk-inserted. For a saved component, each sub-type row is updated when it exists and
	 * inserted otherwise, and all those operations go into one applyBatch.
	 */
	public void saveComponent( RepairComponent component ) throws OperationApplicationException, RemoteException {
		// The id is assigned before toContentValues, so the rows it builds carry the new id.
		if( component.getRepairListId() == 0 ) {
			// not previously saved, so insert records and set record id
			component.setRepairListId( nextComponentId() );
			List<ContentValues> newValues = component.toContentValues();
			if( newValues.size() > 0 ) {
				getContentResolver().bulkInsert( RepairListTable.getContentUri( "com.obvaza" ), newValues.toArray( new ContentValues[newValues.size()] ) );
			}
		} else {
			// The batch is applied under the same "com.obvaza" authority that getContentUri
			// receives, so the operations reach the provider that owns the table.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for( ContentValues values : component.toContentValues() ) {
				String subTypeName = values.getAsString( "RepairServiceType" );
				// The existence check also matches the title, while the update selection below
				// matches only list id, service type and car.
				if( exists( component.getCarId(), component.getRepairListId(), component.getTitle(), subTypeName ) ) {
					String where = "RepairListID="+component.getRepairListId();
					where += " AND RepairServiceType="+DatabaseUtils.sqlEscapeString( subTypeName );
					where += " AND RepairCarId="+component.getCarId();
					// withYieldAllowed lets the provider yield between operations of a long batch,
					// so other database work can run between them.
					operations.add(
							ContentProviderOperation.newUpdate( RepairListTable.getContentUri( "com.obvaza" ) )
								.withSelection( where, null )
								.withValues( values )
								.withYieldAllowed( true )
								.build()
					);
				} else {
					operations.add(
							ContentProviderOperation.newInsert( RepairListTable.getContentUri( "com.obvaza" ) )
								.withValues( values )
								.withYieldAllowed( true )
								.build()
					);
				}
			}
			// An empty component produces no operations, and no batch is sent.
			if( operations.size() > 0 ) {
				getContentResolver().applyBatch( "com.obvaza", operations );
			}
		}
	}

	/**
	 * Ids from nextComponentId start at 10001, so any value above 10000 counts as custom; 10000
	 * itself does not.
	 */
	public boolean isCustomId( int repairListId ) {
		return repairListId > 10000;
	}

}
