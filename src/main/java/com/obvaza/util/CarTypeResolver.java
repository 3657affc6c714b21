/*
 * Maps free-text vehicle descriptions to drawable icon ids and to string keys that name a
 * model-specific or body-style image, and reads simple key/value maps from compiled XML resources.
 * A single lazily created instance fills a shared table from uppercase make words to make icons.
 * findMakeName and getIconForMake split a name into letter runs and look each run up in that
 * table. getCarTypeKey takes a Car, uses findMakeName to fill in a blank maker, then walks a fixed
 * sequence of per-make rules that match substrings of the name and model, returning the first hit
 * or else a generic body-style key from getBodyType. readXmlMap is static, does not touch the
 * table, and can be called without the instance.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.obvaza.R;
import com.obvaza.model.Car;

import org.xmlpull.v1.XmlPullParser;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CarTypeResolver {
    /**
     * Log tag used by the singleton's first-creation debug message and by readXmlMap when it logs
     * an exception.
     */
    public static final String TAG = "ai";

    /**
     * Static table whose keys are uppercased single words, plus the two-word keys ASTON MARTIN and
     * LAND ROVER, and whose values are drawable ids. It is static but created in the constructor,
     * so it exists only after getInstance has run once. findMakeName and getIconForMake are
     * instance methods, so callers reach the table through getInstance.
     */
    private static Map<String, Integer> makeIcons;

    /**
     * Set by the first getInstance call and returned by every later call. Nothing in this class
     * resets it.
     */
    private static CarTypeResolver instance;

    private CarTypeResolver() {
        // Gives the static field a fresh map before filling it. The constructor runs only from
        // getInstance, so this happens once per process.
        makeIcons = new HashMap<String, Integer>();
        loadMakeIcons();
    }

    /**
     * Creates the instance on first use and logs that step; every later call returns the same
     * object and the same table.
     */
    public static CarTypeResolver getInstance() {
        if (instance == null) {
            AppLogger.logDebug(TAG, "Initializing");
            instance = new CarTypeResolver();

        }
        return instance;
    }

    /**
     * Clears the table first, so calling this again rebuilds it instead of adding to it. Keys are
     * uppercased with the default locale at insertion, and lookups uppercase their input the same
     * way, so both sides use the same casing rules. Makes spelled with two words get one key per
     * word (ALFA and ROMEO, MERCEDES and BENZ, ROLLS and ROYCE) because lookups go word by word.
     * Spelling variants such as VOLKSWAGON, VW and CHRISLER are separate keys that point to the
     * same icon.
     */
    public void loadMakeIcons() {
        makeIcons.clear();
        makeIcons.put("Alfa".toUpperCase(Locale.getDefault()), R.drawable.make_alfa_romeo);
        makeIcons.put("Romeo".toUpperCase(Locale.getDefault()), R.drawable.make_alfa_romeo);
        makeIcons.put("Opel".toUpperCase(Locale.getDefault()), R.drawable.make_opel);
        makeIcons.put("Volkswagon".toUpperCase(Locale.getDefault()), R.drawable.make_volkswagen);
        makeIcons.put("Volkswagen".toUpperCase(Locale.getDefault()), R.drawable.make_volkswagen);
        makeIcons.put("VW".toUpperCase(Locale.getDefault()), R.drawable.make_volkswagen);
        makeIcons.put("Hyundai".toUpperCase(Locale.getDefault()), R.drawable.make_hyundai);
        makeIcons.put("Kia".toUpperCase(Locale.getDefault()), R.drawable.make_kia);
        makeIcons.put("Lexus".toUpperCase(Locale.getDefault()), R.drawable.make_lexus);
        makeIcons.put("Lamborghini".toUpperCase(Locale.getDefault()), R.drawable.make_lamborghini);
        makeIcons.put("Infiniti".toUpperCase(Locale.getDefault()), R.drawable.make_infiniti);
        makeIcons.put("Nissan".toUpperCase(Locale.getDefault()), R.drawable.make_nissan);
        makeIcons.put("Mazda".toUpperCase(Locale.getDefault()), R.drawable.make_mazda);
        makeIcons.put("Lotus".toUpperCase(Locale.getDefault()), R.drawable.make_lotus);
        makeIcons.put("Mercedes".toUpperCase(Locale.getDefault()), R.drawable.make_mercedes);
        makeIcons.put("Benz".toUpperCase(Locale.getDefault()), R.drawable.make_mercedes);
        makeIcons.put("Dodge".toUpperCase(Locale.getDefault()), R.drawable.make_dodge);
        // The space means no single split word can equal this key. It matches only when the whole
        // name uppercases to exactly ASTON MARTIN, and the same holds for LAND ROVER below.
        makeIcons.put("Aston Martin".toUpperCase(Locale.getDefault()), R.drawable.make_aston_martin);
        makeIcons.put("Honda".toUpperCase(Locale.getDefault()), R.drawable.make_honda);
        makeIcons.put("Toyota".toUpperCase(Locale.getDefault()), R.drawable.make_toyota);
        makeIcons.put("Ford".toUpperCase(Locale.getDefault()), R.drawable.make_ford);
        makeIcons.put("BMW".toUpperCase(Locale.getDefault()), R.drawable.make_bmw);
        makeIcons.put("Cadillac".toUpperCase(Locale.getDefault()), R.drawable.make_cadillac);
        makeIcons.put("Audi".toUpperCase(Locale.getDefault()), R.drawable.make_audi);
        makeIcons.put("Chevrolet".toUpperCase(Locale.getDefault()), R.drawable.make_chevrolet);
        makeIcons.put("Ferrari".toUpperCase(Locale.getDefault()), R.drawable.make_ferrari);
        makeIcons.put("GMC".toUpperCase(Locale.getDefault()), R.drawable.make_gmc);
        makeIcons.put("Lincoln".toUpperCase(Locale.getDefault()), R.drawable.make_lincoln);
        makeIcons.put("Mitsubishi".toUpperCase(Locale.getDefault()), R.drawable.make_mitsubishi);
        makeIcons.put("Land Rover".toUpperCase(Locale.getDefault()), R.drawable.make_land_rover);
        makeIcons.put("Jeep".toUpperCase(Locale.getDefault()), R.drawable.make_jeep);
        makeIcons.put("Porsche".toUpperCase(Locale.getDefault()), R.drawable.make_porsche);
        makeIcons.put("Volvo".toUpperCase(Locale.getDefault()), R.drawable.make_volvo);
        makeIcons.put("Skoda".toUpperCase(Locale.getDefault()), R.drawable.make_skoda);
        makeIcons.put("Suzuki".toUpperCase(Locale.getDefault()), R.drawable.make_suzuki);
        makeIcons.put("Seat".toUpperCase(Locale.getDefault()), R.drawable.make_seat);
        makeIcons.put("Acura".toUpperCase(Locale.getDefault()), R.drawable.make_acura);
        makeIcons.put("Buick".toUpperCase(Locale.getDefault()), R.drawable.make_buick);
        makeIcons.put("Isuzu".toUpperCase(Locale.getDefault()), R.drawable.make_isuzu);
        makeIcons.put("Jaguar".toUpperCase(Locale.getDefault()), R.drawable.make_jaguar);
        makeIcons.put("Maserati".toUpperCase(Locale.getDefault()), R.drawable.make_maserati);
        makeIcons.put("Mercury".toUpperCase(Locale.getDefault()), R.drawable.make_mercury);
        makeIcons.put("Subaru".toUpperCase(Locale.getDefault()), R.drawable.make_subaru);
        makeIcons.put("Saab".toUpperCase(Locale.getDefault()), R.drawable.make_saab);
        makeIcons.put("Renault".toUpperCase(Locale.getDefault()), R.drawable.make_renault);
        makeIcons.put("Rolls".toUpperCase(Locale.getDefault()), R.drawable.make_rolls_royce);
        makeIcons.put("Royce".toUpperCase(Locale.getDefault()), R.drawable.make_rolls_royce);
        makeIcons.put("Mini".toUpperCase(Locale.getDefault()), R.drawable.make_mini);
        makeIcons.put("Scion".toUpperCase(Locale.getDefault()), R.drawable.make_scion);
        makeIcons.put("Pontiac".toUpperCase(Locale.getDefault()), R.drawable.make_pontiac);
        makeIcons.put("Daihatsu".toUpperCase(Locale.getDefault()), R.drawable.make_daihatsu);
        makeIcons.put("Chrysler".toUpperCase(Locale.getDefault()), R.drawable.make_chrysler);
        makeIcons.put("Chrisler".toUpperCase(Locale.getDefault()), R.drawable.make_chrysler);
        makeIcons.put("Yamaha".toUpperCase(Locale.getDefault()), R.drawable.make_yamaha);
        makeIcons.put("Fiat".toUpperCase(Locale.getDefault()), R.drawable.make_fiat);
        makeIcons.put("Citroen".toUpperCase(Locale.getDefault()), R.drawable.make_citroen);
        // In Java regex, \P{Alpha} treats only ASCII letters as letters, so ë acts as a separator
        // and splits this name into CITRO and N. This key is reached only through the whole-name
        // comparison, while the plain CITROEN spelling also matches word by word.
        makeIcons.put("Citroën".toUpperCase(Locale.getDefault()), R.drawable.make_citroen);
        // Only the first word is stored, so any name containing the word John maps to this icon.
        // getCarTypeKey separately tests the derived make for john or deere.
        makeIcons.put("John".toUpperCase(Locale.getDefault()), R.drawable.make_john_deere);
    }

    /**
     * Returns the matching table key itself in uppercase, such as FORD, not the caller's spelling.
     * It returns null when carName is null or nothing matches. Words are tried left to right and
     * the first known word wins, so "Mini Cooper by BMW" gives MINI. getCarTypeKey relies on this
     * result to fill in a blank maker.
     */
    public String findMakeName(String carName) {
        if (carName == null) {
            return null;
        }
        // Runs of non-letters, including digits, spaces and hyphens, act as separators. "2014 Ford
        // F-150" becomes "", "Ford" and "F": the leading digits produce an empty first element and
        // trailing empty elements are dropped. An empty carName yields a single empty string,
        // which matches no key.
        String[] parts = carName.split("\\P{Alpha}+");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].toUpperCase(Locale.getDefault());
            // Looks up the current word directly. On a miss, the whole name is compared against
            // every key before the next word is tried.
            if (makeIcons.containsKey(part)) {
                return part;
            } else {
                // Whole-name fallback for keys that no single word can equal, such as LAND ROVER.
                // It does not depend on the current word, so it gives the same answer on every
                // miss. A later word can win only when this fallback finds nothing.
                for (Map.Entry<String, Integer> entry : makeIcons.entrySet()) {
                    // Both sides are already uppercase here. The loop walks a HashMap, so if
                    // several keys could match, which one is returned is not defined by insertion
                    // order.
                    if (carName.toUpperCase(Locale.getDefault()).equalsIgnoreCase(entry.getKey())) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same word-by-word search as findMakeName but returns the icon id, falling back to
     * R.drawable.big_car. Example: "Land Rover Defender" splits into LAND, ROVER and DEFENDER,
     * none of which is a key, and the whole name is not exactly LAND ROVER, so the result is
     * big_car. "land rover" alone returns make_land_rover.
     */
    public int getIconForMake(String carName) {
        if (carName == null) {
            return R.drawable.big_car;
        }
        String[] parts = carName.split("\\P{Alpha}+");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].toUpperCase(Locale.getDefault());
            if (makeIcons.containsKey(part)) {
                // containsKey has just succeeded and every stored value is a drawable int, so get
                // returns a value and unboxing to int has something to unbox.
                return makeIcons.get(part);
            } else {
                for (Map.Entry<String, Integer> entry : makeIcons.entrySet()) {
                    // Plain equals is enough here because both sides were uppercased with the same
                    // default locale.
                    if (carName.toUpperCase(Locale.getDefault()).equals(entry.getKey())) {
                        return entry.getValue();
                    }
                }
            }
        }
        return R.drawable.big_car;
    }

    /**
     * Expects a resource shaped as a map element holding entry elements, each with a key attribute
     * and its value as text, for example <map linked="true"><entry key="a">1</entry></map>.
     * Returns null if any entry lacks a key, if parsing throws (the exception is logged), or if no
     * map element appears. The finally block closes the parser on every path.
     */
    public static Map<String, String> readXmlMap(Context context, int resId) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            int eventType = parser.getEventType();
            // Stays null until a map start tag is seen. Entries that end before that are dropped,
            // because the end-tag branch checks for a result.
            Map<String, String> result = null;
            String currentKey = null;
            String currentValue = null;

            // Processes pull-parser events one at a time. The key is captured on the entry start
            // tag, the value on a text event, and the pair is stored on the entry end tag.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    AppLogger.logDebug("utils", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("map")) {
                        // linked="true" keeps entries in document order through a LinkedHashMap. A
                        // missing or false attribute gives a HashMap with no defined iteration
                        // order. A second map element replaces the result and discards the entries
                        // collected so far.
                        boolean linked = parser.getAttributeBooleanValue(null, "linked", false);

                        if (linked) {
                            result = new LinkedHashMap<String, String>();
                        } else {
                            result = new HashMap<String, String>();
                        }
                    } else if (parser.getName().equals("entry")) {
                        currentKey = parser.getAttributeValue(null, "key");
                        // An entry without its key aborts the whole read with null instead of
                        // storing under a null key. The finally block then closes the parser a
                        // second time after this early close.
                        if (null == currentKey) {
                            parser.close();
                            return null;
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (result != null && parser.getName().equals("entry")) {
                        // An entry with no text stores a null value, since currentValue is set
                        // only by a text event. Resetting both fields afterwards means text
                        // between entries is ignored. A repeated key overwrites the earlier value.
                        result.put(currentKey, currentValue);
                        currentKey = null;
                        currentValue = null;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Only text inside an open entry is kept. If an entry produces several text
                    // events, the last one wins.
                    if (currentKey != null) {
                        currentValue = parser.getText();
                    }
                }
                // Advancing at the end of the loop body means the event already returned by
                // getEventType, usually START_DOCUMENT, is handled before the first call to next.
                eventType = parser.next();

            }

            return result;
        } catch (Exception e) {
            // Parse and I/O errors are logged, and control falls through to the final return null.
            // Callers therefore get the same null for a failure and for a resource with no map
            // element.
            AppLogger.logException(TAG, e);
        } finally {
            parser.close();
        }

        return null;
    }

    /**
     * Produces a drawable-style key: type_specific_ plus a model name when a make/model rule
     * fires, the literal type_sedan_compact for older Corollas, or otherwise type_ plus a body
     * style from getBodyType. It returns null only for a null car. Rules run top to bottom and the
     * first match returns, so their order settles overlaps. Matching uses containsAny, a
     * case-insensitive substring test, so short tokens such as tc, tt, rx or 350 also match inside
     * longer words. Each MessageFormat call here only joins two strings.
     */
    public String getCarTypeKey(Car car) {
        if (car == null) {
            return null;
        }
        String carName = car.getCarName();
        String carType = car.getType();
        String make = car.getMaker();
        // A null model becomes empty, so model tests simply fail. carName, carType and make may
        // still be null below.
        String model = car.getModel() != null ? car.getModel() : "";
        int year = car.getYear();

        // A blank maker is filled from the name: "2012 Honda Civic" gives HONDA through the shared
        // instance's findMakeName. If nothing matches, an empty maker stays empty, not null. That
        // disables every make == null shortcut below and leaves only the carName tests in each
        // guard.
        if (carName != null && (make == null || make.length() < 1)) {
            String makeName = getInstance().findMakeName(carName);
            if (makeName != null) {
                make = makeName;
            }
        }

        // Each make block opens with a guard. A null make lets every block try its models;
        // otherwise the make or the name must mention the brand. Here the make test is a
        // substring, so "Ford Motor" passes, whereas the Suzuki, Honda, Mazda, Subaru and Volvo
        // guards compare the whole make with equalsIgnoreCase. A guard that passes without a model
        // hit falls through to the next block.
        if (make == null || containsAny(make, "ford")
                || containsAny(carName, "ford")) {
            if (containsAny(carName, "focus") || containsAny(model, "focus")) {
                // carType is not lowercased in this method and isSedan is case-sensitive, so
                // "Sedan - Compact" fails isSedan and is caught by isSedanCompact's
                // case-insensitive equality. Both helpers call methods on carType, so a null type
                // reaching this point throws NullPointerException.
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "focus_sedan");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "focus_hatchback");
                }
            } else if (containsAny(carName, "fiesta") || containsAny(model, "fiesta")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "fiesta_2011");
            } else if (containsAny(carName, "fusion") || containsAny(model, "fusion")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "fusion_2014");
            } else if (containsAny(carName, "mustang") || containsAny(model, "mustang")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "mustang");
            } else if (containsAny(carName, "f350", "f-350", "f_350") || containsAny(model, "f350", "f-350", "f_350")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "f350");
            } else if (containsAny(carName, "f250", "f-250", "f_250") || containsAny(model, "f250", "f-250", "f_250")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "f350");
            } else if (containsAny(carName, "f150", "f-150", "f_150") || containsAny(model, "f150", "f-150", "f_150")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "f350");
            } else if (containsAny(carName, "super cab", "supercab", "super_cab", "super-cab") || containsAny(model, "super cab", "supercab", "super_cab", "super-cab")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "f350");
            } else if (containsAny(carName, "edge") || containsAny(model, "edge")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "edge");
            } else if (containsAny(carName, "explorer") || containsAny(model, "explorer")) {
                // year > 2012 chooses between the two Explorer images: 2013 gives explorer_2014
                // and 2012 gives explorer_2008.
                if (year > 2012) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "explorer_2014");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "explorer_2008");
                }
            }
        }
        // Jimny needs both a Suzuki signal (or a null make) and the model word. Otherwise control
        // moves on to the Honda block.
        if (((make == null || make.equalsIgnoreCase("suzuki") || containsAny(carName, "suzuki"))
                && (containsAny(carName, "jimny") || containsAny(model, "jimny")))) {
            return MessageFormat.format("{0}{1}", "type_specific_", "jimny");
        }
        if (make == null || make.equalsIgnoreCase("honda") || containsAny(carName, "honda")) {
            // Type R spellings are tested before civic, so "Civic Type R" returns type_r.
            if (containsAny(carName, "typer", "type-r", "type_r", "type r") || containsAny(model, "typer", "type-r", "type_r", "type r")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "type_r");
            } else if (containsAny(carName, "civic") || containsAny(model, "civic")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "civic_sedan");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "civic_coupe");
                }
            } else if (containsAny(carName, "accord")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "accord_sedan");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "accord_coupe");
                }
            } else if (containsAny(carName, "s2000", "s 2000", "s_2000", "s-2000")
                    || containsAny(model, "s2000", "s 2000", "s_2000", "s-2000")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "s2000");
            } else if (containsAny(carName, "crz", "cr-z", "cr_z", "cr z") || containsAny(model, "crz", "cr-z", "cr_z", "cr z")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "crz");
            } else if (containsAny(carName, "crv", "cr-v", "cr_v", "cr v") || containsAny(model, "crv", "cr-v", "cr_v", "cr v")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "crv_2014");
            }
        }
        // Tiburon is tested first. Genesis coupe spellings come before plain genesis, so a Genesis
        // Coupe does not get the genesis_2012 key.
        if (make == null || containsAny(make, "hyundai") || containsAny(carName, "hyundai")) {
            if (containsAny(carName, "tiburon") || containsAny(model, "tiburon")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "tiburon");
            } else if (containsAny(carName, "genesis coupe", "gencoupe", "gen coupe") || containsAny(model, "genesis coupe", "gencoupe", "gen coupe")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "genesis_coupe");
            } else if (containsAny(carName, "genesis") || containsAny(model, "genesis")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "genesis_2012");
            } else if (containsAny(carName, "elantra") || containsAny(model, "elantra")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "elantra");
            } else if (containsAny(carName, "sonata") || containsAny(model, "sonata")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "sonata");
            } else if (containsAny(carName, "azera", "grandeur") || containsAny(model, "azera", "grandeur")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "azera");
            } else if (containsAny(carName, "santafe") || containsAny(model, "santafe")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "santafe");
            } else if (containsAny(carName, "accent") || containsAny(model, "accent")) {
                // containsAny lowercases both sides, so any type mentioning hatch, in any case,
                // selects the hatch image. Everything else, including a null type, gives the sedan
                // key.
                if (containsAny(carType, "hatch")) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "accent_hatch");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "accent_sedan");
                }
            }
        }
        // Optima splits at year 2010: 2011 and later map to optima_2014, and 2010 and earlier to
        // optima_2007.
        if (((make == null || containsAny(make, "kia") || containsAny(carName, "kia")) && (containsAny(carName, "optima") || containsAny(model, "optima")))) {
            if (year > 2010) {
                return MessageFormat.format("{0}{1}", "type_specific_", "optima_2014");
            } else {
                return MessageFormat.format("{0}{1}", "type_specific_", "optima_2007");
            }
        }
        if (make == null || (make != null && make.equalsIgnoreCase("mazda")) || containsAny(carName, "mazda")) {
            // A plain Mazda3 is split by body and by year. A 2014 sedan gives mazda3_2014_sedan, a
            // 2013 sedan gives mazda3_2012_sedan, and non-sedans get the matching hatchback keys.
            if (containsAny(carName, "mazda3", "mazda 3") || containsAny(model, "mazda3", "mazda 3")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    if (year > 2013) {
                        return MessageFormat.format("{0}{1}", "type_specific_", "mazda3_2014_sedan");
                    }
                    return MessageFormat.format("{0}{1}", "type_specific_", "mazda3_2012_sedan");
                } else {
                    if (year > 2013) {
                        return MessageFormat.format("{0}{1}", "type_specific_", "mazda3_2014_hatchback");
                    }
                    return MessageFormat.format("{0}{1}", "type_specific_", "mazda3_hatchback");

                }
            } else if (containsAny(carName, "mazdaspeed3", "mazdaspeed 3", "mazda speed3", "mazda speed 3", "speed3", "speed 3")
                    || containsAny(model, "mazdaspeed3", "mazdaspeed 3", "mazda speed3", "mazda speed 3", "speed3", "speed 3")) {
                // Mazdaspeed3 reuses the Mazda3 hatchback images with the same split after 2013.
                if (year > 2013) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "mazda3_2014_hatchback");
                }
                return MessageFormat.format("{0}{1}", "type_specific_", "mazda3_hatchback");
            } else if (containsAny(carName, "mazda6", "mazda 6", "mazda-6") || containsAny(model, "mazda6", "mazda 6", "mazda-6")) {
                if (year > 2012) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "mazda6_2013");
                }
                return MessageFormat.format("{0}{1}", "type_specific_", "mazda6");
            } else if (containsAny(carName, "mazda2", "mazda 2", "mazda-2") || containsAny(model, "mazda2", "mazda 2", "mazda-2")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "mazda2_2011");
            } else if (containsAny(carName, "cx9", "cx 9", "cx-9", "cx_9") || containsAny(model, "cx9", "cx 9", "cx-9", "cx_9")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "cx9_2008");
            }
        }
        if (make == null || make.equalsIgnoreCase("subaru") || containsAny(carName, "subaru")) {
            // Impreza, STI and WRX are handled together. Hatchback types are tested before sedan
            // ones, and any other type, such as coupe, falls back to impreza_wrx_hatchback.
            if (containsAny(carName, "impreza", "sti", "wrx") || containsAny(model, "impreza", "sti", "wrx")) {
                if (isHatchback(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "impreza_sti_hatchback");
                } else if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "impreza_sti_sedan");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "impreza_wrx_hatchback");
                }
            } else if (containsAny(carName, "brz") || containsAny(carName, "br-z") || containsAny(model, "brz") || containsAny(model, "br-z")) {
                // The BRZ shares the frs key that the Toyota block uses for the FR-S.
                return MessageFormat.format("{0}{1}", "type_specific_", "frs");
            } else if (containsAny(carName, "outback") || containsAny(model, "outback")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "outback");
            } else if (containsAny(carName, "forester") || containsAny(model, "forester")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "forester_2011");
            } else if (containsAny(carName, "legacy") || containsAny(model, "legacy")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "legacy_2010");
            }
        }
        // Scion is folded into the Toyota guard, so the Scion codes tc, xa, xb and xd are matched
        // in this block.
        if (make == null || containsAny(make, "toyota") || containsAny(make, "scion") || containsAny(carName, "toyota") || containsAny(carName, "scion")) {
            if (containsAny(carName, "camry") || containsAny(model, "camry")) {
                // Camry uses >= 2014, unlike most year tests here, which use >; so 2014 itself
                // gets camry_2014.
                if (year >= 2014) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "camry_2014");
                }
                return MessageFormat.format("{0}{1}", "type_specific_", "camry");
            } else if (containsAny(carName, "prius") || containsAny(model, "prius")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "prius");
            } else if (containsAny(carName, "corolla") || containsAny(model, "corolla")) {
                // Corolla has three bands: 2014 and later give corolla_2014, 2006 through 2013
                // give corolla_2010, and 2005 or earlier give the plain body key
                // type_sedan_compact without the specific prefix.
                if (year > 2013) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "corolla_2014");
                } else if (year > 2005) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "corolla_2010");
                } else {
                    return "type_sedan_compact";
                }
            } else if (containsAny(carName, "tc") || containsAny(model, "tc")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "scion_tc");
            } else if (containsAny(carName, "xb", "xa") || containsAny(model, "xb", "xa")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "scion_xb");
            } else if (containsAny(carName, "xd") || containsAny(model, "xd")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "scion_xd");
            } else if (containsAny(carName, "rav4", "rav 4", "rav-4", "rav_4") || containsAny(model, "rav4", "rav 4", "rav-4", "rav_4")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "rav4");
            } else if (containsAny(carName, "tundra") || containsAny(model, "tundra")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "tundra");
            } else if (containsAny(carName, "frs") || containsAny(carName, "fr-s") || containsAny(model, "frs") || containsAny(model, "fr-s")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "frs");
            } else if (containsAny(carName, "yaris") || containsAny(model, "yaris")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "yaris_sedan");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "yaris_hatchback");
                }
            }
        }
        if (make == null || containsAny(make, "nissan") || containsAny(carName, "nissan")) {
            // GT-R spellings come first, then 350 before 370, with 300 last. So "350Z" gives 350z,
            // while "300ZX" reaches the last branch only after every other Nissan word fails.
            if (containsAny(carName, "gtr", "gt-r", "gt_r") || containsAny(model, "gtr", "gt-r", "gt_r")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "gtr");
            } else if (containsAny(carName, "350") || containsAny(model, "350")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "350z");
            } else if (containsAny(carName, "370") || containsAny(model, "370")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "370z");
            } else if (containsAny(carName, "altima") || containsAny(model, "altima")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "altima");
            } else if (containsAny(carName, "maxima") || containsAny(model, "maxima")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "maxima");
            } else if (containsAny(carName, "versa") || containsAny(model, "versa") || containsAny(carName, "note") || containsAny(model, "note")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "versa");
            } else if (containsAny(carName, "300") || containsAny(model, "300")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "300zx");
            }
        }
        if (make == null || containsAny(make, "mitsubishi") || containsAny(carName, "mitsubishi")) {
            // Eclipse is tested on carName only. A hatchback Lancer gets its own key; any other
            // Lancer, or an Evo, falls to the evo key in the next branch.
            if (containsAny(carName, "eclipse")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "eclipse");
            } else if ((containsAny(carName, "lancer") || containsAny(model, "lancer")) && isHatchback(carType)) {
                return MessageFormat.format("{0}{1}", "type_specific_", "lancer_hatchback_2010");
            } else if (containsAny(carName, "evo", "lancer") || containsAny(model, "evo", "lancer")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "evo");
            }
        }
        if (make == null || containsAny(make, "audi") || containsAny(carName, "audi")) {
            // Audi codes are tried in this order, so a name containing two codes gets the key of
            // the earlier one.
            if (containsAny(carName, "a7") || containsAny(model, "a7")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "a7");
            } else if (containsAny(carName, "a4") || containsAny(model, "a4")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "a4_2013");
            } else if (containsAny(carName, "s4") || containsAny(model, "s4")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "s4_2011");
            } else if (containsAny(carName, "a5") || containsAny(model, "a5")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "a5_coupe");
            } else if (containsAny(carName, "tt") || containsAny(model, "tt")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "tt");
            } else if (containsAny(carName, "rs7", "rs-7", "rs 7") || containsAny(model, "rs7", "rs-7", "rs 7")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "rs7");
            } else if (containsAny(carName, "q5") || containsAny(model, "q5")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "q5_2009");
            }
        }
        if (make == null || containsAny(make, "acura") || containsAny(carName, "acura")) {
            if (containsAny(carName, "mdx") || containsAny(model, "mdx")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "mdx");
            } else if (containsAny(carName, "tsx") || containsAny(model, "tsx")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "tsx");
            }
        }
        if (make == null || containsAny(make, "infiniti") || containsAny(make, "infinity") || containsAny(carName, "infiniti") || containsAny(carName, "infinity")) {
            if (containsAny(carName, "g37", "g 37", "g-37", "g_37") || containsAny(model, "g37", "g 37", "g-37", "g_37")) {
                // For the G37, only a type containing lowercase sedan picks the sedan image. Every
                // other type, including "Sedan - Compact", picks g37_coupe.
                if (isSedan(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "g37");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "g37_coupe");
                }
            } else if (containsAny(carName, "g35", "g 35", "g-35", "g_35") || containsAny(model, "g35", "g 35", "g-35", "g_35")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "g35");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "g35_coupe");
                }
            } else if (containsAny(carName, "q60", "q 60", "q-60", "q_60") || containsAny(model, "q60", "q 60", "q-60", "q_60")) {
                // Q60, Q50 and Q40 names all yield q60 on both body branches.
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "q60");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "q60");
                }
            } else if (containsAny(carName, "q50", "q 50", "q-50", "q_50") || containsAny(model, "q50", "q 50", "q-50", "q_50")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "q60");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "q60");
                }
            } else if (containsAny(carName, "q40", "q 40", "q-40", "q_40") || containsAny(model, "q40", "q 40", "q-40", "q_40")) {
                if (isSedan(carType) || isSedanCompact(carType)) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "q60");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "q60");
                }
            }
        }
        if (make == null || containsAny(make, "lexus") || containsAny(carName, "lexus")) {
            // rx is tested before the IS250 and IS350 spellings, so a name containing rx returns
            // lexus_rx first.
            if (containsAny(carName, "rx") || containsAny(model, "rx")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "lexus_rx");
            } else if (containsAny(carName, "is250", "is-250", "is 250") || containsAny(model, "is250", "is-250", "is 250")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "is250_2009");
            } else if (containsAny(carName, "is350", "is-350", "is 350") || containsAny(model, "is350", "is-350", "is 350")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "is350_2014");
            }
        }
        if (make == null || containsAny(make, "chevrolet") || containsAny(carName, "chevrolet")) {
            // Chevrolet models are tested in this order and the first hit wins.
            if (containsAny(carName, "corvette") || containsAny(model, "corvette")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "corvette");
            } else if (containsAny(carName, "captiva") || containsAny(model, "captiva")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "captiva");
            } else if (containsAny(carName, "camaro") || containsAny(model, "camaro")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "camaro_2011");
            } else if (containsAny(carName, "cobalt") || containsAny(model, "cobalt")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "cobalt_2005");
            } else if (containsAny(carName, "cruze") || containsAny(model, "cruze")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "cruze");
            } else if (containsAny(carName, "hhr") || containsAny(model, "hhr")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "hhr");
            } else if (containsAny(carName, "equinox") || containsAny(model, "equinox")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "equinox");
            }
        }
        // Grand Marquis needs the word marquis plus either a Mercury signal or a null make.
        if ((make == null || containsAny(make, "mercury") || containsAny(carName, "mercury")) && (containsAny(carName, "marquis") || containsAny(model, "marquis"))) {
            return MessageFormat.format("{0}{1}", "type_specific_", "grand_marquis");
        }
        if (make == null || (make != null && make.equalsIgnoreCase("volvo")) || containsAny(carName, "volvo")) {
            // XC70 and XC90 names reuse the xc60 image.
            if (containsAny(carName, "xc60", "xc 60") || containsAny(model, "xc60", "xc 60")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "xc60");
            } else if (containsAny(carName, "xc70", "xc 70") || containsAny(model, "xc70", "xc 70")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "xc60");
            } else if (containsAny(carName, "xc90", "xc 90") || containsAny(model, "xc90", "xc 90")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "xc60");
            } else if (containsAny(carName, "v50") || containsAny(model, "v50")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "v50");
            }
        }
        if (make == null || containsAny(make, "bmw") || containsAny(carName, "bmw")) {
            // BMW codes are tried with space, underscore and hyphen variants, in the order M3, M6,
            // X3, X5.
            if (containsAny(carName, "m3", "m 3", "m_3", "m-3") || containsAny(model, "m3", "m 3", "m_3", "m-3")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "m3");
            } else if (containsAny(carName, "m6", "m 6", "m_6", "m-6") || containsAny(model, "m6", "m 6", "m_6", "m-6")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "m6_coupe");
            } else if (containsAny(carName, "x3", "x 3", "x_3", "x-3") || containsAny(model, "x3", "x 3", "x_3", "x-3")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "x3_2008");
            } else if (containsAny(carName, "x5", "x 5", "x_5", "x-5") || containsAny(model, "x5", "x 5", "x_5", "x-5")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "x5_2011");
            }
        }
        if (make == null || containsAny(make, "jeep") || containsAny(carName, "jeep")) {
            // Wrangler, CJ and the 77 token map to the jeep image. The second branch needs a
            // non-null make, so with a null make only the model words count. With a known make, a
            // type equal to "Sedan - Compact" in any case also returns jeep.
            if (containsAny(carName, "77", "cj", "wrangler") || containsAny(model, "77", "cj", "wrangler")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "jeep");
            } else if (make != null && isSedanCompact(carType)) {
                return MessageFormat.format("{0}{1}", "type_specific_", "jeep");
            }
        }
        if (make == null || containsAny(make, "dodge") || containsAny(carName, "dodge")) {
            if (containsAny(carName, "caravan") || containsAny(model, "caravan")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "caravan");
            } else if (containsAny(carName, "dart") || containsAny(model, "dart")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "dart_2014");
            } else if (containsAny(carName, "charger") || containsAny(model, "charger")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "charger_2010");
            } else if (containsAny(carName, "challenger") || containsAny(model, "challenger")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "challenger_2010");
            } else if (containsAny(carName, "durango") || containsAny(model, "durango")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "durango_2012");
            }
        }
        // GTO counts only before 1970, so 1968 or 1969 return gto_1968 and later years fall
        // through.
        if ((make == null || containsAny(make, "pontiac") || containsAny(carName, "pontiac")) &&
                ((containsAny(carName, "gto") && year < 1970) || (containsAny(model, "gto") && year < 1970))) {
            return MessageFormat.format("{0}{1}", "type_specific_", "gto_1968");
        }
        if (make == null || containsAny(make, "mini") || containsAny(carName, "mini")) {
            // Clubman is tested before cooper, so a Cooper Clubman gets the clubman image.
            if (containsAny(carName, "clubman", "club man", "club-man") || containsAny(model, "clubman", "club man", "club-man")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "clubman_2010");
            } else if (containsAny(carName, "cooper") || containsAny(model, "cooper")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "mini_cooper");
            }
        }
        // The guard tests the prefix lambo, so both a Lamborghini make and the derived LAMBORGHINI
        // key pass. aven matches Aventador by substring.
        if (make == null || containsAny(make, "lambo") || containsAny(carName, "lambo")) {
            if (containsAny(carName, "aven") || containsAny(model, "aven")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "aventador");
            } else if (containsAny(carName, "gallardo", "galardo") || containsAny(model, "gallardo", "galardo")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "gallardo");
            } else if (containsAny(carName, "huracan") || containsAny(model, "huracan")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "huracan");
            }
        }
        if (make == null || containsAny(make, "ferrari") || containsAny(carName, "ferrari")) {
            // Ferrari models are tested in this order: 458, then modena, then the F12 spellings.
            if (containsAny(carName, "458") || containsAny(model, "458")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "ferrari_458");
            } else if (containsAny(carName, "modena") || containsAny(model, "modena")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "modena");
            } else if (containsAny(carName, "f12", "f_12", "f-12", "f 12") || containsAny(model, "f12", "f_12", "f-12", "f 12")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "f12");
            }
        }
        if (make == null || containsAny(make, "porsche") || containsAny(carName, "porsche")) {
            if (containsAny(carName, "911") || containsAny(model, "911")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "911_2012");
            } else if (containsAny(carName, "cayenne") || containsAny(model, "cayenne")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "cayenne_2009");
            } else if (containsAny(carName, "cayman") || containsAny(model, "cayman")) {
                // Cayman splits by year: up to 2006 gives cayman_2006, and 2007 onward gives
                // cayman_2012.
                if (year < 2007) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "cayman_2006");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "cayman_2012");
                }
            } else if (containsAny(carName, "panamera") || containsAny(model, "panamera")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "panamera_2010");
            }
        }
        // vw is a two-letter substring, so this guard passes both for the derived VW key and for
        // full Volkswagen spellings.
        if (make == null || containsAny(make, "vw", "volkswagen", "volkswagon") || containsAny(carName, "vw", "volkswagen", "volkswagon")) {
            if (containsAny(carName, "beetle") || containsAny(model, "beetle")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "beetle_2010");
            } else if (containsAny(carName, "passat") || containsAny(model, "passat")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "passat");
            } else if (containsAny(carName, "jetta") || containsAny(model, "jetta")) {
                // Jetta bands: 2013 and later give jetta_2013, 2006 to 2012 jetta_2007, 1999 to
                // 2005 jetta_2001, and 1998 or earlier jetta_2013 again.
                if (year > 2012) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "jetta_2013");
                } else if (year > 2005) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "jetta_2007");
                } else if (year > 1998) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "jetta_2001");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "jetta_2013");
                }
            } else if (containsAny(carName, "gti", "gt-i", "gt i", "gt_i") || containsAny(model, "gti", "gt-i", "gt i", "gt_i")) {
                // GTI splits by year: 2010 and later give gti_2011, and earlier years give
                // gti_2007.
                if (year > 2009) {
                    return MessageFormat.format("{0}{1}", "type_specific_", "gti_2011");
                } else {
                    return MessageFormat.format("{0}{1}", "type_specific_", "gti_2007");
                }
            }

        }
        // containsAny lowercases both sides, so the capitalised Cadillac and Fiat tokens still
        // match lowercase input.
        if (make == null || containsAny(make, "Cadillac") || containsAny(carName, "Cadillac")) {
            if (containsAny(carName, "escalade") || containsAny(model, "escalade")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "escalade_esv");
            }

        }
        if (make == null || containsAny(make, "Fiat") || containsAny(carName, "Fiat")) {
            if (containsAny(carName, "freemont") || containsAny(model, "freemont")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "freemont");
            } else if (containsAny(carName, "picanto", "picasso") || containsAny(model, "picanto", "picasso")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "picanto");
            }
        }
        if ((make == null || containsAny(make, "seat") || containsAny(carName, "seat")) &&
                !containsAny(carName, "Ibiza")) {
            // Result is unused; Seat models fall through to the generic checks
            containsAny(model, "Ibiza");
        }
        // The Jaguar guard also accepts a model field that names the brand.
        if (make == null || containsAny(make, "jaguar") || containsAny(carName, "jaguar") || containsAny(model, "jaguar")) {
            if (containsAny(carName, "xf") || containsAny(model, "xf")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "xf");
            } else if (containsAny(carName, "ftype", "f_type", "f-type") || containsAny(model, "ftype", "f_type", "f-type")) {
                return MessageFormat.format("{0}{1}", "type_specific_", "f_type");
            }

        }
        // Daihatsu YRV, and Skoda Octavia below, need both a brand signal and the model word.
        if ((make == null || containsAny(make, "Daihatsu") || containsAny(carName, "Daihatsu") || containsAny(model, "Daihatsu")) &&
                (containsAny(carName, "yrv") || containsAny(model, "yrv"))) {
            return MessageFormat.format("{0}{1}", "type_specific_", "yrv");
        }
        if ((make == null || containsAny(make, "skoda") || containsAny(carName, "skoda") || containsAny(model, "skoda")) &&
                (containsAny(carName, "octavia") || containsAny(model, "octavia"))) {
            return MessageFormat.format("{0}{1}", "type_specific_", "skoda_octavia");

        }
        // This test is not gated by make == null, and containsAny returns false on null. It fires
        // only for a known make containing deere or john, such as JOHN derived by findMakeName
        // from "John Deere tractor".
        if (containsAny(make, "deere") || containsAny(make, "john")) {
            return MessageFormat.format("{0}{1}", "type_specific_", "john_deere");

        }
        // No make or model rule matched, so the result is a generic body-style key.
        return getBodyType(carType);
    }

    /**
     * Lowercases carType once, so the contains-based helpers match any input case, then tests
     * styles in a fixed order where earlier tests win. Null and unmatched types both give
     * type_hatchback. "SUV - Crossover" hits isSuvCrossover. "Crossover SUV" fails the exact-match
     * checks but reaches isCrossover before isSuv, giving suv_crossover. "Minivan" gives type_van.
     */
    private String getBodyType(String carType) {
        if (carType == null) {
            return MessageFormat.format("{0}{1}", "type_", "hatchback");
        }
        carType = carType.toLowerCase(Locale.getDefault());
        // Any lowercased type containing sedan returns the sedan key here, and "sedan/coupe" also
        // contains sedan.
        if (isSedan(carType) || isSedanCoupe(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "sedan");
        } else if (isSuvCompact(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "suv_compact");
        } else if (isSuvCrossover(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "suv_crossover");
        } else if (isHatchback(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "hatchback");
        } else if (isSedanCompact(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "sedan_compact");
        } else if (isCoupe(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "coupe");
        } else if (isPickup(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "pickup");
        } else if (isVan(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "van");
        } else if (isCrossover(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "suv_crossover");
        } else if (isSuv(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "suv_traditional");
        } else if (isRv(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "rv");
        } else if (isWagon(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "wagon");
        } else if (isMotorbike(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "motorbike");
        } else if (isTractor(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "tractor");
        } else if (isAtv(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "atv");
        } else if (isMower(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "mower");
        } else if (isKart(carType)) {
            return MessageFormat.format("{0}{1}", "type_", "kart");
        }

        return MessageFormat.format("{0}{1}", "type_", "hatchback");

    }


    /**
     * The single-substring helpers below are case-sensitive and call methods on carType, so they
     * need a non-null string. getBodyType passes an already lowercased type, while getCarTypeKey
     * passes the raw one.
     */
    private boolean isMotorbike(String carType) {
        return carType.contains("motorbike");
    }

    private boolean isAtv(String carType) {
        return carType.contains("atv");
    }

    private boolean isMower(String carType) {
        return carType.contains("mower");
    }

    private boolean isKart(String carType) {
        return carType.contains("kart");
    }

    private boolean isTractor(String carType) {
        return carType.contains("tractor");
    }

    private boolean isWagon(String carType) {
        return carType.contains("wagon");
    }

    /**
     * Matches any type containing the letters rv. getBodyType calls it only after the van,
     * crossover and suv tests, so only types none of those catch arrive here.
     */
    private boolean isRv(String carType) {
        return carType.contains("rv");
    }

    private boolean isSuv(String carType) {
        return carType.contains("suv");
    }

    private boolean isCrossover(String carType) {
        return carType.contains("crossover");
    }

    private boolean isVan(String carType) {
        return carType.contains("van");
    }

    private boolean isPickup(String carType) {
        return carType.contains("pickup");
    }

    private boolean isCoupe(String carType) {
        return carType.contains("coupe");
    }

    private boolean isSedan(String carType) {
        return carType.contains("sedan");
    }

    private boolean isSedanCoupe(String carType) {
        // The exact-match helpers compare the whole string ignoring case, so extra words or
        // different spacing around the slash or hyphen do not match.
        return carType.equalsIgnoreCase("sedan/coupe");
    }

    private boolean isSedanCompact(String carType) {
        return carType.equalsIgnoreCase("Sedan - Compact");
    }

    private boolean isSuvCompact(String carType) {
        return carType.equalsIgnoreCase("SUV - Compact");
    }

    private boolean isSuvCrossover(String carType) {
        return carType.equalsIgnoreCase("SUV - Crossover");
    }

    private boolean isHatchback(String carType) {
        return carType.contains("hatchback");
    }

    /**
     * Case-insensitive substring test: true if main contains any of the parts, with both sides
     * lowercased in the default locale. A null main, a null parts array or an empty parts list
     * give false, so callers can pass a possibly null carName or make without checking. Example:
     * containsAny("Mazda 3 Sport", "mazda3", "mazda 3") is true through the second part.
     */
    private boolean containsAny(String main, String... parts) {
        if (main == null || parts == null || parts.length == 0) {
            return false;
        }
        for (String part : parts) {
            // An empty part is contained in every string, so passing "" as a part would make the
            // test true for any non-null main.
            if (main.toLowerCase(Locale.getDefault()).contains(part.toLowerCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }
}
