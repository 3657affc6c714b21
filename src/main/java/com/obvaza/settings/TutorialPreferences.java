/*
 * Stores tutorial flags for the main, periodic and sporadic screens in the user preferences, each
 * defaulting to false. Every setter writes only when the value differs. After the write, the
 * periodic and sporadic setters pass the changed key to each registered listener;
 * setMainScreenTutorial notifies no one. Listeners live in one static list shared across the
 * process and stay there until removeListener is called.
 */
package com.obvaza.settings;

import android.content.SharedPreferences;

import com.obvaza.application.ObvaZaApplication;

import java.util.ArrayList;
import java.util.List;

public class TutorialPreferences {
    /**
     * Holds strong references for the life of the process. addListener skips a listener equal to
     * one already present, so each registration appears once.
     */
    static List<OnPreferenceChangeListener> listeners = new ArrayList<>();
    public static void addListener(OnPreferenceChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public static void removeListener(OnPreferenceChangeListener listener) {
        listeners.remove(listener);
    }
    /**
     * Runs on the calling thread in registration order. A callback must not add or remove
     * listeners, because the for-each loop would then throw ConcurrentModificationException.
     */
    private static void notifyListeners(String preferenceName) {
        for (OnPreferenceChangeListener listener : listeners) {
            listener.onPreferenceChanged(preferenceName);
        }
    }

    /**
     * Looks up the preferences on every call instead of caching them, so this class only needs the
     * application once a method actually runs.
     */
    private static SharedPreferences getPrefs() {
        return ObvaZaApplication.getInstance().getUserPrefs();
    }

    public static boolean isMainScreenTutorial() {
        return getPrefs().getBoolean("PrefMainScreenTutorial", false);
    }
    /**
     * Unlike the other setters, this one does not notify listeners.
     */
    public static void setMainScreenTutorial(boolean showTutorial) {
        if (isMainScreenTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefMainScreenTutorial", showTutorial).apply();
        }
    }

    public static boolean isPeriodicHistoryTutorial() {
        return getPrefs().getBoolean("PrefPeriodicHistoryTutorial", false);
    }
    public static boolean isPeriodicSettingsTutorial() {
        return getPrefs().getBoolean("PrefPeriodicSettingsTutorial", false);
    }
    public static boolean isPeriodicCreateTutorial() {
        return getPrefs().getBoolean("PrefPeriodicCreateTutorial", false);
    }
    public static void setPeriodicHistoryTutorial(boolean showTutorial) {
        if (isPeriodicHistoryTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefPeriodicHistoryTutorial", showTutorial).apply();
            // Runs after apply(), which has already updated the in-memory value, so a listener
            // that reads the flag back sees the new value.
            notifyListeners("PrefPeriodicHistoryTutorial");
        }
    }
    public static void setPeriodicSettingsTutorial(boolean showTutorial) {
        if (isPeriodicSettingsTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefPeriodicSettingsTutorial", showTutorial).apply();
            notifyListeners("PrefPeriodicSettingsTutorial");
        }
    }
    public static void setPeriodicCreateTutorial(boolean showTutorial) {
        if (isPeriodicCreateTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefPeriodicCreateTutorial", showTutorial).apply();
            // Notifies only on a real change; for example, calling this with false when nothing is
            // stored writes nothing and sends no callback.
            notifyListeners("PrefPeriodicCreateTutorial");
        }
    }

    public static boolean isSporadicHistoryTutorial() {
        return getPrefs().getBoolean("PrefSporadicHistoryTutorial", false);
    }
    public static boolean isSporadicSettingsTutorial() {
        return getPrefs().getBoolean("PrefSporadicSettingsTutorial", false);
    }
    public static boolean isSporadicCreateTutorial() {
        return getPrefs().getBoolean("PrefSporadicCreateTutorial", false);
    }
    public static void setSporadicHistoryTutorial(boolean showTutorial) {
        if (isSporadicHistoryTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefSporadicHistoryTutorial", showTutorial).apply();
            notifyListeners("PrefSporadicHistoryTutorial");
        }
    }
    public static void setSporadicSettingsTutorial(boolean showTutorial) {
        if (isSporadicSettingsTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefSporadicSettingsTutorial", showTutorial).apply();
            notifyListeners("PrefSporadicSettingsTutorial");
        }
    }
    /**
     * The last sporadic flag follows the same rule: write on change, then notify listeners with
     * this key.
     */
    public static void setSporadicCreateTutorial(boolean showTutorial) {
        if (isSporadicCreateTutorial() != showTutorial) {
            getPrefs().edit().putBoolean("PrefSporadicCreateTutorial", showTutorial).apply();
            notifyListeners("PrefSporadicCreateTutorial");
        }
    }
}
