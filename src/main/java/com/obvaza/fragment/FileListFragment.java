/*
 * An import step where the user picks one CSV file from a folder on external storage and one car
 * that is not marked deleted. Only when both lists have a selection is the Next button enabled.
 * ScanFilesTask rescans the folder on every start and fills files and fileAdapter. Cars come from
 * loader 0, which is started in onResume and destroyed in onPause. The click listeners reach into
 * the package-private adapters and car to record each choice, then call updateView.
 */
package com.obvaza.fragment;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.CarCursorAdapter;
import com.obvaza.adapter.LineNumberAdapter;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.PermissionChecker;
import com.obvaza.util.ToastUtils;

import java.io.File;

public class FileListFragment extends ImportStepFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    public final String tag = FileListFragment.class.getSimpleName();
    /**
     * Written by ScanFilesTask on its background thread and passed to fileAdapter on the main
     * thread. It is an empty array when the folder does not exist.
     */
    String[] files;
    private ListView fileList;
    private ListView carList;
    LineNumberAdapter fileAdapter;
    CarCursorAdapter carAdapter;
    private TextView emptyText;
    /**
     * Import files are read from the ObvaZa folder at the root of external storage.
     */
    File csvDirectory = new File(Environment.getExternalStorageDirectory() + "/ObvaZa");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        fileList = (ListView) view.findViewById(R.id.file_list);
        carList = (ListView) view.findViewById(R.id.carlist);
        fileAdapter = new LineNumberAdapter(getActivity());
        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener(new FileItemClickListener(this));
        carAdapter = new CarCursorAdapter(getActivity());
        carList.setAdapter(carAdapter);
        carList.setOnItemClickListener(new CarItemClickListener(this));
        // Called only after both adapters are assigned, because updateView reads both of them.
        updateView();
        return view;
    }

    /**
     * Enables Next only when both a file and a car are selected. In every other case it calls
     * enablePrevious.
     */
    public void updateView()
    {
        if (fileAdapter.hasSelection() && carAdapter.hasSelection()) {
            enableNext();
        } else {
            enablePrevious();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The request code 3 is matched again in onRequestPermissionsResult.
        PermissionChecker.checkReadStoragePermission(this, this.getView(), 3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The folder is rescanned on each start, so files added while the screen was away show up.
        new ScanFilesTask(this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader exists only between resume and pause. destroyLoader in onPause releases the
        // cursor through onLoaderReset.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 3:
                // Only the first result is checked. An empty result array, which is what a
                // cancelled request gives, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //successful permission grant
                    ToastUtils.showLongWithIcon("Permission granted.", R.drawable.ic_check_white_24dp);
                } else {
                    ToastUtils.showLongWithIcon("Permission denied. Function disabled.", R.drawable.ic_error_outline_white_24dp);
                }

        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // Selects every column of the rows whose delete flag is 0, in the provider's default
        // order.
        return new CursorLoader(getActivity(), MyCarTable.getContentUri("com.obvaza"), null, "CCT_Car_is_delete=0", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        onCursorLoaded(loader, data);
    }

    /**
     * Swaps the new cursor into the car adapter, then shows the empty text when the cursor has no
     * first row. moveToFirst also moves the cursor position.
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        if (carAdapter != null) {
            carAdapter.swapCursor(data);
        }
        if (emptyText != null) {
            if (data.moveToFirst()) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor from the adapter so a released cursor is no longer read.
        if (carAdapter != null) {
            carAdapter.swapCursor(null);
        }
    }
}
