/*
 * Opens a single-choice dialog of the car_transmission entries. The dialog is titled with the text
 * of the id_field view and also receives the current transmission label. The result goes to a new
 * TransmissionSelectedListener.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.dialog.SingleSelectorDialogFragment;

class TransmissionSelectorClickListener implements View.OnClickListener {

    final MyCarDetailActivity activity;

    TransmissionSelectorClickListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }


    @Override
    public void onClick(View view) {
        String title = ((TextView) activity.findViewById(R.id.id_field)).getText().toString();
        String[] entries = activity.getResources().getStringArray(R.array.car_transmission);
        // Passing this lets the result listener reach the activity through its parent field.
        SingleSelectorDialogFragment.showDialog(activity, title, activity.transmissionText.getText().toString(), entries,
                new TransmissionSelectedListener(this));
    }
}
