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
    // 左边的间距
    public int paddingLeft;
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

    // 文字距离按钮的间距
    public int buttonMargin;

    // 按钮的背景
    public Drawable buttonBackground;

    // 按钮的宽度
    public int buttonWidth;
    // 按钮的高度
    public int buttonHeight;

    // 按钮左右的内边距，默认是20dp
    public int buttonPaddingLeft;
    public int buttonPaddingRight;

    // 按钮上下的内边距，默认是10dp
    public int buttonPaddingTop;
    public int buttonPaddingBottom;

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

        paddingLeft = ViewUtils.dpToPx(context, 20f);
        // These are copied by value, so setting paddingLeft later leaves these three unchanged.
        paddingTop = paddingLeft;
        paddingRight = paddingLeft;
        paddingBottom = paddingLeft;

        imageHeight = ViewUtils.dpToPx(context, 250f);

        textMargin = ViewUtils.dpToPx(context, 20f);

        buttonText = "重新加载";
        buttonTextColor = Color.BLACK;
        buttonTextSize = 14;
        // WRAP_CONTENT sizes the button from its content unless a pixel size is assigned.
        buttonWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonMargin = ViewUtils.dpToPx(context, 15f);

        // 按钮的背景
        buttonBackground = context.getResources().getDrawable(android.R.drawable.btn_default);

        buttonPaddingLeft = ViewUtils.dpToPx(context, 20f);
        // buttonPaddingRight and buttonPaddingBottom copy the left and top values once. Later
        // changes to those fields do not carry over.
        buttonPaddingRight = buttonPaddingLeft;

        buttonPaddingTop = ViewUtils.dpToPx(context, 10f);
        buttonPaddingBottom = buttonPaddingTop;
    }
}
