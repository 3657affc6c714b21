/*
 * Gives each listed SyncStep a fixed number from 1 to 31 in SWITCH_MAP, indexed by the step's
 * ordinal. The array is sized from SyncStep.values() when the class loads, so any ordinal indexes
 * it in range. Steps not assigned below, such as STEP_SYNC_PREPARE, keep the default 0, which is
 * not among the assigned numbers.
 */
package com.obvaza.service;

import com.obvaza.object.SyncStep;

class SyncStepOrdinals
{
    // Case number for each sync step; steps missing at run time are skipped.
    static final int[] SWITCH_MAP = new int[SyncStep.values().length];

    /**
     * Each assignment sits in its own try block, so a NoSuchFieldError for one step skips only
     * that entry and class initialisation still completes. Such an error is raised when that
     * constant is absent from the SyncStep loaded at run time.
     */
    static
    {
        // For example, if STEP_LOGIN has ordinal 0, SWITCH_MAP[0] becomes 1.
        try { SWITCH_MAP[SyncStep.STEP_LOGIN.ordinal()] = 1; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_SERVER_STAT.ordinal()] = 2; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_CLEAN_CAR.ordinal()] = 3; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_CLEAN_GAS.ordinal()] = 4; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_CLEAN_REPAIR.ordinal()] = 5; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_CLEAN_NOTE.ordinal()] = 6; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_CAR.ordinal()] = 7; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_GAS.ordinal()] = 8; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_REPAIR.ordinal()] = 9; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_REPAIR_ATTACHMENTS.ordinal()] = 10; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_REPAIR_COMPONENT.ordinal()] = 11; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_ODOMETER.ordinal()] = 12; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_NOTE.ordinal()] = 13; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DELETE_OBD_SUMMARY.ordinal()] = 14; }
        catch(NoSuchFieldError e) {}
        // The numbers follow the order of these lines, not the enum's ordinals, so reordering
        // SyncStep changes which slot each value lands in but not the value itself.
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_CAR.ordinal()] = 15; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_GAS.ordinal()] = 16; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_REPAIR.ordinal()] = 17; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_REPAIR_ATTACHMENTS.ordinal()] = 18; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_ODOMETER.ordinal()] = 19; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_OBD_SUMMARY.ordinal()] = 20; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_SYNC_REPAIR_COMPONENT.ordinal()] = 21; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_REPAIR_LIST_ORDER.ordinal()] = 22; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_GET_PREFERENCES.ordinal()] = 23; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_CAR.ordinal()] = 24; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_GAS.ordinal()] = 25; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_REPAIR.ordinal()] = 26; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_REPAIR_ATTACHMENT_META.ordinal()] = 27; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_ODOMETER.ordinal()] = 28; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_DOWNLOAD_OBD_SUMMARY.ordinal()] = 29; }
        catch(NoSuchFieldError e) {}
        try { SWITCH_MAP[SyncStep.STEP_UPLOAD_NOTES.ordinal()] = 30; }
        catch(NoSuchFieldError e) {}
        // 31 is the last number assigned, and a step added to SyncStep without a line here reads
        // as 0.
        try { SWITCH_MAP[SyncStep.STEP_GET_NOTES.ordinal()] = 31; }
        catch(NoSuchFieldError e) {}
    }
}
