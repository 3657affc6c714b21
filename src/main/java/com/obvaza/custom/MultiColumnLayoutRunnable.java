/*
 * When run, reorders the container's cards using the container's own cardBuilders list.
 */
package com.obvaza.custom;

class MultiColumnLayoutRunnable implements Runnable {
    final MultiColumnCardContainer container;

    MultiColumnLayoutRunnable(MultiColumnCardContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.reorderCards(container.cardBuilders);
    }
}
