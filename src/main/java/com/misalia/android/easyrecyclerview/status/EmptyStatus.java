/*
 * Holds the content of the empty-list view: padding, background, images, text and spacing. The
 * constructor sets pixel values converted from dp, a white background, black text and a default
 * message. send() from StatusBase posts the what code to the handler.
 */
package com.misalia.android.easyrecyclerview.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.misalia.android.easyrecyclerview.ViewUtils;

/**
 * 空状态的基本数据
 */
public class EmptyStatus extends StatusBase {
    // 顶部的间距
    public int paddingTop;
    // 底部的间距
    public int paddingBottom;
    // 左边的间距
    public int paddingLeft;
    // 右边的间距
    public int paddingRight;

    // 整体的背景颜色
    public int backgroundColor;

    // 图片的高度
    public int imageHeight;

    // 图片
    public Drawable image;
    // 右边的图片
    public Drawable rightImage;
    /**
     * The top, left and bottom images get no default, so they stay null unless set.
     */
    public Drawable topImage;
    public Drawable leftImage;
    public Drawable bottomImage;


    /**
     * The message defaults to a fixed text, in black at size 16.
     */
    public CharSequence text;
    public int textColor;
    public float textSize;

    // 文字距离图片的间距
    public int textMargin;

    /**
     * A 20dp padding is used on all four sides, the image is 200dp tall, and the text sits 10dp
     * from the image.
     */
    public EmptyStatus(Context context, Handler handler, int what) {
        super(handler, what);

        backgroundColor = Color.WHITE;

        textColor = Color.BLACK;
        textSize = 16;
        text = "无内容";

        // 间距按dp换算成像素
        paddingLeft = ViewUtils.dpToPx(context, 20f);
        // These copy paddingLeft once. Changing paddingLeft after construction does not update
        // them.
        paddingTop = paddingLeft;
        paddingRight = paddingLeft;
        paddingBottom = paddingLeft;

        // 图片的高度是200dp
        imageHeight = ViewUtils.dpToPx(context, 200f);

        // 文字和图片的距离是10dp
        textMargin = ViewUtils.dpToPx(context, 10f);
    }
}
