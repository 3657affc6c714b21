/*
 * Keeps a list of distinct, non-empty strings in SharedPreferences under a key chosen by a
 * subclass, stored as one string made by ObjectHexCodec. Each read deserializes the whole list
 * and, unless isSortEnabled is overridden to false, sorts it with the default-locale Collator.
 * Each change loads, edits and writes back the full list. I/O errors are logged and shown as a
 * toast rather than thrown.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.R;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class PreferenceStringList {

    private static final String TAG = "as";

    Context context;

    SharedPreferences prefs;

    public PreferenceStringList(Context context) {
        // Assigned before getPreferences runs, so an override can read this.context; subclass
        // fields are not yet initialized at that point.
        this.context = context;
        this.prefs = getPreferences(context);
    }

    protected abstract SharedPreferences getPreferences(Context context);

    protected abstract String getKey();

    protected boolean isSortEnabled() {
        return true;
    }

    public ArrayList<String> loadList() {
        ArrayList<String> list = new ArrayList<String>();

        try {
            String serializedDefaultList = ObjectHexCodec.serialize(new ArrayList<String>());
            // A missing key falls back to a serialized empty list, so the first load returns an
            // empty list.
            String serializedList = prefs.getString(getKey(), serializedDefaultList);
            list = (ArrayList<String>) ObjectHexCodec.deserialize(serializedList);
            if (isSortEnabled()) {
                Collections.sort(list, Collator.getInstance(Locale.getDefault()));
            }
        } catch (IOException e) {
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showResourceMessage(R.string.error_tip);
        }

        return list;
    }

    private void saveList(ArrayList<String> list) {
        try {
            String serializedList = ObjectHexCodec.serialize(list);
            SharedPreferences.Editor editor = prefs.edit();
            // apply() writes to disk asynchronously; later reads through prefs already see the new
            // value.
            editor.putString(getKey(), serializedList).apply();
        } catch (IOException e) {
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showResourceMessage(R.string.error_tip);
        }
    }

    public void addAll(List<String> itemsToAdd) {
        ArrayList<String> currList = loadList();
        for (String item : itemsToAdd) {
            // Skips null, empty and already-present items, including repeats within itemsToAdd,
            // since currList grows as it goes: adding ["a", "a", ""] to ["b"] saves ["b", "a"].
            if (!StringUtils.isEmpty(item) && !currList.contains(item)) {
                currList.add(item);
            }
        }
        saveList(currList);
    }

    /**
     * Not thread-safe.
     */
    public ArrayList<String> addItem(String item) {
        ArrayList<String> currList = loadList();
        // A null item is not contained and is empty, so it returns the list unchanged without
        // writing.
        if (currList.contains(item)) {
            return currList;
        } else if (StringUtils.isEmpty(item)) {
            return currList;
        }
        // Appended after the sorted items; the saved order is re-sorted on the next load.
        currList.add(item);
        saveList(currList);
        return currList;
    }

    /**
     * Not thread-safe.
     * 
     * @return true if the list changed
     */
    public boolean removeItem(String item) {
        ArrayList<String> currList = loadList();
        // Removes only the first equal element; nothing is written when no element matched.
        boolean removed = currList.remove(item);
        if (removed) {
            saveList(currList);
        }
        return removed;
    }
}
