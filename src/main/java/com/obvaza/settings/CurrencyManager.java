/*
 * Decides which currency code and symbol the app shows. The saved option from the user preferences
 * is looked up in an XML name-to-code map; a null, "default" or unmapped option falls back to the
 * device locale's currency, and then to the US currency. Both XML maps are read once on first use
 * and cached in fields of the singleton. Saving a different option also sets the preferences-sync
 * flag.
 */
package com.obvaza.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.CarTypeResolver;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

public class CurrencyManager {

	private SharedPreferences preferences;
	private Context context;
	
	private Map<String,String> currencyOptions;
	private Map<String,String> currencyNames;
				
    static CurrencyManager instance;
	
	public static CurrencyManager getInstance() {
		if(instance == null)
			instance = new CurrencyManager();
		return instance;
	}
	
	public CurrencyManager() {
		this.context = ObvaZaApplication.getInstance();
		preferences = ObvaZaApplication.getInstance().getUserPrefs();
	}
	
	/**
	 * Currency.getInstance throws IllegalArgumentException for a locale whose country is missing
	 * or unsupported, and that case falls back to the US currency.
	 */
	public Currency getLocaleCurrency() {
		Currency current;
		try {
			current = Currency.getInstance(Locale.getDefault());
		} catch(java.lang.IllegalArgumentException iae) {
			current = getCurrencyForLocale(Locale.US);
		}
		return current;
	}
	

	private Currency getCurrencyForLocale(Locale locale) {
		Currency current;
		try {
			current = Currency.getInstance(locale);
		} catch(java.lang.IllegalArgumentException iae) {
			current = Currency.getInstance(Locale.US);
		}
		return current;
	}
	
	public String getLocaleCurrencyCode() {
		Currency curr = getLocaleCurrency();
		return curr.getCurrencyCode();
	}

	/**
	 * Suppose the map held "Euro"→"EUR". A saved "Euro" would then give "EUR". A null option,
	 * "default" in any letter case, or a name missing from the map all give the locale's code.
	 */
	public String getSelectedCurrencyCode() {
		String ret, localePrefCode = getLocaleCurrencyCode();
		String option = this.getSavedCurrencyCode();
		if (option != null && !option.equalsIgnoreCase("default")) {
			ret = getCurrencyOptions().get(option);
			if(ret == null) ret = localePrefCode;
		} else
			ret = localePrefCode;
		return ret;
	}

	public String getSelectedCurrencyName() {
		String code = getSelectedCurrencyCode();
		return getCurrencyName(code);
	}

	/**
	 * Both a null code and a code absent from the symbol map give "", never null.
	 */
	public String getCurrencyName(String code) {
		if (code == null) {
			return "";
		} else {
			if(currencyNames == null)
				currencyNames = CarTypeResolver.readXmlMap(context,R.xml.currency_code_vs_symbol);
			String name = currencyNames.get(code);
			if(name!=null)
				return name;
			return "";
		}
	}
	
	public Map<String,String> getCurrencyOptions() {
		if(currencyOptions == null)
			currencyOptions = CarTypeResolver.readXmlMap(context, R.xml.currency_name_vs_code);
		return currencyOptions;
	}
	
	/**
	 * When nothing is saved, the map's "Default" entry is used, and that value is null if the XML
	 * has no such key.
	 */
	public String getSavedCurrencyCode() {
		Map<String,String> codes = this.getCurrencyOptions();
		String code = preferences.getString("PrefCurrency", codes.get("Default"));
		return code;
	}
	
	/**
	 * The preference is written only when the option differs from the stored value, so saving the
	 * same option again does not set the sync flag. apply() persists asynchronously.
	 */
	public void setCurrencyCode(String option) {
		if (option != null && !option.equals(getSavedCurrencyCode())) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("PrefCurrency", option);
			edit.putBoolean("PrefOptionPreferencesSyncRequired", true);
			edit.apply();
		}
	}
		
}
