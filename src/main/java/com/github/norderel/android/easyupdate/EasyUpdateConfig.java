/*
 * Holds update-check settings that a caller assembles through the nested Builder and then hands to
 * an UpdateProvider. A new config starts with no provider, update checking on, Wi-Fi-only off and
 * the dialog on.
 */
package com.github.norderel.android.easyupdate;

public final class EasyUpdateConfig {
    /*自定义更新提供者*/
    private UpdateProvider updateProvider;

    private boolean hasUpdateCheck = true;

    private boolean onlyWifi = false;
    /*是否显示更新Dialog*/
    private boolean showDialog = true;

    public UpdateProvider getUpdateProvider() {
        return updateProvider;
    }

    private EasyUpdateConfig() {
    }

    public boolean isHasUpdateCheck() {
        return hasUpdateCheck;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public static class Builder {
        private EasyUpdateConfig config;

        /**
         * The builder creates one config up front, and each setter writes straight into it.
         */
        public Builder() {
            config = new EasyUpdateConfig();
        }

        /**
         * This returns the same instance the setters change, not a copy, so setter calls made
         * after build() still alter a config that was already handed out.
         */
        public EasyUpdateConfig build() {
            return config;
        }

        public Builder setHasUpdateCheck(boolean hasUpdateCheck) {
            config.hasUpdateCheck = hasUpdateCheck;
            return this;
        }

        public Builder setOnlyWifi(boolean onlyWifi) {
            config.onlyWifi = onlyWifi;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            config.showDialog = showDialog;
            return this;
        }

        public Builder setUpdateProvider(UpdateProvider updateProvider) {
            config.updateProvider = updateProvider;
            return this;
        }
    }
}
