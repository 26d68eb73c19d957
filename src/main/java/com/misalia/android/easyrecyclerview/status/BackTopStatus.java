/*
 * Holds the look of the back-to-top button: size, margins, opacity, fade animations and icon. The
 * constructor fills in defaults that callers may overwrite through the public fields. send(),
 * inherited from StatusBase, posts this status's what code to the handler given at construction.
 */
package com.misalia.android.easyrecyclerview.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.misalia.android.easyrecyclerview.R;
import com.misalia.android.easyrecyclerview.ViewUtils;

/**
 * 有关回到顶部的相关状态
 */
public class BackTopStatus extends StatusBase {
    public Drawable icon;
    public int width;
    public int height;

    public int rightMargin;
    public int bottomMargin;

    public float alpha;

    public Animation showAnimation;
    public Animation hideAnimation;

    public BackTopStatus(Context context, Handler handler, int what) {
        super(handler, what);

        // WRAP_CONTENT lets the icon's own size decide the button size.
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;

        alpha = 0.9f;

        // 间距20dp
        rightMargin = ViewUtils.dpToPx(context, 20f);
        // 间距40dp
        bottomMargin = ViewUtils.dpToPx(context, 40f);

        // Show and hide use the platform's stock fade-in and fade-out animations.
        showAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        hideAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        // The icon is loaded once from the library's resources when the status is created.
        icon = context.getResources().getDrawable(R.drawable.erv_back_top);
    }
}
