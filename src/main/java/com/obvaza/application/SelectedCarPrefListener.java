/*
 * Watches user preferences and, when the selected-car id key changes, queues a reload of the
 * current car on the background pool.
 */
package com.obvaza.application;

import android.content.SharedPreferences;

class SelectedCarPrefListener
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    SelectedCarPrefListener(CurrentCarManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
    {
        // Other keys are ignored; putting the constant first means a null key does not throw.
        if ("Pref_selected_car_id".equals(key))
            TaskExecutor.getInstance().submitBackground(new SelectedCarReloadTask(this));
    }

    final CurrentCarManager manager;
}
