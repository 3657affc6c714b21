/*
 * Base FrameLayout for per-service repair cards: the constructor inflates the subclass's content
 * and adds it, and bind later copies the card's input into a RepairHistory.
 */
package com.obvaza.custom.repairs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvaza.model.RepairHistory;

public abstract class RepairCardView extends FrameLayout {
    public RepairCardView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflateView runs inside this constructor, before subclass field initializers; a subclass
        // field assigned there must have no initializer, or that initializer would overwrite it
        // after super returns.
        View content = inflateView(inflater, this);
        addView(content);
    }

    public abstract View inflateView(LayoutInflater inflater, ViewGroup parent);
    public abstract void bind(RepairHistory history);
}
