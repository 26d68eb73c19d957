/*
 * RecyclerView adapter over a list of items whose holders all belong to one AimeeViewHolder
 * subclass, made by reflection with the adapter's context. onCreateViewHolder builds a holder and
 * gives it the shared item config. onBindViewHolder sets the config again and binds the item at
 * the position. When the adapter is detached from a RecyclerView, each attached holder gets
 * onRecycle.
 */
package com.github.norderel.android.aimee.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.github.norderel.android.aimee.util2.AimeeItemConfig;
import com.github.norderel.android.logger.Logger;

import java.util.List;

public class AimeeRecyclerViewAdapter<T> extends EasyAdapter {

    //当前的RecyclerView Context
    private Context context;
    //当前显示的数据
    private List<T> items;
    //ViewHolder的class
    private Class<? extends AimeeViewHolder<T>> itemViewClass;
    //整个ViewHolder的配置
    private AimeeItemConfig itemConfig;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((AimeeViewHolder<T>) holder , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // itemType and parent are not used, so every row gets the same holder class.
        return createItemViewHolder(parent , itemType);
    }

    public AimeeRecyclerViewAdapter(Context context, List<T> items, Class<? extends AimeeViewHolder<T>> cls){
        this(context , items , cls ,null);
    }

    public AimeeRecyclerViewAdapter(Context context, List<T> items, Class<? extends AimeeViewHolder<T>> cls ,AimeeItemConfig itemConfig) {
        // This context, not the parent's, is passed to each holder constructor.
        this.context = context;
        this.items = items;
        this.itemViewClass = cls;
        this.itemConfig = itemConfig;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Positions at or past the end return null, and bindData then receives null.
        return items == null || position >= items.size() ? null : items.get(position);
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public List<T> getDataList() {
        return items;
    }

    /**
     * Drops the item at position, which has been used up; the caller refreshes the list. False
     * when position is past the end.
     */
    public boolean updateItem(int position) {
        return remove(position);
    }

    public void setItemConfig(AimeeItemConfig itemConfig){
        this.itemConfig = itemConfig;
    }

    public AimeeItemConfig getItemConfig(){
        return this.itemConfig;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only holders currently laid out as children get onRecycle; holders already in the
        // recycled pool are not visited.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            int childCount = lm.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(lm.getChildAt(i));
                if (holder != null && holder instanceof AimeeViewHolder) {
                    ((AimeeViewHolder<T>) holder).onRecycle();
                }
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public AimeeViewHolder<T> createItemViewHolder(ViewGroup parent, int itemType) {
        AimeeViewHolder<T> holder = null;
        try {
            // Needs a public Context-only constructor. On any failure the error is logged and null
            // is returned, and bindItemViewHolder returns early for a null holder.
            holder = itemViewClass.getConstructor(Context.class).newInstance(getContext());
            holder.setItemConfig(getItemConfig());
        } catch (Exception e) {
            Logger.error(e, "AimeeRecyclerViewAdapter create ItemView \"" + itemViewClass.getName() + "\" failure.");
        }
        return holder;
    }

    public void bindItemViewHolder(final AimeeViewHolder<T> holder, final int position) {
        if (holder == null) {
            return;
        }
        // Set again on each bind, so a later setItemConfig reaches holders that already exist.
        holder.setItemConfig(getItemConfig());
        holder.bindData(position, getItem(position));
    }
}
