/*
 * Wraps a RecyclerView in a FrameLayout along with optional pull-to-refresh, a full-screen
 * progress view, empty and error rows, a load-more footer and a back-to-top button. Layout
 * attributes are read at construction to build the container. Later, setAdapter wraps the caller's
 * EasyAdapter in an AdapterWrapper, hands it the status views and registers a data observer. A
 * single scroll listener passes events on to the registered listeners, toggles the back-top button
 * and fires load-more. The data observer resets the loading flags and chooses the empty or error
 * row after each change, while style objects post Handler codes that route to the matching
 * update*Appearance method. Header and footer lists, flags and thresholds set before setAdapter
 * are picked up when it runs.
 */
package com.misalia.android.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.misalia.android.easyrecyclerview.adapter.AdapterWrapper;
import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.misalia.android.easyrecyclerview.status.BackTopStatus;
import com.misalia.android.easyrecyclerview.status.EmptyStatus;
import com.misalia.android.easyrecyclerview.status.LoadMoreStatus;
import com.misalia.android.easyrecyclerview.status.LoadingStatus;
import com.misalia.android.easyrecyclerview.status.NetworkErrorStatus;
import com.misalia.android.easyrecyclerview.log.Logger;
import com.misalia.android.easyrecyclerview.layoutmanager.CustomLayoutManager;
import com.misalia.android.easyrecyclerview.layoutmanager.grid.GridSpanSizeLookup;
import com.misalia.android.easyrecyclerview.layoutmanager.section.EasySectionLayoutManager;
import com.misalia.android.easyrecyclerview.view.DefaultEmptyView;
import com.misalia.android.easyrecyclerview.view.DefaultErrorView;
import com.misalia.android.easyrecyclerview.view.DefaultMoreProgressView;
import com.misalia.android.easyrecyclerview.view.DefaultProgressView;
import com.misalia.android.easyrecyclerview.view.DefaultRefreshLayout;
import com.misalia.android.easyrecyclerview.view.EasyEmptyViewWrapper;
import com.misalia.android.easyrecyclerview.view.EasyErrorViewWrapper;
import com.misalia.android.easyrecyclerview.view.EasyMoreProgressView;
import com.misalia.android.easyrecyclerview.view.EasyMoreProgressViewWrapper;
import com.misalia.android.easyrecyclerview.view.ItemTouchCallback;
import com.misalia.android.easyrecyclerview.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Children of this FrameLayout are the refresh layout or RecyclerView first, then the back-top
 * ImageView, then the progress view once setAdapter has run with progress shown; the empty, error
 * and load-more views are placed inside the adapter instead.
 */
public final class EasyRecyclerView extends FrameLayout {

  // ***** Handler *****
  private static final int MSG_UPDATE_EMPTY = -1;//更新"空"状态
  /**
   * Each code is handed to one status style in StyleConfig, and handleMessage maps it back to the
   * matching update method.
   */
  private static final int MSG_UPDATE_PROGRESS = -2;//更新"加载中..."状态
  private static final int MSG_UPDATE_MORE_PROGRESS = -3;//更新"加载更多..."状态
  private static final int MSG_UPDATE_BACK_TOP = -4;//更新"返回顶部"状态
  private static final int MSG_UPDATE_ERROR = -5;//更新错误状态

  // ***** Constant *****
  public static final int HEADER_OFFSET = 2; // 默认header_offset

  /**
   * Used when setOnLoadMoreListener gets no threshold or one outside 1..50.
   */
  private static final int DEFAULT_LOAD_MORE_THRESHOLD = 5;//默认触发加载更多_剩余item阈值
  /**
   * Used by resetBackTopThreshold and as the fallback when setBackTopThreshold gets zero or a
   * negative value.
   */
  private static final int DEFAULT_BACK_TOP_THRESHOLD = 20;//默认展示返回顶部item阈值


  // ***** Adapter *****
  private AdapterWrapper adapterWrapper;

  // ***** View *****
  private RecyclerView recyclerView;
  /**
   * Null unless the refreshable attribute was true; the methods here test it for null before
   * calling it.
   */
  private RefreshLayout refreshLayout;
  /**
   * May be set through setProgressView; otherwise setAdapter builds it from the progress layout or
   * a default, and it is set back to null when the progress style is disabled.
   */
  private View progressView;
  private View emptyView;
  private View errorView;
  private EasyMoreProgressView moreProgressView;

  /**
   * Each wrapper is created on the first setAdapter that reaches its setup method and is handed to
   * every later adapter; while it is null, the matching update*Appearance method only logs.
   */
  private EasyEmptyViewWrapper emptyViewWrapper;
  private EasyErrorViewWrapper errorViewWrapper;
  private EasyMoreProgressViewWrapper moreProgressViewWrapper;

  /**
   * Built during construction and GONE at first; the scroll listener shows and hides it.
   */
  private ImageView backTopView;

  // ***** Config *****
  private StyleConfig styleConfig;

  // ***** Layout id *****
  private int refreshLayoutRes;
  private int recyclerLayoutRes;

  /**
   * A value of 0 means the attribute was not given, and the matching setup method then falls back
   * to a default view.
   */
  private int progressLayoutRes;
  private int errorLayoutRes;
  private int emptyLayoutRes;
  private int moreProgressLayoutRes;

  // ***** Layout type *****
  private volatile LayoutType layoutType;

  private boolean showProgress = true;//显示"加载中..."状态
  private boolean showEmpty = true;//显示"空"状态
  private boolean moreProgressEnabled = true;//显示加载更多
  private boolean loadMoreEnabled = true;//允许加载更多
  private int loadMoreThreshold = DEFAULT_LOAD_MORE_THRESHOLD;
  /**
   * Set when load-more fires and cleared only by the data observer, so no second load-more is sent
   * until the adapter reports a change.
   */
  private volatile boolean loadingMore = false;  // 防止多次调用loadMore
  /**
   * While true the scroll listener does not trigger load-more; loadMoreEnded and an empty adapter
   * (with showEmpty on) set it, and loadMoreCompleted, loadMoreFailed and each observer callback
   * clear it first.
   */
  private volatile boolean loadEnded = false;  // 防止多次调用loadMore
  /**
   * Cleared by hideLoadMoreView and set again by the three loadMore* methods; while false,
   * setupMoreProgressView gives a new adapter no footer.
   */
  private boolean loadMoreVisible = true;//加载更多状态是否可见

  /**
   * Turned off by disableBackTop and back on by setBackTopThreshold or resetBackTopThreshold.
   */
  private boolean backTopEnabled = true;
  private int backTopThreshold = DEFAULT_BACK_TOP_THRESHOLD;

  /**
   * Drag and delete are read only in setAdapter, so they apply from the next adapter set.
   */
  private boolean itemMoveDrag = false;
  private boolean itemMoveDelete = false;
  private ItemTouchHelper itemTouchHelper;

  /**
   * Both are installed once on the RecyclerView and pass each event to the matching list below, so
   * callers can register several.
   */
  private RecyclerView.OnScrollListener scrollListener;
  private RecyclerView.RecyclerListener recyclerListener;
  private OnRefreshListener refreshListener;
  private OnLoadMoreListener loadMoreListener;
  private OnErrorRetryListener errorRetryListener;
  private List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
  private List<RecyclerView.RecyclerListener> recyclerListeners = new ArrayList<>();

  /**
   * Handed to each new AdapterWrapper in setAdapter; the add, remove, show and hide methods change
   * this list and then refresh the adapter if one exists.
   */
  private List<View> headerViews = new ArrayList<>();
  private List<View> footerViews = new ArrayList<>();

  /**
   * Built with the looper of the thread that constructs the view; status styles send their
   * MSG_UPDATE codes here.
   */
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Each code re-applies one style; a code that is not listed falls through and nothing
      // happens.
      if (msg.what == MSG_UPDATE_EMPTY) updateEmptyAppearance();
      else if (msg.what == MSG_UPDATE_MORE_PROGRESS) updateMoreProgressAppearance();
      else if (msg.what == MSG_UPDATE_BACK_TOP) updateBackTopAppearance();
      else if (msg.what == MSG_UPDATE_PROGRESS) updateProgressAppearance();
      else if (msg.what == MSG_UPDATE_ERROR) updateErrorAppearance();
    }
  };


  /**
   * Static and synchronized, so it changes logging for every instance and runs one call at a time;
   * a null config throws on the first line.
   */
  public static synchronized void setGlobalConfig(EasyConfig config) {
    // Logger output follows the config's debug flag. The printer is replaced only when one is
    // given.
    Logger.setEnabled(config.getDebugEnabled());
    if (config.getLogPrinter() != null) Logger.setPrinter(config.getLogPrinter());
  }


  /**
   * Both shorter constructors chain down to the three-argument one, so every path reads the
   * attributes.
   */
  public EasyRecyclerView(Context context) {
    this(context, null);
  }

  public EasyRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Attributes are read and the child views built here, before any setter can run.
   */
  public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // In the layout editor nothing is built, so recyclerView, backTopView and styleConfig stay
    // null.
    if (isInEditMode()) return;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
    boolean isRefreshEnable;
    try {
      isRefreshEnable = a.getBoolean(R.styleable.EasyRecyclerView_easy_refreshable, false);
      errorLayoutRes = a.getResourceId(R.styleable.EasyRecyclerView_easy_layout_error, 0);
      emptyLayoutRes = a.getResourceId(R.styleable.EasyRecyclerView_easy_layout_empty, 0);
      progressLayoutRes = a.getResourceId(R.styleable.EasyRecyclerView_easy_layout_progress, 0);
      moreProgressLayoutRes =
          a.getResourceId(R.styleable.EasyRecyclerView_easy_layout_moreProgress, 0);

      refreshLayoutRes =
          a.getResourceId(R.styleable.EasyRecyclerView_easy_layout_refreshLayout, 0);
      // The RecyclerView layout is used when the view is not refreshable. Without it
      // recyclerLayoutRes stays 0 and a plain RecyclerView is created.
      recyclerLayoutRes =
          a.getResourceId(R.styleable.EasyRecyclerView_easy_layout_recyclerView, 0);
    } finally {
      // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
      a.recycle();
    }
    // The order matters: initListeners attaches to the recyclerView that initRecyclerContainer
    // creates.
    initRecyclerContainer(isRefreshEnable);
    initListeners();
    initBackTopView();
    initStyleConfig();
  }

  private void initRecyclerContainer(boolean isRefreshEnable) {
    //初始化 RecyclerView和RefreshLayout
    if (isRefreshEnable) {
      // The inflated root is attached to this FrameLayout and, as the first child, is taken by
      // getChildAt(0); it must implement RefreshLayout or the cast throws.
      if (refreshLayoutRes > 0) {
        LayoutInflater.from(getContext()).inflate(refreshLayoutRes, this);
        refreshLayout = (RefreshLayout) getChildAt(0);
      } else {
        DefaultRefreshLayout defaultRefreshLayout = new DefaultRefreshLayout(getContext());
        refreshLayout = defaultRefreshLayout;
        addView(defaultRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }

      // The RecyclerView comes from the refresh layout, and the callback reads refreshListener
      // when it fires, so the listener may be set at any later time.
      recyclerView = refreshLayout.getRecyclerView();
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh() {
          if (refreshListener != null) refreshListener.onRefresh();
        }
      });
    } else {
      if (recyclerLayoutRes == 0) {
        recyclerView = new RecyclerView(getContext());
      } else {
        // Inflated with no parent, so the layout params of the XML root are ignored and
        // MATCH_PARENT is applied by addView below; the root must be a RecyclerView or the cast
        // throws.
        recyclerView =
            (RecyclerView) LayoutInflater.from(getContext()).inflate(recyclerLayoutRes, null);
      }
      addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  private void initListeners() {
    /* 1.scroll listener */
    scrollListener = new RecyclerView.OnScrollListener() {
      // Reused across scroll events for staggered grids; sized once from the span count on first
      // use.
      private int[] lastPositions;

      @Override
      public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
          if (listener != null) listener.onScrollStateChanged(rv, newState);
        }
      }

      @Override
      public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
          if (listener != null) listener.onScrolled(rv, dx, dy);
        }

        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();//条目总数
        int lastVisibleItem = findLastVisiblePosition(layoutManager);//最后一个可见条目的index
        // This holds the number of laid-out child views, not a position.
        int visibleItemCount = layoutManager.getChildCount();// 可见条目的数量
        /* 2.BackTop */
        if (backTopEnabled) {
          // The test is strictly greater: with the default threshold 20, the button shows once
          // position 21 is the last visible one and hides again at 20 or below.
          if (lastVisibleItem > backTopThreshold) {
            // Visibility is checked first so the animation runs only on a real change, not on
            // every scroll event.
            if (backTopView.getVisibility() != View.VISIBLE) {
              if (styleConfig.getBackTopStyle().showAnimation != null)
              backTopView.startAnimation(styleConfig.getBackTopStyle().showAnimation);
              ViewUtils.setVisibility(View.VISIBLE,backTopView);
            }
          } else {
            if (backTopView.getVisibility() != View.GONE) {
              if (styleConfig.getBackTopStyle().hideAnimation != null)
              backTopView.startAnimation(styleConfig.getBackTopStyle().hideAnimation);
              ViewUtils.setVisibility(View.GONE,backTopView);
            }
          }
        }
        /* 3.LoadMore */
        if (loadMoreEnabled && !loadEnded) {

          // No load-more fires while the error row is visible.
          if (!ViewUtils.isVisible(errorViewWrapper)) {
            // Example: 50 items, last visible position 45 and threshold 5 give 50 - 45 = 5, which
            // is not above 5, so load-more fires.
            int remainItemCount = totalItemCount - lastVisibleItem;
            if (remainItemCount <= loadMoreThreshold
                || (remainItemCount == 0 && totalItemCount > visibleItemCount)) {
              // The flag is set before the listener check, so with no listener the trigger is
              // still used up until the next adapter change.
              if (!loadingMore) {
                loadingMore = true;
                if (loadMoreListener != null) {
                  // The loading footer is shown only when the footer is enabled and
                  // setupMoreProgressView has built it.
                  if (moreProgressEnabled && moreProgressViewWrapper != null) {
                    moreProgressViewWrapper
                        .showLoading();
                  }
                  loadMoreListener.onLoadMore();
                }
              }
            }
          }

        }
      }

      // Casts the manager according to layoutType and returns RecyclerView.NO_POSITION if no case
      // matches.
      private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int lastPosition = RecyclerView.NO_POSITION;
        // layoutType is still null when the manager was set on the RecyclerView directly, so it is
        // worked out here from the live manager; an unsupported manager throws.
        if (layoutType == null) updateLayoutType(layoutManager);
        switch (layoutType) {

          case LINEAR:
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            lastPosition = linearManager.findLastVisibleItemPosition();
            break;
          case GRID:
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            lastPosition = gridManager.findLastVisibleItemPosition();
            break;
          case STAGGERED_GRID:
            StaggeredGridLayoutManager staggeredManager =
                (StaggeredGridLayoutManager) layoutManager;
            if (lastPositions == null) {
              lastPositions = new int[staggeredManager.getSpanCount()];
            }
            // Each span reports its own last visible position and the largest is taken; for
            // example spans at 17, 19 and 18 give 19.
            staggeredManager.findLastVisibleItemPositions(lastPositions);
            lastPosition = findMaxPosition(lastPositions);
            break;
          case SECTION_STICKY:
            EasySectionLayoutManager easySectionLayoutManager =
                (EasySectionLayoutManager) layoutManager;
            lastPosition = easySectionLayoutManager.findLastVisibleItemPosition();
            break;
          case CUSTOME:
            CustomLayoutManager customLayoutManager = (CustomLayoutManager) layoutManager;
            lastPosition = customLayoutManager.findLastVisibleItemPosition();
            break;
        }

        return lastPosition;
      }

      private int findMaxPosition(int[] positions) {
        // Starting from Integer.MIN_VALUE lets any reported value win, including NO_POSITION (-1).
        int max = Integer.MIN_VALUE;
        for (int position : positions) {
          if (position > max) {
            max = position;
          }
        }
        return max;
      }

    };
    // This is the only listener installed on the RecyclerView; other scroll listeners go through
    // scrollListeners.
    recyclerView.setOnScrollListener(scrollListener);

    /* 4.RecyclerListener */
    recyclerListener = new RecyclerView.RecyclerListener() {

      @Override
      public void onViewRecycled(RecyclerView.ViewHolder holder) {
        for (RecyclerView.RecyclerListener listener : recyclerListeners) {
          if (listener != null) listener.onViewRecycled(holder);
        }
      }
    };
    recyclerView.setRecyclerListener(recyclerListener);
  }

  /**
   * Added after the recycler container, so it is drawn above it; its size, margins and corner come
   * from updateBackTopAppearance.
   */
  private void initBackTopView() {
    backTopView = new ImageView(getContext());
    ViewUtils.setVisibility(View.GONE,backTopView);
    addView(backTopView);

    backTopView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (recyclerView != null) {
          // scrollToPosition jumps straight to the top without a smooth scroll.
          recyclerView.scrollToPosition(0);
        }
      }
    });
  }

  private void initStyleConfig() {
    // The styles get this view's handler, and handleMessage maps their codes back to the update
    // methods.
    styleConfig = new StyleConfig(getContext(), handler);
  }

  /**
   * 获取StyleConfig，用于设置各状态的展示UI
   *
   * @return StyleConfig对象
   */
  public StyleConfig getStyleConfig() {
    return styleConfig;
  }

  /**
   * Specify the callback when "loadMore" action gets triggered.
   *
   * @param loadMoreListener OnLoadMoreListener
   */
  public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    // Resets the threshold to the default 5 on every call.
    setOnLoadMoreListener(loadMoreListener, DEFAULT_LOAD_MORE_THRESHOLD);
  }

  /**
   * Specify the callback when "loadMore" action gets triggered.
   *
   * @param loadMoreListener OnLoadMoreListener
   * @param threshold        Trigger load more event when the left number of items is smaller than threshold.
   */
  public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener, int threshold) {
    this.loadMoreListener = loadMoreListener;
    // Values outside 1..50 fall back to the default; for example 0 or 80 both give 5.
    if (threshold > 0 && threshold <= 50) {
      this.loadMoreThreshold = threshold;
    } else {
      this.loadMoreThreshold = DEFAULT_LOAD_MORE_THRESHOLD;
    }
  }

  public OnLoadMoreListener getLoadMoreListener() {
    return loadMoreListener;
  }

  /**
   * Specify the callback when "refresh" action gets triggered.
   *
   * @param refreshListener OnRefreshListener
   */
  public void setOnRefreshListener(OnRefreshListener refreshListener) {
    // Only called through the refresh layout, so it has no effect when the view was built without
    // the refreshable attribute.
    this.refreshListener = refreshListener;
  }

  public OnRefreshListener getRefreshListener() {
    return refreshListener;
  }

  /**
   * Setter a callback called when user clicked "retry".
   *
   * @param listener OnErrorRetryListener
   */
  public void setOnErrorRetryListener(OnErrorRetryListener listener) {
    // Only the default error view calls this, after switching back to the progress view; a view
    // from setErrorView or the error layout gets no retry hook here.
    this.errorRetryListener = listener;
  }

  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  public interface OnRefreshListener {
    void onRefresh();
  }

  public interface OnErrorRetryListener {
    void onRetry();
  }

  @SuppressWarnings("all")
  public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
    // Null is ignored and duplicates are kept, so a listener added twice is called twice, and each
    // remove takes out one copy.
    if (listener == null) return;
    scrollListeners.add(listener);
  }

  @SuppressWarnings("all")
  public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
    if (listener == null) return;
    scrollListeners.remove(listener);
  }

  @SuppressWarnings("all")
  public void clearOnScrollListeners() {
    scrollListeners.clear();
  }

  @SuppressWarnings("all")
  public void addRecyclerListener(RecyclerView.RecyclerListener listener) {
    if (listener == null) return;
    recyclerListeners.add(listener);
  }

  @SuppressWarnings("all")
  public void removeRecyclerListener(RecyclerView.RecyclerListener listener) {
    if (listener == null) return;
    recyclerListeners.remove(listener);
  }

  @SuppressWarnings("all")
  public void clearRecyclerListeners() {
    recyclerListeners.clear();
  }

  /**
   * Set SwipeRefreshLayout's refresh state
   *
   * @param refreshing
   */
  public void setRefreshing(boolean refreshing) {
    // Does nothing when the view is not refreshable.
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(refreshing);
    }
  }

  /**
   * @return SwipeRefreshLayout's refreshing state.
   */
  public boolean isRefreshing() {
    if (refreshLayout != null) {
      return refreshLayout.isRefreshing();
    }
    return false;
  }

  /**
   * Allow loadMore() to be triggered on onScrolled() until disableLoadMore() gets called.
   */
  public void enableLoadMore() {
    // Only the scroll listener reads this flag; a load that has already been triggered is not
    // cancelled.
    this.loadMoreEnabled = true;
  }

  /**
   * Stop loadMore() from being triggered on onScrolled().
   */
  public void disableLoadMore() {
    this.loadMoreEnabled = false;
  }

  /**
   * disable or enable MoreProgressView, including MoreView and MoreError.
   *
   * @param moreProgressEnabled isEnable
   */
  public void setMoreProgressEnabled(boolean moreProgressEnabled) {
    // Stores the flag and also pushes it to the current adapter; a later adapter gets it from
    // setupMoreProgressView.
    this.moreProgressEnabled = moreProgressEnabled;
    if (adapterWrapper != null) {
      adapterWrapper.setMoreProgressEnabled(moreProgressEnabled);
    }
  }

  public boolean isMoreProgressEnabled() {
    return moreProgressEnabled;
  }

  /**
   * Enable BackTop button and reset its threshold to the default value.
   * The button is shown when the last visible item is over the threshold.
   */
  public void resetBackTopThreshold() {
    // Also turns the button back on after disableBackTop.
    setBackTopThreshold(DEFAULT_BACK_TOP_THRESHOLD);
  }

  /**
   * Specify the threshold after which the "backTop" button will be shown.
   *
   * @param threshold default is 20
   */
  public void setBackTopThreshold(int threshold) {
    // Zero or negative input falls back to the default 20.
    backTopEnabled = true;
    if (threshold <= 0) {
      this.backTopThreshold = DEFAULT_BACK_TOP_THRESHOLD;
    } else {
      this.backTopThreshold = threshold;
    }
  }

  /**
   * Disable backTop button.
   */
  public void disableBackTop() {
    // Hides the button at once, and the scroll listener leaves it alone until setBackTopThreshold
    // runs.
    backTopEnabled = false;
    ViewUtils.setVisibility(View.GONE,backTopView);
  }

  /**
   * Make progressView {@link DefaultProgressView} visible or hidden.
   * Visible will be default.
   * @param show show or hide progressView
   */
  public void setShowProgress(boolean show) {
    // Read by setupProgressView, so it applies from the next setAdapter; a disabled progress style
    // can also clear it.
    showProgress = show;
  }

  /**
   * Make emptyView {@link DefaultEmptyView} visible or hidden.
   * Visible will be default.
   * Maybe you want it hidden when in search mode while there are no search result.
   * @param show show or hide emptyView
   */
  public void setShowEmpty(boolean show) {
    // Read by the data observer: when false, an empty adapter shows no empty row and does not mark
    // load-more as ended.
    showEmpty = show;
  }

  /**
   * 拖动
   * @param itemMoveDrag
   */
  public void setItemMoveDrag(boolean itemMoveDrag) {
    this.itemMoveDrag = itemMoveDrag;
  }

  /**
   * 删除
   * @param itemMoveDelete
   */
  public void setItemMoveDelete(boolean itemMoveDelete) {
    this.itemMoveDelete = itemMoveDelete;
  }

  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    // The manager is set on the RecyclerView first, because the grid branch reads it back through
    // getLayoutManager.
    recyclerView.setLayoutManager(layoutManager);

    /* Note: do not change the order of the following code. */
    updateLayoutType(layoutManager);
    // For grids the existing span lookup is wrapped together with the current adapterWrapper,
    // which is null if no adapter has been set yet.
    if (layoutType == LayoutType.GRID) {
      ((GridLayoutManager) getLayoutManager()).setSpanSizeLookup(
          new GridSpanSizeLookup((GridLayoutManager) getLayoutManager(), adapterWrapper,
              ((GridLayoutManager) getLayoutManager()).getSpanSizeLookup()));
    }
  }

  private void updateLayoutType(RecyclerView.LayoutManager layoutManager) {
    // Grid is tested before Linear because GridLayoutManager extends LinearLayoutManager; the
    // first matching test wins, and any manager outside these five families throws.
    if (layoutManager instanceof GridLayoutManager) {
      layoutType = LayoutType.GRID;
    } else if (layoutManager instanceof LinearLayoutManager) {
      layoutType = LayoutType.LINEAR;
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      layoutType = LayoutType.STAGGERED_GRID;
    } else if (layoutManager instanceof EasySectionLayoutManager){
      layoutType = LayoutType.SECTION_STICKY;
    } else if (layoutManager instanceof CustomLayoutManager) {
      layoutType = LayoutType.CUSTOME;
    } else {
      throw new RuntimeException("Unsupported LayoutManager used. " +
          "Valid ones are LinearLayoutManager, GridLayoutManager, StaggeredGridLayoutManager"
          + ", EasySectionLayoutManager and EasyLayoutManager.");
    }
  }

  enum LayoutType {
    LINEAR, GRID, STAGGERED_GRID,SECTION_STICKY, CUSTOME
  }

  public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration, int index) {
    recyclerView.addItemDecoration(itemDecoration, index);
  }

  public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
    recyclerView.addItemDecoration(itemDecoration);
  }

  public void scrollToPositionWithHeader(int position) {
    // Adds HEADER_OFFSET to the given position; for example position 3 scrolls to adapter position
    // 5.
    recyclerView.scrollToPosition(position + HEADER_OFFSET);
  }

  /**
   * Appends at the end and refreshes the adapter if one exists.
   */
  public final void addHeaderView(View view) {
    addHeaderView(headerViews.size(), view);
    if (adapterWrapper != null) notifyDataChanged();
  }

  /**
   * Only inserts into the list without refreshing; an index outside 0..size throws
   * IndexOutOfBoundsException.
   */
  public final void addHeaderView(int position, View view) {
    headerViews.add(position, view);
  }

  public boolean removeHeaderView(View view) {
    // Returns false when the view was not in the list; the refresh still runs.
    boolean removed = headerViews.remove(view);
    if (adapterWrapper != null) notifyDataChanged();
    return removed;
  }

  public void showHeaderViews() {
    // Only changes visibility; the views stay in the list and are still counted.
    for (View v : headerViews) {
      ViewUtils.setVisibility(View.VISIBLE,v);
    }
    if (adapterWrapper != null) notifyDataChanged();
  }

  public void hideHeaderViews() {
    for (View v : headerViews) {
      ViewUtils.setVisibility(View.GONE,v);
    }
    if (adapterWrapper != null) notifyDataChanged();
  }

  public final void addFooterView(View view) {
    addFooterView(footerViews.size(), view);
    if (adapterWrapper != null) notifyDataChanged();
  }

  /**
   * Like the header version, this only inserts into the list and does not refresh.
   */
  public final void addFooterView(int position, View view) {
    footerViews.add(position, view);
  }

  public void showFooterViews() {
    for (View v : footerViews) {
      ViewUtils.setVisibility(View.VISIBLE,v);
    }
    if (adapterWrapper != null) notifyDataChanged();
  }

  public void hideFooterViews() {
    for (View v : footerViews) {
      ViewUtils.setVisibility(View.GONE,v);
    }
    if (adapterWrapper != null) notifyDataChanged();
  }

  /**
   * Counts every header in the list, hidden ones included.
   */
  public int getHeaderViewsCount() {
    return headerViews.size();
  }

  public int getFooterViewsCount() {
    return footerViews.size();
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return recyclerView.getLayoutManager();
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public RefreshLayout getRefreshLayout() {
    return refreshLayout;
  }

  /**
   * Read by setupProgressView on the next setAdapter, which adds the view to this FrameLayout if
   * it has no parent.
   */
  public void setProgressView(View view) {
    progressView = view;
  }

  /**
   * Used only while emptyViewWrapper is unset, that is, up to the first setAdapter; after that the
   * wrapper keeps the view it was built with.
   */
  public void setEmptyView(View view) {
    this.emptyView = view;
  }

  /**
   * Used only while errorViewWrapper is unset, that is, up to the first setAdapter.
   */
  public void setErrorView(View view) {
    this.errorView = view;
  }

  /**
   * Used only while moreProgressViewWrapper is unset, that is, up to the first setAdapter that
   * builds the footer.
   */
  public void setMoreProgressView(EasyMoreProgressView easyMoreProgressView) {
    this.moreProgressView = easyMoreProgressView;
  }

  public void setAdapter(EasyAdapter easyAdapter) {
    // Null drops the wrapper and detaches the adapter but keeps the status views, header lists and
    // layout manager.
    if (easyAdapter == null) {
      adapterWrapper = null;
      recyclerView.setAdapter(null);
    } else {
      // Each call makes a new wrapper, and the same header and footer lists are handed to it.
      adapterWrapper = new AdapterWrapper(getContext(), easyAdapter);
      adapterWrapper.setEasyRecyclerView(this);
      adapterWrapper.setHeaderViews(headerViews);
      adapterWrapper.setFooterViews(footerViews);

      // Falls back to a vertical LinearLayoutManager when none has been set.
      if (recyclerView.getLayoutManager() == null) {
        setLayoutManager(new LinearLayoutManager(getContext()));
      }

      // set drag or delete; the helper of an earlier adapter is detached first
      if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
      // The touch helper is built only when drag or delete is on, and its callback works on the
      // wrapper.
      if (itemMoveDrag || itemMoveDelete){
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapterWrapper,itemMoveDrag,itemMoveDelete);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(getRecyclerView());
      }

      /* Here we set up progress view. */
      setupProgressView();// 注意此处向 EasyRecyclerView 中添加了view
      /* Here we set up empty view. */
      setupEmptyView();
      /* Here we set up error view. */
      setupErrorView();
      /* Here we set up more progress view. */
      setupMoreProgressView();

      // Applies the icon, size, margins and alpha before a scroll can show the button.
      if (backTopEnabled) updateBackTopAppearance();

      // Registered on the new wrapper before it reaches the RecyclerView; every later data change
      // then runs updateViewState.
      registerAdapterObserver();
      recyclerView.setAdapter(adapterWrapper);
    }
    // Stops any refresh spinner, for a null adapter as well.
    if (refreshLayout != null) refreshLayout.setRefreshing(false);
  }

  private void setupProgressView() {
    // When progress is off, the list is shown and the progress view hidden straight away.
    if (showProgress){
      if (progressView == null) {
        if (progressLayoutRes > 0) {
          progressView = LayoutInflater.from(getContext()).inflate(progressLayoutRes, null);
        } else {
          progressView = new DefaultProgressView(getContext());
        }
      }
      // This view is added as a direct child of this FrameLayout, not as an adapter item like the
      // empty and error views, once: a later adapter reuses it.
      if (progressView.getParent() == null) addView(progressView);
      // Applying the style may remove the view again and clear showProgress when the progress
      // style is disabled.
      updateProgressAppearance();
      // Starts in the loading state: the list and refresh layout stay hidden until showContentView
      // or showErrorView is called.
      showProgressView();
    }else {
      showContentView();
    }
  }

  private void setupEmptyView() {
    // Built once, and later adapters reuse the same wrapper and views.
    if (emptyViewWrapper == null) {
      if (emptyView == null) {
        if (emptyLayoutRes > 0) {
          emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutRes, null);
        } else {
          emptyView = new DefaultEmptyView(getContext());
        }
      }
      emptyViewWrapper = new EasyEmptyViewWrapper(getContext(), emptyView);
      updateEmptyAppearance();
      // Set once: a later adapter must not replace the params of a row the list still holds.
      emptyViewWrapper.setLayoutParams(
          new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    adapterWrapper.setEmptyViewWrapper(emptyViewWrapper);// 注意此处将 emptyView 设置给了 adapter
  }

  private void setupErrorView() {
    if (errorViewWrapper == null) {
      if (errorView == null) {
        if (errorLayoutRes > 0) {
          errorView = LayoutInflater.from(getContext()).inflate(errorLayoutRes, null);
        } else {
          errorView = new DefaultErrorView(getContext());
          ((DefaultErrorView) errorView).setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              showProgressView();
              if (errorRetryListener != null) errorRetryListener.onRetry();
            }
          });
        }
      }
      // Styled right after creation so that style changes made earlier, which only logged, now
      // take effect.
      errorViewWrapper = new EasyErrorViewWrapper(getContext(), errorView);
      updateErrorAppearance();
      // Set once: a later adapter must not replace the params of a row the list still holds.
      errorViewWrapper.setLayoutParams(
          new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    adapterWrapper.setErrorViewWrapper(errorViewWrapper);
  }

  private void setupMoreProgressView() {
    // After hideLoadMoreView, a new adapter gets no footer until a loadMore* call sets
    // loadMoreVisible again.
    if (!loadMoreVisible) return;
    if (moreProgressViewWrapper == null) {
      if (moreProgressView == null) {
        // user should pass in root view of moreProgressView layout file, must be EasyMoreProgressView.
        if (moreProgressLayoutRes > 0) {
          View loadMoreView =
              LayoutInflater.from(getContext()).inflate(moreProgressLayoutRes, null);
          // A root that is not an EasyMoreProgressView is logged, and the default view is used
          // below.
          if (loadMoreView instanceof EasyMoreProgressView) {
            moreProgressView = (EasyMoreProgressView) loadMoreView;
          } else {
            Logger.error("layout_moreProgress layout root view need to extends EasyMoreProgressView.");
          }
        }
        if (moreProgressView == null) {
          moreProgressView = new DefaultMoreProgressView(getContext());
        }
      }
      moreProgressViewWrapper = new EasyMoreProgressViewWrapper(getContext(), moreProgressView);
      updateMoreProgressAppearance();
      // Starts hidden; the scroll listener and the loadMore* methods bring it up.
      moreProgressViewWrapper.hideView();
    }
    // The current enabled flag goes with the footer to each new adapter.
    adapterWrapper.setMoreProgressViewWrapper(moreProgressViewWrapper, moreProgressEnabled);
  }

  /**
   * we should make sure that progressView must not be null.
   */
  private void updateProgressAppearance() {
    // Called from setupProgressView and from handleMessage; a null view is only logged.
    if (progressView == null) {
      Logger.debug("Failed to update the Progress appearance, ProgressView is null.");
      return;
    }
    // A disabled progress style takes the progress view out, as setShowProgress(false) would.
    if (!styleConfig.getProgressStyle().enabled) {
      showProgress = false;
      removeView(progressView);
      // With the field cleared, a later setupProgressView builds a new view.
      progressView = null;
      return;
    }

    // Only the built-in view is styled; a custom view keeps its own look.
    if (progressView instanceof DefaultProgressView) {
      ((DefaultProgressView) progressView).bind(styleConfig.getProgressStyle());
    }
  }

  /**
   * we should make sure that errorView and errorViewWrapper must not be null.
   */
  private void updateErrorAppearance() {
    // Style messages can arrive before setAdapter; until the wrapper exists these checks turn them
    // into a log line, and the setup method applies the style later.
    if (errorViewWrapper == null) {
      Logger.debug("Failed to update the Error appearance, ErrorViewWrapper is null.");
      return;
    }
    if (errorView == null) {
      Logger.debug("Failed to update the Error appearance, ErrorView is null.");
      return;
    }
    // Both the wrapper and, for the default view, the inner view are styled.
    errorViewWrapper.bind(styleConfig.getErrorStyle());
    if (errorView instanceof DefaultErrorView) {
      ((DefaultErrorView) errorView).bind(styleConfig.getErrorStyle());
    }
  }

  /**
   * we should make sure that emptyView and emptyViewWrapper must not be null.
   */
  private void updateEmptyAppearance() {
    if (emptyViewWrapper == null) {
      Logger.debug("Failed to update the Empty appearance, EmptyViewWrapper is null.");
      return;
    }
    if (emptyView == null) {
      Logger.debug("Failed to update the Empty appearance, EmptyView is null.");
      return;
    }
    emptyViewWrapper.bind(styleConfig.getEmptyStyle());
    if (emptyView instanceof DefaultEmptyView) {
      ((DefaultEmptyView) emptyView).bind(styleConfig.getEmptyStyle());
    }
  }

  /**
   * we should make sure that moreProgressView and moreProgressViewWrapper must not be null.
   */
  private void updateMoreProgressAppearance() {
    // Same guard as the other update methods: messages before the footer exists only log.
    if (moreProgressViewWrapper == null) {
      Logger.debug(
          "Failed to update the MoreProgress appearance, MoreProgressViewWrapper is null.");
      return;
    }
    if (moreProgressView == null) {
      Logger.debug("Failed to update the MoreProgress appearance, MoreProgressView is null.");
      return;
    }

    moreProgressViewWrapper.bind(styleConfig.getMoreProgressStyle());
    if (moreProgressView instanceof DefaultMoreProgressView) {
      ((DefaultMoreProgressView) moreProgressView).bind(styleConfig.getMoreProgressStyle());
    }
    // A disabled load-more style turns the footer off; loading more still works without it.
    if (!styleConfig.getMoreProgressStyle().enabled) {
      // Goes through setMoreProgressEnabled, so the flag is stored and pushed to the current
      // adapter; enabling the style again does not turn it back on here.
      setMoreProgressEnabled(false);
      moreProgressViewWrapper.hideView();
    }
  }

  /**
   * For backTopEnabled is true default.
   */
  private void updateBackTopAppearance() {
    // Logs and returns when the button was never built.
    if (backTopView == null) {
      Logger.debug("Failed to update the BackTop appearance, BackTopView is null.");
      return;
    }
    backTopView.setImageDrawable(styleConfig.getBackTopStyle().icon);
    // New layout params are made on each call, so changed size or margins replace the earlier
    // ones.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(styleConfig.getBackTopStyle().width,
        styleConfig.getBackTopStyle().height);
    lp.rightMargin = styleConfig.getBackTopStyle().rightMargin;
    lp.bottomMargin = styleConfig.getBackTopStyle().bottomMargin;
    // The button is pinned to the bottom-right corner.
    lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    backTopView.setLayoutParams(lp);
    // The alpha is mapped onto the 0..255 range. For example, 0.5 gives 127.
    backTopView.setAlpha((int) (styleConfig.getBackTopStyle().alpha * 255));
  }

  private void registerAdapterObserver() {
    // Each callback logs the event and then runs the same updateViewState, whatever kind of change
    // it was.
    adapterWrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        Logger.debug("AdapterDataObserver.onChanged");
        super.onChanged();
        updateViewState();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        Logger.debug("AdapterDataObserver.onItemRangeChanged. positionStart=" + positionStart
            + ", itemCount=" + itemCount);
        super.onItemRangeChanged(positionStart, itemCount);
        updateViewState();
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        Logger.debug("AdapterDataObserver.onItemRangeChanged. positionStart=" + positionStart
            + ", itemCount=" + itemCount);
        super.onItemRangeInserted(positionStart, itemCount);
        updateViewState();
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        Logger.debug("AdapterDataObserver.onItemRangeRemoved. positionStart=" + positionStart
            + ", itemCount=" + itemCount);
        super.onItemRangeRemoved(positionStart, itemCount);
        updateViewState();
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        Logger.debug("AdapterDataObserver.onItemRangeMoved. fromPosition=" + fromPosition
            + ", toPosition=" + toPosition + ", itemCount=" + itemCount);
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        updateViewState();
      }

      private void updateViewState() {
        // loadEnded is reset first so that new data allows load-more again; it is set once more
        // below when the list is empty.
        loadEnded = false;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        loadingMore = false;
        // Any data change ends load-more and refresh: the footer is hidden and loadingMore
        // cleared, so the scroll listener can fire again.
        ViewUtils.hideView(moreProgressViewWrapper);
        // While the error row is visible, ViewUtils.hideAndShow is called with the empty and error
        // wrappers and the data count is not checked.
        if (ViewUtils.isVisible(errorViewWrapper)) {
          ViewUtils.hideAndShow(emptyViewWrapper, errorViewWrapper);
        } else {
          // A data count of 0 with showEmpty on shows the empty row and stops load-more until the
          // next change or loadMore* call.
          if (adapterWrapper.getDataCount() == 0 && showEmpty) {
            ViewUtils.showViews(emptyViewWrapper);
            ViewUtils.hideView(moreProgressViewWrapper);
            loadEnded = true;
          } else {
            ViewUtils.hideView(emptyViewWrapper);
          }
        }
      }
    });
  }

  public void setHasFixedSize(boolean hasFixedSize) {
    recyclerView.setHasFixedSize(hasFixedSize);
  }

  /**
   * 通知数据改变。
   * 一般情况下，使用本方法，<br />
   * ~~数据实在不行，调用  {@link #setAdapter(EasyAdapter)}~~
   */
  public void notifyDataChanged() {
    // Works on whatever adapter the RecyclerView holds: the wrapper is refreshed through its own
    // method, any other adapter gets notifyDataSetChanged, and null does nothing.
    RecyclerView.Adapter adapter = recyclerView.getAdapter();// wrapped adapter
    if (adapter != null) {
      if (adapter instanceof AdapterWrapper) {
        ((AdapterWrapper) adapter).refresh();
      } else {
        adapter.notifyDataSetChanged();
      }

    }
  }

  /**
   * 加载更多完成
   */
  public void loadMoreCompleted() {
    // Allows load-more again and returns the footer to its loading look unless the empty row
    // shows; loadingMore itself is cleared only by the data observer.
    loadMoreVisible = true;
    loadEnded = false;
    if (!ViewUtils.isVisible(emptyViewWrapper) && moreProgressViewWrapper != null) {
      moreProgressViewWrapper.showLoading();
    }
  }

  /**
   * 加载更多失败
   */
  public void loadMoreFailed() {
    // Shows the footer's error state; loadEnded stays false, so a later scroll can try again once
    // a data change clears loadingMore.
    loadMoreVisible = true;
    loadEnded = false;
    if (!ViewUtils.isVisible(emptyViewWrapper) && moreProgressViewWrapper != null) {
      moreProgressViewWrapper.showError();
    }
  }

  /**
   * 加载更多结束
   */
  public void loadMoreEnded() {
    // The scroll listener stops triggering load-more until loadMoreCompleted, loadMoreFailed or a
    // data change clears loadEnded.
    loadMoreVisible = true;
    loadEnded = true;
    if (!ViewUtils.isVisible(emptyViewWrapper) && moreProgressViewWrapper != null) {
      moreProgressViewWrapper.showFinish();
    }
  }

  /**
   * Hides the footer now and keeps it off new adapters until a loadMore* call sets loadMoreVisible
   * again.
   */
  public void hideLoadMoreView() {
    loadMoreVisible = false;//loadMore状态不可见
    if (moreProgressViewWrapper != null) {
      moreProgressViewWrapper.hideView();//隐藏loadMore的状态view
    }
  }

  /**
   * Hides the list and refresh layout, shows the full-screen progress view and hides the error
   * row.
   */
  public void showProgressView() {
    ViewUtils.setVisibility(View.GONE,recyclerView);
    if (refreshLayout != null) refreshLayout.setVisibility(View.GONE);
    ViewUtils.setVisibility(View.VISIBLE,progressView);
    ViewUtils.hideView(errorViewWrapper);
  }

  /**
   * Reverses showProgressView and then refreshes the adapter so that row visibility changes are
   * laid out.
   */
  public void showContentView() {
    ViewUtils.setVisibility(View.VISIBLE,recyclerView);
    if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
    ViewUtils.setVisibility(View.GONE,progressView);
    ViewUtils.hideView(errorViewWrapper);
    notifyDataChanged();
  }

  /**
   * This method should be called after you make sure no data exists in RecyclerView.
   */
  public void showErrorView() {
    // The error is an adapter row, so the list must be visible and refreshed for it to appear; the
    // empty row is left as it is.
    ViewUtils.setVisibility(View.VISIBLE,recyclerView);
    if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
    ViewUtils.setVisibility(View.GONE,progressView);
    ViewUtils.showViews(errorViewWrapper);
    notifyDataChanged();
  }

  /**
   * Leaves the progress view and the list's own visibility as they are.
   */
  public void showEmptyView() {
    ViewUtils.showViews(emptyViewWrapper);
    ViewUtils.hideView(errorViewWrapper);
    notifyDataChanged();
  }

  public void hideEmptyView() {
    // Unlike showEmptyView, this does not refresh the adapter.
    ViewUtils.hideView(emptyViewWrapper);
  }

  public View getEmptyView() {
    return emptyView;
  }

  public View getErrorView() {
    return errorView;
  }

  public View getProgressView() {
    return progressView;
  }

  public EasyMoreProgressView getMoreProgressView() {
    return moreProgressView;
  }

  /**
   * Holds one style object per status; each gets the shared handler and its own MSG_UPDATE code,
   * which handleMessage maps back to the matching update method.
   */
  public static class StyleConfig {
    private Context context;
    private Handler handler;

    private LoadingStatus progressStyle;// 加载中状态
    private EmptyStatus emptyStyle;// 空数据状态
    private NetworkErrorStatus errorStyle;// 网络错误状态
    private LoadMoreStatus moreProgressStyle;// 滚动加载更多状态
    private BackTopStatus backTopStyle;// 滚动到顶部状态

    /**
     * Built by the view itself in initStyleConfig, after the back-top view exists.
     */
    protected StyleConfig(Context context, Handler handler) {
      this.context = context;
      this.handler = handler;

      progressStyle = new LoadingStatus(context, handler, MSG_UPDATE_PROGRESS);// 更新加载中样式
      emptyStyle = new EmptyStatus(context, handler, MSG_UPDATE_EMPTY);// 更新空数据样式
      errorStyle = new NetworkErrorStatus(context, handler, MSG_UPDATE_ERROR);// 更新网络错误样式
      moreProgressStyle = new LoadMoreStatus(context, handler, MSG_UPDATE_MORE_PROGRESS);
      backTopStyle = new BackTopStatus(context, handler, MSG_UPDATE_BACK_TOP);
    }

    public LoadingStatus getProgressStyle() {
      return progressStyle;
    }

    public NetworkErrorStatus getErrorStyle() {
      return errorStyle;
    }

    public EmptyStatus getEmptyStyle() {
      return emptyStyle;
    }

    public LoadMoreStatus getMoreProgressStyle() {
      return moreProgressStyle;
    }

    public BackTopStatus getBackTopStyle() {
      return backTopStyle;
    }

  }

  public interface OnItemMoveDeleteListener {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemDeleted(int position);
  }

}
