/*
 * Turns a tap on an OBD code search result into a confirmation dialog offering to add that code to
 * the current car. Confirming runs ObdCodeConfirmListener. With no current car, the tap does
 * nothing.
 */
package com.obvaza.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.model.Car;

class ObdCodeItemClickListener implements AdapterView.OnItemClickListener {
    
    final ObdCodeSearchActivity activity;
    
    ObdCodeItemClickListener(ObdCodeSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Code and title are read from the adapter cursor at the tapped position.
        Cursor cursor = activity.resultAdapter.getCursor();
        // The list position is used directly as the cursor row, which matches only while the list
        // shows no header rows.
        cursor.moveToPosition(position);
        String titleString = cursor.getString(cursor.getColumnIndex("Obd2Title"));
        String codeString = cursor.getString(cursor.getColumnIndex("Obd2Code"));
        
        // The car comes from the app-wide current car manager, not from the search activity.
        Car currentCar = ServiceLocator.getCurrentCarManager().getCar();
        if (currentCar != null) {
            // The dialog message includes the car name. The code and title read above travel with
            // the confirm listener until the user answers.
            ConfirmationDialogFragment.newInstance(
                    activity.getString(R.string.obd_code_add, currentCar.getCarName()),
                    new ObdCodeConfirmListener(this, currentCar, codeString, titleString)).showDialog(activity);
        }

    }
}
