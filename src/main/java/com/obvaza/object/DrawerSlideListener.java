package com.obvaza.object;

import android.support.v4.widget.r;
import android.view.View;

class DrawerSlideListener implements r
{
	final NavigationDrawerController controller;
	
	DrawerSlideListener(NavigationDrawerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void a(View drawerView, float slideOffset)
	{
		controller.slideOffset = slideOffset;
		
		// The flag changes only near the ends. Offsets between 0.005 and 0.995 keep the previous
		// value, so the icon does not flicker mid-slide.
		if (slideOffset >= 0.995) controller.drawerFullyOpen = true;
		else if (slideOffset <= 0.005) controller.drawerFullyOpen = false;
		
		controller.drawerIcon.setFullyOpen(controller.drawerFullyOpen);
		controller.drawerIcon.setOffset(controller.slideOffset);  
	}
	
	@Override
	public void b(View drawerView)
	{
	}

	@Override
	public void a(int newState)
	{
	}

	@Override
	public void a(View drawerView)
	{
	}
}
