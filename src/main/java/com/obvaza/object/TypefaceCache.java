/*
 * Creates one cache on first use that loads font files from the application's assets once each.
 * Each Typeface is kept in a map under a fixed key, so repeat calls reuse the same object. The
 * default getter delegates to one of the loaders. The two loaders with try blocks log a failed
 * load and return null, and because nothing is stored they try again on the next call.
 */
package com.obvaza.object;

import android.content.Context;
import android.graphics.Typeface;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.AppLogger;

import java.util.HashMap;

public class TypefaceCache {

	private static TypefaceCache instance;

	/**
	 * Each getter uses its own fixed key; reusing a key would make one loader return another's
	 * font.
	 */
	private HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	private TypefaceCache() {
	}

	public static TypefaceCache getInstance() {
		if (instance == null) {
			instance = new TypefaceCache();
		}
		return instance;
	}

	private Context getContext() {
		return ObvaZaApplication.getInstance();
	}

	public Typeface getDefaultTypeface() {
		return getForzaTypeface();

	}

	public Typeface getRobotoBoldItalic() {
		final String key = "Roboto";
		Typeface tf = typefaces.get(key);
		if (tf == null) {
			// This load has no try block, so a failure propagates to the caller.
			tf = Typeface.createFromAsset(getContext().getResources().getAssets(), "fonts/Roboto-BoldItalic.ttf");
			typefaces.put(key, tf);
		}
		return tf;
	}

	public Typeface getHemiHeadTypeface() {

		final String key = "HemiHead";
		Typeface tf = typefaces.get(key);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(getContext().getResources().getAssets(), "fonts/HEMIHEAD.TTF");
				typefaces.put(key, tf);
			} catch (Exception ex) {
				// Returns null and caches nothing, so the next call retries the load.
				AppLogger.logError("TypefaceSingleton", ex.toString());
			}
		}
		return tf;
	}

	private Typeface getForzaTypeface() {
		final String key = "Forza";
		Typeface tf = typefaces.get(key);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(getContext().getResources().getAssets(), "fonts/Forza-Medium.otf");
				typefaces.put(key, tf);
			} catch (Exception ex) {
				// Returns null and caches nothing, so the next call retries the load.
				AppLogger.logError("TypefaceSingleton", ex.toString());
			}
		}
		return tf;
	}

}
