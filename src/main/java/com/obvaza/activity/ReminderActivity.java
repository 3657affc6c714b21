/*
 * Hosts ReminderListFragment in the secondLvlFragment container and wires the tool and back
 * buttons to their listener classes. Result and car-selection callbacks do nothing here.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvaza.R;
import com.obvaza.fragment.lists.ReminderListFragment;
import com.obvaza.model.Car;

public class ReminderActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ReminderActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        // replace runs on every onCreate, so after recreation the restored fragment is swapped for
        // a new instance.
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.secondLvlFragment, new ReminderListFragment())
                .commit();
        this.findViewById(R.id.toolImage).setOnClickListener(new ReminderToolClickListener(this));
        this.findViewById(R.id.backBtn).setOnClickListener(new ReminderBackClickListener(this));

    }

    @Override
    public void onResult(int requestCode, Bundle bundle) {

    }

    @Override
    public void onCarSelected(Car car) {

    }

}
