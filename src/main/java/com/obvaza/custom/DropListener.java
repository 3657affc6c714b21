package com.obvaza.custom;

/**
 * Told by DragSortListView where a dragged row was dropped; positions exclude header rows.
 */
public interface DropListener {
    void onDrop(int from, int to);
}
