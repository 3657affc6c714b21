/*
 * Fixed catalogue of maintenance service kinds. Each constant pairs a numeric id with one string
 * resource for its name and one for its description. Across the 48 constants, the ids cover 1 to
 * 48 once each, but declaration order differs from id order. So ordinal() and values() order
 * cannot stand in for getId() or for sorting by id.
 */
package com.obvaza.application;

import com.obvaza.R;

public enum ServiceType {
	
	CAR_WAX(1, R.string.car_wax, R.string.service_wax),
	ENGINE_OIL(2, R.string.engine_oil, R.string.service_engine_oil),
	TRANSMISSION_OIL(3, R.string.transmission_oil, R.string.service_transmission_oil),
	AIR_FILTER(4, R.string.air_filter, R.string.service_air_filter),
	SPARK_PLUG(5, R.string.spark_plug, R.string.service_spark_plug),
	SERPENTINE_BELT(6, R.string.serpentine_belt, R.string.service_serpentine_belt),
	TIMING_BELT(7, R.string.timing_belt, R.string.service_timing_belt),
	BRAKE(8, R.string.brakes, R.string.service_brake),
	BRAKE_FRONT_PAD(9, R.string.front_brake_pad, R.string.service_front_brake_pad),
	BRAKE_REAR_PAD(10, R.string.rear_brake_pad, R.string.service_rear_brake_pad),
	BRAKE_FRONT_ROTOR(11, R.string.front_brake_rotor, R.string.service_front_brake_rotor),
	BRAKE_REAR_ROTOR(12, R.string.rear_brake_rotor, R.string.service_rear_brake_rotor),
	BRAKE_FLUID(13, R.string.brake_fluid, R.string.service_brake_fluid),
	/**
	 * Declared directly after BRAKE_FLUID (id 13) even though its id is 47, so iterating values()
	 * lists it here and not near the end.
	 */
	POWER_STEERING_FLUID(47, R.string.power_steering_fluid, R.string.service_power_steering_fluid),
	COOLANT(14, R.string.coolant, R.string.service_coolant),
	BUSHING(15, R.string.bushing, R.string.service_bushing),
	CABIN_AIR_FILTER(16, R.string.cabin_air_filter, R.string.service_cabin_air_filter),
	/**
	 * Another out-of-order id: 38 sits between 16 and 17, just as TIRE_REPAIR (46) sits between 18
	 * and 19.
	 */
	TIRE_INSPECTION(38, R.string.tire_inspection, R.string.service_tire_inspection),
	TIRE_PRESSURE(17, R.string.tire_pressure, R.string.service_tire_pressure),
	TIRE_REPLACEMENT(18, R.string.tire_replacement, R.string.service_tire_replacement),
	TIRE_REPAIR(46, R.string.tire_repair_maintenance, R.string.service_tire_repair_maintenance),
	TIRE_ROTATION(19, R.string.tire_rotation, R.string.service_tire_rotation),
	ALIGNMENT(20, R.string.alignment, R.string.service_alignment),
	SUSPENSION(21, R.string.suspension, R.string.service_suspension),
	SENSOR(22, R.string.sensor, R.string.service_sensor),
	EXHAUST(23, R.string.exhaust, R.string.service_exhaust),
	BATTERY(24, R.string.battery, R.string.service_battery),
	FUEL_INJECTOR(25, R.string.fuel_injector, R.string.service_fuel_injector),
	FUEL_PUMP(26, R.string.fuel_pump, R.string.service_fuel_pump),
	TRANSMISSION_AUTO(27, R.string.transmission_fluid_auto, R.string.service_transmission_fluid_auto),
	TRANSMISSION_MANUAL(28, R.string.transmission_fluid_manual, R.string.service_transmission_fluid_manual),
	WATER_PUMP(29, R.string.water_pump, R.string.service_water_pump),
	RADIATOR(30, R.string.radiator, R.string.service_radiator),
	LIGHT(31, R.string.light, R.string.service_light),
	RIM(32, R.string.rim, R.string.service_rim),
	AIR_CONDITION(33, R.string.air_condition, R.string.service_air_condition),
	BRAKE_DRUM(34, R.string.brake_drum, R.string.service_brake_drum),
	ENGINE(35, R.string.engine, R.string.service_engine),
	O2_SENSOR(36, R.string.o2_sensor, R.string.service_o2_sensor),
	WHEEL_LUG(37, R.string.wheel_lug, R.string.service_wheel_lug),
	ADDITIVES(39, R.string.additives, R.string.service_additives),
	TURBO_SYSTEM(40, R.string.turbo_system, R.string.service_turbo_system),
	BODY_PAINT(41, R.string.body_paint, R.string.service_body_paint),
	BODY_WORK(42, R.string.body_work, R.string.service_body_work),
	WIPER_BLADE(43, R.string.wiper_blade, R.string.service_wiper_blade),	
	INTAKE_SYSTEM(44, R.string.intake_system, R.string.service_intake_system),	
	FUEL_FILTER(45, R.string.fuel_filter, R.string.service_fuel_filter),	
	GLOW_PLUG(48, R.string.glow_plug, R.string.service_glow_plug), ;
	
	/**
	 * id is the numeric code; nameRes and descriptionRes are Android string resource ids from the
	 * app's R class, resolved later through a Context.
	 */
	private final int	id, nameRes, descriptionRes;

	private ServiceType(int id, int nameRes, int descriptionRes) {
		this.id = id;
		this.nameRes = nameRes;
		this.descriptionRes = descriptionRes;
	}

	/**
	 * Returns the declared code, not the position: TIRE_PRESSURE has ordinal 18 but id 17, and
	 * POWER_STEERING_FLUID has ordinal 13 but id 47.
	 */
	public int getId() {
		return id;
	}

	public int getNameRes() {
		return nameRes;
	}

	public int getDescriptionRes() {
		return descriptionRes;
	}
}
