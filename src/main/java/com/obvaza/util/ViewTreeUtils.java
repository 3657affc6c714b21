/*
 * Walks a view hierarchy and drives each view that implements ConnectionCallback according to
 * isConnected. setUpViews calls onConnecting only on views that are not connected. updateViews
 * calls onConnected, and tearDownViews calls onDisconnected, only on views that are connected.
 * With recurse false only the given view is handled; with true every descendant of each ViewGroup
 * is visited depth-first. A null view is ignored.
 */
package com.obvaza.util;

import android.view.View;
import android.view.ViewGroup;

import com.obvaza.callback.ConnectionCallback;

public class ViewTreeUtils {

    public static final String TAG = "at";

    /**
     * Applies {@link ConnectionCallback#onConnecting()} recursively.
     */
    public static void setUpViews(View view, final boolean recurse) {
        // Also ends recursion when getChildAt yields null.
        if (view == null) {
            return;
        }
        if (view instanceof ConnectionCallback) {
            ConnectionCallback callable = (ConnectionCallback) view;
            if (!callable.isConnected()) {
                callable.onConnecting();
            }
        }
        // The group's own callback runs before any of its children's.
        if (recurse && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The count is read once before the loop, so children added by a callback during the
            // walk are not visited.
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setUpViews(group.getChildAt(i), recurse);
            }
        }
    }

    /**
     * Applies {@link ConnectionCallback#onConnected()} recursively.
     */
    public static void updateViews(View view, final boolean recurse) {
        if (view == null) {
            return;
        }
        if (view instanceof ConnectionCallback) {
            ConnectionCallback callable = (ConnectionCallback) view;
            // Requires isConnected to be true already; nothing here changes that state.
            if (callable.isConnected()) {
                callable.onConnected();
            }
        }
        if (recurse && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                updateViews(group.getChildAt(i), recurse);
            }
        }
    }

    /**
     * Applies {@link ConnectionCallback#onDisconnected()} recursively.
     */
    public static void tearDownViews(View view, final boolean recurse) {
        if (view == null) {
            return;
        }
        if (view instanceof ConnectionCallback) {
            ConnectionCallback callable = (ConnectionCallback) view;
            // A tree with no connected views receives no calls at all.
            if (callable.isConnected()) {
                callable.onDisconnected();
            }
        }
        if (recurse && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                tearDownViews(group.getChildAt(i), recurse);
            }
        }
    }
}
