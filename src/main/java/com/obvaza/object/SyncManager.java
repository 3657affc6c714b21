/*
 * Tracks the status and per-step progress of a sync run for the whole process. start sets
 * IN_PROGRESS and clears the step lists, the messages and every pending main-handler callback.
 * Steps then move from in-progress to completed or failed, and complete or fail sets the final
 * status and schedules a reset to IDLE 8000 ms later. Most changes post the shared
 * StatusBroadcaster to the main looper, so listeners run on the main thread with whatever status
 * is current then. Each step list has its own lock, and the listener lock is shared with the
 * notifier tasks.
 */
package com.obvaza.object;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.obvaza.application.ObvaZaApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncManager {

    static SyncManager instance;


    /**
     * Bound to the main looper when the class loads, so everything posted here runs on the main
     * thread whichever thread posts it.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());


    protected List<SyncStep> failedSteps = new ArrayList<SyncStep>();
    protected List<SyncStep> inProgressSteps = new ArrayList<SyncStep>();
    protected List<SyncStep> completedSteps = new ArrayList<SyncStep>();

    protected List<SyncStatusListener> listeners = new ArrayList<SyncStatusListener>();
    final Object listenersLock = new Object();

    private final Object inProgressLock = new Object();
    private final Object completedLock = new Object();
    private final Object failedLock = new Object();

    protected SyncStatus status = SyncStatus.IDLE;

    /**
     * The wrapper synchronizes each individual put and get.
     */
    protected Map<SyncStep, String> stepMessages = Collections.synchronizedMap(new HashMap<SyncStep, String>());
    protected ArrayList<String> messages = new ArrayList<String>();
    private boolean enabled = true;

    /**
     * One runnable is reused for every broadcast; each run reads the status at that moment.
     */
    private Runnable notifyRunnable = new StatusBroadcaster(this);


    private SyncManager() {
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }


    public void addListenerAndNotify(SyncStatusListener listener, boolean notify) {
        addListener(listener);
        if (notify) {
            // Posting defers the first report until the main thread runs it, after registration is
            // complete.
            mainHandler.post(new StatusNotifier(this, listener));
        }
    }

    public void addListener(SyncStatusListener listener) {
        synchronized (listenersLock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(SyncStatusListener listener) {
        synchronized (listenersLock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    private void clearSteps() {
        // A null token removes every callback and message. This cancels a pending IDLE reset from
        // an earlier run, which would otherwise overwrite the new IN_PROGRESS status; it also
        // drops queued broadcasts and single-listener reports.
        mainHandler.removeCallbacksAndMessages(null);
        failedSteps.clear();
        inProgressSteps.clear();
        completedSteps.clear();
        stepMessages.clear();
        messages.clear();
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public void start() {
        setStatus(SyncStatus.IN_PROGRESS);
        clearSteps();
        // Posted after clearing, so the broadcast runs after the step lists have been emptied.
        postNotification();
    }

    public void fail() {
        // The reset to IDLE follows 8000 ms later unless a start in between cancels it through
        // clearSteps.
        setStatus(SyncStatus.FAILED);
        postNotification();

        // clear status after a few seconds
        mainHandler.postDelayed(new IdleResetOnFailure(this), 8000);

    }

    public void complete() {
        // The reset to IDLE follows 8000 ms later unless a start in between cancels it through
        // clearSteps.
        setStatus(SyncStatus.COMPLETED);
        postNotification();

        // clear status after a few seconds
        mainHandler.postDelayed(new IdleResetOnCompletion(this), 8000);
    }

    public synchronized SyncStatus getStatus() {
        return status;
    }

    public boolean isIdle() {
        return getStatus() == SyncStatus.IDLE;
    }

    /**
     * Package-private so the reset tasks can change the status; it shares the instance monitor
     * with getStatus.
     */
    synchronized void setStatus(SyncStatus status) {
        this.status = status;
    }

    public void addMessage(String message) {
        // Drops null and any text that trims to "null" in any letter case, e.g. " NULL ".
        if (message != null && !message.trim().equalsIgnoreCase("null")) {
            messages.add(message);
        }
    }

    public ArrayList<String> getMessages() {
        // Returns the live list, unlike the step getters, which return copies.
        return messages;
    }

    public void addInProgressStep(SyncStep step) {
        boolean notify = false;

        // Notifies only on the transition into IN_PROGRESS; further steps during a run post
        // nothing.
        if (getStatus() != SyncStatus.IN_PROGRESS) {
            notify = true;
        }

        setStatus(SyncStatus.IN_PROGRESS);

        synchronized (inProgressLock) {
            if (!inProgressSteps.contains(step)) {
                inProgressSteps.add(step);
            }
        }

        if (notify) {
            postNotification();
        }
    }

    public void addCompletedStep(SyncStep step) {

        synchronized (inProgressLock) {
            // The step leaves the in-progress list under that list's lock before the completed
            // lock is taken, so the two locks are never held together.
            inProgressSteps.remove(step);
        }

        boolean notify = false;
        synchronized (completedLock) {
            // Notifies only when the step is newly completed; repeated reports are ignored.
            if (!completedSteps.contains(step)) {
                completedSteps.add(step);
                notify = true;
            }
        }

        if (notify) {
            postNotification();
        }
    }

    public void addFailedStep(SyncStep step) {

        synchronized (inProgressLock) {
            inProgressSteps.remove(step);

        }

        boolean notify = false;
        synchronized (failedLock) {
            // Notifies only when the step is newly failed; repeated reports are ignored.
            if (!failedSteps.contains(step)) {
                failedSteps.add(step);
                notify = true;
            }
        }

        if (notify) {
            postNotification();
        }
    }


    public void setStepMessage(SyncStep step, String message) {
        stepMessages.put(step, message);
        // Posts a notification on every call, even when the message is unchanged.
        postNotification();
    }

    public String getStepMessage(SyncStep step) {
        return stepMessages.get(step);
    }


    public List<SyncStep> getFailedSteps() {
        synchronized (failedLock) {
            return new ArrayList<SyncStep>(failedSteps);
        }
    }

    public List<SyncStep> getInProgressSteps() {
        synchronized (inProgressLock) {
            return new ArrayList<SyncStep>(inProgressSteps);
        }
    }

    public List<SyncStep> getCompletedSteps() {
        synchronized (completedLock) {
            return new ArrayList<SyncStep>(completedSteps);
        }
    }

    public List<SyncStep> getPendingSteps() {
        List<SyncStep> steps = new ArrayList<SyncStep>();
        // Starts from every SyncStep in declaration order and removes completed and failed steps,
        // so in-progress steps count as pending. With steps A, B and C, A completed and B in
        // progress, the result is [B, C].
        int count = SyncStep.values().length;
        for (int i = 0; i < count; i++) {
            steps.add(SyncStep.values()[i]);
        }

        for (SyncStep step : getCompletedSteps()) {
            steps.remove(step);
        }

        for (SyncStep step : getFailedSteps()) {
            steps.remove(step);
        }
        return steps;
    }

    protected void postNotification() {
        mainHandler.post(notifyRunnable);
    }

    private SharedPreferences getPreferences() {
        return ObvaZaApplication.getInstance().getUserPrefs();
    }

    public long getLastSyncTime() {
        SharedPreferences prefs = getPreferences();
        // Reads the stored value under this key, 0 when absent.
        long time = prefs.getLong("pasts", 0);
        return time;
    }

    public boolean isSyncRequested() {
        SharedPreferences prefs = getPreferences();
        // Returns false when the key is absent.
        return prefs.getBoolean("paswlas", false);
    }

}
