/*
 * Holds one month's formatted strings; any field left null is shown as the na placeholder.
 */
package com.obvaza.graph;

public class MonthlyStatusRow {
    final MonthlyStatusCard card;
    String label;
    String totalFuel;
    String totalCost;
    String costPerDistance;

    protected MonthlyStatusRow(MonthlyStatusCard card) {
        this.card = card;
    }
}
