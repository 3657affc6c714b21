/*
 * Holds the title, subtitle and check views of one checkable row; one holder is created per
 * inflated view.
 */
package com.obvaza.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

class CheckableItemHolder{
	final CheckableListAdapter2 owner;
	
	CheckableItemHolder(CheckableListAdapter2 owner){
		this.owner = owner;
	}

	TextView titleText;
	TextView subtitleText;
	CompoundButton checkBox;

}
