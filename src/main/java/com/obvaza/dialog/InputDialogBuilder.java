/*
 * Chained setters collect the input dialog's arguments into one Bundle, and create attaches that
 * Bundle and a result callback to a new InputDialogFragment.
 */
package com.obvaza.dialog;

import android.os.Bundle;

import com.obvaza.callback.MessageCallback;
import com.obvaza.input.InputType;

import java.util.ArrayList;

public class InputDialogBuilder {

    private final Bundle args = new Bundle();

    public InputDialogBuilder withRequestCode(int requestCode){
        args.putInt("ExtraRequestCode", requestCode);
        return this;
    }

    public InputDialogBuilder withType(InputType type){
        // Only the enum's ordinal is stored, so reordering the InputType constants changes which
        // type a stored argument refers to.
        args.putInt("ExtraType", type.ordinal());
        return this;
    }

    public InputDialogBuilder withName(String name){
        args.putString("ExtraName", name);
        return this;
    }

    public InputDialogBuilder withValue(String value){
        args.putString("ExtraString", value);
        return this;
    }

    public InputDialogBuilder withSelection(String selection){
        args.putString("ExtraSelection", selection);
        return this;
    }
    public InputDialogBuilder withSelections(ArrayList<String> selections){
        args.putStringArrayList("ExtraSelections", selections);
        return this;
    }

    /**
     * The callback is set directly on the fragment instance, not in the Bundle, so it is not part
     * of the fragment's arguments.
     */
    public InputDialogFragment create(MessageCallback callback){
        InputDialogFragment instance = new InputDialogFragment();
        instance.setArguments(args);
        instance.setInputResultListener(callback);
        return instance;
    }
}
