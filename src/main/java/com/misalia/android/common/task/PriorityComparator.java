/*
 * Orders Prioritized objects by ascending getPriority, so lower numbers sort first; compare casts
 * both arguments, so other types raise ClassCastException.
 */
package com.misalia.android.common.task;

import java.util.Comparator;

public class PriorityComparator implements Comparator {

    public PriorityComparator() {

    }

    @Override
    public int compare(Object x, Object y) {
        return compareTasks((Prioritized) x, (Prioritized) y);
    }

    public int compareTasks(Prioritized x, Prioritized y) {

        int xp = x.getPriority();
        int yp = y.getPriority();
        // Explicit comparisons avoid the overflow that xp - yp could give for extreme values.
        if (xp > yp) {
            return 1;
        }
        if (xp < yp) {
            return -1;
        }
        return 0;
    }

}
