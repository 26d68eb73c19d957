/*
 * Collects the outcome of one permission dispatch: the refs that were requested and the items that
 * were dispatched. The constructor, adders and clear are package-private, so only this package
 * fills the batch, while callers read the live lists.
 */
package com.github.norderel.android.hera;

import java.util.LinkedList;
import java.util.List;

public class PermissionBatch {
    private final List<PermissionRef> refs = new LinkedList<PermissionRef>();
    private final List<PermissionItem> items = new LinkedList<PermissionItem>();

    PermissionBatch() {
    }

    /**
     * the requested permission refs reply to this batch
     *
     * @return a list of permission reference
     */
    public List<PermissionRef> getRefs() {
        return refs;
    }

    /**
     * the dispatched Permission list
     *
     * @return the dispatched Permission item
     */
    public List<PermissionItem> getItems() {
        return items;
    }

    /**
     * whether nothing was dispatched
     *
     * @return true when no item was dispatched
     */
    public boolean isEmpty() {
        // Only items are checked, so a batch that has refs but no items still reports empty.
        return this.items.isEmpty();
    }

    boolean addRef(PermissionRef ref) {
        return refs.add(ref);
    }

    boolean addItem(PermissionItem item) {
        return items.add(item);
    }

    /**
     * Both lists are final, so the same instance is emptied here rather than replaced.
     */
    void clear() {
        refs.clear();
        items.clear();
    }
}
