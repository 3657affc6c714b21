/*
 * Turns speech-recognition alternatives into up to three numbers: unit price, cost and mileage.
 * The constructor does all the work. First, each candidate has number words and sound-alikes
 * replaced with numerals, spaces between digits removed, and words outside the keyword dictionary
 * stripped. Then, for each keyword group, it looks for a keyword token followed by a numeric token
 * and keeps the value whose keyword sits earliest in the group. The chosen values are copied into
 * a TranslationResult returned by getResult.
 */
package com.obvaza.object;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.obvaza.util.AppLogger;
import com.obvaza.util.UserNameValidator;

import java.util.ArrayList;
import java.util.List;

public class VoiceNumberTranslator {
    public static final String TAG = VoiceNumberTranslator.class.getSimpleName();

	/**
	 * Keyword groups: each lists a label and sound-alikes. A word's position is its priority in
	 * extractNumbers, and lower wins.
	 */
	public static String[] unitWords = new String[] { "unit", "unit:", "unit.", "units", "eunice", "uni", "uny", "knit", "unitize", "unitized", "unique", "mit", "mitt",
			"need", "knee" };
	public static String[] costWords = new String[] { "cost", "cost:", "cust", "kost", "kosh", "coast", "cose", "cussed", "call", "cock", "kock", "cart", "kart",
			"holst", "horst" };
	public static String[] mileageWords = new String[] { "mileage", "mileage:", "mile", "miles", "myles", "miley", "mily", "milas", "malice", "mullage", "mindless",
			"leage", "lease", "mine", "mind", "mainichi", "might", "leaves", "gee" };

	/**
	 * Number words, replaced by numerals case-insensitively and anywhere in the text, in the order
	 * normalizeCandidates applies them.
	 */
	public static String[] oneWords = new String[] { "one" };
	public static String[] twoWords = new String[] { "two", "too", "to" };
	public static String[] threeWords = new String[] { "three", "tree" };
	public static String[] fourWords = new String[] { "four", "for" };
	public static String[] fiveWords = new String[] { "five" };
	public static String[] sixWords = new String[] { "six" };
	public static String[] sevenWords = new String[] { "seven" };
	public static String[] eightWords = new String[] { "eight" };
	public static String[] nineWords = new String[] { "nine", "night" };
	public static String[] zeroWords = new String[] { "zero" };
	public static String[] pointWords = new String[] { "points", "point", "," };
	public static String[] dotWords = new String[] { "dot", "dart" };
	public static String[] thirteenWords = new String[] { "thirteen", "thirteam", "thirt teen", "shirt teen" };
	/**
	 * At the earlier four step, "fourteen" has already become "4teen", which this list then
	 * matches.
	 */
	public static String[] fourteenWords = new String[] { "fourteen", "4teen", "4 teen", "4 team", "4 tean" };
	public static String[] fifteenWords = new String[] { "fifteen", "fife teen", "5 teen", "fif team" };
	public static String[] sixteenWords = new String[] { "sixteen", "6teen", "6 teen", "6 team", "6 tean" };
	public static String[] seventeenWords = new String[] { "seventeen", "7teen", "7 teen", "7 team", "7 tean" };
	public static String[] eighteenWords = new String[] { "eighteen", "8teen", "8 teen", "8 team", "8 tean" };
	public static String[] nineteenWords = new String[] { "nineteen", "9teen", "9 teen", "9 team", "9 tean" };
	
	/**
	 * The raw alternatives, replaced by their normalized, de-duplicated forms in
	 * normalizeCandidates.
	 */
	List<String> candidates;

	/**
	 * In order unit, cost, mileage, as added by registerWordGroups.
	 */
	List<String[]> wordGroups = new ArrayList<String[]>();

	private TranslationResult result;
	/**
	 * Both are keyed by a group array's identity hash. bestIndex holds the winning keyword's
	 * position and bestValues the number that followed it.
	 */
	private SparseIntArray bestIndex = new SparseIntArray();
    private SparseArray<Double> bestValues = new SparseArray<Double>();

	/**
	 * The order matters: groups must exist before normalization builds its dictionary from them,
	 * and extraction reads the normalized candidates.
	 */
	public VoiceNumberTranslator(List<String> candidates) {
		
		long startTime = System.currentTimeMillis();
		this.candidates = candidates;
		registerWordGroups();
		normalizeCandidates();
		extractNumbers();
		long endTime = System.currentTimeMillis();
		long translationTime = (endTime - startTime);
		
		AppLogger.logDebug(TAG, "Translation Time: " + ((double)translationTime / 1000));
		
	}

	private void registerWordGroups() {
		wordGroups.add(unitWords);
		wordGroups.add(costWords);
		wordGroups.add(mileageWords);
	}

	private void normalizeCandidates() {

		List<String> normalized = new ArrayList<String>();
		// All keywords joined into one string. A word is kept if it is a substring of it, so
		// fragments such as "it" or "le" also survive.
		StringBuilder dictionary = new StringBuilder();
		// first build whole dictionary
		for (String[] words : wordGroups) {
			for (String w : words) {
				dictionary.append(w);
			}
		}

		for (String c : candidates) {

			// Null alternatives are skipped.
			if (c == null) {
				continue;
			}

			AppLogger.logDebug(TAG, "Candidate: "+c);

			// Replacement matches inside words too, so "tone" becomes "t1" and "to" becomes "2".
			c = replaceWords(c, oneWords, "1");
			c = replaceWords(c, twoWords, "2");
			c = replaceWords(c, threeWords, "3");
			c = replaceWords(c, fourWords, "4");
			c = replaceWords(c, fiveWords, "5");
			c = replaceWords(c, sixWords, "6");
			c = replaceWords(c, sevenWords, "7");
			c = replaceWords(c, eightWords, "8");
			c = replaceWords(c, nineWords, "9");
			c = replaceWords(c, zeroWords, "0");
			c = replaceWords(c, pointWords, ".");
			c = replaceWords(c, dotWords, ".");
			c = replaceWords(c, thirteenWords, "13");
			c = replaceWords(c, fourteenWords, "14");
			c = replaceWords(c, fifteenWords, "15");
			c = replaceWords(c, sixteenWords, "16");
			c = replaceWords(c, seventeenWords, "17");
			c = replaceWords(c, eighteenWords, "18");
			c = replaceWords(c, nineteenWords, "19");
			// Joins digits separated only by spaces: "1 2 3" becomes "123".
			c = c.replaceAll("(?<=\\d) +(?=\\d)", "");
			// A point or comma, with an optional space on each side, becomes a dot: "12 . 5"
			// becomes "12.5".
			c = c.replaceAll("\\s?([.,])\\s?", ".");

			String[] words = c.split("\\s+");
			for (String w : words) {
				// A non-numeric word missing from the dictionary is removed; replaceAll removes
				// every occurrence of it in the whole string.
				if (!UserNameValidator.isNumeric(w)) {
					if (!dictionary.toString().contains(w)) {
						c = c.replaceAll(w, "");
					}
				}
			}
			// Removes the gaps left by deleted words.
			c = c.trim();
			c = c.replaceAll("\\s+", " ");
			
			AppLogger.logDebug(TAG, "Processed: "+c);

			// Alternatives that normalize to the same text are kept once.
			if (!normalized.contains(c)) {
				normalized.add(c);
			}
		}

		candidates = normalized;

	}

	private void extractNumbers() {

		AppLogger.logDebug(TAG, "translate");

		// For each candidate, group and keyword, any token containing the keyword and followed by
		// a numeric token yields a value.
		for (String c : candidates) {
			for (int i = 0; i < wordGroups.size(); i++) {

				String[] words = wordGroups.get(i);
				for (int j = 0; j < words.length; j++) {
					String w = words[j];
					String[] acWords = c.split("\\s+");
					for (int k = 0; k < acWords.length; k++) {
						String acWord = acWords[k];
						if (acWord.contains(w)) {

                            int nextWordIndex = k + 1;
                            if (nextWordIndex < acWords.length && UserNameValidator.isNumeric(acWords[nextWordIndex])) {
                                // -1 marks a group with no match yet. A later match replaces it
                                // only with a strictly smaller keyword index, so ties keep the
                                // first candidate and occurrence. Example: "cost 20 call 25" keeps
                                // 20, since cost is index 0 and call is index 8.
                                Integer best = bestIndex.get(words.hashCode(), -1);
							    if (best == -1) {
                                    // no existing items, just add
	                                bestIndex.put(words.hashCode(), j);
	                                bestValues.put(words.hashCode(), Double.parseDouble(acWords[k + 1]));
                                } else if (best > j) {
                                    // there is existing item
                                    // replace only if the current index is smaller
	                                bestIndex.put(words.hashCode(), j);
	                                bestValues.put(words.hashCode(), Double.parseDouble(acWords[k + 1]));
			    				}
                            }

						}

					}

				}

			}
		}

		// Only groups that matched are copied; the others stay 0 in the result.
		List<Integer> indexes = getMatchedKeys();

		result = new TranslationResult(this);
		
		if (indexes.contains(mileageWords.hashCode())) {
			// Mileage is rounded to the nearest integer: 12345.6 gives 12346.
			result.mileage = (int) Math.round(bestValues.get(mileageWords.hashCode()));
		}
		
		if (indexes.contains(costWords.hashCode())) {
			result.cost = bestValues.get(costWords.hashCode());
		}

		if (indexes.contains(unitWords.hashCode())) {
			result.unitPrice = bestValues.get(unitWords.hashCode());
		}

	}
	
	private String replaceWords(String original, String[] words, String sub) {
		for (String w : words) {
			// (?i) makes the match case-insensitive. Each word is used as a regex pattern.
			original = original.replaceAll("(?i)"+w, ""+sub); // ignore case
		}
		return original;
	}

	/**
	 * Returns the identity-hash keys of the matched groups, in SparseIntArray key order.
	 */
	public List<Integer> getMatchedKeys() {
		
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < bestIndex.size(); i++) {
			result.add(bestIndex.keyAt(i));
		}
		
		return result;
	}




	/**
	 * Set at the end of construction.
	 */
	public TranslationResult getResult() {
		return result;
	}



}
