/*
 * Turns a choice in the note-type selector into opening the matching create screen. Each case
 * builds an explicit intent for one activity with the same flag, starts it from the fragment's
 * host activity, and then closes the selector.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvaza.activity.ExpenseCreateActivity;
import com.obvaza.activity.GeneralNoteCreateActivity;
import com.obvaza.activity.TrafficTicketCreateActivity;
import com.obvaza.activity.TripCreateActivity;

class NoteSelectorClickListener implements DialogInterface.OnClickListener {

    final NoteSelectorDialogFragment fragment;

    NoteSelectorClickListener(NoteSelectorDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index: 0 opens a trip, 1 a traffic ticket, 2 an expense and 3
        // a general note. Any other index does nothing and leaves the dialog open.
        switch (which){
            case 0:
                Intent tripIntent = new Intent(fragment.getActivity(), TripCreateActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the create activity already exists in the task,
                // the activities above it are closed instead of a second copy being stacked on
                // top.
                tripIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.getActivity().startActivity(tripIntent);
                fragment.dismiss();
                break;
            case 1:
                Intent trafficTicketIntent = new Intent(fragment.getActivity(), TrafficTicketCreateActivity.class);
                trafficTicketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.getActivity().startActivity(trafficTicketIntent);
                fragment.dismiss();
                break;
            case 2:
                Intent expenseIntent = new Intent(fragment.getActivity(), ExpenseCreateActivity.class);
                expenseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.getActivity().startActivity(expenseIntent);
                fragment.dismiss();
                break;
            case 3:
                Intent noteIntent = new Intent(fragment.getActivity(), GeneralNoteCreateActivity.class);
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.getActivity().startActivity(noteIntent);
                fragment.dismiss();
                break;
        }
    }
}
