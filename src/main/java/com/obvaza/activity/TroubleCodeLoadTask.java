/*
 * Builds a map from code to description in the background from eight string-array resources,
 * troube_code_p0 to p3, c0, c1, b0 and u0. When loading completes, it stores the map in the
 * activity's descriptions field. Until then, that field keeps whatever value it held before.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.task.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Task that reads trouble code descriptions from string array resources and keeps them
 */
class TroubleCodeLoadTask extends BaseAsyncTask<Void, Void, Map<String, String>> {
    final ObdTroubleCodeActivity activity;

    TroubleCodeLoadTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map<String, String> doInBackground(Void... voids) {
        // If a code appears in more than one array, the description from the array read last wins.
        Map<String, String> descriptions = new HashMap<String, String>();

        // Read all the trouble code arrays and add them into the map
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_p0));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_p1));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_p2));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_p3));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_c0));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_c1));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_b0));
        addCodes(descriptions, ObvaZaApplication.getInstance().getResources()
                .getStringArray(R.array.troube_code_u0));
        return descriptions;
    }

    // Each entry is a 5-character code, one separator character and the description
    private void addCodes(Map<String, String> map, String[] array) {
        for (String s : array) {
            // An entry "C1234-Some text" gives the key "C1234" and the value "Some text", whatever
            // the sixth character is; an entry shorter than six characters throws
            // StringIndexOutOfBoundsException.
            map.put(s.substring(0, 5), s.substring(6, s.length()));
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> descriptions) {
        super.onPostExecute(descriptions);
        // The finished map replaces the field in one assignment, so readers see either the old
        // value or the complete new map.
        activity.descriptions = descriptions;
    }
}
