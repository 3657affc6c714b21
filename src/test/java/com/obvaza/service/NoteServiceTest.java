/*
 * Follows a cost note through sync. The note is created for a new car and uploaded, and must then
 * have a server id and be starred. It comes back after local data is cleared. It is then edited
 * and deleted, and a sync must carry the deletion up; a last clear and sync brings back no notes.
 * It uses the helpers in LoginServiceTest and AutoSyncServiceTest.sync.
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvaza.BackendRule;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Car;
import com.obvaza.model.CostNote;
import com.obvaza.model.DetailedNote;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.UserDataCleaner2;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final ObvaZaApplication app = ObvaZaApplication.getInstance();

    /** Logs in again after the local data was cleared. */
    private static void logIn() throws Exception {
        // Uses the same credentials as the signUp call in the test.
        LoginServiceTest.start(LoginServiceTest.intent(LoginService.class, "ASL", "ExtraUserName", "ann", "ExtraUserPwd", "secret"));
    }

    @Test
    public void noteGoesUpComesBackDownAndItsDeletionReachesTheServer() throws Exception {
        LoginServiceTest.signUp("ann", "secret");
        Car car = new Car();
        car.setCarName("Civic");
        LoginServiceTest.start(new Intent("ASOCC").setClass(app, CarService.class).putExtra("MY_CAR_PARCEL", car));
        CostNote note = new CostNote();
        // The car just created is the only one, so the first id is its id.
        note.setCctId(CarManager.getInstance().getCarIds().get(0));
        note.setTitle("Tires");
        note.setBody("Rotate at 20k");
        note.setDate("2024-05-01");
        note.setTime("10:00:00");
        note.save();
        assertEquals(SyncStatus.COMPLETED, AutoSyncServiceTest.sync());
        List<DetailedNote> synced = NoteRepository.getInstance().getNotes();
        assertEquals(1, synced.size());
        // After the upload the note has an id above 0 and is starred.
        assertTrue(synced.get(0).getNoteId() > 0 && synced.get(0).isStarred());

        UserDataCleaner2.clearData(app);
        logIn();
        assertEquals(SyncStatus.COMPLETED, AutoSyncServiceTest.sync());
        long carId = CarManager.getInstance().getCarIds().get(0);
        // After the restore the note is found among the car's type 7 notes with its body intact.
        assertEquals("Rotate at 20k", NoteRepository.getInstance().getType7Notes(carId).get(0).getBody());

        // Edited since the last sync, then deleted: the deletion still goes up.
        CostNote edited = NoteRepository.getInstance().getType7Notes(carId).get(0);
        edited.setBody("Rotate at 25k");
        // Saving changes the note after the last sync, so the deletion below applies to a note
        // that also has a local edit.
        edited.save();
        // Marks the note deleted by the id read after the first sync.
        NoteRepository.getInstance().markNoteDeleted(synced.get(0).getNoteId());
        assertEquals(SyncStatus.COMPLETED, AutoSyncServiceTest.sync());
        // No note is still waiting as deleted, so the sync sent the deletion.
        assertEquals(0, NoteRepository.getInstance().getDeletedNotes().size());
        UserDataCleaner2.clearData(app);
        logIn();
        assertEquals(SyncStatus.COMPLETED, AutoSyncServiceTest.sync());
        // After another clear and sync nothing comes back, which shows the server removed the
        // note.
        assertEquals(0, NoteRepository.getInstance().getNoteCount());
    }
}
