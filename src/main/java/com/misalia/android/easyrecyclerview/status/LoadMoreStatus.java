/*
 * Holds the look of the load-more footer: its height, progress bar and drawable, background, and
 * separate texts for loading, error and end of data. The constructor sets dp-based sizes and
 * defaults, and endless starts true. send() from StatusBase posts the what code to the handler.
 */
package com.misalia.android.easyrecyclerview.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.misalia.android.easyrecyclerview.R;
import com.misalia.android.easyrecyclerview.ViewUtils;

public class LoadMoreStatus extends StatusBase {
    // 进度条的宽度
    public int progressBarWidth;
    // 进度条的高度
    public int progressBarHeight;

    // 背景色
    public int backgroundColor;

    /**
     * One text for each footer state: loading, failed (clicking retries), and no more data.
     */
    public CharSequence loadingText;
    public CharSequence errorText;
    public CharSequence noMoreText;

    public int textColor;
    public float textSize;

    // 图片
    public Drawable image;

    // 进度条的样式
    public Drawable progressDrawable;

    // 加载更多视图的高度
    public int viewHeight;

    // 是否持续加载，默认是true
    public boolean endless;

    /**
     * The footer is 60dp tall and holds a 30dp square progress bar.
     */
    public LoadMoreStatus(Context context, Handler handler, int what) {
        super(handler, what);

        backgroundColor = Color.WHITE;

        // 加载更多视图的高度和进度条的样式
        viewHeight = ViewUtils.dpToPx(context, 60f);
        // The progress drawable is loaded once from the library's resources at construction.
        progressDrawable = context.getResources().getDrawable(R.drawable.erv_more_progress);

        // 进度条宽高是30dp
        progressBarWidth = ViewUtils.dpToPx(context, 30f);
        // progressBarHeight copies progressBarWidth once at construction.
        progressBarHeight = progressBarWidth;

        textColor = Color.BLACK;
        textSize = 16;

        loadingText = "加载中...";
        errorText = "加载错误，点击重试";
        noMoreText = "已经到底了";

        // Continuous loading is on by default.
        endless = true;
    }
}
