/*
 * Picks the address for each API call: either the real endpoint from ApiConstants.ApiUrls or, when
 * isApiEnabled is false, the single staging index page. Methods that take an id append "/" plus
 * the id to a base path. In the fallback case the id is dropped, so every call goes to the same
 * address. The class is abstract with only static methods, so callers use it without creating an
 * instance.
 */
package com.callevex.happy;

import com.callevex.happy.ApiConstants.ApiUrls;

public abstract class ApiEndpoints {

    public static String smsCaptchaUrl() {

        return isApiEnabled() ? ApiUrls.URL_SMS_CAPTCHA : ApiUrls.URL_YUN_INDEX;
    }

    public static String loginUrl() {

        return isApiEnabled() ? ApiUrls.URL_LOGIN : ApiUrls.URL_YUN_INDEX;
    }

    public static String selfUserUrl() {

        return isApiEnabled() ? ApiUrls.URL_USERS_SELF : ApiUrls.URL_YUN_INDEX;
    }

    /**
     * With id "42" the result is the users base followed by /42; the id is concatenated unchanged,
     * so a null id yields a path ending in /null.
     */
    public static String userUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_USERS + "/" + id : ApiUrls.URL_YUN_INDEX;
    }

    public static String lotteriesUrl() {

        return isApiEnabled() ? ApiUrls.URL_LOTTERIES : ApiUrls.URL_YUN_INDEX;
    }

    public static String lotteriesRefTimeUrl() {

        return isApiEnabled() ? ApiUrls.URL_LOTTERIES_REF_TIME : ApiUrls.URL_YUN_INDEX;
    }

    public static String lotteryUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_LOTTERIES + "/" + id : ApiUrls.URL_YUN_INDEX;
    }

    /**
     * Adds a suffix after the id: lotteryCoinUrl("5") ends with /api/v1/lotteries/5/coin, and
     * lotteryCashUrl("5") ends with /5/cash.
     */
    public static String lotteryCoinUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_LOTTERIES + "/" + id + "/coin" : ApiUrls.URL_YUN_INDEX;
    }

    public static String lotteryCashUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_LOTTERIES + "/" + id + "/cash" : ApiUrls.URL_YUN_INDEX;
    }

    public static String userExtrasUrl(String userId) {

        return isApiEnabled() ? ApiUrls.URL_USER_EXTRAS + "/" + userId : ApiUrls.URL_YUN_INDEX;
    }

    public static String withdrawalUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_WITHDRAWALS + "/" + id : ApiUrls.URL_YUN_INDEX;
    }

    public static String withdrawalByIdUrl(String id) {

         return isApiEnabled()? ApiUrls.URL_WITHDRAWALS +"/"+ id:ApiUrls.URL_YUN_INDEX;
    }

    public static String referralUrl(String referralCode) {

        return isApiEnabled() ? ApiUrls.URL_REFERRAL + "/" + referralCode : ApiUrls.URL_YUN_INDEX;
    }

    public static String versionUrl() {

        return isApiEnabled() ? ApiUrls.URL_VERSION : ApiUrls.URL_YUN_INDEX;
    }

    public static String skusUrl() {

        return isApiEnabled() ? ApiUrls.URL_SKUS : ApiUrls.URL_YUN_INDEX;
    }

    public static String referralDetailUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_REFERRAL + "/" + id : ApiUrls.URL_YUN_INDEX;
    }

    public static String exchangeUrl(String id) {

        return isApiEnabled() ? ApiUrls.URL_EXCHANGES + "/" + id : ApiUrls.URL_YUN_INDEX;
    }

    public static String cashTopListUrl() {

        return isApiEnabled() ? ApiUrls.URL_TOPLISTS_CASH : ApiUrls.URL_YUN_INDEX;
    }

    public static String coinTopListUrl() {

        return isApiEnabled() ? ApiUrls.URL_TOPLISTS_COIN : ApiUrls.URL_YUN_INDEX;
    }

    public static String lotteryWinListsUrl() {

        return isApiEnabled() ? ApiUrls.URL_LOTTERY_WIN_LISTS : ApiUrls.URL_YUN_INDEX;
    }


    /**
     * True exactly when AppConfig.DEBUG is false; because DEBUG is the constant false, every
     * method here currently returns the API address.
     */
    public static boolean isApiEnabled() {

        return !AppConfig.DEBUG;
    }
}
