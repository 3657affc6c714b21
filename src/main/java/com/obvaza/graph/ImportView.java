/*
 * Inflates a fixed layout, makes the card itself the button's click listener and applies the app
 * fonts. Nothing on the card depends on the car or sync state, so the callbacks for those are left
 * empty.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.activity.ImportWizardActivity;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

/**
 * Import card: invites the user to bring in fill-ups and services from a CSV file; its button
 * opens the import wizard.
 */
public class ImportView extends BaseCard implements View.OnClickListener {
    public static final String TAG = "ImportView";

    public ImportView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.card_import, root, false);
        // Registering the card itself as listener routes the button tap to onClick below.
        view.findViewById(R.id.import_button).setOnClickListener(this);
        ViewUtils.applyFonts(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The wizard is launched from the activity hosting the card, through the wizard's static
        // start helper.
        ImportWizardActivity.start(getActivity());
    }

    /**
     * Empty because the card's content is the same for every car.
     */
    @Override
    public void onCarSelected(Car car) {
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
    }
}
