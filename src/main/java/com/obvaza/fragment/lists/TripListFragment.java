/*
 * Lists the selected car's trip notes and keeps the list current. It reloads when the fragment
 * resumes, when the selected car changes, when a sync completes or fails, and when a result bundle
 * carries the "ASUM" marker. Every refresh goes through reloadTrips, which reads the notes from
 * NoteRepository, replaces the adapter's entries and shows or hides the empty view. A long press
 * confirms through a delete dialog, then marks the note deleted and reloads; a tap opens
 * TripUpdateActivity. The sync listener is added in onResume and removed in onPause, so sync
 * events reach the fragment only while it is resumed.
 */
package com.obvaza.fragment.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.activity.TripUpdateActivity;
import com.obvaza.adapter.ExpenseListAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.dialog.DeleteDialogFragment;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.model.ServiceNote;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ViewUtils;

public class TripListFragment extends BaseFragment implements SyncStatusListener
{
    public static final String TAG = "u";

    private View emptyView;
    ExpenseListAdapter adapter;

    private SyncManager syncManager = ServiceLocator.getSyncManager();
    private NoteRepository noteRepository = NoteRepository.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_expense_list, container, false);

        adapter = new ExpenseListAdapter(getActivity());
        final ListView listView = (ListView) root.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The pressed item is captured here, so the confirmation callback deletes this row
                // even if the list is reloaded while the dialog is open.
                final ServiceNote item = (ServiceNote) adapter.getItem(position);

                String message = getString(R.string.tagTripDelete) + "?";
                StartStopCallback callback = new StartStopCallback()
                {
                    @Override
                    public void onBegin()
                    {
                    }

                    @Override
                    public void onEnd()
                    {
                        // Deletion happens only in onEnd, once the dialog reports it has finished;
                        // onBegin deliberately does nothing.
                        NoteRepository.getInstance().markNoteDeleted(item.getNoteId());
                        reloadTrips();
                    }
                };
                DeleteDialogFragment.newInstance(message, callback).showDialog(getActivity());
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), TripUpdateActivity.class);
                // SINGLE_TOP reuses a TripUpdateActivity already at the top of the task instead of
                // stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The adapter's row id is passed as a long under "ExtraId".
                intent.putExtra("ExtraId", id);
                startActivity(intent);
            }
        });

        emptyView = root.findViewById(R.id.emptyView);
        ViewUtils.setupView(root);
        return root;
    }

    /**
     * Runs on the calling thread: it queries getType4Notes for the selected car id, hands the
     * result to the adapter and redraws. With zero rows the empty view is made VISIBLE; with one
     * or more it is GONE.
     */
    final void reloadTrips()
    {
        adapter.setEntries(noteRepository.getType4Notes(getCarManager().getSelectedCarId()));
        adapter.notifyDataSetChanged();

        // The null check covers a layout that has no emptyView; in that case only the list is
        // updated.
        if (emptyView != null)
        {
            if (adapter.getCount() < 1)
            {
                emptyView.setVisibility(View.VISIBLE);
            } else
                {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The listener is registered before the first reload, so a sync that ends after this point
        // still triggers another reload.
        syncManager.addListener(this);
        reloadTrips();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        syncManager.removeListener(this);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status)
    {
        switch (status)
        {
            // Only the two terminal statuses reload; every other status falls through and is
            // ignored.
            case COMPLETED:
            case FAILED:
                reloadTrips();
                break;
        }
    }

    @Override
    public void onCarSelected(Car car)
    {
        reloadTrips();
    }

    @Override
    public void onResult(int resultCode, Bundle bundle)
    {
        super.onResult(resultCode, bundle);

        String matchId = bundle.getString("EA");
        // Calling equals on the literal makes a missing "EA" string (null) count as a non-match
        // instead of throwing.
        if ("ASUM".equals(matchId))
        {
            reloadTrips();
        }
    }
}
