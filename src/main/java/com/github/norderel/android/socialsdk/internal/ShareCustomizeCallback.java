/*
 * Bridges the one-key share panel's per-platform hook to a ShareContentListener. For each share it
 * wraps the outgoing params in a SocialShareContent, lets the listener edit it, passes it back
 * with syncToData, and for Wechat friends picks the share type from the edited content.
 */
package com.github.norderel.android.socialsdk.internal;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.github.norderel.android.socialsdk.ShareContentListener;
import com.github.norderel.android.socialsdk.SocialShareContent;
import com.github.norderel.android.socialsdk.SocialSharePlatform;

/**
 * 自定义分享内容回调
 */
public class ShareCustomizeCallback implements ShareContentCustomizeCallback {
    private ShareContentListener listener;

    public ShareCustomizeCallback(ShareContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Without a listener the params go out untouched.
        if (listener != null) {
            SocialShareContent content = new SocialShareContent(paramsToShare);
            listener.onCustomize(toSharePlatform(platform), content);
            // Has to follow onCustomize so the caller's edits reach the params; the type checks
            // below also read the edited content, not the original params.
            content.syncToData(paramsToShare);
            //微信分享根据内容设置分享类型
            if (platform.getName().equals(Wechat.NAME)) {
                //没有图片时按文本分享
                if (TextUtils.isEmpty(content.getImagePath()) && TextUtils.isEmpty(content.getImageUrl())) {
                    paramsToShare.setShareType(Platform.SHARE_TEXT);
                } else {
                    // Wechat friends only: no image path or URL gives SHARE_TEXT, an image with no
                    // link gives SHARE_IMAGE, and an image plus a link is overridden to
                    // SHARE_WEBPAGE. Moments and Favorite keep whatever type they had.
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    if (!TextUtils.isEmpty(content.getUrl())) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    }
                }
            }
        }
    }

    /**
     * 将cn.sharesdk.framework.Platform转换为SocialSharePlatform
     *
     * @param platform
     * @return
     */
    private SocialSharePlatform toSharePlatform(Platform platform) {
        // Names other than these five give the listener a null platform.
        if (QQ.NAME.equals(platform.getName())) {
            return SocialSharePlatform.QQ;
        } else if (Wechat.NAME.equals(platform.getName())) {
            return SocialSharePlatform.Weixin;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            return SocialSharePlatform.WeixinMoments;
        } else if (WechatFavorite.NAME.equals(platform.getName())) {
            return SocialSharePlatform.WeixinFavorite;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            return SocialSharePlatform.SinaWeibo;
        }
        return null;
    }
}
