package com.obvaza.processor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.response.BaseResponse;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.error.ServerResponseException;

import java.io.UnsupportedEncodingException;

public abstract class BaseResponseProcessor<T extends BaseResponse> extends ResponseProcessor<T> {

    /**
     * Gets ID column name for the underlying table.
     * All child processors must return some name for this method.
     * @return String, name of ID column
     */
    protected abstract String getIdColumn();
    
    /**
     * Gets content URI for the underlying table.
     * All child processors must return some URI for this method.
     * @return Uri
     */
    protected abstract Uri getContentUri();

    // Gets app content resolver
    protected ContentResolver getResolver() {
        return getContext().getContentResolver();
    }

    private Context getContext() {
        return ObvaZaApplication.getInstance();
    }

    public void process(T response) throws OperationApplicationException, RemoteException, UnsupportedEncodingException {
        if (response == null)
            throw new IllegalStateException(getClass().getName() + "::process received a null response data");
        if (!response.isOk())
            throw new ServerResponseException(response.getReason());
    }
}
