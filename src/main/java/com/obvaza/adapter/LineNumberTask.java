/*
 * Counts a file's lines off the main thread and hands the result to the adapter that started it.
 * doInBackground resolves the name under the ObvaZa folder of external storage and counts newline
 * bytes in 1024-byte blocks. onPostExecute, on the main thread, puts the name and count into the
 * adapter's map and refreshes the list. A failed read yields null and leaves the map unchanged.
 */
package com.obvaza.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the lines of one file under ObvaZa on external storage and stores the result in the
 * adapter.
 */
class LineNumberTask extends AsyncTask<String, Void, Object[]> {
	final LineNumberAdapter adapter;

	LineNumberTask(LineNumberAdapter adapter) {
		this.adapter = adapter;
	}

	private int countLines(File in) throws IOException {
		InputStream instream = null;

		try {
			instream = new BufferedInputStream(new FileInputStream(
					in.getPath()));
			byte[] c = new byte[1024];
			int count = 0;
			int readChars = 0;
			// Despite its name, this is true when the last byte read was a newline or when no byte
			// was read at all, so an empty file counts 0.
			boolean endsWithoutNewLine = true;
			while ((readChars = instream.read(c)) != -1) {
				endsWithoutNewLine = false;
				for (int i = 0; i < readChars; ++i) {
					if (c[i] == '\n') {
						++count;
						endsWithoutNewLine = true;
					} else {
						endsWithoutNewLine = false;
					}
				}
			}

			// Adds the last line when it has no trailing newline: "a\nb" has one newline and
			// counts 2, while "a\n" stays at 1.
			if (count > 0 && !endsWithoutNewLine) {
				count++;
			}

			// one line file, if terminator not occur.
			if (count == 0 && !endsWithoutNewLine) {
				count = 1;
			}

			return count;
		} finally {
			if (instream != null) {
				Log.i(LineNumberAdapter.TAG, "Closing InputStream");
				instream.close();
			}
		}
	}

	@Override
	protected Object[] doInBackground(String... params) {
		return computeLineCount(params);
	}

	@Override
	protected void onPostExecute(Object[] data) {
		publishResult(data);
	}

	protected Object[] computeLineCount(String... params) {
		String path = params[0];
		int result = 0;
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/ObvaZa", path);
		try {
			result = countLines(f);
		} catch (Throwable throwable) {
			Log.e(LineNumberAdapter.TAG, "GetLineNumberTask", throwable);
			// Any error, including a missing file, returns null, which publishResult ignores.
			return null;
		}
		return new Object[]{path, result};
	}

	protected void publishResult(Object[] result) {
		super.onPostExecute(result);

		if (result != null) {

			// Runs on the main thread, so the map and the refresh are not touched concurrently by
			// the tasks.
			adapter.lineCounts.put((String) result[0], (Integer) result[1]);
			adapter.notifyDataSetChanged();
		}
	}
}
