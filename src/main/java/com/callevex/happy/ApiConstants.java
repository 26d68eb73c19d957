/*
 * Holds the fixed server addresses the app uses: a few absolute user-modification and invite
 * addresses, a staging host and index page, and API paths built by prefixing URL_API_HOST.
 * Interface fields are implicitly public static final, so these are compile-time constants that
 * ApiEndpoints and HappyApplication read directly.
 */
package com.callevex.happy;

public interface ApiConstants {

    String SECRET_KEY = "YOUR_SECRET_KEY";

    interface ApiUrls {

        String URL_USER_MODIFY      = "http://api.app.example/user/modify";
        String URL_USER_REQUEST_MODIFY      = "http://api.app.example/user/requestModify";
        String URL_USER_MODIFY_MOBILE      = "http://api.app.example/user/modifyMobile";
        String URL_USER_UPLOAD_VERIFY      = "http://api.app.example/user/uploadVerify";
        String URL_USER_MODIFY_ICON      = "http://api.app.example/user/modifyIcon";
        /**
         * Ends with the query parameter name, so callers append the invite code directly after the
         * equals sign.
         */
        String URL_INVITE_H5        = "http://app.example/static/h5/index.html?inviteCode="; // 邀请好友url
        /**
         * ApiEndpoints returns this index page in place of every API address when AppConfig.DEBUG
         * is true.
         */
        String URL_YUN_INDEX        = "http://staging.example/index.php";
        String URL_YUN_HOST         = "http://staging.example";
        /**
         * Also passed to AimeeSdk as its server address, and every /api/v1 constant below is
         * derived from it, so changing it moves them all.
         */
        String URL_API_HOST         = "http://api.app.example";
        String URL_SMS_CAPTCHA      = URL_API_HOST + "/api/v1/sms/captcha"; //发送验证码
        String URL_LOGIN            = URL_API_HOST + "/api/v1/login"; //登录
        String URL_LOTTERIES        = URL_API_HOST + "/api/v1/lotteries"; //抽奖列表
        String URL_LOTTERIES_REF_TIME        = URL_API_HOST + "/api/v1/lotteries/ref_time"; //抽奖刷新时间
        String URL_USERS_SELF       = URL_API_HOST + "/api/v1/users/self"; //个人信息
        /**
         * ApiEndpoints appends a slash and an id to this base, giving for example /api/v1/users/7.
         */
        String URL_USERS            = URL_API_HOST + "/api/v1/users"; //获取用户信息

        String URL_USER_EXTRAS      = URL_API_HOST + "/api/v1/userextras"; // 获取用户extras
        String URL_WITHDRAWALS      = URL_API_HOST + "/api/v1/withdrawals"; //获取提现数据
        String URL_VERSION          = URL_API_HOST + "/api/v1/ver";
        String URL_SKUS             = URL_API_HOST + "//api/v1/skus";
        String URL_TOPLISTS_CASH    = URL_API_HOST + "//api/v1/toplists/cash";
        String URL_TOPLISTS_COIN    = URL_API_HOST + "//api/v1/toplists/coin";
        String URL_EXCHANGES  = URL_API_HOST + "/api/v1/exchanges";
        String URL_REFERRAL         = URL_API_HOST + "/api/v1/referral";
        String URL_LOTTERY_WIN_LISTS= URL_API_HOST + "//api/v1/lotteries/win_lists";

        String URL_TEST_LIST = URL_API_HOST + "/1/client/testlist";
        String URL_ORDER_ROB = URL_API_HOST + "/order/rob";
        String URL_ORDER_CREATE = URL_API_HOST + "/order/create";
        String URL_ADDRESS_CREATE = URL_API_HOST + "/address/create";
        String URL_ORDER_LIST = URL_API_HOST + "/order/list";
        String URL_ORDER_GOT = URL_API_HOST + "/order/got";
        String URL_ADDRESS_DELETE = URL_API_HOST + "/address/delete";
        String URL_ORDER_CANCEL = URL_API_HOST + "/order/cancel";
        String URL_ORDER_FINISH = URL_API_HOST + "/order/finish";
    }
}
