/*
 * Wraps an EasyAdapter and lays out its rows in this order: an optional header row holding all
 * header views, an empty placeholder row, an error placeholder row, the inner adapter's items, an
 * optional footer row, and a load-more row that is present whenever a more-progress wrapper is
 * set. getItemCount and getItemViewType work out this layout from the view lists and wrapper
 * fields. Binding, moves and deletions subtract getHeaderCount to turn wrapper positions into data
 * indices. Inner view types are shifted by TYPE_ITEM_OFFSET so they stay apart from the
 * placeholder types, and the per-holder callbacks reach the inner adapter only for those shifted
 * types. The EasyRecyclerView and both view lists must be set before the RecyclerView queries the
 * adapter.
 */
package com.misalia.android.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.misalia.android.easyrecyclerview.EasyRecyclerView;
import com.misalia.android.easyrecyclerview.layoutmanager.section.EasySectionLayoutManager;
import com.misalia.android.easyrecyclerview.view.EasyEmptyViewWrapper;
import com.misalia.android.easyrecyclerview.view.EasyErrorViewWrapper;
import com.misalia.android.easyrecyclerview.view.EasyMoreProgressViewWrapper;

import java.util.List;

/**
 * 适配器包装类
 * 为普通的{@link RecyclerView.Adapter} 添加头、尾视图以及刷新提示底部视图，顶部空视图，错误视图的占位
 * 目前已经适配2种类型的{@code RecyclerView.LayoutManager}布局管理器，无需担心头尾视图所占用的位置问题。
 */
public final class AdapterWrapper extends RecyclerView.Adapter implements EasyRecyclerView.OnItemMoveDeleteListener {

    /** 头视图类型占位  */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    /** 空视图布局类型占位  */
    public static final int TYPE_EMPTY = TYPE_HEADER + 1;
    /** 错误视图布局类型占位  */
    public static final int TYPE_ERROR = TYPE_EMPTY + 1;
    /** 底部视图布局类型占位  */
    public static final int TYPE_FOOTER = TYPE_ERROR + 1;
    /** 加载提示视图布局类型占位  */
    public static final int TYPE_MORE_PROGRESS = TYPE_FOOTER + 1;

    /** 自定义类型偏移(从0开始) */
    public static final int TYPE_ITEM_OFFSET = TYPE_MORE_PROGRESS + 1;

    /** 包装的Item适配器 */
    private final EasyAdapter adapter;
    /** RecyclerView */
    private EasyRecyclerView easyRecyclerView;

    // View
    private List<View> headerViews;
    /**
     * All header views share one row and all footer views share another, so a non-empty list adds
     * exactly one position, not one per view.
     */
    private List<View> footerViews;

    /**
     * These wrappers are used directly as the item views of their placeholder rows in
     * onCreateViewHolder.
     */
    private EasyEmptyViewWrapper emptyViewWrapper;
    private EasyErrorViewWrapper errorViewWrapper;
    /**
     * Whether the load-more row exists depends only on this being non-null; the enabled flag is
     * passed to the wrapper and does not change the row count.
     */
    private EasyMoreProgressViewWrapper moreProgressViewWrapper;
    // 是否允许分页加载提示（默认允许）
    private boolean moreProgressEnabled = true;
    // 上下文
    private Context context;

    /**
     * Stores references only; the header and footer lists and the recycler view must still be
     * supplied through the setters before the adapter is used.
     */
    public AdapterWrapper(Context context, EasyAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Must be set before any holder is created, because setFullSpan, the holder constructors and
     * the retry click all read the layout manager or the load-more listener from it.
     */
    public void setEasyRecyclerView(EasyRecyclerView easyRecyclerView) {
        this.easyRecyclerView = easyRecyclerView;
    }

    /**
     * The list is read on every count and type lookup, so it must be non-null; an empty list
     * removes the header row and moves every later position up by one.
     */
    public void setHeaderViews(List<View> headerViews) {
        this.headerViews = headerViews;
    }

    public void setFooterViews(List<View> footerViews) {
        this.footerViews = footerViews;
    }

    public void setEmptyViewWrapper(EasyEmptyViewWrapper emptyViewWrapper) {
        this.emptyViewWrapper = emptyViewWrapper;
    }

    public void setErrorViewWrapper(EasyErrorViewWrapper errorViewWrapper) {
        this.errorViewWrapper = errorViewWrapper;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * 设置加载更多视图提示
     *
     * @param enabled 是否允许分页加载（以及提示视图）
     */
    public void setMoreProgressViewWrapper(final EasyMoreProgressViewWrapper wrapper, boolean enabled) {
        // A null wrapper removes the load-more row and skips the listener setup; a non-null
        // wrapper gets a click listener that acts only while the wrapper is in its error state.
        moreProgressEnabled = enabled;
        moreProgressViewWrapper = wrapper;
        if (wrapper != null) {
            moreProgressViewWrapper.setEnabled(enabled);
            wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击继续加载
                    if (wrapper.isError()) {
                        // The row goes back to loading before the listener runs so it shows the
                        // retry; if no load-more listener is registered, only the state changes.
                        wrapper.showLoading();
                        if (easyRecyclerView.getLoadMoreListener() != null) {
                            easyRecyclerView.getLoadMoreListener().onLoadMore();
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置分页加载默认提示视图状态
     *
     * @param enabled true开启分页加载功能以及底部提示视图 false关闭
     */
    public void setMoreProgressEnabled(boolean enabled) {
        // Forwards the flag only; the row count stays the same because it depends on whether a
        // wrapper is set.
        moreProgressEnabled = enabled;
        if (moreProgressViewWrapper != null) {
            moreProgressViewWrapper.setEnabled(enabled);
        }
    }


    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }


    /*====================================================================================================================================*/
    /*=============================================== RecyclerView.Adapter ===============================================================*/

    /*<---------------------------------------------------------------------------------------------------------------------------------->*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 顶部头//若有需要请修改setFullSpan()
        if (viewType == TYPE_HEADER) {
            // Header views are placed in one vertical LinearLayout that is filled at bind time, so
            // several headers take a single adapter position.
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(container, easyRecyclerView);
            // The holder constructor has already set plain RecyclerView params; on a staggered
            // grid, setFullSpan replaces them with full-span staggered params.
            setFullSpan(headerViewHolder);//设置全头部（Header）布局
            return headerViewHolder;
        }

        // 底部头//若有需要请修改setFullSpan()
        if (viewType == TYPE_FOOTER) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            FooterViewHolder footerViewHolder = new FooterViewHolder(container, easyRecyclerView);
            setFullSpan(footerViewHolder);//设置全宽布局
            return footerViewHolder;
        }

        // 错误视图//若有需要请修改setFullSpan()
        if (viewType == TYPE_ERROR) {
            WrapperViewHolder errorViewHolder = new WrapperViewHolder(errorViewWrapper, easyRecyclerView);
            setFullSpan(errorViewHolder);//设置全宽布局
            return errorViewHolder;
        }

        // 空视图//若有需要请修改setFullSpan()
        if (viewType == TYPE_EMPTY) {
            WrapperViewHolder emptyViewHolder = new WrapperViewHolder(emptyViewWrapper, easyRecyclerView);
            setFullSpan(emptyViewHolder);//设置全宽布局
            return emptyViewHolder;
        }

        // 分页加载提示视图
        if (viewType == TYPE_MORE_PROGRESS) {
            WrapperViewHolder wrapperViewHolder = new WrapperViewHolder(moreProgressViewWrapper, easyRecyclerView);
            setFullSpan(wrapperViewHolder);//设置全宽布局
            return wrapperViewHolder;
        }

        // 返回自定义布局类型的适配器的holder视图
        return adapter.onCreateViewHolder(parent, viewType - TYPE_ITEM_OFFSET);
    }

    /**
     * Only staggered grids are affected; any other layout manager, or none yet, keeps the params
     * set by the holder. Existing staggered params are flagged in place, and anything else is
     * replaced by full-width, wrap-content staggered params marked full span.
     */
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        RecyclerView.LayoutManager layoutManager = easyRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            } else {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                holder.itemView.setLayoutParams(lp);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // 顶部
        if (holder.getItemViewType() == TYPE_HEADER) {
            // 装载顶部
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The container is emptied and refilled on each bind because the holder may be
            // recycled. A View can have only one parent, so each header is removed from any old
            // parent before addView.
            headerViewHolder.container.removeAllViews();
            for (View header : headerViews) {
                if (null != header.getParent()) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                headerViewHolder.container.addView(header);
            }
            return;
        }


        // 底部
        if (holder.getItemViewType() == TYPE_FOOTER) {
            // 装载底部
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.container.removeAllViews();
            for (View footer : footerViews) {
                if (null != footer.getParent()) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                footerViewHolder.container.addView(footer);
            }
            return;
        }

        // Placeholder rows show their wrapper views as they are, so there is nothing to bind.
        if (holder.getItemViewType() == TYPE_ERROR
                || holder.getItemViewType() == TYPE_EMPTY
                || holder.getItemViewType() == TYPE_MORE_PROGRESS) {
            return;
        }

        // 因为前端的尾部和头部占位用掉了的缘故，所以这里内容区域的布局position需要减去头部(header)的offset
        adapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * Counts the inner items, the two placeholder rows that are always present, and one more each
     * for a header row, a footer row and a load-more row. Example: 5 items with headers, footers
     * and a more-progress wrapper give 5 + 2 + 1 + 1 + 1 = 10; with no data and nothing else the
     * count is 2.
     */
    @Override
    public int getItemCount() {

        // 基本的数量包括 空视图 错误视图（均有占位）
        int count = adapter.getItemCount() + 1 + 1;

        if (hasHeaderViews()) {
            count++;
        }

        if (hasFooterViews()) {
            count++;
        }

        //（是否添加提示视图）
        if (!hasMoreProgress()) {
            return count;
        } else {
            // 默认分页加载提示视图占位
            return count + 1;
        }
    }

    /**
     * Number of real data items without any placeholder rows; returns 0 when no inner adapter is
     * wrapped.
     */
    public int getDataCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    /**
     * Leading rows are resolved from the start, trailing rows from the end, and everything between
     * goes to the inner adapter. With a header, 5 items, a footer and a more-progress wrapper (10
     * rows): 0 is the header, 1 empty, 2 error, 3 to 7 are items at data indices 0 to 4, 8 is the
     * footer and 9 is load-more.
     */
    @Override
    public int getItemViewType(int position) {

        // 获得头部个数 0 or 1
        int headerRowCount = hasHeaderViews() ? 1 : 0;
        // 顶部占位类型
        if (position == 0 && headerRowCount != 0) {
            return TYPE_HEADER;
        }

        // 空视图占位类型
        if (position == headerRowCount) {
            // Without a header the empty row is at 0 and the error row at 1; with a header they
            // move to 1 and 2.
            return TYPE_EMPTY;
        }

        // 错误视图占位类型
        if (position == (headerRowCount != 0 ? 2 : 1)) {
            return TYPE_ERROR;
        }

        // 是否有底部视图
        boolean hasFooter = hasFooterViews();

        // When a load-more row exists it takes the last position and the footer moves to the one
        // before it; otherwise the footer, if any, is last.
        if (moreProgressViewWrapper == null) {
            // 底部占位类型
            if (position == (getItemCount() - 1) && hasFooter) {
                return TYPE_FOOTER;
            }
        } else {
            // 底部占位类型
            if (hasMoreProgress()) {
                // 底部加载提示占位类型
                if (position == (getItemCount() - 1)) {
                    return TYPE_MORE_PROGRESS;
                }

                // 尾部占位类型
                if (hasFooter && position == (getItemCount() - 2)) {
                    return TYPE_FOOTER;
                }
            } else {
                // 底部占位类型
                if (position == (getItemCount() - 1) && hasFooter) {
                    return TYPE_FOOTER;
                }
            }
        }


        // The inner type is shifted so it never equals a placeholder type; an inner type of 0
        // becomes TYPE_ITEM_OFFSET, so inner types from 0 upward can be recognised by comparing
        // against it.
        return adapter.getItemViewType(position - getHeaderCount()) + TYPE_ITEM_OFFSET;
    }

    /**
     * Number of rows before the first data item: the empty and error placeholders, plus the header
     * row if there is one. This is the offset between wrapper positions and data indices.
     */
    public int getHeaderCount() {
        return hasHeaderViews() ? 3 : 2;
    }

    private boolean hasHeaderViews() {
        return headerViews.size() > 0;
    }

    private boolean hasFooterViews() {
        return footerViews.size() > 0;
    }

    private boolean hasMoreProgress() {
        return moreProgressViewWrapper != null;
    }

    //<============================================================================================================================>

    /**
     * 1、刷新布局数据
     * 2、同时刷新适配器
     */
    public void refresh() {
        // 刷新适配器
        if (adapter != null) {
            // The inner adapter notifies its own observers first, then the wrapper invalidates
            // every row, placeholders included.
            adapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attach and detach are always forwarded, while the per-holder callbacks below reach the
        // inner adapter only for item holders.
        if (this.adapter != null) {
            this.adapter.onAttachedToRecyclerView(recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.adapter != null) {
            this.adapter.onDetachedFromRecyclerView(recyclerView);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Placeholder holders were not created by the inner adapter, so types below
        // TYPE_ITEM_OFFSET are handled by the base class alone.
        if (this.adapter != null && holder != null && holder.getItemViewType() >= TYPE_ITEM_OFFSET) {
            this.adapter.onViewRecycled(holder);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // For item holders the inner adapter's answer is returned instead of the default.
        if (this.adapter != null && holder != null && holder.getItemViewType() >= TYPE_ITEM_OFFSET) {
            return this.adapter.onFailedToRecycleView(holder);
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (this.adapter != null && holder != null && holder.getItemViewType() >= TYPE_ITEM_OFFSET) {
            this.adapter.onViewAttachedToWindow(holder);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (this.adapter != null && holder != null && holder.getItemViewType() >= TYPE_ITEM_OFFSET) {
            this.adapter.onViewDetachedFromWindow(holder);
        }
        super.onViewDetachedFromWindow(holder);
    }
    //<============================================================================================================================>


    //================================================ onItemMoveDeleteListener =================================================>

    /**
     * 移动适配器内容数据的位置实现
     *
     * @param fromPosition 开始的位置
     * @param toPosition   结束的位置
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // 头部视图占2个或3个位置，移动位置不能落在头部占位之前
        fromPosition = Math.max(fromPosition, getHeaderCount());
        // Positions inside the leading placeholder rows are clamped to the first data row.
        // Example: with a header (offset 3), a drag from 1 to 5 becomes 3 to 5, which is data
        // indices 0 and 2; the range check is left to move.
        toPosition = Math.max(toPosition, getHeaderCount());

        if (adapter.move(fromPosition - getHeaderCount(), toPosition - getHeaderCount())) {
            // The notification uses wrapper positions, while move was given data indices.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * 删除适配器内容数据所在指定位置的数据 - 谨防越界
     *
     * @param position 位置
     */
    @Override
    public void onItemDeleted(int position) {
        // Subtracts the leading row count to get a data index. With a header, position 4 removes
        // data index 1, and removal is then notified at wrapper position 4.
        if (adapter.remove(position - getHeaderCount())) {
            notifyItemRemoved(position);
        }
    }
    //===========================================================================================>


    //============================ ViewHolder ========================================>
    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        /**
         * Full width and wrap content, so the combined header row spans the width of the list.
         */
        public HeaderViewHolder(ViewGroup v, EasyRecyclerView easyRecyclerView) {
            super(v);
            this.container = v;

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            // 针对组别布局管理器处理
            if (easyRecyclerView.getLayoutManager() != null
                    && easyRecyclerView.getLayoutManager() instanceof EasySectionLayoutManager) {
                // With the section layout manager the header row is marked as a header of section
                // 0 with headerDisplay 1; other managers get the plain params.
                EasySectionLayoutManager.LayoutParams sectionLp = EasySectionLayoutManager.LayoutParams.from(lp);
                sectionLp.setSection(0);
                sectionLp.isHeader = true;
                sectionLp.headerDisplay = 1;
                itemView.setLayoutParams(sectionLp);
            } else {// 默认以及其他布局管理器处理
                itemView.setLayoutParams(lp);
            }
        }
    }

    protected static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public FooterViewHolder(ViewGroup v, EasyRecyclerView easyRecyclerView) {
            super(v);
            this.container = v;

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // 针对组别布局管理器处理
            if (easyRecyclerView.getLayoutManager() != null && easyRecyclerView.getLayoutManager() instanceof EasySectionLayoutManager) {
                // The footer is converted to section params without setting any section or header
                // fields.
                EasySectionLayoutManager.LayoutParams sectionLp = EasySectionLayoutManager.LayoutParams.from(lp);
                itemView.setLayoutParams(sectionLp);
            } else {// 默认以及其他布局管理器处理
                itemView.setLayoutParams(lp);
            }
        }
    }


    protected static class WrapperViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used for the empty, error and load-more rows; the params are set on the wrapper view
         * itself and replace any it already had.
         */
        public WrapperViewHolder(View v, EasyRecyclerView easyRecyclerView) {
            super(v);
            // 通用参数
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            // 针对组别布局管理器处理
            if (easyRecyclerView.getLayoutManager() != null
                    && easyRecyclerView.getLayoutManager() instanceof EasySectionLayoutManager) {
                v.setLayoutParams(EasySectionLayoutManager.LayoutParams.from(lp));
            } else {// 默认以及其他布局管理器处理
                v.setLayoutParams(lp);
            }
        }
    }

}
