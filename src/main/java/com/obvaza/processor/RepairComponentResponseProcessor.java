/*
 * Merges the server's list of service reminders into the local repair list table. process throws
 * on a null or non-ok response and on any invalid reminder, and skips reminders of group 1. For
 * each other reminder it builds a full row. If RepairComponentRepository finds a component with
 * the same car, title and service type, the row becomes an update; otherwise it becomes an insert.
 * Local components whose positive server ID is absent from the response are queued for deletion.
 * Inserts run as one bulk insert, and updates plus deletes run as one batch, both only while a
 * user is logged in.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseArray;

import com.obvaza.model2.ServiceReminder;
import com.obvaza.response.RepairComponentResponse;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.UserSession;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairComponentResponseProcessor extends BaseResponseProcessor<RepairComponentResponse> {
    @Override
    protected Uri getContentUri() {
        return RepairListTable.getContentUri("com.obvaza");
    }

    @Override
    protected String getIdColumn() {
        return "RepairListID";
    }

    @Override
    public void process(RepairComponentResponse data) throws OperationApplicationException, RemoteException {
        if (data == null) {
            throw new IllegalStateException("RCProcessor::process received a null response data");
        }

        if (!data.isOk()) {
            throw new ServerResponseException(data.getReason());
        }

        List<ServiceReminder> reminderList = data.getPayload();
        // Maps a custom list ID to the first title seen for it in this response, to spot two
        // different reminders sharing one custom ID.
        SparseArray<String> validCustomComponent = new SparseArray<>();
        // Server IDs of every reminder outside group 1, used after the loop to decide which local
        // rows to delete.
        List<Long> serverRepairIds = new ArrayList<>();
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        List<ContentValues> addList = new ArrayList<>();

        for (ServiceReminder reminder : reminderList) {
            if (!reminder.isValid()) {
                throw new IllegalStateException("RCProcessor:: cannot process invalid payload");
            }

            // entries of group 1 are not stored in the repair list
            if (reminder.getGroup() == 1) continue;

            // server sent us the repair ID, save to collection for clean-up, later on
            serverRepairIds.add(reminder.getBaseId());

            RepairComponent rc = null;
            ContentValues values = new ContentValues();
            values.put("RepairServerId", reminder.getBaseId());
            values.put("RepairListID", reminder.getListId());
            values.put("RepairTitle", reminder.getTitle());
            values.put("RepairServiceType", reminder.getServiceType());
            values.put("RepairInterval", reminder.getServiceInterval());
            values.put("RepairIntervalReal", reminder.getServiceInterval());
            values.put("RepairPeriod", reminder.getPeriod());
            values.put("RepairIsPeriodic", reminder.getPeriodic());
            values.put("RepairIsEnabled", reminder.getEnabled());
            values.put("RepairIsCustom", reminder.getCustom());
            // Rows written from server data start clean: not dirty, not deleted, and needing no
            // update or inspection reset.
            values.put("RepairIsDirty", 0);
            values.put("RepairIsDelete", 0);
            values.put("RepairUpdateRequired", 0);
            values.put("RepairResetInspection", 0);
            values.put("RepairInspectionEnabled", reminder.getRepairInspectionEnabled());
            values.put("RepairSeverityEnabled", reminder.getRepairSeverityEnabled());
            values.put("RepairSeverityAdvancePercentage", reminder.getRepairSeverityAdvancePercentage());
            values.put("RepairSeverityRetardPercentage", reminder.getRepairSeverityRetardPercentage());
            values.put("RepairDrawable", 0);
            values.put("RepairDesc", "");

            // Only list IDs above 10000 are checked for clashes between reminders.
            if (reminder.getListId() > 10000) {
                String existingTitle = validCustomComponent.get(reminder.getListId());
                if (StringUtils.isEmpty(existingTitle)) {
                    validCustomComponent.put(reminder.getListId(), reminder.getTitle());
                } else {
                    // Example: if two reminders both carry list ID 10005 with titles A and B, the
                    // first keeps 10005, while the second gets the repository's next component ID
                    // and is marked dirty; a repeated identical title keeps its ID.
                    if (!existingTitle.equals(reminder.getTitle())) {
                        // duplicate.. correct if by modify list ID
                        values.put("RepairListID",
                                RepairComponentRepository.getInstance().nextComponentId());

                        // mark it dirty
                        values.put("RepairIsDirty", 1);

                        AppLogger.logDebug("RCProcessor", "Custom RepairComponent ID has been modified to resolve conflicts ["
                                + values.getAsString("RepairListID") + "]");
                    }
                }
            }

            // The update's selection uses the same car, title and service type as this lookup,
            // with the title and service type escaped as SQL string literals.
            rc = RepairComponentRepository.getInstance().findComponent(reminder.getCarId(), reminder.getTitle(), reminder.getServiceType());
            if (rc != null) {
                // duplicate..update
                String whereCond = "RepairCarId=" + reminder.getCarId();
                whereCond += " AND RepairTitle=" + DatabaseUtils.sqlEscapeString(reminder.getTitle());
                whereCond += " AND RepairServiceType=" + DatabaseUtils.sqlEscapeString(reminder.getServiceType());

                ContentProviderOperation op = ContentProviderOperation.newUpdate(getContentUri())
                        .withSelection(whereCond, null)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();

                opList.add(op);
            } else {
                // new..add
                values.put("RepairCarId", reminder.getCarId());
                // A new row's car ID and list order come straight from the reminder, the order
                // taken from the list ID as the server sent it.
                values.put("RepairListOrder", reminder.getListId());
                addList.add(values);
            }
        }

        List<Long> localRepairIds = getComponentRepairIds();
        for (long dbRepairId : localRepairIds) {
            // Only positive local IDs are considered, so rows without a server ID are kept. For
            // example, local IDs 5, 0 and 9 against server IDs 5 and 7 delete only the row with
            // RepairServerId 9.
            if (dbRepairId > 0 && !serverRepairIds.contains(dbRepairId)) {
                ContentProviderOperation op = ContentProviderOperation.newDelete(getContentUri())
                        .withSelection("RepairServerId=" + dbRepairId, null)
                        .withYieldAllowed(true)
                        .build();

                opList.add(op);
            }
        }

        ContentResolver resolver = getResolver();

        // swallow it for empty user's ID
        if (addList.size() > 0 && UserSession.getInstance().isLoggedIn()) {
            resolver.bulkInsert(getContentUri(), addList.toArray(new ContentValues[addList.size()]));
        }

        // When no user is logged in, both the inserts and this batch are dropped without error.
        if (opList.size() > 0 && UserSession.getInstance().isLoggedIn()) {
            resolver.applyBatch("com.obvaza", opList);
        }
    }

    /**
     * Collects the repair ID of every subtype of every component in the repository, the local side
     * of the deletion check; a component with several subtypes contributes several IDs.
     */
    private List<Long> getComponentRepairIds() {
        List<Long> list = new ArrayList<>();
        RepairComponentRepository rcRepo = RepairComponentRepository.getInstance();
        List<RepairComponent> comps = rcRepo.getAllComponents();
        for (RepairComponent rc : comps) {
            for (RepairComponentSubType sub : rc.getSubTypes()) {
                list.add(sub.getRepairId());
            }
        }

        return list;
    }
}
