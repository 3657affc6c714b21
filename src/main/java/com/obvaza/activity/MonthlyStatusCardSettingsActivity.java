/*
 * Lets the user choose how many monthly status cards to show, from 1 to 20. The number picker
 * starts at the stored preference and writes the chosen value back each time the screen is paused.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.AppPreferences;

import net.simonvt.numberpicker.NumberPicker;

public class MonthlyStatusCardSettingsActivity extends Activity {

    AppPreferences settings;
    NumberPicker cardPicker;

    public MonthlyStatusCardSettingsActivity () {

        // Preferences are fetched in the constructor, before onCreate, so that onCreate can set
        // the picker's starting value from them.
        settings = ServiceLocator.getAppPreferences();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView( 2131492939 );

        cardPicker = (NumberPicker)findViewById(R.id.card_number_picker);

        // Blocking descendant focus keeps the picker's inner text field from taking focus.
        cardPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cardPicker.setMaxValue(20);
        cardPicker.setMinValue(1);
        cardPicker.setValue( settings.getMonthlyStatusItemCount() );

        cardPicker.setOnValueChangedListener(new MonthlyStatusNumberPickerListener(this));

        View closeView = findViewById(R.id.back_id);
        closeView.setOnClickListener(new MonthlyStatusCloseListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        settings.setMonthlyStatusItemCount(cardPicker.getValue());
    }


}
