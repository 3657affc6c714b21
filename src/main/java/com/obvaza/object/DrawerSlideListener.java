/*
 * Mirrors the drawer's slide position onto the animated menu icon, and keeps the controller's
 * shared offset and fully-open flag up to date.
 */
package com.obvaza.object;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerSlideListener implements DrawerLayout.DrawerListener
{
	final NavigationDrawerController controller;
	
	DrawerSlideListener(NavigationDrawerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
		controller.slideOffset = slideOffset;
		
		// The two near-edge thresholds give hysteresis: between them the flag keeps its last
		// value, so an offset of 0.5 after a full open still counts as open.
		if (slideOffset >= 0.995) controller.drawerFullyOpen = true;
		else if (slideOffset <= 0.005) controller.drawerFullyOpen = false;
		
		controller.drawerIcon.setFullyOpen(controller.drawerFullyOpen);
		controller.drawerIcon.setOffset(controller.slideOffset);  
	}
	
	@Override
	public void onDrawerClosed(View drawerView)
	{
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
	}
}
