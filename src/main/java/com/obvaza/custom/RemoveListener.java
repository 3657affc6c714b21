package com.obvaza.custom;

/**
 * Told by DragSortListView that a dragged row was flung away; the position excludes header rows.
 */
public interface RemoveListener {
    void onRemove(int which);
}
