/*
 * Lists the titles of the notes that belong to the selected car, and keeps a parallel list of the
 * notes so a tapped row maps back to its note. Choosing a row returns that note's id as ExtraId
 * with RESULT_OK. Leaving without a choice returns no id.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvaza.application.CarManager;
import com.obvaza.model.DetailedNote;
import com.obvaza.util.NoteRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the note that a recurring reminder copies. The chosen note id goes back to
 * the caller as ExtraId.
 */
public class RepairPickerActivity extends ListActivity {

    /**
     * Request code that callers match in onActivityResult.
     */
    static final int REQUEST_PICK = 4;

    /**
     * Kept in the same order and length as the titles given to the adapter, so one list position
     * indexes both.
     */
    private final List<DetailedNote> notes = new ArrayList<>();

    static void startReminderPicker(Activity activity, long selectedNoteId) {
        Intent intent = new Intent(activity, RepairPickerActivity.class);
        intent.putExtra("ExtraId", selectedNoteId);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long carId = CarManager.getInstance().getSelectedCarId();
        List<String> titles = new ArrayList<>();
        for (DetailedNote note : NoteRepository.getInstance().getNotes()) {
            // Notes of other cars are left out of both lists together, so the positions stay
            // aligned.
            if (note.getCctId() == carId) {
                notes.add(note);
                titles.add(note.getTitle());
            }
        }
        // With no notes for the car, the list is empty and nothing can be picked.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // position indexes the kept notes directly. For example, the third title shown returns the
        // third kept note's id.
        setResult(RESULT_OK, new Intent().putExtra("ExtraId", notes.get(position).getNoteId()));
        finish();
    }
}
