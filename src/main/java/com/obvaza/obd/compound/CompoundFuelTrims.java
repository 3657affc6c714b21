/*
 * Decodes a combined response on the COMPOUND_FUEL_TRIMS command for nine PIDs only: the four fuel
 * trims plus MAF, RPM, engine load, throttle and speed. The inherited decodePids walks the data
 * bytes and calls the applyValue defined here instead of the base one. The base class's private
 * fields for these readings are therefore never filled for this class, so it keeps its own copies
 * and its getters override the base getters to return them. getDetail joins the four trims into
 * one summary string.
 */
package com.obvaza.obd.compound;

import com.obvaza.m.obd.ObdCommand;

public class CompoundFuelTrims extends CompoundPid {
	private float longTermTrimBank1;
	private float longTermTrimBank2;
	private float shortTermTrimBank1;
	private float shortTermTrimBank2;
	private float maf;
	private int rpm;
	private float throttle;
	private float engineLoad;
	private int speed;
		
	public CompoundFuelTrims(ObdCommand[] fuelTrimPids) {
		super(ObdCommand.COMPOUND_FUEL_TRIMS, fuelTrimPids);
	}
	
	@Override
	void applyValue(ObdCommand pid, int index){
		switch (pid){
		case MAF:
			parseMaf(index);
			break;
		case ENGINE_RPM:
			parseRpm(index);
			break;
		case ENGINE_LOAD:
			parseEngineLoad(index);
			break;
		case THROTTLE_POS:
			parseThrottle(index);
			break;
		case SPEED:
			parseSpeed(index);
			break;
			
		case FUEL_TRIM_LONG_TERM_BANK_1:
			longTermTrimBank1 = parseTrim(index, longTermTrimBank1);				
			break;
		case FUEL_TRIM_LONG_TERM_BANK_2:
			longTermTrimBank2 = parseTrim(index, longTermTrimBank2);											
			break;
		case FUEL_TRIM_SHORT_TERM_BANK_1:
			shortTermTrimBank1 = parseTrim(index, shortTermTrimBank1);											
			break;
		case FUEL_TRIM_SHORT_TERM_BANK_2:
			shortTermTrimBank2 = parseTrim(index, shortTermTrimBank2);
			break;
		default:
			break;
		}				
	}

	private void parseSpeed(int i) {
		
		if(dataBytes.size() > i){
			speed = dataBytes.get(i);			    	
		}
	}

	private void parseThrottle(int i) {
		
		if(dataBytes.size() > i){
			// Scales a byte to a percentage: 255 gives 100.0 and 128 about 50.2.
			throttle = dataBytes.get(i) * 100.0f / 255.0f;			    	
		}
	}

	private void parseEngineLoad(int i) {
		
		if(dataBytes.size() > i){
			engineLoad = dataBytes.get(i) * 100.0f / 255.0f;			    	
		}
	}

	private void parseMaf(int i) {
		// Needs two bytes at i and i+1; for example 0x01, 0xF4 gives (256 + 244) / 100 = 5.0.
		if(dataBytes.size() > i + 1){			
			maf = (256 * dataBytes.get(i) + dataBytes.get(i+1)) / 100.0f;			    	
		}
	}

	/**
	 * engine RPM
  	 * ((A * 256) + B) / 4
  	 * 
	 * @param i index of the first data byte
	 */
	private void parseRpm(int i) {
		if(dataBytes.size() > i + 1){
			rpm = (256 * dataBytes.get(i) + dataBytes.get(i+1)) / 4;			    	
		}
	}
	
	/**
	 * Returns the old value fl when the byte is missing, so a short response keeps the previous
	 * trim. Example: byte 144 gives (144 - 128) * 0.78125 = 12.5, and 128 gives 0.
	 */
	private float parseTrim(int i, float fl) {
		float f = fl;				    	
    	if(dataBytes.size() > i){
	    	f = Double.valueOf((dataBytes.get(i) - 128) * 0.78125).floatValue();			    				    	
    	}
    	
    	return f;
	}

	@Override
	public float getLongTermTrimBank1() {
		return longTermTrimBank1;
	}

	@Override
	public float getLongTermTrimBank2() {
		return longTermTrimBank2;
	}

	@Override
	public float getShortTermTrimBank1() {
		return shortTermTrimBank1;
	}

	@Override
	public float getShortTermTrimBank2() {
		return shortTermTrimBank2;
	}
	
	@Override
	public float getMaf(){
		return maf;
	}

	@Override
	public int getRpm() {
		return rpm;
	}

	@Override
	public float getThrottle() {
		return throttle;
	}

	@Override
	public float getEngineLoad() {
		return engineLoad;
	}

	@Override
	public int getSpeed() {
		return speed;
	}

	@Override
	public String getDetail() {
		// Lists the short term trims first, then the long term ones, for banks 1 and 2.
		return "STFT1: " + shortTermTrimBank1 + ", STFT2: " + shortTermTrimBank2 + ", LTFT1: " + longTermTrimBank1 + ", LTFT2: " + longTermTrimBank2;
	}

	@Override
	public String getUnit() {
		return "";
	}

	@Override
	public String getName() {
		return "Compound FT";
	}
}
