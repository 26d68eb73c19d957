/*
 * Declares priority levels 0 to 3 and the getPriority contract that PriorityComparator uses to
 * order items.
 */
package com.misalia.android.common.task;

public interface Prioritized {

    public static final int PRIORITY_LOW = 0;

    public static final int PRIORITY_NORMAL = 1;

    public static final int PRIORITY_HIGH = 2;

    public static final int PRIORITY_URGENT = 3;

    /**
     * 获取优先级
     * 
     * @return 优先级，越小越优先
     */
    public int getPriority();
}
