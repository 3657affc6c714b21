/*
 * start opens the launcher activity and then loops in rounds. In each round, settle drains the
 * main looper and the started services, and the round then answers a pending permission request,
 * the terms dialog and the next started activity, in that order. The loop ends after ten rounds in
 * a row in which none of these happened. open builds and resumes each activity and adds its name
 * to reached, whose size numbers the PNG files that save writes. saved keeps those file names so
 * each file is written once. Both servers are static, start when the class initializes, and are
 * stopped at the end of start.
 */
package com.obvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import obdadapter.ObdAdapter;

/**
 * The start command's runner (Maven profile "start"): starts the app's launcher activity under
 * Robolectric with the backend and OBD adapter stand-ins on loopback, and does only the host's part: it grants the
 * location permission when asked, runs the services the app starts, presses Accept on the terms
 * dialog and follows every activity the app starts, saving a PNG of each screen under
 * target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xhdpi")
public class StartRunner {
    /**
     * Port 0 lets the system choose a free port; getBaseUrl then carries the chosen port into the
     * app's server property.
     */
    private static final BackendServer BACKEND = new BackendServer(0).start();
    // The OBD adapter stand-in on the port the app's WiFi connection dials, for a car set to 127.0.0.1.
    private static final ObdAdapter ADAPTER = new ObdAdapter(ObdAdapter.DEFAULT_PORT).start();

    static {
        // The property and the content handler are set once per class initialization, before start
        // runs.
        System.setProperty("obvaza.server", BACKEND.getBaseUrl());
        Host.streamUrlContent();
    }

    private final List<String> reached = new ArrayList<>();
    private final File screens = new File("target/screens");
    private final Set<String> saved = new HashSet<>();
    private Application app;
    /**
     * Start ids given to services that are not IntentServices; the first one handed out is 1.
     */
    private int serviceStarts;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + BACKEND.getBaseUrl());
        System.out.println("OBD adapter stand-in: 127.0.0.1:" + ADAPTER.getPort());
        app = RuntimeEnvironment.getApplication();
        screens.mkdirs();
        // Removes the files of an earlier run so the directory holds only this run's screens.
        for (File old : screens.listFiles()) {
            old.delete();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        // Holds the last request answered; it is compared by identity, so a request that stays the
        // latest across rounds is answered once.
        Object answered = null;
        // Until the app stops asking for anything: each round runs what the OS would run, then
        // answers what a user would answer.
        for (int quiet = 0; quiet < 10; ) {
            boolean acted = settle();
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                // The grant on the shadow application comes first so later permission checks
                // agree. new int[n] holds only zeros, and zero is
                // PackageManager.PERMISSION_GRANTED, so every requested permission is reported as
                // granted.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                System.out.println("granted " + String.join(", ", request.requestedPermissions));
                acted = true;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The id is looked up by name at run time.
            int accept = app.getResources().getIdentifier("accept_button", "id", app.getPackageName());
            if (dialog != null && dialog.isShowing() && dialog.findViewById(accept) != null) {
                // Both screens are saved before the click, while the dialog is still showing.
                save(current.getWindow().getDecorView(), current.getClass().getSimpleName());
                save(dialog.getWindow().getDecorView(), current.getClass().getSimpleName() + "-terms-dialog");
                dialog.findViewById(accept).performClick();
                System.out.println("pressed Accept on the terms dialog");
                acted = true;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component yields null here, which never equals the package name,
            // so it is handled like another app's screen and not opened.
            if (next != null && !app.getPackageName().equals(next.getComponent() == null ? null
                    : next.getComponent().getPackageName())) {
                // The system's own screens (the permission dialog above) are the host's part.
                acted = true;
            } else if (next != null) {
                save(current.getWindow().getDecorView(), current.getClass().getSimpleName());
                // The previous activity is left as it is; only the new one is followed and saved
                // from now on.
                current = open(next);
                acted = true;
            }
            // quiet counts rounds in a row with no action; any action resets it, so the run ends
            // only ten full settle passes after the last action.
            quiet = acted ? 0 : quiet + 1;
        }
        save(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        System.out.println("activities reached: " + String.join(" -> ", reached));
        BACKEND.stop();
        ADAPTER.stop();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // Only explicit intents work here, because the component must name the activity class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the views are laid out
        // before the first save.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        reached.add(type.getSimpleName());
        System.out.println("reached " + type.getSimpleName());
        return controller.get();
    }

    /**
     * Runs the main looper and the services the app started until both are idle for a while; the
     * app's background tasks run on their own threads meanwhile. Returns whether anything ran.
     */
    private boolean settle() throws Exception {
        boolean ran = false;
        // idle goes back to 0 after each service, so the loop ends only after ten polls in a row
        // with no new service. Each poll advances 100 ms of looper time and sleeps 50 ms of real
        // time, and at most one service runs per poll.
        for (int idle = 0; idle < 10; idle++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                runService(service);
                ran = true;
                idle = 0;
            }
            // Real time passes here so the app's worker threads can progress, since idleFor
            // advances only the looper's clock.
            Thread.sleep(50);
        }
        return ran;
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        System.out.println("service " + type.getSimpleName() + " " + intent.getAction());
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        try {
            if (IntentService.class.isAssignableFrom(type)) {
                // onHandleIntent is protected, hence the reflective call. It runs on this thread,
                // and the service is created but never sent a start command.
                ReflectionHelpers.callInstanceMethod(IntentService.class, controller.get(), "onHandleIntent",
                        ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            } else {
                // One counter serves every service, so the start ids run 1, 2, 3 across all of
                // them.
                controller.startCommand(0, ++serviceStarts);
            }
        } catch (RuntimeException e) {
            // A failing service is only logged, so the run goes on with the next poll.
            System.out.println("  " + type.getSimpleName() + " failed: " + e);
        }
    }

    private void save(View view, String name) throws Exception {
        // Pending layout and drawing run first, so the bitmap shows the current state.
        shadowOf(Looper.getMainLooper()).idle();
        // The prefix is the number of activities opened so far: with three reached, a screen named
        // Main becomes 3-Main.png.
        File file = new File(screens, reached.size() + "-" + name + ".png");
        // The same name at the same step is written once. The name is recorded before the size
        // check below.
        if (!saved.add(file.getName())) {
            return;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            System.out.println("no screen to save for " + name);
            return;
        }
        // The bitmap has the view's pixel size. At xhdpi (2x density) the 411 by 860 dp
        // configuration gives about 822 by 1720 pixels for a full-window decor view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getPath());
        ScrollView scroll = findScroll(view);
        // Only the first shown ScrollView found depth-first is checked, and the extra file is
        // written only when its first child is taller than the ScrollView.
        if (scroll != null && scroll.getChildAt(0).getHeight() > scroll.getHeight()) {
            // The screen shows only the top of a longer page: the whole page goes beside it.
            View page = scroll.getChildAt(0);
            Bitmap whole = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whole);
            // The grey fill makes transparent parts of the page visible in the PNG.
            canvas.drawColor(Color.LTGRAY);
            page.draw(canvas);
            File pageFile = new File(screens, reached.size() + "-" + name + "-whole-page.png");
            try (FileOutputStream out = new FileOutputStream(pageFile)) {
                whole.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + pageFile.getPath());
        }
    }

    private static ScrollView findScroll(View view) {
        // isShown also requires every ancestor to be visible and attached, so ScrollViews in
        // hidden branches are passed over.
        if (view instanceof ScrollView && view.isShown() && ((ScrollView) view).getChildCount() > 0) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ScrollView found = findScroll(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
