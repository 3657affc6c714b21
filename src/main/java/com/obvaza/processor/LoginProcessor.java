/*
 * Saves the profile from a successful login reply into the preferences from getPreferences(), one
 * key per profile field including the password, and writes them synchronously.
 */
package com.obvaza.processor;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.obvaza.model2.Customer;
import com.obvaza.response.ComponentResponse;
import com.obvaza.error.ServerResponseException;

public class LoginProcessor extends PreferencesResponseProcessor<ComponentResponse> {

    @Override
    public String getPreferencesName() {
        return "userinfo";
    }

    /**
     * The lint warning about editors is suppressed; the editor is committed at the end of the
     * method.
     */
    @SuppressLint("CommitPrefEdits")
    public void process(ComponentResponse response) {
        // Unlike the other processors, a null reply here raises IllegalArgumentException.
        if (response == null) throw new IllegalArgumentException("LoginResponseProcessor:: cannot process null LoginPayload");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        
        final Customer profile = response.getPayload();
        final SharedPreferences.Editor ed = getPreferences().edit();
        ed.putString("Pref_user_name", profile.getName());
        ed.putInt("Pref_user_id", profile.getId());
        ed.putString("Pref_user_email", profile.getEmail());
        ed.putString("Pref_user_pwd", profile.getPassword());
        ed.putString("Pref_user_state", profile.getState());
        ed.putString("Pref_user_city", profile.getCity());
        ed.putString("Pref_user_created_date", profile.getDate());

        // commit() blocks until the values are written, so code running right after process can
        // read them.
        ed.commit();
    }
}
