/*
 * Passes clicks on the header's action button to the controller's startObdConnection, which either
 * starts or stops OBD polling.
 */
package com.obvaza.object;

import android.view.View;

class ObdStartClickListener implements View.OnClickListener
{
	final NavigationDrawerController controller;
	
	ObdStartClickListener(NavigationDrawerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onClick(View view)
	{
		controller.startObdConnection();
	}
}
