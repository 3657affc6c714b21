/*
 * Routes a choice from the forgot-info list: index 0 opens the forgot-username screen, 1 opens the
 * forgot-password screen and 2 composes a support email. The dialog is dismissed after every
 * click, including indices the switch does not match.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvaza.R;
import com.obvaza.activity.ForgotPasswordActivity;
import com.obvaza.activity.ForgotUsernameActivity;
import com.obvaza.application.UserSession;

/**
 * Handles the choice made in the forgot info dialog
 */
class ForgotInfoClickListener implements DialogInterface.OnClickListener {
    final ForgotInfoDialogFragment fragment;

    ForgotInfoClickListener(ForgotInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ForgotUsernameActivity.start(fragment.getActivity());
                break;
            case 1:
                ForgotPasswordActivity.start(fragment.getActivity());
                break;
            case 2:
                // The signed-in user's email goes into CC so a reply reaches them; the message
                // body comes from the fragment's support message.
                String email = UserSession.getInstance().getUserEmail();
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                emailIntent.setType("text/html");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@help.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{email});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fragment.getString(R.string.settings_app_email_support));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, fragment.constructSupportMessage());
                // The chooser lets the user pick any app that accepts ACTION_SEND with this MIME
                // type.
                fragment.startActivity(Intent.createChooser(emailIntent, "Send Email via..."));

                break;
        }
        fragment.dismissAllowingStateLoss();
    }
}
