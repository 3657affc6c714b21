/*
 * Reuses the create form to edit an existing expense note. After the parent builds the form with
 * current-time defaults, it loads the note whose id arrives in the intent extras or saved state,
 * then overwrites the title, amount, notes and expense date and time. Overriding newExpense hands
 * the loaded note to the parent's saveExpense. The activity closes when the id is missing, when
 * the note cannot be found, or when a completed sync no longer finds it.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obvaza.R;
import com.obvaza.model.FuelNote;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NoteRepository;
import com.obvaza.settings.DateHelper;

public class ExpenseUpdateActivity extends ExpenseCreateActivity {

    public static final String TAG = "ExpenseUpdateActivity";
    private View.OnClickListener deleteClickListener = new ExpenseDeleteClickListener(this);
    FuelNote expense;
    long expenseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button btnSave = (Button) findViewById(R.id.save_button);
        btnSave.setText(getString(R.string.expense_update_button));
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // getLong yields 0 when the key is absent, so 0 is treated below as "no id".
            expenseId = extras.getLong("ExtraId");
        } else if (savedInstanceState != null) {
            expenseId = savedInstanceState.getLong("ExtraId");
        }

        if (expenseId == 0) {
            AppLogger.logError(TAG, "Note ID does not exist. Finishing");
            finish();
            return;
        }

        expense = NoteRepository.getInstance().getType6Note(expenseId);
        if (expense == null) {
            AppLogger.logError(TAG, "Note does not exist. Finishing");
            finish();
            return;
        }

        populateFields();

        View btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.VISIBLE);
        btnDelete.setOnClickListener(deleteClickListener);
        findViewById(R.id.repair_repair_container).requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Storing the id lets a recreated activity reload the same note when no intent extras are
        // present.
        outState.putLong("ExtraId", expenseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected FuelNote newExpense() {

        return expense;
    }

    private void populateFields() {

        titleField.setText(expense.getTitle());
        // String concatenation gives the double's string form, so a cost of 10 appears as 10.0.
        amountField.setText("" + expense.getCost());
        notesField.setText(expense.getBody());

        // A null date leaves the button showing the parent's current-date text. However,
        // expenseDate stays null, so validateForm reports the date as required.
        expenseDate = expense.getDate();
        if (expenseDate != null) {
            expenseDateButton.setText(DateHelper.getInstance().isoToUserDate(expense.getDate()));
        }

        expenseTime = expense.getTime();
        if (expenseTime != null) {
            expenseTimeButton.setText(DateHelper.getInstance().formatTimeToUser(expense.getTime()));
        }
    }

    @Override
    public void onSyncStatusChanged(SyncStatus syncStatus) {
        if (syncStatus == SyncStatus.COMPLETED) {
            // Replaces the parent's behaviour. A completed sync reloads the note instead of
            // refreshing the suggestions, and closes the screen if the note is gone.
            expense = NoteRepository.getInstance().getType6Note(expenseId);
            if (expense == null) {
                finish();
            }
        }
    }
}
