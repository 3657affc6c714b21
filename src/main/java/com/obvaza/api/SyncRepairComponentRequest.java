/*
 * Collects the dirty repair components of the user's cars and uploads them in one v4
 * "syncrepaircomponents" call. The list is flattened to one JSON object per subtype, each carrying
 * the parent component's fields next to the subtype's own. Reminder details are added only when
 * ReminderManager finds a matching reminder. An empty component title or subtype name stops the
 * whole build.
 */
package com.obvaza.api;

import java.util.List;

import com.obvaza.application.CarManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ReminderManager;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.model.Reminder;
import com.obvaza.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRepairComponentRequest extends ApiRequest {

    public SyncRepairComponentRequest(long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("syncrepaircomponents"));

        putInt("Cus_id", getUserId());
        // Only JSONException is caught here; the IllegalStateException for an empty title or name
        // escapes the constructor, so no request is built. On a JSONException "list" is left out,
        // but the timestamp is still set.
        try {
            putJsonObject("list", buildRepairComponentList(getUserId()));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        putDouble("syncTimestamp", syncTimestamp);
    }

    private JSONArray buildRepairComponentList(int userId) throws JSONException {
        JSONArray array = new JSONArray();

        for (long carId : CarManager.getInstance().getCarIds()) {

            // Car ids of zero or below are skipped, so their components are never read.
            if (carId <= 0) continue;

            List<RepairComponent> repairComponents = RepairComponentRepository.getInstance()
                    .getDirtyComponents(carId);

            for (RepairComponent rc : repairComponents) {

                if (StringUtils.isEmpty(rc.getTitle()))
                    throw new IllegalStateException(
                            "SyncRepairComponentRequest:: cannot sync with empty service title");

                // A component with two subtypes gives two array entries with the same title and
                // Car_id but each subtype's own Base_id, name, interval and period. A component
                // with no subtypes adds nothing.
                for (RepairComponentSubType st : rc.getSubTypes() ) {

                    if (StringUtils.isEmpty(st.getName()))
                        throw new IllegalStateException(
                                "SyncRepairComponentRequest:: cannot sync with empty service type");

                    JSONObject object = new JSONObject();
                    object.put("Cus_id", userId);
                    object.put("Car_id", rc.getCarId());
                    object.put("List_id", rc.getRepairListId());
                    object.put("Base_id", st.getRepairId());
                    object.put("is_periodic", rc.isFlagDefault());
                    object.put("is_enabled", st.isEnabled());
                    object.put("is_custom", st.isCustom());
                    object.put("title", rc.getTitle());
                    object.put("service_type", st.getName());
                    object.put("service_interval", st.getInterval());
                    object.put("period", st.getPeriod());
                    object.put("interval_enabled", rc.isListTypeOne());
                    object.put("period_enabled", rc.isDisplayEnabled());
                    object.put("reset_on_inspection", rc.isSingleSubType());
                    // image is always sent as 0.
                    object.put("image", 0);

                    object.put("RepairInspectionEnabled", rc.isSyncFlag());
                    object.put("RepairSeverityEnabled", rc.isPeriodicFlag());
                    object.put("RepairSeverityAdvancePercentage", rc.getPosition());
                    object.put("RepairSeverityRetardPercentage", rc.getSortIndex());

                    // The lookup uses kind 9, the car id narrowed to int and the component's list
                    // id. When no reminder is found, the five RepairNotification keys are left out
                    // of this entry.
                    Reminder reminder = ReminderManager.findReminder(
                            9,
                            (int) rc.getCarId(),
                            rc.getRepairListId());

                    if (reminder != null) {
                        object.put("RepairNotificationEnabled", rc.isCustomFlag());
                        object.put("RepairNotificationInterval", rc.isListTypeOne());
                        object.put("RepairNotificationThreshold", rc.getSequence());
                        object.put("RepairNotificationDate", reminder.getDate());
                        object.put("RepairNotificationTime", reminder.getTime());
                    }

                    array.put(object);
                }
            }
        }
        return array;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
