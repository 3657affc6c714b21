/*
 * Handles OK in the comment dialog. It enforces a 30-second gap since the stored last comment time
 * and rejects blank text. Otherwise it passes the trimmed text and the dialog's request code to
 * the listener and closes the dialog.
 */
package com.obvaza.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class CommentOkListener implements android.view.View.OnClickListener {

    final CommentDialogFragment owner;

    CommentOkListener(CommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = owner.getActivity().getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE);
        // A missing preference reads as 0, so a first comment passes this check. Example: stored
        // 100000 and now 115000 gives 130000 > 115000, which blocks with (130000 - 115000) / 1000
        // = 15 seconds. Integer division rounds down, so 14999 ms shows 14.
        if ((prefs.getLong("Pref_car_photo_comment_last_time", 0) + 30000) >
                System.currentTimeMillis()) {
            // Seconds left until another comment may be posted
            Toast.makeText(owner.getApplicationContext(), "You have just posted a comment. Try "
                            + "again after "
                            + (prefs.getLong("Pref_car_photo_comment_last_time", 0) + 30000
                            - System.currentTimeMillis()) / 1000
                            + " seconds",
                    Toast.LENGTH_LONG).show();
        } else if (owner.editText.getText().toString().trim().length() < 1) {
            // Text made only of whitespace trims to length 0 and ends up here, and the dialog
            // stays open.
            Toast.makeText(owner.getApplicationContext(),
                    "Write a comment",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (owner.listener != null) {
                owner.listener.onMessage(owner.getRequestCode(), owner.editText.getText().toString().trim());
            }
            // Only this branch dismisses, so both warnings keep the typed text for editing.
            owner.dismiss();
        }
    }
}
