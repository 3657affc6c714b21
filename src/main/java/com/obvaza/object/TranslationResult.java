/*
 * Holds the unit price, cost and mileage that VoiceNumberTranslator writes directly into its
 * fields. A value that was not found stays 0.
 */
package com.obvaza.object;

public class TranslationResult {

	final VoiceNumberTranslator translator;
	
	double unitPrice;
	double cost;
	int mileage;
	
	public TranslationResult(VoiceNumberTranslator translator) {
		this.translator = translator;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public double getCost() {
		return cost;
	}

	public int getMileage() {
		return mileage;
	}

	
}
