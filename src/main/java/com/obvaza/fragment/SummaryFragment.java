/*
 * The last import step shows today's date in the user's display format.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.DateHelper;

public class SummaryFragment extends ImportStepFragment
{
    public static final String TAG = "ai";
    TextView infoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        infoText = (TextView) view.findViewById(R.id.summary);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        DateHelper dateFormatter = ServiceLocator.getDateHelper();
        // The current date is formatted first, then passed through isoToUserDate. It is refreshed
        // on every start.
        infoText.setText(dateFormatter.isoToUserDate(dateFormatter.formatCurrentDate()));
    }
}
