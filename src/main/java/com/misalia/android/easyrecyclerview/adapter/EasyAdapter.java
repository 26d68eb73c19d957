/*
 * Base adapter whose move and remove edit the list returned by getDataList, locking on that list
 * while they change it. They return false for a null list or an index past the end. AdapterWrapper
 * calls them with data indices and sends its own notifications.
 */
package com.misalia.android.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 获取默认适配器List数据源
     *
     * @return 返回 List<T>  当前适配器的数据源
     */
    public abstract List getDataList();

    /**
     * 移动数据源
     *
     * @param fromPosition 原始位置
     * @param toPosition   目的位置
     * @return 返回是否移动成功
     */
    public boolean move(int fromPosition, int toPosition) {
        // Swaps rather than shifts: moving 0 to 3 exchanges those two items and leaves 1 and 2
        // where they are.
        List list = getDataList();
        if (list == null) {
            return false;
        }
        // 判断是否越界
        if (fromPosition < list.size() && toPosition < list.size()) {
            synchronized (list) {
                Collections.swap(list, fromPosition, toPosition);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 移除指定位置的数据
     *
     * @param position 位置
     * @return 返回是否成功移除
     */
    public boolean remove(int position) {
        List list = getDataList();
        if (list == null) {
            return false;
        }
        synchronized (list) {
            // 判断是否越界
            if (position >= list.size()) {
                return false;
            }
            list.remove(position);
        }
        return true;
    }


}
