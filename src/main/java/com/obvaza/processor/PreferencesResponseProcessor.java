/*
 * Gives response processors that write settings a private SharedPreferences file whose name each
 * subclass supplies through getPreferencesName; getPreferences opens it from the application
 * instance on every call.
 */
package com.obvaza.processor;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.application.ObvaZaApplication;

public abstract class PreferencesResponseProcessor<T> extends ResponseProcessor<T> {
	
	abstract public String getPreferencesName();
	
	protected SharedPreferences getPreferences() {
		return ObvaZaApplication.getInstance().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
	}
}
