/*
 * Reuses the create form to edit an existing reminder chosen by id. The id comes from saved state
 * or from the launching intent, and onRefresh loads that reminder. The screen also relabels the
 * save button and shows a delete action.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obvaza.application.ReminderManager;
import com.obvaza.model.Car;
import com.obvaza.model.Reminder;

public class ReminderUpdateActivity extends ReminderCreateActivity {
    int reminderId;

    public static void startUpdate(Context context, int reminderId) {
        Intent intent = new Intent(context, ReminderUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // loadReminder reads this int extra; if it is missing, the id falls back to 0.
        intent.putExtra("ExtraId", reminderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button button = (Button) findViewById(2131297312);
        button.setText(getString(2131625136));

        View delete = findViewById(2131296565);
        delete.setVisibility(View.VISIBLE);

        delete.setOnClickListener(new DeleteReminderClickListener(this));
    }

    @Override
    protected void loadReminder(Bundle bundle) {
        // Saved state takes precedence over the intent, so a recreated screen keeps its reminder.
        // The id must be set before super.loadReminder, because that calls onRefresh.
        if (bundle != null) {
            reminderId = bundle.getInt("ExtraId");
        } else {
            reminderId = getIntent().getIntExtra("ExtraId", 0);
        }

        super.loadReminder(bundle);
    }

    @Override
    protected Reminder onRefresh() {
        return ReminderManager.findReminderById(reminderId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("ExtraId", reminderId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCarSelected(Car car) {
        // Unlike the create screen, a non-null car leaves the reminder's car id unchanged.
        if (car == null) {
            finish();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
