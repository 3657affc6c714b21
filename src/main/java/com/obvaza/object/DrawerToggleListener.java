/*
 * Toggles the drawer from the menu button. The controller's openDrawer closes the list and its
 * closeDrawer opens it, so each click flips the drawer's state.
 */
package com.obvaza.object;

import android.view.View;

class DrawerToggleListener implements View.OnClickListener
{
	final NavigationDrawerController controller;
	
	DrawerToggleListener(NavigationDrawerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onClick(View view)
	{ 
		 if (controller.isDrawerOpen())
		 {
			 controller.openDrawer();
		 }
		 else
		 { 
			 controller.closeDrawer(); 
		 }
	}
}
