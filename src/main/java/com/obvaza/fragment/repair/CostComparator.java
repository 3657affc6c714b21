/*
 * Orders repair components ascending by the integer each one maps to in the supplied map, and
 * places components absent from the map after those present.
 */
package com.obvaza.fragment.repair;

import com.obvaza.model.RepairComponent;

import java.util.Comparator;
import java.util.Map;

class CostComparator implements Comparator<RepairComponent> {
    final PeriodicLoadTask task;
    final Map<RepairComponent, Integer> costs;

    CostComparator(PeriodicLoadTask task, Map<RepairComponent, Integer> costs) {
        this.task = task;
        this.costs = costs;
    }

    @Override
    public int compare(RepairComponent lhs, RepairComponent rhs) {
        return compareByCost(lhs, rhs);
    }

    /**
     * Example: with costs {A=3, B=1} the order is B then A, and a component C that is missing from
     * the map sorts after both.
     */
    public int compareByCost(RepairComponent obj1, RepairComponent obj2) {
        Integer o1 = costs.get(obj1);
        Integer o2 = costs.get(obj2);
        // Components without a rank sort after ranked ones and compare as equal to each other.
        if (o1 != null && o2 != null) {
            return o1.compareTo(o2);
        }
        if (o1 != null) {
            return -1;
        }
        if (o2 != null) {
            return 1;
        }

        return 0;
    }
}
