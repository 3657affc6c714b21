/*
 * A compound request on the COMPOUND_SLOW command that uses the inherited decoding for its given
 * PIDs.
 */
package com.obvaza.obd.compound;

import com.obvaza.m.obd.ObdCommand;

public class CompoundSlow extends CompoundPid {
	
	public CompoundSlow(ObdCommand... slowPids) {
		super(ObdCommand.COMPOUND_SLOW, slowPids);
	}
}
