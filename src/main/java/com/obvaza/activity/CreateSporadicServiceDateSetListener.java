/*
 * Receives the date picked for a sporadic service. It stores the formatted date on the activity's
 * date field and shows the user-format version in the bound text view.
 */
package com.obvaza.activity;

import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;

class CreateSporadicServiceDateSetListener implements DatePickerDialog.OnDateSetListener {
   final CreateSporadicServiceActivity activity;
   final TextView view;

   CreateSporadicServiceDateSetListener(CreateSporadicServiceActivity createSporadicServiceActivity, TextView textView) {
      this.activity = createSporadicServiceActivity;
      this.view = textView;
   }

   @Override
   public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
      // Only the year is compared. A year past the current one, or below zero, shows the date
      // error dialog and keeps the previous date.
      if(year > this.activity.dateHelper.getCurrentYear() || year < 0 ) {
         ErrorDialogFragment.showDialog(this.activity, this.activity.getString(R.string.date_error));
      }
      else{
         // The date is stored first because the label text is derived from that stored value.
         this.activity.date = this.activity.dateHelper.formatDateParts(year, month, day);
         this.view.setText(this.activity.dateHelper.isoToUserDate(this.activity.date));
      }
   }
}
