/*
 * Wraps Glide image loading so callers pass a view and a URL and get default placeholders and a
 * cross-fade. Every load path ends in the four-argument loadImage, which clears any earlier
 * request on the view before starting the new one, so a reused view does not show a late result
 * for a previous URL.
 */
package com.callevex.happy.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.github.norderel.android.aimee.Aimee;
import com.callevex.happy.R;

public final class GlideUtils {

    /**
     * Circle-cropped, with the default head image used both while loading and on failure.
     */
    public static void loadUserHead(ImageView imageView, String url) {
        RequestOptions options;
        options = new RequestOptions();
        options.circleCrop();
        options.placeholder(R.drawable.icon_user_head_default);
        options.error(R.drawable.icon_user_head_default);
        loadImage(imageView, url, options, null);

    }

    /**
     * Does nothing for a null view. Null options get the generic default placeholder and error
     * image; supplied options are used as given, so they get no placeholder unless they set one.
     */
    public static void loadImage(final ImageView imageView, String url, RequestOptions options, RequestListener listener) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).clear(imageView);
        if (options == null) {
            options = new RequestOptions();
            options.placeholder(R.drawable.ic_image_default);
            options.error(R.drawable.ic_image_default);
        }
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(listener)
                .into(imageView);

    }

    /**
     * Circle-crops without a placeholder or error image.
     */
    public static void loadImage(ImageView imageView, String url, final RequestListener listener) {
        RequestOptions options = new RequestOptions();
        options.circleCrop();
        loadImage(imageView, url, options, listener);
    }

    public static void clearMemoryCache() {
        Glide.get(Aimee.getContext()).clearMemory();
    }

    public static String toAssetUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return "file:///android_asset/" + path;
        }
    }

}
