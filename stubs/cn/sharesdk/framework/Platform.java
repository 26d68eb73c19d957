// Stand-in for MobTech ShareSDK's Platform (cn.sharesdk, not on Maven Central). There are no platform servers or apps here: sign-in makes a local account and a share ends as sent.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * A platform to sign in with and share to. Each action ends with a call to the action listener on
 * the main thread.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * @param disable true to sign in through the web page instead of the platform's app; the
     *                stand-in uses neither, so both sign in the same way
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.hasToken();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /**
     * Signs in: a new local account and token are kept in the platform's db.
     */
    public void authorize() {
        signIn();
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /**
     * Signs in if needed and reports the user's data under ACTION_USER_INFOR. The stand-in has no
     * user profiles: the reported map is empty and the db holds only the id and token.
     *
     * @param account the user to show, or null for the signed-in one
     */
    public void showUser(String account) {
        if (!isAuthValid()) {
            signIn();
        }
        complete(ACTION_USER_INFOR, new HashMap<String, Object>());
    }

    /**
     * Sends the content to the platform; the listener hears that it was sent.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn() {
        db.putAccount(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The content of a share.
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imagePath;
        private String imageUrl;
        private String url;
        private String site;
        private String siteUrl;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public int getShareType() {
            return shareType;
        }

        /**
         * One of SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE.
         */
        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
