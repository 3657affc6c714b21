/*
 * Shows a retained, frameless dialog that lists the non-deleted cars from the content provider,
 * sorted by name, and marks the car whose id is stored in the "userinfo" preferences. The adapter
 * is created once in onCreate and survives configuration changes with the retained fragment. A
 * cursor loader with id 0 fills the adapter only between onResume and onPause, and it is destroyed
 * on pause so the list reloads on every resume. Item clicks and the cancel button are handled by
 * listener classes that receive this fragment. showDialog refuses to add a second copy and commits
 * at once, so the duplicate check sees the first.
 */
package com.obvaza.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.CarCursorAdapter2;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.ViewUtils;

/**
 * Acts as its own loader callback, which ties the cursor lifecycle to this fragment's resume and
 * pause.
 */
public class CarSelectorFragment extends AppCompatDialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    //--------------------------------------------------------------------------------------------
    // Public Constants
    //--------------------------------------------------------------------------------------------
    public static final String TAG = "CarSelectorFragment";

    //--------------------------------------------------------------------------------------------
    // UI
    //--------------------------------------------------------------------------------------------
    CarCursorAdapter2 myCarAdapter;

    //--------------------------------------------------------------------------------------------
    // Data
    //--------------------------------------------------------------------------------------------
    private SharedPreferences mPrefs;

    //--------------------------------------------------------------------------------------------
    // Initialization : PUBLIC
    //--------------------------------------------------------------------------------------------

    public CarSelectorFragment() {
    }

    /**
     * Takes no arguments, so the selected car always comes from preferences, not from a Bundle.
     */
    public static CarSelectorFragment newInstance() {
        CarSelectorFragment fragment = new CarSelectorFragment();
        return fragment;
    }
    //--------------------------------------------------------------------------------------------
    // Support
    //--------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_ObvaZa_DialogWhenLarge);

        // Keeps this fragment instance, its adapter and its prefs through configuration changes.
        // onDestroyView depends on this flag.
        setRetainInstance(true);
        // getActivity() must be non-null here, which holds during onCreate.
        mPrefs = getActivity().getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE);
        // -1 is the default when no car has been selected yet, so no row starts marked.
        int currentId =  mPrefs.getInt("Pref_selected_car_id", -1);
        // The adapter starts with no cursor. Rows appear only after the loader delivers in
        // onLoadFinished.
        myCarAdapter = new CarCursorAdapter2(getActivity(), currentId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Configure the fragment's UI
        View v = inflater.inflate(R.layout.fragment_car_selector, container, false);

        View titleBar = v.findViewById(R.id.title_view);
        // Styles the title bar view through the shared ViewUtils helper.
        ViewUtils.styleView(titleBar);

        ListView listView = (ListView) v.findViewById(R.id.list_view);
        listView.setAdapter(myCarAdapter);

        // Read again because the view can be rebuilt while the retained adapter lives on, so the
        // mark follows the current preference.
        int currentId = mPrefs.getInt("Pref_selected_car_id", -1);
        myCarAdapter.setSelectedId(currentId);
        // The click listener receives this fragment, so it can act on the dialog after a choice.
        listView.setOnItemClickListener(new CarSelectorItemClickListener(this));

        v.findViewById(R.id.cancel_btn).setOnClickListener(new CarSelectorCancelListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Id 0 is the only loader here. initLoader reuses an existing loader with that id rather
        // than starting another.
        getLoaderManager().initLoader(0,null,this);
    }

    // Cease loader operations
    @Override
    public void onPause() {
        super.onPause();
        // Shut down the loader
        getLoaderManager().destroyLoader(0);
    }


    public void showDialog(FragmentActivity activity) {
        // A null or finishing activity returns without adding the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final FragmentManager ft = activity.getSupportFragmentManager();
        final Fragment prev = ft.findFragmentByTag(TAG);
        // Any fragment already registered under TAG blocks the call, so repeated taps do not stack
        // dialogs.
        if (prev != null) {
            //already showing
            return;
        }

        show(ft, TAG);
        //apply now
        ft.executePendingTransactions();
    }


    @Override
    public void onDestroyView() {
        // clear the dismiss message so a retained dialog is not dismissed with its view
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
    //--------------------------------------------------------------------------------------------
    // Loader
    //--------------------------------------------------------------------------------------------

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // Content URI for the "com.obvaza" authority. The selection hides deleted cars. The sort
        // is by name and case-insensitive.
        return new CursorLoader(getActivity(),
                MyCarTable.getContentUri("com.obvaza"),
                null,
                "CCT_Car_is_delete=0",
                null,
                "CCT_Car_name COLLATE NOCASE ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Guards against a delivery after the fragment has been detached.
        if (isAdded() && myCarAdapter != null) {
            myCarAdapter.swapCursor( cursor );
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (myCarAdapter != null) {
            // Passing null removes the adapter's reference to the old cursor before the loader
            // releases it.
            myCarAdapter.swapCursor( null );
        }
    }



}
