/*
 * Marks one local odometer row as synced once the server acknowledges its update. process throws,
 * before writing anything, on a null response, on a non-positive ID given at construction, or on a
 * non-ok status; otherwise it sets OdoSynced to 1 on the row whose OdoId matches.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.response.OdometerUpdateResponse;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.OdoTable;

public class OdometerUpdateProcessor extends BaseResponseProcessor<OdometerUpdateResponse> {
    private long odoId;

    public OdometerUpdateProcessor(long odoId) {
        this.odoId = odoId;
    }

    @Override
    protected Uri getContentUri() {
        return OdoTable.getContentUri("com.obvaza");
    }

    @Override
    protected String getIdColumn() {
        return "OdoId";
    }

    @Override
    public void process(OdometerUpdateResponse data) {
        if (data == null) {
            throw new IllegalArgumentException("OdometerUpdateResponseProcessor:: process received a null response data");
        }

        if (this.odoId <= 0) {
            throw new IllegalStateException("OdometerUpdateResponseProcessor:: cannot process for invalid ODO ID");
        }

        if (!data.isOk()) {
            throw new ServerResponseException(data.getReason());
        }

        // When we receive ODO updated response from the server, in this case a simple acknowledgement only
        // just set the synced flag to true.
        ContentValues values = new ContentValues();
        values.put("OdoSynced", 1);

        // The ID is a long that was checked to be positive above, so concatenating it gives a
        // plain selection such as OdoId=42 with no selection arguments.
        String whereCond = "OdoId=" + this.odoId;
        getResolver().update(getContentUri(), values, whereCond, null);
    }
}
