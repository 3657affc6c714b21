package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.CheckIn;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ToastUtils;

/**
 * Listener method for the delete-ok button.
 *
 */
class OdometerDeleteLogCallback implements StartStopCallback {

    private final OdometerActivity activity;
    private final CheckIn entry;

    OdometerDeleteLogCallback(OdometerActivity activity, CheckIn entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() {
        // Marks the note log deleted by its aux id, then reloads the list.
        NoteRepository.getInstance().markNoteDeleted(entry.getAuxId());
        ToastUtils.showNotice();

        activity.onRefresh();
    }
}
