/*
 * Callback that receives the selected item names and their positions from a multiple-selection
 * dialog.
 */
package com.obvaza.dialog;

import java.util.List;

public interface MultipleSelectorListener {
    void onItemsSelected(String[] items, List<Integer> checkIndices);
}
