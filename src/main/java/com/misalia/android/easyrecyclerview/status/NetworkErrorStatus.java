package com.misalia.android.easyrecyclerview.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.misalia.android.easyrecyclerview.ViewUtils;

/**
 * 网络失败的状态基本数据
 */
public class NetworkErrorStatus extends StatusBase {
    // 上下左右的间距
    public int padding;
    // 上方的间距
    public int paddingTop;
    // 下方的间距
    public int paddingBottom;
    // 右边的间距
    public int paddingRight;

    // 整体的背景色，默认是白色
    public int backgroundColor;

    // 图片的高度，默认是250dp
    public int imageHeight;

    // 展示的图片资源
    public Drawable image;
    /**
     * image and secondaryImage start null. Only the button background gets a default drawable.
     */
    public Drawable secondaryImage;

    public CharSequence text;
    public int textColor;
    public float textSize;

    // 文字距离图片的间距，默认是20dp
    public int textMargin;

    // 按钮的文字
    public CharSequence buttonText;
    public int buttonTextColor;
    public float buttonTextSize;

    // 按钮在上下左右的间距
    public int buttonPadding;

    // 按钮的背景
    public Drawable buttonBackground;

    // 按钮的宽度
    public int buttonWidth;
    // 按钮的高度
    public int buttonHeight;

    // 内容的间距，默认是20dp
    public int contentPadding;
    public int contentPaddingTop;

    // 间距，默认是10dp
    public int itemSpacing;
    public int itemSpacingTop;

    // 按钮的点击事件
    public View.OnClickListener retryListener;

    /**
     * retryListener is not set here. It stays null until the caller assigns one.
     */
    public NetworkErrorStatus(Context context, Handler handler, int what) {
        super(handler, what);

        backgroundColor = Color.WHITE;

        textColor = Color.BLACK;
        textSize = 16;
        text = "网络连接失败";

        padding = ViewUtils.dpToPx(context, 20f);
        // These are copied by value, so setting padding later leaves these three unchanged.
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;

        imageHeight = ViewUtils.dpToPx(context, 250f);

        textMargin = ViewUtils.dpToPx(context, 20f);

        buttonText = "重新加载";
        buttonTextColor = Color.BLACK;
        buttonTextSize = 14;
        // WRAP_CONTENT sizes the button from its content unless a pixel size is assigned.
        buttonWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonPadding = ViewUtils.dpToPx(context, 15f);

        // 按钮的背景
        buttonBackground = context.getResources().getDrawable(android.R.drawable.btn_default);

        contentPadding = ViewUtils.dpToPx(context, 20f);
        // contentPaddingTop and itemSpacingTop copy their base values once. Later changes to the
        // base fields do not carry over.
        contentPaddingTop = contentPadding;

        itemSpacing = ViewUtils.dpToPx(context, 10f);
        itemSpacingTop = itemSpacing;
    }
}
