/*
 * Receives the date picked for a periodic service. A valid date is stored on the activity as
 * serviceDate, and the bound label shows it in the user's date format.
 */
package com.obvaza.activity;

import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;

class CreatePeriodicServiceDateSetListener implements DatePickerDialog.OnDateSetListener {
   final CreatePeriodicServiceActivity activity;
   final TextView view;

   CreatePeriodicServiceDateSetListener(CreatePeriodicServiceActivity createPeriodicServiceActivity, TextView textView) {
      this.activity = createPeriodicServiceActivity;
      this.view = textView;
   }

   @Override
   public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
      // Only the year is checked. A year after the current one, or a negative one, shows the date
      // error dialog and leaves serviceDate unchanged.
      if(year > this.activity.dateHelper.getCurrentYear() ||  year < 0) {
         ErrorDialogFragment.showDialog(this.activity, this.activity.getString(R.string.date_error));
      }
      else{
         // The stored value is the form built by formatDateParts. The label gets the same value
         // converted by isoToUserDate.
         this.activity.serviceDate = this.activity.dateHelper.formatDateParts(year, month, day);
         this.view.setText(this.activity.dateHelper.isoToUserDate(this.activity.serviceDate));
      }
   }
}
