/*
 * Opens a pick-or-type dialog for the car type field, offering the car_types string array and the
 * field's current text, with a SetTextCallback built from this listener receiving the choice.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.dialog.SpinnerEditTextDialogFragment;

class AddCarSpinnerClickListener implements View.OnClickListener {

  final AddCarActivity activity;

  AddCarSpinnerClickListener(AddCarActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    String[] elements = activity.getResources().getStringArray(R.array.car_types);
    // The dialog title is copied from a header TextView, so it matches the label shown on screen.
    TextView headerView = (TextView)activity.findViewById(2131296853);
    String title = headerView.getText().toString();
    SpinnerEditTextDialogFragment.showDialog(activity, title, activity.typeView.getText()
        .toString(), elements, new SetTextCallback(AddCarSpinnerClickListener.this));

  }

}
