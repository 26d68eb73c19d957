package com.callevex.happy.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.github.norderel.android.aimee.Aimee;
import com.callevex.happy.R;

public final class GlideUtils {

    /**
     * Uses icon_user_head_default where loadImage would otherwise fall back to ic_image_default.
     */
    public static void loadUserHead(ImageView imageView, String url) {
        com.bumptech.glide.e.g options;
        options = new com.bumptech.glide.e.g();
        options.s();
        options.f(R.drawable.icon_user_head_default);
        options.h(R.drawable.icon_user_head_default);
        loadImage(imageView, url, options, null);

    }

    public static void loadImage(final ImageView imageView, String url, com.bumptech.glide.e.g options, com.bumptech.glide.e.f listener) {
        // A null view is ignored rather than failing.
        if (imageView == null) {
            return;
        }
        d_2.c(imageView.getContext()).a(imageView);
        // Only null options get the ic_image_default defaults. Options that are passed in are used
        // as given.
        if (options == null) {
            options = new com.bumptech.glide.e.g();
            options.f(R.drawable.ic_image_default);
            options.h(R.drawable.ic_image_default);
        }
        d_2.c(imageView.getContext())
                .b(url)
                .a(options)
                .a(com.bumptech.glide.load.resource.b.c.a())
                .a(listener)
                .a(imageView);

    }

    public static void loadImage(ImageView imageView, String url, final com.bumptech.glide.e.f listener) {
        com.bumptech.glide.e.g options = new com.bumptech.glide.e.g();
        options.s();
        loadImage(imageView, url, options, listener);
    }

    public static void clearMemoryCache() {
        d_2.b(Aimee.getContext()).h();
    }

    public static String toAssetUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return "file:///android_asset/" + path;
        }
    }

}
