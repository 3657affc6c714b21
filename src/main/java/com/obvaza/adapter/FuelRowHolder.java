/*
 * Caches the four text views of one fuel row, which FuelListAdapter fills.
 */
package com.obvaza.adapter;

import android.widget.TextView;

class FuelRowHolder{
	final FuelListAdapter owner;
	
	FuelRowHolder(FuelListAdapter owner){
		this.owner = owner;
	}
	
	TextView priceText;
	TextView dateText;
	TextView nameText;
	TextView changeText;
}
