/*
 * Defines the drawer menu entries in display order, each with a dispatch code, a title string and
 * an icon. The controller switches on the code, not the ordinal, so the codes must match the cases
 * in launchMenuTarget and selectMenuItem. For example, SERVICE sits at index 3 but carries code 5.
 */
package com.obvaza.object;

import com.obvaza.R;

public enum MenuEntry
{
	// @formatter:off
	PRO_VERSION(0, R.string.menu_obvaza_pro, R.drawable.selector_menu_ad),
	ODOMETER(1, R.string.odometer, R.drawable.selector_menu_odometer),
	MY_CARS(2, R.string.my_cars, R.drawable.selector_menu_mycars),
	SERVICE(5, R.string.menu_service, R.drawable.selector_menu_service),
	GAS(6, R.string.gas, R.drawable.selector_menu_gas),
	NOTE(27, R.string.note, R.drawable.selector_menu_note),
	REMINDER(28, R.string.reminder, R.drawable.selector_menu_reminder),
	MY_LOCATIONS(26, R.string.menu_location, R.drawable.selector_menu_location),
	OBD2(24, R.string.obd_2, R.drawable.selector_menu_obd),
	SCAN_CODE(25, R.string.scan_code, R.drawable.selector_menu_code),
	SHOPS(13, R.string.shops, R.drawable.selector_menu_shops),
	COMMUNITY(10, R.string.community, R.drawable.selector_menu_community),
	SETTINGS(17, R.string.settings, R.drawable.selector_menu_settings);
	// @formatter:on

	int code;
	int titleRes;
	int iconRes;
	
	MenuEntry(int code, int titleRes, int iconRes)
	{
		this.code = code;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}
}
