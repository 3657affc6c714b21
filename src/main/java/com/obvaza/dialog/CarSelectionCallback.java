/*
 * Takes the items chosen in a first multi-selector and opens a second one over the owner's car
 * names. The cars picked there then receive each item through CopyToSelectedCarsListener.
 */
package com.obvaza.dialog;

import java.util.List;

class CarSelectionCallback implements MultipleSelectorListener {

    final ServiceItemOptionDialog owner;

    CarSelectionCallback(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsSelected(String[] items, List<Integer> indexes) {
        // The chosen item strings are stored in the next listener, so the second selection can
        // pair them with each picked car.
        MultipleSelectorDialogFragment newFragment = MultipleSelectorDialogFragment
                .newInstance(owner.getString(2131624783),
                        owner.carNames,
                        null,
                        new CopyToSelectedCarsListener(this, items));
        newFragment.show(owner.getActivity().getSupportFragmentManager(), "Car Selector");
    }
}
