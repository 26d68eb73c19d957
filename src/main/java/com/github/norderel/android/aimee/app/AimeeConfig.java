/*
 * Holds the app-wide settings that AimeeSdk.initialize reads to set up logging, analytics, the
 * HTTP client and the optional social, trade and web-view SDKs. Values are filled through the
 * nested Builder. Each Builder setter writes straight into one config object and returns the
 * builder for chaining, and the outer class exposes only getters. No setter checks its argument,
 * so unset fields stay null or false, except logTag and extraParam, which have defaults.
 */
package com.github.norderel.android.aimee.app;

import com.github.norderel.android.aimee.app.view.filter.Filter;
import com.github.norderel.android.ghttp.provider.RequestConverter;
import com.github.norderel.android.ghttp.provider.ResponseDecoder;

public class AimeeConfig {

    /**
     * Drives several choices in AimeeSdk.initialize: VERBOSE instead of ERROR logging, analytics
     * debug mode with the shorter send period, and PermissionManager debug.
     */
    private boolean debug;
    //调试日志的TAG
    private String logTag = "AimeeApp";
    //服务器地址
    private String serverUrl;
    //服务器秘钥
    private String apiKey;

    /**
     * Optional. When null, AimeeSdk.initialize falls back to a RequestBuilder built from this
     * config.
     */
    private RequestConverter requestConverter;
    //response 处理器
    private ResponseDecoder responseDecoder;

    //百度统计主键
    private String baiduAppKey;

    //腾讯统计主键
    private String tencentAppKey;

    //Analytics Channel
    private String analyticsChannel;

    //微信主键
    private String wechatAppId;

    //微信秘钥
    private String wechatAppSecret;

    //阿里巴巴交易主键
    private String tradeAppKey;

    //阿里巴巴交易秘钥
    private String tradeAppSecret;

    //阿里巴巴Appid
    private String tradeAppId;

    //视图过滤
    private Filter urlFilter;

    //额外参数
    private String extraParam = "";

    public boolean isDebug() {
        return debug;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBaiduAppKey() {
        return baiduAppKey;
    }

    public String getTencentAppKey() {
        return tencentAppKey;
    }

    public String getAnalyticsChannel() {
        return analyticsChannel;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppSecret() {
        return wechatAppSecret;
    }

    public String getTradeAppKey() {
        return tradeAppKey;
    }

    public String getTradeAppSecret() {
        return tradeAppSecret;
    }

    public String getTradeAppId() {
        return tradeAppId;
    }

    public RequestConverter getRequestConverter() {
        return requestConverter;
    }

    public ResponseDecoder getResponseDecoder() {
        return responseDecoder;
    }

    public Filter getUrlFilter() {
        return urlFilter;
    }

    public String getExtraParam() {
        return extraParam;
    }

    /**
     * Every setter writes into the single config made by the constructor and returns this for
     * chaining. Calling the same setter again overwrites the earlier value.
     */
    public static final class Builder {

        private AimeeConfig config;

        public Builder() {
            config = new AimeeConfig();
        }

        /**
         * Returns that same instance, not a copy. Two build calls yield one object, and setters
         * called after build still change the config already handed out.
         */
        public AimeeConfig build() {
            return config;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * Null is accepted and replaces the "AimeeApp" default.
         */
        public Builder setLogTag(String logTag) {
            config.logTag = logTag;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            config.serverUrl = serverUrl;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            config.apiKey = apiKey;
            return this;
        }

        public Builder setRequestConverter(RequestConverter requestConverter) {
            config.requestConverter = requestConverter;
            return this;
        }

        public Builder setResponseDecoder(ResponseDecoder responseDecoder) {
            config.responseDecoder = responseDecoder;
            return this;
        }

        public Builder setBaiduAppKey(String baiduAppKey) {
            config.baiduAppKey = baiduAppKey;
            return this;
        }

        public Builder setTencentAppKey(String tencentAppKey) {
            config.tencentAppKey = tencentAppKey;
            return this;
        }

        public Builder setAnalyticsChannel(String analyticsChannel) {
            config.analyticsChannel = analyticsChannel;
            return this;
        }

        /**
         * This id and the secret below start the social SDK in AimeeSdk only when both are
         * non-empty.
         */
        public Builder setWechatAppId(String wechatAppId) {
            config.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setWechatAppSecret(String wechatAppSecret) {
            config.wechatAppSecret = wechatAppSecret;
            return this;
        }

        /**
         * The trade id, secret and key are used by AimeeSdk only when all three are non-empty.
         */
        public Builder setTradeAppId(String tradeAppId) {
            config.tradeAppId = tradeAppId;
            return this;
        }

        public Builder setTradeAppSecret(String tradeAppSecret) {
            config.tradeAppSecret = tradeAppSecret;
            return this;
        }

        public Builder setTradeAppKey(String tradeAppKey) {
            config.tradeAppKey = tradeAppKey;
            return this;
        }

        public Builder setUrlFilter(Filter urlFilter) {
            config.urlFilter = urlFilter;
            return this;
        }

        /**
         * Passing null replaces the empty-string default, so callers of getExtraParam may then get
         * null.
         */
        public Builder setExtraParam(String extraParam) {
            config.extraParam = extraParam;
            return this;
        }
    }
}
