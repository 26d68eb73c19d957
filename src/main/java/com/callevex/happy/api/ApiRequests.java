/*
 * Static factories, one per server call, each returning a RequestParams.Builder already set with
 * its URL from ApiEndpoints, its HTTP method and caching turned off, and, for every call but
 * sendSmsCode and login, USER auth. Each call picks its payload with ApiEndpoints.isApiEnabled():
 * with the API enabled, data goes in body params, and in legacy mode it goes in query params,
 * often with an m/c/a triple that names the legacy endpoint. RequestPreparer.convert turns these
 * settings into RequestData, and ResponseParser maps the reply's data into the response class or
 * type set here. The builder is returned unbuilt, so callers can add to it.
 */
package com.callevex.happy.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestAuth;
import com.github.norderel.android.ghttp.RequestCache;
import com.github.norderel.android.ghttp.RequestMethod;
import com.github.norderel.android.ghttp.RequestParams;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.model.CashRankItem;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.model.LotteryTime;
import com.callevex.happy.model.MyShopItem;
import com.callevex.happy.model.PayInfoResult;
import com.callevex.happy.model.ShopItem;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.model.Version;
import com.callevex.happy.model.WinnerListItem;

import java.util.List;

public class ApiRequests {
    /**
     * No instances: every member is static.
     */
    private ApiRequests() {
    }

    /**
     * With the API enabled the number goes in the body as "phone"; in legacy mode it goes in the
     * query as "mobile", beside the m/c/a values "system", "api" and "sendSms". No setAuth call is
     * made, so the builder's default auth applies, and no response type is set, so ResponseParser
     * only reports the error code and message.
     */
    public static RequestParams.Builder sendSmsCode(String phone) {
        // Only one of the two is filled, depending on the mode; the other is passed to the builder
        // as null.
        Parameter bodyParams = null;
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("phone", phone);
        } else {
            parameter = new Parameter();
            parameter.put("mobile", phone);
            parameter.put("m", "system");
            parameter.put("c", "api");
            parameter.put("a", "sendSms");
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.smsCaptchaUrl())
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setParams(parameter)
                .setBodyParams(bodyParams);
    }

    /**
     * Sends the number and the code, as "phone" and "captcha" in the body with the API enabled, or
     * as "mobile" and "code" query params in legacy mode. With the API enabled, ResponseParser's
     * three-argument decode copies a reply that holds "access_token" into its own "data", so the
     * UserProfile is read from the reply's top-level fields.
     */
    public static RequestParams.Builder login(String mobile, String code) {
        Parameter params = null;
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("phone", mobile);
            bodyParams.put("captcha", code);
        } else {
            params = new Parameter();
            params.put("m", "member");
            params.put("c", "api");
            params.put("a", "login");
            params.put("mobile", mobile);
            params.put("code", code);
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.loginUrl())
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setParams(params)
                .setBodyParams(bodyParams)
                .setResponseClass(UserProfile.class);
    }

    /**
     * A GET with no params; with the API enabled and no body params, RequestPreparer's JSON body
     * string then holds only "_deviceId".
     */
    public static RequestParams.Builder getUserInfo() {
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.selfUserUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setAuth(RequestAuth.USER)
                .setResponseClass(UserProfile.class);
    }

    /**
     * The user id only fills the URL. In legacy mode neither params nor body are set, so the
     * nickname is not sent at all and the request carries only RequestPreparer's _secdata query
     * field.
     */
    public static RequestParams.Builder updateNickname(String nickname, String userId) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("nick", nickname);
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.userUrl(userId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setAuth(RequestAuth.USER)
                .setBodyParams(bodyParams)
                .setResponseClass(UserProfile.class);
    }

    /**
     * The empty branch is the API case, which sends no query params. The anonymous TypeReference
     * subclass keeps the generic List<Lottery> type, which a plain class literal would lose to
     * erasure.
     */
    public static RequestParams.Builder getLotteryList() {
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {
        } else {
            parameter = new Parameter();
            parameter.put("m", "utils");
            parameter.put("c", "api");
            parameter.put("a", "list");
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.lotteriesUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setParams(parameter)
                .setResponseType(new TypeReference<List<Lottery>>() {
                }.getType());
    }

    /**
     * Same request in both modes: no params, and a list of LotteryTime is expected.
     */
    public static RequestParams.Builder getLotteryTimes() {
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.lotteriesRefTimeUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setResponseType(new TypeReference<List<LotteryTime>>() {
                }.getType());
    }

    /**
     * The lottery id is only in the URL; the legacy m/c/a triple has no id field. Lottery.class is
     * passed as the response type, not the class, and ResponseParser reads the type only when no
     * response class is set.
     */
    public static RequestParams.Builder getPrereceiveLottery(String lotteryId) {
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {
        } else {
            parameter = new Parameter();
            parameter.put("m", "utils");
            parameter.put("c", "api");
            parameter.put("a", "get_prereceive");
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.lotteryUrl(lotteryId))
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setParams(parameter)
                .setResponseType(Lottery.class);
    }

    /**
     * The id is in the URL, and legacy mode also sends it as "logid". The POST has a null body, so
     * with the API enabled RequestPreparer's body string holds only "_deviceId". The reply's data
     * is read as a UserProfile.
     */
    public static RequestParams.Builder claimAward(String lotteryId) {
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
            parameter = new Parameter();
            parameter.put("m", "utils");
            parameter.put("c", "api");
            parameter.put("a", "get_award");
            parameter.put("logid", lotteryId);
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.lotteryCoinUrl(lotteryId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(parameter)
                .setResponseType(UserProfile.class);
    }

    /**
     * Both branches are empty, so params stays null in either mode and the lottery id travels only
     * in the URL.
     */
    public static RequestParams.Builder confirmReceive(String lotteryId) {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.lotteryCashUrl(lotteryId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(params)
                .setResponseType(UserProfile.class);
    }

    /**
     * Reads the same user-extras URL that bindAlipay and bindWechat post to. With the API enabled
     * it asks for "paytype=all" in the query, which RequestPreparer keeps as the only query field;
     * legacy mode sends no params.
     */
    public static RequestParams.Builder getPayInfo(String userId) {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {
            params = new Parameter();
            params.put("paytype", "all");
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.userExtrasUrl(userId))
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(params)
                .setResponseType(PayInfoResult.class);
    }

    /**
     * POSTs the account as "alipay" to the user-extras URL; legacy mode sends no body and no
     * params, so the account is not sent.
     */
    public static RequestParams.Builder bindAlipay(String userId, String alipayAccount) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("alipay", alipayAccount);
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.userExtrasUrl(userId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(bodyParams)
                .setParams(null)
                .setResponseType(PayInfoResult.class);
    }

    /**
     * Same as bindAlipay, with the account under "wechat".
     */
    public static RequestParams.Builder bindWechat(String userId, String wechatAccount) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("wechat", wechatAccount);
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.userExtrasUrl(userId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(bodyParams)
                .setParams(null)
                .setResponseType(PayInfoResult.class);
    }

    /**
     * cash is sent as String.valueOf of a float, so 10f becomes "10.0" and 0.5f becomes "0.5".
     * Legacy mode sends neither field. A GET on the same withdrawal URL is getCashOutRecords.
     */
    public static RequestParams.Builder cashOut(String userId, String payType, float cash) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("paytype", payType);
            bodyParams.put("cash", String.valueOf(cash));
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.withdrawalUrl(userId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(bodyParams)
                .setParams(null)
                .setResponseType(PayInfoResult.class);
    }

    /**
     * A GET on the withdrawal URL that cashOut posts to; the reply list is parsed as PayInfoResult
     * items.
     */
    public static RequestParams.Builder getCashOutRecords(String userId) {
        ApiEndpoints.isApiEnabled();
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.withdrawalUrl(userId))
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(null)
                .setResponseType(new TypeReference<List<PayInfoResult>>() {
                }.getType());
    }

    /**
     * Both branches are empty, so no params are sent in either mode.
     */
    public static RequestParams.Builder getShopItems() {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.skusUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(params)
                .setResponseType(new TypeReference<List<ShopItem>>() {
                }.getType());
    }

    /**
     * The user id selects the user-extras URL, as withdrawals/{id} already answers
     * getCashOutRecords with a list. The reply is kept as a raw JSONObject rather than mapped to a
     * model.
     */
    public static RequestParams.Builder getUserExtras(String userId) {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        // JSONObject.class as the response type asks ResponseParser to map the data object to a
        // fastjson JSONObject instead of a model.
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.userExtrasUrl(userId))
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(params)
                .setResponseType(JSONObject.class);
    }

    /**
     * Same shape as getCoinRank; both read CashRankItem lists and differ only in URL.
     */
    public static RequestParams.Builder getCashRank() {
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.cashTopListUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setResponseType(new TypeReference<List<CashRankItem>>() {
                }.getType());
    }

    /**
     * Coin ranking uses the cash-ranking item type, CashRankItem.
     */
    public static RequestParams.Builder getCoinRank() {
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.coinTopListUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setResponseType(new TypeReference<List<CashRankItem>>() {
                }.getType());
    }

    /**
     * Both branches are empty; no params in either mode.
     */
    public static RequestParams.Builder getWinnerList() {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.lotteryWinListsUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(null)
                .setParams(params)
                .setResponseType(new TypeReference<List<WinnerListItem>>() {
                }.getType());
    }

    /**
     * A GET on the exchange URL that exchangeSku posts to, read as a list of MyShopItem.
     */
    public static RequestParams.Builder getMyShopItems(String userId) {
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.exchangeUrl(userId))
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setResponseType(new TypeReference<List<MyShopItem>>() {
                }.getType());
    }

    /**
     * cnt is sent as a decimal string, the delivery details under "remark" and devId under
     * "devid". Legacy mode sends none of them, and no reply type is set.
     */
    public static RequestParams.Builder exchangeSku(String userId, String skuId, int cnt, String remark,
                                  String devId) {
        Parameter bodyParams = null;
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("skuid", skuId);
            bodyParams.put("cnt", String.valueOf(cnt));
            bodyParams.put("remark", remark);
            bodyParams.put("devid", devId);
        } else {

        }
        // With no response class or type, ResponseParser stores the raw data object but leaves the
        // typed data unset.
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.exchangeUrl(userId))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(bodyParams)
                .setParams(params);
    }

    /**
     * The referral code fills the URL; with the API enabled the body is {"from":"app"} once
     * RequestPreparer turns it into JSON, and legacy mode sends no body. No response type is set.
     */
    public static RequestParams.Builder reportShare(String referralCode) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("from", "app");
        } else {

        }
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.referralUrl(referralCode))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false)
                .setBodyParams(bodyParams);
    }

    /**
     * The literal "sharelink" takes the place of a referral code in the referral URL.
     */
    public static RequestParams.Builder createShareLink() {
        // No body params, so with the API enabled the body string holds only "_deviceId"; no
        // response type is set, so callers read the raw data object.
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.referralUrl("sharelink"))
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setAuth(RequestAuth.USER)
                .setCacheEnabled(false);
    }

    /**
     * The reply's data object is mapped to Version.
     */
    public static RequestParams.Builder getVersion() {
        return new RequestParams.Builder()
                .setUrl(ApiEndpoints.versionUrl())
                .setMethod(RequestMethod.GET)
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setAuth(RequestAuth.USER)
                .setResponseType(Version.class);
    }
}
