/*
 * Receives the notes picked in the quick-note dialog and appends them to the form's notes field,
 * one per line.
 */
package com.obvaza.fragment;

import java.util.List;

import com.obvaza.dialog.MultipleSelectorListener;
import com.obvaza.util.StringUtils;

class ItemSelectionListener implements MultipleSelectorListener {
    final MultiSelectClickListener wrapper;

    ItemSelectionListener(MultiSelectClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onItemsSelected(String[] items, List<Integer> selections) {
        // Existing text is kept and followed by a newline, and each item goes on its own line with
        // no trailing newline, so existing a with items [b, c] gives a, b and c on three lines.
        String existingNote = wrapper.fragment.notesEditText.getText().toString();
        StringBuilder builder = new StringBuilder();

        if (!StringUtils.isEmpty(existingNote)) {
            builder.append(existingNote);
            builder.append("\n");
        }

        for (int i = 0; i < items.length; i++) {
            builder.append(items[i]);

            if (i < items.length - 1) {
                builder.append("\n");
            }
        }

        wrapper.fragment.notesEditText.setText(builder.toString());
    }
}
