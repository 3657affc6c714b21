/*
 * On tap, builds a send-email intent to support and offers it through a chooser. The user's saved
 * email goes in as CC, with a localized subject, and the body comes from
 * AboutFragment.buildReport.
 */
package com.obvaza.fragment.settings;

import android.content.Intent;
import android.view.View;

import com.obvaza.R;

class EmailSupportClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    EmailSupportClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {

        // Defaults to an empty string when no email is saved, so the CC array then holds a single
        // empty entry.
        String userEmail = fragment.getPreferences().getString("Pref_user_email", "");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]
                {"support@mailbox.example"});
        intent.putExtra(Intent.EXTRA_CC, new String[]
                {userEmail});

        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.send_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, fragment.buildReport());

        fragment.startActivity(Intent.createChooser(intent, "Send Email via..."));

    }
}
