/*
 * Handles cancel in the comment dialog. It hides the soft keyboard bound to the comment field's
 * window, then dismisses the dialog without posting anything.
 */
package com.obvaza.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentCancelListener implements View.OnClickListener {

    final CommentDialogFragment owner;

    CommentCancelListener(CommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is read while the field is still shown, before the dismiss.
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        inputManager.hideSoftInputFromWindow(owner.editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        owner.dismiss();
    }
}
