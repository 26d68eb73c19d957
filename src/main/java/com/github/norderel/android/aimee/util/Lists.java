/*
 * Static helpers for creating ArrayLists and copying SparseArrays.
 */
package com.github.norderel.android.aimee.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Capacity is 110% of the element count plus 5, so 10 elements give 16 slots and leave
        // room to grow before the list reallocates.
        int capacity = (elements.length * 110) / 100 + 5;
        ArrayList<E> list =
                new ArrayList<E>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    public static <E> SparseArray<E> copy(SparseArray<E> sparseArray) {
        SparseArray<E> result = new SparseArray<E>();
        // Copies key-value pairs in index order; the values themselves are shared with the source
        // array.
        for (int i = 0; i < sparseArray.size(); i++) {
            result.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
        }
        return result;
    }
}
