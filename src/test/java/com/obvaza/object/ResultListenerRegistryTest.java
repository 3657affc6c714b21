/*
 * Checks that results sent while a screen has no listener are held per screen name and handed once
 * to the listener that later registers under that name. Two screens are marked pending, both get
 * results, and then each registers in turn. Re-marking and re-registering a screen that already
 * got its result must not deliver it again.
 */
package com.obvaza.object;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvaza.application.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultListenerRegistryTest {

    @Test
    public void aScreenBackFromRotationGetsOnlyItsOwnResultsAndOnlyOnce() {
        ResultListenerRegistry registry = ServiceLocator.getResultListenerRegistry();
        // The registry comes from ServiceLocator and is shared, so clearing it drops entries an
        // earlier test may have left.
        registry.clear();
        // Two screens rotate while their requests run, and both results arrive meanwhile.
        registry.markPending("LoginActivity");
        registry.markPending("RegisterActivity");
        registry.dispatchResult("LoginActivity", 1, null);
        registry.dispatchResult("RegisterActivity", 2, null);
        // Draining the main looper runs any delivery work the two dispatches queued, so both held
        // results are in place before a listener registers.
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> login = new ArrayList<Integer>();
        // Registering replays the held result at once, so the list holds the login result 1 and
        // not the 2 held for RegisterActivity.
        registry.registerListener("LoginActivity", (what, data) -> login.add(what));
        assertEquals(Arrays.asList(1), login);
        // The login screen rotates again: its result was delivered and is not sent twice.
        registry.unregisterListener("LoginActivity");
        registry.markPending("LoginActivity");
        // The list is still [1]: the second listener gets nothing, because the earlier delivery
        // used up the held result.
        registry.registerListener("LoginActivity", (what, data) -> login.add(what));
        assertEquals(Arrays.asList(1), login);

        List<Integer> register = new ArrayList<Integer>();
        // A screen's held result stays untouched by another screen's register and unregister
        // calls; here RegisterActivity still gets its 2.
        registry.registerListener("RegisterActivity", (what, data) -> register.add(what));
        assertEquals(Arrays.asList(2), register);
    }
}
