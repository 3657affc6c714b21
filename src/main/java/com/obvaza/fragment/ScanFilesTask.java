/*
 * Runs off the main thread. It creates the owner's csvDirectory if needed, lists the entries
 * CsvFileFilter accepts (names ending in ".csv" and directories) into owner.files, then on the
 * main thread hands that array to the file adapter. A missing folder yields an empty array, not
 * null.
 */
package com.obvaza.fragment;

import android.os.AsyncTask;
import android.util.Log;

class ScanFilesTask extends AsyncTask<Void, Void, Void>
{
    final FileListFragment owner;

    ScanFilesTask(FileListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try {
            // mkdirs returns false on failure without throwing, so only a SecurityException is
            // logged here. The exists check below decides what happens next.
            owner.csvDirectory.mkdirs();
        } catch (SecurityException e) {
            Log.e(owner.tag, "unable to write on the sd card " + e.toString());
        }

        if (owner.csvDirectory.exists()) {
            CsvFileFilter filter = new CsvFileFilter(this);
            owner.files = owner.csvDirectory.list(filter);
        } else {
            owner.files = new String[0];
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        if (owner.fileAdapter != null) {
            owner.fileAdapter.setItems(owner.files);
        }
    }
}
