/*
 * Holds one response that packs several OBD PIDs together and decodes each PID it has a case for
 * into its own field. stripHeader cuts the raw text down to what follows the first "41".
 * decodePids then walks the data bytes as a PID byte followed by that PID's data, gets each PID's
 * byte count from the polling manager, and passes the start position to applyValue, which
 * dispatches to a per-PID parser. Each parser first checks that enough bytes remain and otherwise
 * leaves its field unchanged, except parseVoltage, which resets to 0. Getters return the latest
 * decoded values.
 */
package com.obvaza.obd.compound;

import com.obvaza.obd.ObdPollingManager;
import com.obvaza.m.obd.ObdCommand;

public abstract class CompoundPid extends BaseCommand {
	private float afrSensor6Voltage;
	private float afrSensor7Voltage;
	private float afrSensor8Voltage;
	
	private float afrSensor1Voltage;
	private float afrSensor2Voltage;
	private float afrSensor3Voltage;
	private float afrSensor4Voltage;
	private float afrSensor5Voltage;

	// Temp
	private float ambientTemp;
	private float coolantTemp;
	/**
	 * Starts at -40, the same value a raw intake temperature byte of 0 decodes to.
	 */
	private double airIntakeTemp = -40.0d;
	private float fuelLevel;
	private double voltage = 0.0d;
	private double distanceSinceCodeCleared;
	private boolean milOn;
	private int dtcCount;
	private double fuelRate;
	private float timingAdvance;
	private float commandedAfr;
	private float afrSensor1;
	private float afrSensor2;
	private float afrSensor3;
	private float afrSensor4;
	private float afrSensor5;
	private float afrSensor6;
	private float afrSensor7;
	private float afrSensor8;
	
	private float longTermTrimBank1;
	private float longTermTrimBank2;
	private float shortTermTrimBank1;
	private float shortTermTrimBank2;
	private int intakePressure = 0;
	/**
	 * Initial value, returned by getMaf until a MAF reading is decoded.
	 */
	private float maf = -0.1f;
	private int speed;
	/**
	 * Initial value, returned by getRpm until an RPM reading is decoded.
	 */
	private int rpm = -1;	
	
	private float throttle;
	private float engineLoad;	
	
	/**
	 * The PIDs requested in this compound command; their count bounds how many entries decodePids
	 * examines.
	 */
	private ObdCommand pids[];
	
	CompoundPid(ObdCommand command, ObdCommand[] pids) {
		// The base command receives the PID codes joined by spaces as its second argument.
		super(command, joinPidNames(pids));
		
		this.pids = pids;
	}
	
	/**
	 * Appends each PID code followed by one space, so the result always ends in a trailing space
	 * when pids is not empty, and is empty for an empty array.
	 */
	private static String joinPidNames(ObdCommand...pids){
		StringBuilder sb = new StringBuilder();
		for (ObdCommand pid : pids){
			sb.append(pid.getPid()).append(" ");
		}
		
		return sb.toString();
	}
	
	/**
	 * The value from the polling manager's getPidPriority is used as the number of data bytes the
	 * PID occupies; decodePids skips a PID when it is 0.
	 */
	private int getPidLength(ObdCommand pid){
		return ObdPollingManager.getInstance().getPidPriority(pid);
	}
	
	/**
	 * Returns the stored array itself, or a fresh empty array when none was given.
	 */
	public ObdCommand[] getPids(){
		return (pids == null? new ObdCommand[0]: pids);
	}
	
	@Override
	protected void stripHeader() {
		int pos = rawData.indexOf("41");
    	if (pos != -1){
    		String sixtyOneFrame = rawData.substring(pos + 2, rawData.length() - 1);
    		rawData = sixtyOneFrame;    		
    	}
		
		super.stripHeader();
	}
	
	// Each entry is a PID byte followed by that PID's data bytes.
	@Override
	protected void decodePids(){
		
		int pos = 0;
		int length;
		ObdCommand pid;
		// The loop runs at most once per requested PID, and skipped unknown or zero-length bytes
		// also use up an iteration.
		for (int j = 0; j < getPids().length; j++){
			
			// Stops as soon as pos passes the last data byte, so a short response decodes only its
			// leading entries.
			if (dataBytes.size() <= pos){
				break;
			}
			
			pid = ObdCommand.fromPid(dataBytes.get(pos));
			
			// A byte that maps to no PID is stepped over on its own.
			if (pid == null){
				pos += 1;
				continue;
			}
			else {
				length = getPidLength(pid);
				// A known PID with length 0 is skipped without reading any data bytes.
				if (length == 0){
					pos += 1;
					continue;
				}
			}
			
			// Worked trace: with 5 data bytes whose first entry has length 2 and second length 1,
			// applyValue gets pos 1, pos jumps to 3, the next PID byte gives pos 4, and pos ends
			// at 5.
			pos = pos + 1;
			applyValue(pid, pos);
			pos = pos + length;			
		}
	}
	
	
	/**
	 * Decodes the value of the given PID whose data bytes start at pos.
	 */
	void applyValue(ObdCommand pid, int pos){
		// CompoundFuelTrims overrides this method; a PID with no case here is left undecoded.
		switch (pid){
			case MAF:
				parseMaf(pos);
				break;
			case INTAKE_MANIFOLD_PRESSURE:
	        	parseIntakePressure(pos);
	        	break;
	        case SPEED:
	        	parseSpeed(pos);
	        	break;
	        case ENGINE_RPM:
				parseRpm(pos);
	        	break;			
			case AIR_FUEL_RATIO_COMMANDED:
				parseCommandedAfr(pos);
				break;
			
			case AIR_FUEL_RATIO_SENSOR_1:
				parseAfrSensor1(pos);
				break;
			case AIR_FUEL_RATIO_SENSOR_2:
				parseAfrSensor2(pos);
				break;
			case AIR_FUEL_RATIO_SENSOR_3:
				parseAfrSensor3(pos);
				break;
			case AIR_FUEL_RATIO_SENSOR_4:
				parseAfrSensor4(pos);
	           	break;
	        case AIR_FUEL_RATIO_SENSOR_5:
	        	parseAfrSensor5(pos);
	           	break;
	        

	        case AIR_FUEL_RATIO_SENSOR_6:
				parseAfrSensor6(pos);
				break;
			case AIR_FUEL_RATIO_SENSOR_7:
				parseAfrSensor7(pos);
				break;
			case AIR_FUEL_RATIO_SENSOR_8:
				parseAfrSensor8(pos);
				break;
			
			
			case ENGINE_COOLANT_TEMP:
				parseCoolantTemp(pos);
				break;
			
			case FUEL_LEVEL:
				parseFuelLevel(pos);
				break;
			
			case AMBIENT_AIR_TEMP:
				parseAmbientTemp(pos);
				break;
	         	            
	         	            					
			case CONTROL_MODULE_VOLTAGE:
				parseVoltage(pos);
				break;
				                
			
			case TIMING_ADVANCE:
				parseTimingAdvance(pos);
				break;  
			
			case THROTTLE_POS:
				parseThrottle(pos);
				break;
			
			case AIR_INTAKE_TEMP:
				parseAirIntakeTemp(pos);
				break;                        
			case ENGINE_LOAD:
				parseEngineLoad(pos);
				break;
			
			case DISTANCE_TRAVELED_SINCE_CODE_CLEARED:
				parseDistanceSinceCodeCleared(pos);
				break;                    
				                    
			case DTC_NUMBER:
				parseDtcNumber(pos);
				break;
				            
			case ENGINE_FUEL_RATE:
				parseFuelRate(pos);
				break;
	            
			//Fuel Trim
			case FUEL_TRIM_LONG_TERM_BANK_1:
				longTermTrimBank1 = parseTrim(pos, longTermTrimBank1);				
				break;
			case FUEL_TRIM_LONG_TERM_BANK_2:
				longTermTrimBank2 = parseTrim(pos, longTermTrimBank2);											
				break;
			case FUEL_TRIM_SHORT_TERM_BANK_1:
				shortTermTrimBank1 = parseTrim(pos, shortTermTrimBank1);											
				break;
			case FUEL_TRIM_SHORT_TERM_BANK_2:
				shortTermTrimBank2 = parseTrim(pos, shortTermTrimBank2);
				break;
			default:
				break;
		}
	}

	
	/**
	 * Two bytes: (256 * A + B) / 100, so 0x01, 0xF4 gives 5.0.
	 */
	private void parseMaf(int pos) {
		if(dataBytes.size() > pos + 1){			
			maf = (256 * dataBytes.get(pos) + dataBytes.get(pos+1)) / 100.0f;			    	
		}
	}
	
	/**
	 * Stores the single raw byte with no scaling.
	 */
	private void parseIntakePressure(int pos){
		if(dataBytes.size() > pos){			
			intakePressure = dataBytes.get(pos);
		}
	}
	
	private void parseSpeed(int pos){
		if(dataBytes.size() > pos){			
			speed = dataBytes.get(pos);			    	
		}
	}
	
	/**
	 * Integer arithmetic truncates the quarter steps: bytes 0x1A, 0xF8 give 6904 / 4 = 1726, and a
	 * raw 6903 would give 1725.
	 */
	private void parseRpm(int pos){
		if(dataBytes.size() > pos + 1){
			rpm = (256 * dataBytes.get(pos) + dataBytes.get(pos+1)) / 4;			    	
		}
	}
	
	/**
	 * A raw value of 32768 (bytes 0x80, 0x00) gives exactly 14.7, and the result scales linearly
	 * from there.
	 */
	private void parseCommandedAfr(int pos){
		if(dataBytes.size() > pos + 1){
			commandedAfr = (256 * dataBytes.get(pos) + dataBytes.get(pos+1)) / 32768f * 14.7f;
		}
	}
	
	/**
	 * Needs four bytes: A and B give the ratio as (A*256 + B) / 32768 * 14.7, and C and D give
	 * (C*256 + D) / 256 - 128, so C = 0x80, D = 0 gives 0 and C = 0x81 gives 1.0.
	 */
	private void parseAfrSensor1(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor1 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor1Voltage = ((iC*256) + iD) / 256f - 128f;			
		}
	}

	/**
	 * Same four-byte layout and formulas as sensor 1; sensors 3 to 8 below repeat it for their own
	 * fields.
	 */
	private void parseAfrSensor2(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor2 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor2Voltage = ((iC*256) + iD) / 256f - 128f;					
		}
	}
	
	private void parseAfrSensor3(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor3 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor3Voltage = ((iC*256) + iD) / 256f - 128f;		
		}
	}

	private void parseAfrSensor4(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor4 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor4Voltage = ((iC*256) + iD) / 256f - 128f;		
		}
	}
	
	private void parseAfrSensor5(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor5 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor5Voltage = ((iC*256) + iD) / 256f - 128f;
		}
	}
	
	private void parseAfrSensor6(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor6 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor6Voltage = ((iC*256) + iD) / 256f - 128f;
		}
	}
	
	private void parseAfrSensor7(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor7 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor7Voltage = ((iC*256) + iD) / 256f - 128f;
		}
	}
	
	private void parseAfrSensor8(int pos){
		if(dataBytes.size() > pos + 3){
			float iA = dataBytes.get(pos);
			float iB = dataBytes.get(pos+1);
			float iC = dataBytes.get(pos+2);
			float iD = dataBytes.get(pos+3);
			afrSensor8 = ((iA*256f) + iB) / 32768f * 14.7f;
			afrSensor8Voltage = ((iC*256) + iD) / 256f - 128f;		
		}
	}	
	
	/**
	 * Byte 255 maps to 100.0 percent and 0 to 0.
	 */
	private void parseEngineLoad(int pos ){
		if(dataBytes.size() > pos){
			engineLoad = dataBytes.get(pos) * 100.0f / 255.0f;			    	
		}
	}
	
	private void parseThrottle(int pos){
		if(dataBytes.size() > pos){
			throttle = dataBytes.get(pos) * 100.0f / 255.0f;			    	
		}	
	}
	
	/**
	 * Subtracts 40 from the byte, so 0 gives -40 and 100 gives 60.
	 */
	private void parseAirIntakeTemp(int pos){
		if(dataBytes.size() > pos){
			airIntakeTemp = dataBytes.get(pos)  - 40;  			    	
		}
	}
	
	private void parseCoolantTemp(int pos){		
		if(dataBytes.size() > pos){
			coolantTemp = dataBytes.get(pos) - 40;			    	
		}
	}
	
	/**
	 * Scales the byte to a percentage: 255 gives 100.0 and 51 gives 20.0.
	 */
	private void parseFuelLevel(int pos){
		if(dataBytes.size() > pos){
			fuelLevel = 100.0f * dataBytes.get(pos) / 255.0f;		    	
		}
	}
	
	private void parseAmbientTemp(int pos){
		if(dataBytes.size() > pos){
			ambientTemp = dataBytes.get(pos) - 40;			    	
		}
	}
	
	/**
	 * Divides a 16-bit value by 1000: bytes 0x30, 0x39 give 12345 / 1000 = 12.345.
	 */
	private void parseVoltage(int pos){
		if(dataBytes.size() > pos + 1){
			voltage = (dataBytes.get(pos) * 256 + dataBytes.get(pos +1)) / 1000.0;
		}
		else {
			// Unlike the other parsers, a missing byte resets voltage to 0 instead of keeping the
			// previous value.
			voltage = 0;
		}
	}
	
	private void parseTimingAdvance(int pos){
		if(dataBytes.size() > pos){
			// Half a step per count with a -64 offset: 128 gives 0, 0 gives -64 and 255 gives
			// 63.5.
			timingAdvance = dataBytes.get(pos)/2f - 64;
		}
	}
	
	private void parseDistanceSinceCodeCleared(int pos){
		if(dataBytes.size() > pos + 1){
			// Combines two bytes as A * 256 + B with no scaling.
			distanceSinceCodeCleared = dataBytes.get(pos) * 256 + dataBytes.get(pos + 1);
		}
	}
	
	private void parseDtcNumber(int pos){
		if(dataBytes.size() > pos){
			// The top bit is the MIL flag and the low seven bits the code count, so 0x83 gives
			// milOn true and dtcCount 3.
			int A = dataBytes.get(pos);			
	    	milOn = (A & 0x80) == 128;
	    	dtcCount = A & 0x7F;
		}
	}
	
	private void parseFuelRate(int pos){
		if(dataBytes.size() > pos + 1){
			// Each count is 0.05: bytes 0x01, 0x00 give 256 * 0.05 = 12.8.
			fuelRate = (dataBytes.get(pos) * 256 + dataBytes.get(pos + 1)) * 0.05;
		}
	}
	
	/**
	 * Returns the new trim rather than assigning it, and returns fl when the byte is missing, so
	 * the caller's field keeps its old value.
	 */
	private float parseTrim(int pos, float fl) {
		float f = fl;				    	
    	if(dataBytes.size() > pos){
	    	f = Double.valueOf((dataBytes.get(pos) - 128) * 0.78125).floatValue();			    				    	
    	}
    	
    	return f;
	}
	
	
	
	

	/**
	 * Returns -0.1 until a MAF reading has been decoded.
	 */
	public float getMaf() {
		return maf;
	}

	public int getIntakePressure() {
		return intakePressure;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * Returns -1 until an RPM reading has been decoded.
	 */
	public int getRpm() {
		return rpm;
	}

	public float getCommandedAfr() {
		return commandedAfr;
	}

	public float getAfrSensor1() {
		return afrSensor1;
	}

	public float getAfrSensor2() {
		return afrSensor2;
	}

	public float getAfrSensor3() {
		return afrSensor3;
	}

	public float getAfrSensor4() {
		return afrSensor4;
	}

	public float getAfrSensor5() {
		return afrSensor5;
	}
	
	public float getAfrSensor6() {
		return afrSensor6;
	}

	public float getAfrSensor7() {
		return afrSensor7;
	}

	public float getAfrSensor8() {
		return afrSensor8;
	}

	public float getThrottle() {
		return throttle;
	}

	public float getEngineLoad() {
		return engineLoad;
	}

	/**
	 * Returns -40.0 until an intake temperature has been decoded.
	 */
	public double getAirIntakeTemp() {
		return airIntakeTemp;
	}

	public float getFuelLevel() {
		return fuelLevel;
	}

	public float getCoolantTemp() {
		return coolantTemp;
	}

	public float getAmbientTemp() {
		return ambientTemp;
	}

	public double getVoltage() {
		return voltage;
	}

	public boolean isMilOn() {
		return milOn;
	}

	public int getDtcCount() {
		return dtcCount;
	}
	
	public float getLongTermTrimBank1() {
		return longTermTrimBank1;
	}
	public float getLongTermTrimBank2() {
		return longTermTrimBank2;
	}
	public float getShortTermTrimBank1() {
		return shortTermTrimBank1;
	}
	public float getShortTermTrimBank2() {
		return shortTermTrimBank2;
	}

	
	public float getAfrSensor1Voltage() {
		return afrSensor1Voltage;
	}
	public float getAfrSensor2Voltage() {
		return afrSensor2Voltage;
	}
	public float getAfrSensor3Voltage() {
		return afrSensor3Voltage;
	}
	public float getAfrSensor4Voltage() {
		return afrSensor4Voltage;
	}
	public float getAfrSensor5Voltage() {
		return afrSensor5Voltage;
	}
	public float getAfrSensor6Voltage() {
		return afrSensor6Voltage;
	}
	public float getAfrSensor7Voltage() {
		return afrSensor7Voltage;
	}
	public float getAfrSensor8Voltage() {
		return afrSensor8Voltage;
	}
	
	/**
	 * Counts the requested PIDs, not how many were actually decoded.
	 */
	public int getPidCount(){
		return getPids().length;
	}
	
	@Override
	public String getUnit() {
		// CompoundFast overrides this to return an empty string; CompoundSlow does not, so it
		// returns null.
		return null;
	}

	@Override
	public String getDetail() {
		return null;
	}
}
