package com.obvaza.object;

/**
 * Runnable that makes the requester notify its listeners again.
 */
class RefreshRunnable implements Runnable
{
	final LocationRequester requester;
	
	RefreshRunnable(LocationRequester requester)
	{
		this.requester = requester;
	}
	
	@Override
	public void run()
	{
		// Each run notifies again with true, so the runnable can be posted repeatedly.
		requester.notifyGasStationListeners(true);
	}	
}
