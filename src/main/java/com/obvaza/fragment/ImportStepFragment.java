/*
 * Base for the import wizard steps. onCreate caches the host activity, and enableNext and
 * enablePrevious forward to its onRefresh and onFinished.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obvaza.activity.ImportWizardActivity;
import com.obvaza.model.Vendor;

public class ImportStepFragment extends Fragment {

    Vendor car;
    ImportWizardActivity wizardActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast fails if the host is any other activity. wizardActivity stays null until this
        // runs, so the step methods need onCreate first.
        wizardActivity = (ImportWizardActivity) getActivity();

    }

    public void setCar(Vendor car){
        this.car = car;
    }

    public void enableNext() {
        wizardActivity.onRefresh();
    }

    public void enablePrevious() {
        wizardActivity.onFinished();
    }
}
