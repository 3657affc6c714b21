package com.obvaza.obd.compound;

import com.obvaza.obd.pid.ObdPid;

/**
 * Keeps the full base decoding and the base class null unit and detail.
 */
public class CompoundSlow extends CompoundPid {
	
	public CompoundSlow(ObdPid... slowPids) {
		super(ObdPid.COMPOUND_SLOW, slowPids);
	}
}
