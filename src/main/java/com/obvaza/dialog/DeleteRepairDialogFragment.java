/*
 * Shows a confirmation dialog for deleting one repair history entry. The entry id, a request code
 * and a finish flag are kept in the arguments bundle. onCreateView inflates the layout and gives
 * the confirm and cancel buttons their own listener objects, each built with this fragment.
 * onResume looks up the entry and writes its type, subtype, mileage with distance unit, and date
 * into the text view; if the entry is gone it shows a toast and dismisses itself. On every
 * dismissal, including the one forced in onPause, a host activity that implements IntCallback is
 * given the request code.
 */
package com.obvaza.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceType;
import com.obvaza.callback.IntCallback;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

public class DeleteRepairDialogFragment extends DialogFragment
{
    public static final String TAG = DeleteRepairDialogFragment.class.getSimpleName();
    TextView infoTextView;
    private static final String EXTRA_FINISH = "finish";
    StartStopCallback listener;

    /**
     * Short form with no finish flag and no listener.
     */
    public static DeleteRepairDialogFragment newInstance(int requestCode, long id)
    {
        return newInstance(requestCode, id, false, null);
    }

    /**
     * Only the arguments bundle holds the id, request code and finish flag. The listener lives in
     * a plain field, set here or through setListener.
     */
    public static DeleteRepairDialogFragment newInstance(int requestCode, long id, boolean doFinish, StartStopCallback listener)
    {
        DeleteRepairDialogFragment frag = new DeleteRepairDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ExtraRequestCode", requestCode);
        args.putLong("ExtraId", id);
        args.putBoolean(EXTRA_FINISH, doFinish);
        frag.setArguments(args);
        frag.setListener(listener);
        return frag;
    }

    // from fragment
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131689657);
    }

    // from fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View root = inflater.inflate(2131493023, container, false);
        infoTextView = (TextView) root.findViewById(R.id.dialogText);
        ViewUtils.applyTheme(root);

        Button btn = (Button) root.findViewById(R.id.btnShouldDelete);


        Button cancel = (Button) root.findViewById(R.id.btnCancelDeleteRepair);
        cancel.setOnClickListener(new DeleteRepairCancelListener(this));
        btn.setOnClickListener(new DeleteRepairConfirmListener(this));



        return root;
    }


    // from fragment
    @Override
    public void onResume()
    {
        super.onResume();

        RepairHistoryManager repairManager = RepairHistoryManager.getInstance();

        // The lookup runs on each resume rather than once at view creation, so the text follows
        // the current repository contents.
        RepairHistory contraption = repairManager.getById(getRepairId());

        if(contraption != null)
        {
            RepairComponentRepository serviceTypeRepository = RepairComponentRepository.getInstance();
            ServiceType serviceType = serviceTypeRepository.findRepairTypeByName(contraption.getType());

            // When the repository has no matching ServiceType, the raw type string is shown
            // instead of the localized description. The distance label is appended straight after
            // the mileage with no space, e.g. "Oil, Filter, 12000km, <date>".
            if(serviceType != null)
            {
                String resDesription = getString(serviceType.getDescriptionRes());


                String str = resDesription + ", " + contraption.getSubtype() + ", "  + contraption.getMileage()
                        + UnitPreferences.getInstance().getCurrentDistanceLabel() + ", "
                        + DateHelper.getInstance().isoToUserDate(contraption.getDate());

                infoTextView.setText(str);
            }
            else
            {
                String str = contraption.getType() + ", " + contraption.getSubtype() + ", "  + contraption.getMileage()
                        + UnitPreferences.getInstance().getCurrentDistanceLabel() + ", "
                        + DateHelper.getInstance().isoToUserDate(contraption.getDate());
                infoTextView.setText(str);
            }
        }
        else
        {
            ToastUtils.showLongWithDefaultIcon("Unable to resume");
            // Posting defers the dismissal until after onResume returns, instead of dismissing
            // from inside the lifecycle callback.
            infoTextView.post(new DismissDialogRunnable(this));
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The dialog never outlives a paused screen. The state-loss variant avoids a failure if
        // state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        Activity host = getActivity();
        // Runs after any dismissal (confirm, cancel, pause or the missing-entry path), so the host
        // is notified the same way each time.
        if (host instanceof IntCallback)
        {
            IntCallback activity = (IntCallback) host;
            activity.onIndex(getRequestCode());
        }
    }

    private int getRequestCode()
    {
        Bundle args = getArguments();
        // Arguments are always set by newInstance. A missing key gives 0.
        return args.getInt("ExtraRequestCode");
    }

    final long getRepairId()
    {
        Bundle args = getArguments();
        return args.getLong("ExtraId");
    }

    final boolean shouldFinishActivity()
    {
        Bundle args = getArguments();
        return args.getBoolean(EXTRA_FINISH, false);
    }


    public StartStopCallback getListener()
    {
        return listener;
    }

    public void setListener(StartStopCallback listener)
    {
        this.listener = listener;
    }


    /**
     * The tag check keeps a second copy from being shown while one is already in the fragment
     * manager.
     */
    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null)
        {
            show(fm, TAG);
        }
    }


}
