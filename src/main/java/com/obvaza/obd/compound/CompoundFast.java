/*
 * A compound request on the COMPOUND_FAST_1 command for the PIDs passed in, reporting an empty
 * unit and detail.
 */
package com.obvaza.obd.compound;

import com.obvaza.m.obd.ObdCommand;

public class CompoundFast extends CompoundPid {
	public CompoundFast(ObdCommand... fastPids){
		super(ObdCommand.COMPOUND_FAST_1, fastPids);
	}

	@Override
	public String getUnit() {
		return "";
	}

	@Override
	public String getName() {
		return "Compound F";
	}

	@Override
	public String getDetail() {
		return "";
	}
}
