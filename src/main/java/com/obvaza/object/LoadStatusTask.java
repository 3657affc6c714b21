/*
 * Asks the car manager whether any car exists. In the post-execute step it stores that flag on the
 * controller, refreshes the header and makes the menu check again which rows are enabled.
 */
package com.obvaza.object;

import com.obvaza.application.ServiceLocator;
import com.obvaza.task.BaseAsyncTask;

class LoadStatusTask extends BaseAsyncTask<Void, Void, Boolean>
{
	final NavigationDrawerController controller;
	
	LoadStatusTask(NavigationDrawerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	protected Boolean doInBackground(Void... params)
	{
		return ServiceLocator.getCarManager().hasCars();
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		controller.hasData = result;
		controller.updateVisibility();
		controller.menuAdapter.notifyDataSetChanged();
	}
}
