package com.misalia.android.easyrecyclerview.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.misalia.android.easyrecyclerview.R;
import com.misalia.android.easyrecyclerview.ViewUtils;

/**
 * 初始化进入页面的加载状态
 */
public class LoadingStatus extends StatusBase {
    /**
     * Width and height of the progress bar. Both default to 75dp converted to pixels.
     * progressBarHeight is copied once, so changing progressBarWidth later does not move it.
     */
    public int progressBarWidth;
    public int progressBarHeight;

    public int backgroundColor;

    public Drawable progressDrawable;
    /**
     * image has no default and stays null unless set.
     */
    public Drawable image;

    public CharSequence loadingText;

    public int textColor;
    public float textSize;

    public LoadingStatus(Context context, Handler handler, int what) {
        super(handler, what);

        backgroundColor = Color.WHITE;

        textColor = Color.BLACK;
        textSize = 16;
        loadingText = "加载中...";

        progressDrawable = context.getResources().getDrawable(R.drawable.erv_more_progress);
        progressBarWidth = ViewUtils.dpToPx(context, 75f);
        progressBarHeight = progressBarWidth;
    }
}
