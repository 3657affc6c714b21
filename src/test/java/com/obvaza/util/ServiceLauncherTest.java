/*
 * Checks how ServiceLauncher turns action codes into service intents. It covers which service
 * class each code reaches, which extras and reply address come along, and that a code needing
 * extras or an unknown code starts nothing. Each test reads the started intents in order from the
 * shadow of the Robolectric application.
 */
package com.obvaza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvaza.service.AutoSyncService;
import com.obvaza.service.LoginService;
import com.obvaza.service.ObdDataService;
import com.obvaza.service.OdometerService;
import com.obvaza.service.PhotoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The launcher is built on the application directly, and intents it starts are recorded on
     * that application's shadow.
     */
    private final ServiceLauncher launcher = new ServiceLauncher(app);

    private Intent next() {
        // Returns the oldest intent not yet read and removes it. Returns null when none are left.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void actionCodeStartsItsServiceWithActionExtrasAndReplyAddress() {
        // The RegisterActivity call must give LoginService the action ASCU with the name and
        // password, reply address RegisterActivity in AALT, and code 2 in ARC.
        launcher.startWithCredentials("RegisterActivity", 2, "joe", "secret", "joe@example.com");
        Intent intent = next();
        assertEquals(LoginService.class.getName(), intent.getComponent().getClassName());
        assertEquals("ASCU", intent.getAction());
        assertEquals("joe", intent.getStringExtra("ExtraUserName"));
        assertEquals("secret", intent.getStringExtra("ExtraUserPwd"));
        assertEquals("RegisterActivity", intent.getStringExtra("AALT"));
        assertEquals(2, intent.getIntExtra("ARC", -1));
    }

    @Test
    public void similarCodesGoToTheirOwnServices() {
        launcher.startAction("ALCO");
        assertEquals(OdometerService.class.getName(), next().getComponent().getClassName());
        // ALCOD starts with ALCO, yet it must reach ObdDataService rather than OdometerService.
        launcher.startAction("ALCOD");
        assertEquals(ObdDataService.class.getName(), next().getComponent().getClassName());
        // loadCarCostFilter is expected to start PhotoService.
        launcher.loadCarCostFilter();
        assertEquals(PhotoService.class.getName(), next().getComponent().getClassName());
        launcher.startAction("ASAS");
        Intent sync = next();
        assertEquals(AutoSyncService.class.getName(), sync.getComponent().getClassName());
        // The AutoSyncService intent carries no action.
        assertNull(sync.getAction());
    }

    @Test
    public void codeThatNeedsExtrasOrIsUnknownStartsNothing() {
        launcher.startAction("ASL");
        launcher.startAction("NOPE");
        // Neither call queued an intent: ASL needs credentials that startAction does not pass, and
        // NOPE is not a known code.
        assertNull(next());
    }
}
