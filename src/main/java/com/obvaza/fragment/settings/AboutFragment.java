/*
 * About screen that shows version and build info and attaches a click handler to each row. The
 * listener fields are created with the fragment and attached in onCreateView. The upgrade row gets
 * its listener only when isLite() is false, and is hidden otherwise. buildReport puts together a
 * plain-text diagnostic body from the user prefs, device build fields and any sync messages.
 */
package com.obvaza.fragment.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class AboutFragment  extends BaseFragment {
    @SuppressWarnings("unused")
	public static final String TAG = "a";

    TextView versionText;
    TextView accountText;

    /**
     * Field names and targets differ: this listener handles about_terms, helpClickListener handles
     * about_privacy, feedbackClickListener handles about_rate and rateClickListener handles
     * about_feedback.
     */
    private View.OnClickListener aboutClickListener = new TermsClickListener(this);
    private View.OnClickListener helpClickListener = new PrivacyClickListener(this);
    private View.OnClickListener feedbackClickListener = new RateAppClickListener(this);
    private View.OnClickListener rateClickListener = new EmailSupportClickListener(this);
    private View.OnClickListener syncClickListener = new SyncClickListener(this);
    private View.OnClickListener logClickListener = new LogClickListener(this);
    private View.OnClickListener upgradeClickListener = new UpgradeClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_about, container, false);

        versionText = (TextView)view.findViewById(R.id.version_view);
        accountText = (TextView)view.findViewById(R.id.account_view);

        view.findViewById(R.id.about_terms).setOnClickListener(this.aboutClickListener);
        view.findViewById(R.id.about_privacy).setOnClickListener(this.helpClickListener);
        view.findViewById(R.id.about_rate).setOnClickListener(this.feedbackClickListener);
        view.findViewById(R.id.about_feedback).setOnClickListener(this.rateClickListener);
        view.findViewById(R.id.about_sync).setOnClickListener(this.syncClickListener);
        view.findViewById(R.id.about_log).setOnClickListener(this.logClickListener);

        ViewUtils.applyFont(view);

        // Writes to versionText and accountText, so it must run after the lookups above.
        updateInfoText();

        if (ObvaZaApplication.getInstance().isLite())
            view.findViewById(R.id.about_upgrade_view).setVisibility(View.GONE);
        else
            view.findViewById(R.id.about_upgrade).setOnClickListener(this.upgradeClickListener);

    	return view;
    }

    /**
     * This screen has no per-car content, so a car change needs no refresh.
     */
    @Override
    public void onCarSelected(Car car) {
    }

    private void updateInfoText() {
        // Appends PRO when isLite() is true and LITE otherwise.
        versionText.setText(ObvaZaApplication.getInstance().getVersionName() + " " + (ObvaZaApplication.getInstance().isLite() ? "PRO" : "LITE"));
        // Joins getBuildInfo() with the fixed numbers 100 and 19 using dots, then adds D when
        // shouldSkipSync() is true.
        accountText.setText(ObvaZaApplication.getInstance().getBuildInfo() + "." + 100 + "." + 19
                + (ObvaZaApplication.getInstance().shouldSkipSync() ? "D" : ""));
    }

    public String buildReport() {
        // If no user name is stored, the Username line ends with an empty value.
        String username = ObvaZaApplication.getInstance().getUserPrefs().getString("Pref_user_name", "");

        String bodyText = ObvaZaApplication.getInstance().getString(R.string.log_email_note)
                + "\n\n" + "Username: " + username
                + "\nDevice Name: " + Build.MODEL
                + "\nDevice OS Build Version: " + Build.VERSION.RELEASE
                + "\nObvaZa Build: " + ObvaZaApplication.getInstance().getVersionName() + (ObvaZaApplication.getInstance().shouldSkipSync() ? "D" : "");

        List<String> messages = SyncManager.getInstance().getMessages();
        // The sync line is added only when messages exist. List.toString prints them in brackets
        // and separated by commas, for example [m1, m2].
        if (messages.size() > 0)
            bodyText += "\nSync Failed: " + messages.toString();

        return bodyText;
    }
}
