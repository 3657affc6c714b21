/*
 * Static wizard step. It inflates the welcome layout and calls enableNext on each start, so the
 * wizard activity refreshes at once.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;

public class ImportWelcomeFragment extends ImportStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_import_welcome, container, false);

    }

    @Override
    public void onStart(){
        super.onStart();

        enableNext();
    }
}
